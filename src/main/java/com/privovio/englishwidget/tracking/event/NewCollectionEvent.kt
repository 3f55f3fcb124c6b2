/*
 * Defines analytics events for the toast map, toast car, certificate, streak and home prompt
 * screens. Each event is a TrackEvent subclass whose name getter returns a fixed event name.
 * Events that carry data pass string key–value pairs to setParameters in an init block. Callers
 * either construct a class with values such as the 0/1 "is" flag, or use a nested object that
 * presets one allowed value. Those objects are singletons, so their parameters are set once on
 * first access and that same instance is reused on every later send.
 */
package com.privovio.englishwidget.tracking.event

/**
 * Holds no state of its own and only groups the nested event classes, so callers write, for
 * example, NewCollectionEvent.ToastMapSwitch.LEARN.
 */
class NewCollectionEvent {

    /**
     * 當按下右上角 “+” 時，會先進入自定義或是從字集匯入我的專案（野生進入）
     */
    open class ToastMapStart : TrackEvent() {
        /**
         * With no backing field, this getter returns the literal even if it is read while
         * TrackEvent's constructor is still running, before any subclass init block.
         */
        override val name: String
            get() = "toast_map_start"
    }

    /**
     * 從「首頁」、「排行榜」、「連續天數紀錄」點擊toast，進入到後續說明
     * @param is 0或1 0->未加入collection 1->加入collection
     * @param from map/streak/rank/rankMission/DailyMission
     * map -> 從heart
     * streak -> 連續天數紀錄
     * rank -> 排行榜
     * rankMission -> 排行榜任務
     * DailyMission -> 每日任務
     */
    open class ToastMapToastClick(`is`: String, from: OpenFrom) : TrackEvent() {
        init {
            // `is` is backticked because it is a Kotlin keyword and goes out under the key "is" as
            // given, e.g. "1" when the item is in the collection, while from is sent as its
            // eventName rather than the enum constant's name.
            setParameters("is" to `is`, "from" to from.eventName)
        }
        override val name: String
            get() = "toast_map_toast_click"

        enum class OpenFrom(val eventName: String) {
            /**
             * The logged value is eventName, not the constant name: RankMission sends
             * "rank_mission", Map sends "map", and DailyMission keeps its capitals as
             * "DailyMission".
             */
            Map("map"), Streak("streak"), Rank("rank"), RankMission("rank_mission"), DailyMission("DailyMission")
        }
    }

    /**
     * 從toast map切換到toast learn
     * @param to toast_map切換到toast_learn reviewTab(看是看那一個tab)
     */
    open class ToastMapSwitch(param: String) : TrackEvent() {
        init {
            // The single key is "to". LEARN and REVIEW below fix it to "learn" or "review", while
            // the open constructor still accepts any other string.
            setParameters("to" to param)
        }

        override val name: String
            get() = "toast_map_switch"

        /**
         * Each object is built once on first use, so its init block and setParameters call run
         * once and every send of ToastMapSwitch.LEARN reuses that one instance.
         */
        object LEARN : ToastMapSwitch("learn")
        object REVIEW : ToastMapSwitch("review")
    }

    /**
     * toast map
     * toast map討論版點擊toastman彈出點擊後飛來食材
     */
    open class ToastMapIngredientClick : TrackEvent() {
        override val name: String
            get() = "toast_map_ingredient_click"
    }

    /**
     * 進入toast map
     * @param from Toast/Learn Toast->從Heart點擊map進入Toast首頁 Learn->從左方列表中選擇toast進入Toast首頁
     */
    open class ToastMapMainEnter(from: String) : TrackEvent() {
        init {
            // from is recorded verbatim, and the Toast and Learn objects supply the lowercase
            // values "toast" and "learn".
            setParameters("from" to from)
        }
        override val name: String
            get() = "toast_map_main_enter"

        object Toast : ToastMapMainEnter("toast")
        object Learn : ToastMapMainEnter("learn")
    }

