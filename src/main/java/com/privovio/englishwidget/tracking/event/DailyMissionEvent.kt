/*
 * Defines daily mission tracking events under three names: DailyMission_GetReward_click,
 * DailyMission_GoToRank_click and DailyMission_GoToMission_click. GetReward and
 * GetRewardFromMission share the first name, GoMission and GoHint share the third, and each pair
 * differs only in the parameter key it sets, or sets none, so the key is what tells them apart.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
object DailyMissionEvent {
    @Stable
    open class GetReward(from: String) : TrackEvent() {
        override val name: String
            get() = "DailyMission_GetReward_click"

        /**
         * Keyed "when", holding the reward state: get, done, undone or popup.
         */
        init {
            setParameters(
                "when" to from
            )
        }

        object GetPrizeEvent : GetReward("get")

        object AlreadyGetPrizeEvent : GetReward("done")

        object CanNotGetPrizeEvent : GetReward("undone")

        object CompleteDailyMissionEvent : GetReward("popup")
    }

    @Stable
    open class GetRewardFromMission(from: String) : TrackEvent() {
        /**
         * Same event name as GetReward, but keyed "from" with the mission the reward came from.
         */
        override val name: String
            get() = "DailyMission_GetReward_click"

        init {
            setParameters(
                "from" to from
            )
        }

        object FromDailyWordEvent : GetRewardFromMission("daily_word")

        object FromBattleEvent : GetRewardFromMission("battle")

        object FromCollectMaterialEvent : GetRewardFromMission("toast_ingredients")
    }

    @Stable
    open class GoToRank(from: String) : TrackEvent() {
        override val name: String
            get() = "DailyMission_GoToRank_click"

        init {
            setParameters(
                "when" to from
            )
        }

        object GetPrizeEvent : GoToRank("get")

        object AlreadyGetPrizeEvent : GoToRank("done")
    }

    @Stable
    open class GoMission(from: String) : TrackEvent() {
        override val name: String
            get() = "DailyMission_GoToMission_click"

        /**
         * Keyed "to", naming the mission being opened.
         */
        init {
            setParameters(
                "to" to from
            )
        }

        object GoDailyWordEvent : GoMission("daily_word")

        object GoBattleEvent : GoMission("battle")

        object GoCollectMaterialEvent : GoMission("toast_ingredients")
    }

    @Stable
    open class GoHint : TrackEvent() {
        /**
         * Shares the GoMission name but sets no parameters, so it is told apart only by the
         * missing "to" key.
         */
        override val name: String
            get() = "DailyMission_GoToMission_click"
    }
}
