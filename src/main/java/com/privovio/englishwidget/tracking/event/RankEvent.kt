/*
 * Defines the rank and level analytics events. Each class fixes its event name and, where it has
 * arguments, passes them to setParameters from its init block; choices such as the popup source
 * and weekly result are enums whose string field is what gets sent. Unlike the other event groups,
 * these classes are neither open nor marked @Stable.
 */
package com.privovio.englishwidget.tracking.event

class RankEvent {

    /**
     * __strapi__等級_回報狀況-氣泡icon點擊數
     */
    class RankQAClick : TrackEvent() {
        override val name = "rank_qa_click"
    }

    /**
     * __strapi__等級_新等级介紹
     */
    class RankPopupNewLevel : TrackEvent() {

        override val name = "rank_popup_newlevel"
    }

    /**
     * __strapi__等級_新等級介紹_我知道了
     *
     * is（了解 | 下次不再提示）
     */
    class RankNewLevelConfirm(`is`: String) : TrackEvent() {
        override val name = "rank_newlevel_confirm"

        init {
            // The is value is passed through unchanged, so callers supply the exact label string.
            setParameters("is" to `is`)
        }
    }


    //region【 strapi 等級_等級Popup】【from】點擊進入彈窗sender
    class RankUpgradePopup(rankResultType: From, rankLevelName: String) : TrackEvent() {
        override val name = "rank_UpGrade_click"

        init {
            // The enum's eventName is sent, not its Kotlin name: From.DailyMission with level name
            // "B1" sends is=B1, from=daily_mission.
            setParameters("is" to rankLevelName, "from" to rankResultType.eventName)
        }

        enum class From(val eventName: String) {
            Battle("battle"),
            Toast("toast"),
            Note("note"),
            Wrong("wrong"),
            DailyMission("daily_mission"),
            Cloze("level4")
        }
    }
    //endregion

    //region strapi 等級_等級周報 popup： rank_WeeklyClose_click
    class RankPopup(to: String, `is`: RankPopupFrom, from: String) : TrackEvent() {
        override val name = "rank_WeeklyClose_click"

        init {
            // Only is is constrained by the enum; to and from are free strings taken from the
            // caller.
            setParameters("to" to to, "is" to `is`.eventName, "from" to from)
        }

        enum class RankPopupFrom(val eventName: String) {
            Upgrade("upgrade"),
            Maintain("maintain"),
            Degrade("degrade"),
            NotMaintain("not_maintain")
        }
    }

    //endregion

    //region【 strapi 等級_升等確認】【is】點擊事件(異動升級結果）
    /**
     * __strapi__等級_升等確認
     * is（確認 | 關閉）
     */
    class RankUpgradeConfirm(`is`: String) : TrackEvent() {
        override val name = "rank_upgrade_confirm"

        init {
            setParameters("is" to `is`)
        }
    }

    //endregion

    //region【 strapi 等級_降等菁英榜紀錄】
    /**
     * __strapi__等級_降等菁英榜紀錄
     */
    class RankDowngradeRecord : TrackEvent() {
        override val name = "rank_LevelDown_Record"
    }

    //endregion
}
