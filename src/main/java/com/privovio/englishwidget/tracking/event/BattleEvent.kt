/*
 * Groups battle tracking events: most carry only a fixed name, while RankBattleEnter and
 * BattleBillboardSwitch also set one parameter in their constructors, and their nested objects fix
 * that value as reusable singletons.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
object BattleEvent {
    @Stable
    open class HomeClickBattle : TrackEvent() {
        override val name: String
            get() = "home_click_battle"
    }

    @Stable
    open class RankBattleEnter(from: String) : TrackEvent() {
        override val name: String
            get() = "rank_battle_enter"

        /**
         * The "from" value is set once at construction; Rank, Battle and Home are the only
         * predefined sources, though the open class can be built with any string.
         */
        init {
            setParameters(
                "from" to from
            )
        }

        @Stable
        object Rank : RankBattleEnter("rank")

        @Stable
        object Battle : RankBattleEnter("battle")

        @Stable
        object Home : RankBattleEnter("home")
    }

    @Stable
    open class BattleAnswerReview : TrackEvent() {
        override val name: String
            get() = "battle_answer_review"
    }

    @Stable
    open class BattleLeave : TrackEvent() {
        override val name: String
            get() = "battle_leave"
    }

    @Stable
    open class BattleAgain : TrackEvent() {
        override val name: String
            get() = "battle_again"
    }

    @Stable
    open class BattleHistoryRecord : TrackEvent() {
        override val name: String
            get() = "battle_history_record"
    }

    @Stable
    open class BattleInstruction : TrackEvent() {
        /**
         * The name sent is battle_billboard_instruction, which differs from the class name.
         */
        override val name: String
            get() = "battle_billboard_instruction"
    }

    @Stable
    open class BattleNewWeek : TrackEvent() {
        override val name: String
            get() = "battle_new_week"
    }

    /**
     * Unlike the other classes here, the switch target is also kept as a public property, readable
     * as param after construction.
     */
    @Stable
    open class BattleBillboardSwitch(val param: String) : TrackEvent() {
        override val name: String
            get() = "battle_billboard_switch"

        init {
            setParameters(
                "switch_to" to param
            )
        }

        @Stable
        object Day : BattleBillboardSwitch("day")

        @Stable
        object Week : BattleBillboardSwitch("week")
    }

}
