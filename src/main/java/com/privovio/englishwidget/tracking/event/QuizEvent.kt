/*
 * Defines the analytics events of the quiz flow: starting a test or a mode, leaving it, finishing
 * it, and confirming a locked test. Start and mode events take a source string through nested
 * objects, with wrong_note as the value for the wrong-answer source; leave and finish events take
 * three counts that are turned to strings under test, wrong and right. Several enums and objects
 * map the Cloze quiz to the string level4, so the same value appears across events. Every event
 * passes its values to setParameters from an init block, which runs once per instance.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
class QuizEvent {

    //region【 cuoredevwidget】各類型開始測驗 & 各類型開始重測

    /**
     * ・cuoredevwidget】各類型開始測驗
     * __cuoredevwidget__各類型開始測驗 來源頁
     */
    @Stable
    open class TestStartClick(param: String) : TrackEvent() {
        /**
         * Only the start event has a Toast source; the mode events below accept wordbook, myword
         * and wrong_note.
         */
        override val name = "test_start_click"

        init {
            setParameters("click_from" to param)
        }

        @Stable
        object WordBook : TestStartClick("wordbook")

        @Stable
        object MyWord : TestStartClick("myword")

        @Stable
        object Toast: TestStartClick("toast")

        @Stable
        object Wrong : TestStartClick("wrong_note")
    }

    /**
     * ・cuoredevwidget】各類型開始測驗
     * __cuoredevwidget__測驗模式Listening

     * 圖片聽音
     */
    @Stable
    open class TestListeningModeClick(val param: String) : TrackEvent() {
        /**
         * param is kept as a public property here and in the two Choice events, unlike the Leak
         * event, so callers can read back the source.
         */
        override val name = "test_listening_mode_click"

        init {
            setParameters("click_from" to param)
        }

        @Stable
        object WordBook : TestListeningModeClick("wordbook")

        @Stable
        object MyWord : TestListeningModeClick("myword")

        @Stable
        object Wrong : TestListeningModeClick("wrong_note")
    }

    /**
     * __cuoredevwidget__測驗模式 Spelling
     * 　* 中翻英拼寫
     */
    @Stable
    open class TestLeakModeClick(param: String) : TrackEvent() {
        /**
         * The class is named Leak but the event name is test_spelling_click, matching the spelling
         * leave event test_spelling_leave.
         */
        override val name = "test_spelling_click"

        init {
            setParameters("click_from" to param)
        }

        @Stable
        object WordBook : TestLeakModeClick("wordbook")

        @Stable
        object MyWord : TestLeakModeClick("myword")

        @Stable
        object Wrong : TestLeakModeClick("wrong_note")
    }

    /**
     * __cuoredevwidget__測驗模式 Choice
     */
    @Stable
    open class TestChoiceModeClick(val param: String) : TrackEvent() {
        override val name = "test_choice_mode_click"

        init {
            setParameters("click_from" to param)
        }

        @Stable
        object WordBook : TestChoiceModeClick("wordbook")

        @Stable
        object MyWord : TestChoiceModeClick("myword")

        @Stable
        object Wrong : TestChoiceModeClick("wrong_note")
    }

    /**
     * __cuoredevwidget__測驗模式 Choice
     * 中翻英
     */
    @Stable
    open class TestChoiceModeCtoEClick(val param: String) : TrackEvent() {
        /**
         * The event name uses CtoE in the same casing as test_CtoE_leave.
         */
        override val name = "test_CtoE_mode_click"

        init {
            setParameters("click_from" to param)
        }

        @Stable
        object WordBook : TestChoiceModeCtoEClick("wordbook")

        @Stable
        object MyWord : TestChoiceModeCtoEClick("myword")

        @Stable
        object Wrong : TestChoiceModeCtoEClick("wrong_note")
    }

    //endregion

    //region【 cuoredevwdiget】各類型開始重測: 測驗模式 Choice

    /**
     * __cuoredevwdiget__各類型開始重測:測驗模式 Choice
     * test（此類型測驗總共答題次數）
     * wrong（此類型測驗總共答錯次數）
     * right（此類型測驗總共答對次數）
     */
    @Stable
    open class TestChoiceLeave(test: Int, wrong: Int, right: Int) : TrackEvent() {
        override val name = "test_choice_leave"

        init {
            // Counts are sent as decimal strings, for example test 10, wrong 3, right 7 becomes
            // test="10", wrong="3", right="7"; nothing checks that wrong plus right equals test.
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }
    //endregion

    //region【 cuoredevwdiget】各類型開始重測: 測驗模式CtoE

    /**
     * test（此類型測驗總共答題次數）
     * wrong（此類型測驗總共答錯次數）
     * right（此類型測驗總共答對次數）
     */
    @Stable
    open class TestCtoELeave (test: Int, wrong: Int, right: Int): TrackEvent() {
        override val name = "test_CtoE_leave"

        init {
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }
    //endregion

    //region【 cuoredevwdiget】各類型開始重測: 測驗模式 Leak

    /**
     * test（此類型測驗總共答題次數）
     * wrong（此類型測驗總共答錯次數）
     * right（此類型測驗總共答對次數）
     */
    @Stable
    open class TestLeakLeaveClick (test: Int, wrong: Int, right: Int): TrackEvent() {
        override val name = "test_spelling_leave"

        init {
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }
    //endregion

    //region【 cuoredevwdiget】各類型開始重測: 測驗模式 Listening

    /**
     * test（此類型測驗總共答題次數）
     * wrong（此類型測驗總共答錯次數）
     * right（此類型測驗總共答對次數）
     */
    @Stable
    open class TestListeningLeave (test: Int, wrong: Int, right: Int): TrackEvent() {
        override val name = "test_listening_leave"

        init {
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }
    //endregion

    //region【 cuoredevwdiget】opentest lock 擋編點

    /**
     * __cuoredevwdiget__opentest lock 擋編點
     */
    @Stable
    open class TestWrightConfirm(param: String): TrackEvent() {
        override val name = "test_wright_confirm"

        init {
            setParameters("click_from" to param)
            // Unlike every other event here, this one also passes false to setIsMixpanel after
            // setting its parameters.
            setIsMixpanel(false)
        }

        @Stable
        object Listening: TestWrightConfirm("listening")

        @Stable
        object Spelling: TestWrightConfirm("spelling")

        @Stable
        object CtoE: TestWrightConfirm("CtoE")

        @Stable
        object EtoC: TestWrightConfirm("EtoC")

        /**
         * Cloze reports level4 rather than its own name, the same value used by
         * TestLeaveConfirmFrom.LeaveFrom.Cloze and RankUpgradePopup.From.Cloze.
         */
        @Stable
        object Cloze: TestWrightConfirm("level4")
    }
    //endregion

    //region【 cuoredevwdiget】【隱藏】各類型測驗

    @Stable
    open class TestLeaveBack(): TrackEvent() {
        /**
         * Sent with its name only, with no counts or source.
         */
        override val name = "test_leave_back"
    }
    //endregion

    //region【 cuoredevwdiget】答對/做完全部並退出

    /**
     * test（此類型測驗總共答題次數）
     * wrong（此類型測驗總共答錯次數）
     * right（此類型測驗總共答對次數）
     */
    @Stable
    class TestAllCorrect(test: Int, wrong: Int, right: Int) : TrackEvent() {
        /**
         * Unlike the other quiz events, TestAllCorrect and TestAllFinish are final classes, so
         * they cannot be subclassed; both send the same three counts.
         */
        override val name = "test_all_correct"

        init {
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }

    /**
     * test（此類型測驗總共答題次數）
     * wrong（此類型測驗總共答錯次數）
     * right（此類型測驗總共答對次數）
     */
    @Stable
    class TestAllFinish(test: Int, wrong: Int, right: Int) : TrackEvent() {
        override val name = "test_all_finish"

        init {
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }
    //endregion

    //region【 cuoredevwdiget】各測驗提早結束

    /**
     * __cuoredevwdiget__答錯確認離開
     */
    @Stable
    open class TestLeaveConfirm(test: Int, wrong: Int, right: Int) : TrackEvent() {
        /**
         * Shares the event name test_leave_confirm with TestLeaveConfirmFrom below, so the two
         * differ only by whether a from key is present.
         */
        override val name = "test_leave_confirm"

        init {
            setParameters("test" to test.toString(), "wrong" to wrong.toString(), "right" to right.toString())
        }
    }
    //endregion

    /**
     * 答錯確認離開, with the test it was left from under "from".
     */
    @Stable
    open class TestLeaveConfirmFrom(leaveFrom: LeaveFrom, totalCount: Int, wrongCount: Int, correctCount: Int) : TrackEvent() {
        override val name = "test_leave_confirm"

        init {
            // Sets four pairs in one call; with LeaveFrom.Cloze, 12 total, 5 wrong and 7 correct
            // it sends from=level4, test=12, wrong=5, right=7.
            setParameters(
                "from" to leaveFrom.param,
                "test" to totalCount.toString(),
                "wrong" to wrongCount.toString(),
                "right" to correctCount.toString()
            )
        }

        /**
         * Cloze is the only value, so from is always level4.
         */
        enum class LeaveFrom(val param: String) {
            Cloze("level4")
        }
    }
}
