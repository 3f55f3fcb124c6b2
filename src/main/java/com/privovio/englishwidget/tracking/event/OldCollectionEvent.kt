/*
 * Defines analytics events for the older toast level, review and test screens, each a TrackEvent
 * subclass with a literal name. Three of them send one parameter fixed by nested objects, and
 * ToastReviewTab sets isMixpanel to false in its init block.
 */
package com.privovio.englishwidget.tracking.event

class OldCollectionEvent {
    /**
     * 點擊toast handbook
     */
    open class ToastHandbookClick : TrackEvent() {
        override val name: String
            get() = "toast_handbook_click"
    }

    /**
     * 進入toll level(toll首頁點擊toll level按鈕)
     */
    open class ToastEnterLevel : TrackEvent() {
        override val name: String
            get() = "toast_enter_level"
    }

    /**
     * 切換單字本(toll levels)
     */
    open class ToastWordListSwitch : TrackEvent() {
        override val name: String
            get() = "toast_word_list_switch"
    }

    /**
     * toast level語言切換(從toast level跳轉至下一關)
     */
    open class ToastNextLevel : TrackEvent() {
        override val name: String
            get() = "toast_next_level"
    }

    /**
     * 繼續測驗(toast test點繼續測驗)
     */
    open class ToastTestContinue : TrackEvent() {
        override val name: String
            get() = "toast_test_continue"

        /**
         * Plain ToastTestContinue() sends no parameters. FromCloze's init block runs after the
         * base constructor and adds from=level4, so only this object carries a from value.
         */
        object FromCloze : ToastTestContinue() {
            init {
                setParameters("from" to "level4")
            }
        }
    }

    /**
     * 跳轉到testaptitude或是levels(testaptitude&levels點完成訓練)
     *@param to_test NEXT_STAGE:點完成訊練到testaptitude NEXT_LEVEL:完成訊練到levels
     */
    open class ToastNextTest(param: String) : TrackEvent() {
        init {
            // The key is "to_test". NextStage sends "next_stage" and NextLevel sends "next_level".
            setParameters("to_test" to param)
        }

        object NextStage : ToastNextTest("next_stage")
        object NextLevel : ToastNextTest("next_level")
        override val name: String
            get() = "toast_next_test"
    }

    /**
     * 切換至review分頁
     */
    open class ToastReviewTab : TrackEvent() {
        /**
         * The logged name is "toast_review", not "toast_review_tab".
         */
        override val name: String
            get() = "toast_review"

        init {
            // Only this class in the file sets isMixpanel to false, while ToastLearningTab, its
            // counterpart, keeps TrackEvent's starting value.
            isMixpanel = false
        }
    }

    /**
     * 切換至learning分頁
     */
    open class ToastLearningTab : TrackEvent() {
        override val name: String
            get() = "toast_learning"
    }

    /**
     * 打開翻面測驗
     */
    open class ToastReviewTestClick : TrackEvent() {
        override val name: String
            get() = "toast_review_test_click"
    }

    /**
     * 開啟翻面測驗(點選中翻英或是英翻中)
     * @param test_from English_to_Chinese/Chinese_to_English
     */
    open class ToastReviewTest(param: String) : TrackEvent() {
        init {
            // The key is "test_from". EnToCh sends "English_to_Chinese" and ChToEn sends
            // "Chinese_to_English", keeping the capitals.
            setParameters("test_from" to param)
        }

        object EnToCh : ToastReviewTest("English_to_Chinese")
        object ChToEn : ToastReviewTest("Chinese_to_English")
        override val name: String
            get() = "toast_review_test_choice"
    }

    /**
     * 開啟拼字練習題目
     */
    open class ToastReviewTestSpelling : TrackEvent() {
        override val name: String
            get() = "toast_review_test_spelling"
    }

    /**
     * 開啟聽力題目
     */
    open class ToastReviewTestListening : TrackEvent() {
        override val name: String
            get() = "toast_review_test_listening"
    }
}