    /**
     * 進入toast map 測驗
     * @param from List->從list點擊星號進入測驗 Card->從點擊學習進入卡片列進入測驗
     */
    open class ToastMapTestStart(param: String) : TrackEvent() {
        init {
            // The key is "from" even though the constructor names it param. Card sends "card" and
            // List sends "list".
            setParameters("from" to param)
        }
        override val name: String
            get() = "toast_map_test_start"

        object Card : ToastMapTestStart("card")
        /**
         * This nested object named List shadows kotlin.collections.List inside the
         * ToastMapTestStart body, so code there that needs the collection type must qualify it.
         */
        object List : ToastMapTestStart("list")
    }

    /**
     *  從頭像選項右上角的星號點擊後，從中間彈出的選項點擊就按下來
     *
     */
    open class ToastMapTestChoose : TrackEvent(){
        override val name: String
            get() = "toast_map_test_choose"
    }

    /**
     * 從small map的頭像選擇列表，點擊頭像進入測驗
     */
    open class ToastExplainTestStart : TrackEvent() {
        override val name: String
            get() = "toast_explain_test_start"
    }

    /**
     * 選擇中翻英或英翻中測驗
     * @param to ENGLISH-> 英翻中 CHINESE->中翻英
     */
    open class ToastMapTestReview(param: String) : TrackEvent() {
        init {
            setParameters("to" to param)
        }
        override val name: String
            get() = "toast_map_test_review"

        object ENGLISH : ToastMapTestReview("english")
        object CHINESE : ToastMapTestReview("chinese")
    }

    /**
     * 選擇拼字題
     */
    open class ToastMapTestSpelling : TrackEvent() {
        override val name: String
            get() = "toast_map_test_spelling"
    }

    /**
     * 選擇聽力事體
     */
    open class ToastMapTestListening : TrackEvent() {
        override val name: String
            get() = "toast_map_test_listening"
    }

    /**
     * toast car
     * @param is 0或1 0->未加入collection 1->加入collection
     * @param goal 0或1 0->沒有目標 1->有目標
     */
    open class ToastCarClick(`is`: String, goal: String) : TrackEvent() {
        init {
            // Both values are strings, so a caller holding booleans or ints must convert them
            // first, e.g. goal is "0" with no goal set and "1" with one.
            setParameters("is" to `is`, "goal" to goal)
        }
        override val name: String
            get() = "toast_car_click"
    }

    /**
     * toast car
     * 從toast car我的專案點擊進入/map/match後的下一個頁面
     */
    open class ToastCarMyProject : TrackEvent() {
        override val name: String
            get() = "toast_car_my_project"
    }

    /**
     *  從toast學習頁（每日任務下方），卡片最右上方點擊left收問答小卡
     */
    open class ToastReturnClick : TrackEvent(){
        override val name: String
            get() = "toast_return_click"
    }

    /**
     * 在toast卡片列切換正反面
     * @param to
     * front - 到卡片答案
     * back - 到卡片問題
     */
    open class ToastLearnCardSwitch(param: String) : TrackEvent() {
        init {
            setParameters("to" to param)
            // Only this event in the file sets isMixpanel to false, after its parameters are set,
            // and every other class here keeps the value TrackEvent starts with.
            isMixpanel = false
        }
        override val name: String
            get() = "toast_learn_card_switch"

        object Front : ToastLearnCardSwitch("front")
        object Back : ToastLearnCardSwitch("back")
    }

    /**
     * toast words的證照點擊
     * @param to ambassador――點開大使證照 map――點開toast map證照
     * @param is 0或1 - 0->未加入collection - 1->加入collection
     */
    open class ToastCertificateClick(to: String, `is`: String) : TrackEvent() {
        init {
            // The constructor parameter named to is sent under the key "to", e.g.
            // ToastCertificateClick("map", "0") sends to=map and is=0.
            setParameters("to" to to, "is" to `is`)
        }
        override val name: String
            get() = "toast_certificate_click"
    }

    /**
     * toast map證照通過
     * @param is 0或1 - 0->未加入collection - 1->加入collection
     */
    open class ToastCertificatePass(`is`: String) : TrackEvent() {
        init {
            setParameters("is" to `is`)
        }
        override val name: String
            get() = "toast_certificate_pass"
    }

    /**
     * 點擊頭像進入toast map證照
     * @param to 首頁/我的/排行榜
     */
    open class ToastCertificatePassClick(to: String) : TrackEvent() {
        init {
            setParameters("to" to to)
        }
        override val name: String
            get() = "toast_certificate_pass_click"
    }

    /**
     * toast map證照分享
     */
    open class ToastCertificateShare : TrackEvent() {
        override val name: String
            get() = "toast_certificate_share"
    }

    /**
     * 連續天數紀錄
     * 任何Toast words入口（含40、13點通知）進入連續天數紀錄tab
     * @param from首頁/我的/排行榜
     * @param is 0或1
     * 0 - 未加入collection
     * 1 - 加入collection
     */
    open class ToastStreakEnter(from: String, `is`: String) : TrackEvent() {
        init {
            // Both values are sent as given, with no check that `is` is "0" or "1".
            setParameters("from" to from, "is" to `is`)
        }
        override val name: String
            get() = "toast_streak_enter"
    }

    /**
     * 在連續天數紀錄點擊toast入口
     */
    open class ToastStreakToastClick : TrackEvent() {
        override val name: String
            get() = "toast_streak_toast_click"
    }

    /**
     * 沒有防護罩進入防護罩立即兌換按鈕
     */
    open class ToastStreakNoShield : TrackEvent() {
        override val name: String
            get() = "toast_streak_no_shield"
    }

    /**
     * 沒有防護罩，在點擊確認兌換後的小視窗點確定
     */
    open class ToastStreakNoShieldConfirm : TrackEvent() {
        override val name: String
            get() = "toast_streak_no_shield_confirm"
    }

    /**
     * 有防護罩進入防護罩立即使用按鈕
     */
    open class ToastStreakUseShield : TrackEvent() {
        override val name: String
            get() = "toast_streak_use_shield"
    }

    /**
     * 有防護罩。在點擊確認使用後的小視窗點確定
     */
    open class ToastStreakUseShieldConfirm : TrackEvent() {
        override val name: String
            get() = "toast_streak_use_shield_confirm"
    }

    /**
     * toast heart圖示入口
     * @param is 0或1 - 0->未加入collection - 1->加入collection
     * @param from 首頁/討論版
     */
    class ToastHeartEnter(`is`: String, from: String) : TrackEvent() {
        init {
            // Unlike its open siblings, ToastHeartEnter is final, so it cannot be subclassed into
            // preset objects and callers always pass both strings.
            setParameters("is" to `is`, "from" to from)
        }
        override val name: String
            get() = "toast_heart_enter"
    }

    /**
     * 首頁。ToastMan泡泡框內連結點入
     * @param to 筆記本/單字/對戰
     */
    open class HomeToastMainClick(to: String) : TrackEvent() {
        init {
            setParameters("to" to to)
        }
        override val name: String
            get() = "home_ToastMan_click"

        object Note : HomeToastMainClick("note")
        object Web : HomeToastMainClick("web")
        object Battle : HomeToastMainClick("battle")
    }

    /**
     * popup ToastGroup、ToastWordBook、ToastMember的連結點入
     */
    open class KeepGoingToastClick(from: String) : TrackEvent() {
        init {
            setParameters("from" to from)
        }

        /**
         * This name is also mixed-case. The Group, WordBook and Member objects send from=group,
         * wordbook or member.
         */
        override val name: String
            get() = "popup_KeepGoingToast_click"

        object Group : KeepGoingToastClick("group")
        object WordBook : KeepGoingToastClick("wordbook")
        object Member : KeepGoingToastClick("member")
    }
}
