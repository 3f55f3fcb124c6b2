/*
 * Defines analytics events for the group/team and frame screens, each a TrackEvent subclass whose
 * name getter returns a fixed event name string. Events with no extra data are plain subclasses
 * that callers instantiate. Events that carry a source or choice take a string in the constructor
 * and pass it to setParameters under one fixed key in their init block. Nested objects pre-build
 * the usual values, so callers reference a singleton such as GroupJoin.TeamExplore rather than
 * passing a raw string.
 */
package com.privovio.englishwidget.tracking.event

/**
 * Used only as a namespace: none of the nested classes is inner, so each is created as
 * GroupEvent.X() without any GroupEvent instance, and GroupEvent itself has no state or members.
 */
class GroupEvent {

    /**
     * Every event without parameters follows this shape: an open subclass whose name is a getter
     * returning a literal, so the name is fixed per class and needs no constructor arguments.
     */
    open class GroupInviteClick : TrackEvent() {
        override val name: String get() = "group_invite_Android_click"
    }

    open class GroupClickTeamMine : TrackEvent() {
        override val name: String get() = "group_click_team_mine"
    }

    open class GroupClickTeamExplore : TrackEvent() {
        override val name: String get() = "group_click_team_explore"
    }

    open class GroupClickRule : TrackEvent() {
        override val name: String get() = "group_click_rule"
    }

    open class GroupIntroductionSlide : TrackEvent() {
        override val name: String get() = "group_introduction_slide"
    }

    open class GroupBuildStart : TrackEvent() {
        override val name: String get() = "group_build_start"
    }

    open class GroupFindGroup : TrackEvent() {
        override val name: String get() = "group_find_group"
    }

    open class GroupMemberInviteShare : TrackEvent() {
        override val name: String get() = "group_member_invite_share"
    }

    open class GroupMemberInviteClose : TrackEvent() {
        override val name: String get() = "group_member_invite_close"
    }

    open class GroupSearch : TrackEvent() {
        override val name: String get() = "group_search"
    }

    open class GroupCannotFind : TrackEvent() {
        override val name: String get() = "group_cannot_find"
    }

    open class GroupBuildConfirm : TrackEvent() {
        override val name: String get() = "group_build_confirm"
    }

    open class GroupBuildCancel : TrackEvent() {
        override val name: String get() = "group_build_cancel"
    }

    /**
     * The constructor is public and the class is open, so the nested objects are the usual values
     * but not a closed set; GroupPriorityChange("x") would also compile and send from=x.
     */
    open class GroupPriorityChange(val from: String) : TrackEvent() {
        override val name: String get() = "group_priority_change"

        /**
         * Each nested object is a singleton built once on first access, so its init block and
         * setParameters call run once for that object, and every later use hands out the same
         * instance.
         */
        object Default : GroupPriorityChange("default")
        object CanJoin : GroupPriorityChange("can_join")
        object LevelFirst : GroupPriorityChange("level_first")
        object NewFirst : GroupPriorityChange("new_first")
        object WordFirst : GroupPriorityChange("word_first")
        object PopulationFirst : GroupPriorityChange("population_first")

        /**
         * Runs for every subclass because it belongs to the superclass constructor; for Default it
         * receives from = "default" and passes the pair ("from", "default").
         */
        init {
            setParameters("from" to from)
        }
    }

    open class GroupClickGroup : TrackEvent() {
        override val name: String get() = "group_click_group"
    }

    /**
     * The source value goes under the key join_from, so GroupJoin.ExploreSearch yields name
     * group_join with join_from = explore_search.
     */
    open class GroupJoin(val param: String) : TrackEvent() {
        override val name: String get() = "group_join"

        object TeamExplore : GroupJoin("team_explore")
        object GroupDetail : GroupJoin("group_detail")
        object ExploreSearch : GroupJoin("explore_search")
        object DetailSearch : GroupJoin("detail_search")

        init {
            setParameters("join_from" to param)
        }
    }

    /**
     * Shares the confirm_from key and the same five source strings with GroupJoinWithcodeConfirm;
     * the two are told apart only by their event names.
     */
    open class GroupJoinOpenConfirm(val param : String) : TrackEvent() {
        override val name: String get() = "group_join_open_confirm"

        object TeamExplore : GroupJoinOpenConfirm("team_explore")
        object GroupDetail : GroupJoinOpenConfirm("group_detail")
        object ExploreSearch : GroupJoinOpenConfirm("explore_search")
        object DetailSearch : GroupJoinOpenConfirm("detail_search")
        object InviteLink : GroupJoinOpenConfirm("invite_link")

        init {
            setParameters("confirm_from" to param)
        }
    }

    open class GroupJoinWithcodeConfirm(val param: String) : TrackEvent() {
        override val name: String get() = "group_join_withcode_confirm"

        object TeamExplore : GroupJoinWithcodeConfirm("team_explore")
        object GroupDetail : GroupJoinWithcodeConfirm("group_detail")
        object ExploreSearch : GroupJoinWithcodeConfirm("explore_search")
        object DetailSearch : GroupJoinWithcodeConfirm("detail_search")
        object InviteLink : GroupJoinWithcodeConfirm("invite_link")

        init {
            setParameters("confirm_from" to param)
        }
    }

    /**
     * Mirrors GroupJoinOpenConfirm but writes the source under cancel_from, so confirm and cancel
     * reports for the same source use different keys.
     */
    open class GroupJoinOpenCancel(val param : String) : TrackEvent() {
        override val name: String get() = "group_join_open_cancel"

        object TeamExplore : GroupJoinOpenCancel("team_explore")
        object GroupDetail : GroupJoinOpenCancel("group_detail")
        object ExploreSearch : GroupJoinOpenCancel("explore_search")
        object DetailSearch : GroupJoinOpenCancel("detail_search")
        object InviteLink : GroupJoinOpenCancel("invite_link")

        init {
            setParameters("cancel_from" to param)
        }
    }

    open class GroupJoinWithcodeCancel(val param : String) : TrackEvent() {
        override val name: String get() = "group_join_withcode_cancel"

        object TeamExplore : GroupJoinWithcodeCancel("team_explore")
        object GroupDetail : GroupJoinWithcodeCancel("group_detail")
        object ExploreSearch : GroupJoinWithcodeCancel("explore_search")
        object DetailSearch : GroupJoinWithcodeCancel("detail_search")
        object InviteLink : GroupJoinWithcodeCancel("invite_link")

        init {
            setParameters("cancel_from" to param)
        }
    }

    /**
     * Only two sources are pre-built here, and the value goes under popup_from rather than the
     * confirm or cancel keys used by the other join events.
     */
    open class GroupJoinCannot(val param: String) : TrackEvent() {
        override val name: String get() = "group_join_cannot"

        object TeamExplore : GroupJoinCannot("team_explore")
        object InviteLink : GroupJoinCannot("invite_link")

        init {
            setParameters("popup_from" to param)
        }
    }

    open class GroupSetting : TrackEvent() {
        override val name: String get() = "group_setting"
    }

    open class GroupInvite : TrackEvent() {
        override val name: String get() = "group_invite"
    }

    open class GroupInviteShare : TrackEvent() {
        override val name: String get() = "group_invite_share"
    }

    open class GroupLotteryStart : TrackEvent() {
        override val name: String get() = "group_lottery_start"
    }

    open class GroupLotteryGet : TrackEvent() {
        override val name: String get() = "group_lottery_get"
    }

    open class GroupTeamEdit : TrackEvent() {
        override val name: String get() = "group_team_edit"
    }

    open class GroupTeamEditConfirm : TrackEvent() {
        override val name: String get() = "group_team_edit_confirm"
    }

    open class GroupTeamEditCancel : TrackEvent() {
        override val name: String get() = "group_team_edit_cancel"
    }

    open class GroupMemberBanish : TrackEvent() {
        override val name: String get() = "group_member_banish"
    }

    open class GroupMemberBanishClick : TrackEvent() {
        override val name: String get() = "group_member_banish_click"
    }

    open class GroupMemberBanishConfirm : TrackEvent() {
        override val name: String get() = "group_member_banish_confirm"
    }

    open class GroupMemberBanishCancel : TrackEvent() {
        override val name: String get() = "group_member_banish_cancel"
    }

    open class GroupTeamDisband : TrackEvent() {
        override val name: String get() = "group_team_disband"
    }

    /**
     * First and Second are the two pre-built values of confirm_from; GroupTeamDisbandCancel
     * repeats the same values under cancel_from.
     */
    open class GroupTeamDisbandConfirm(val param: String) : TrackEvent() {
        override val name: String get() = "group_team_disband_confirm"

        object First : GroupTeamDisbandConfirm("first")
        object Second : GroupTeamDisbandConfirm("second")

        init {
            setParameters("confirm_from" to param)
        }
    }

    open class GroupTeamDisbandCancel(val param: String) : TrackEvent() {
        override val name: String get() = "group_team_disband_cancel"

        object First : GroupTeamDisbandCancel("first")
        object Second : GroupTeamDisbandCancel("second")

        init {
            setParameters("cancel_from" to param)
        }
    }

    open class GroupTeamExit : TrackEvent() {
        override val name: String get() = "group_team_exit"
    }

    open class GroupTeamExitConfirm : TrackEvent() {
        override val name: String get() = "group_team_exit_confirm"
    }

    open class GroupTeamExitCancel : TrackEvent() {
        override val name: String get() = "group_team_exit_cancel"
    }

    open class GroupGoToToast : TrackEvent() {
        override val name: String get() = "group_go_to_toast"
    }

    open class GroupMissionRule : TrackEvent() {
        override val name: String get() = "group_mission_rule"
    }

    open class GroupMissionRuleAllType : TrackEvent() {
        override val name: String get() = "group_mission_rule_all_type"
    }

    open class GroupMissionLotteryClick : TrackEvent() {
        override val name: String get() = "group_mission_lottery_click"
    }

    open class GroupMissionLotteryStart : TrackEvent() {
        override val name: String get() = "group_mission_lottery_start"
    }

    open class GroupMissionLotteryGet : TrackEvent() {
        override val name: String get() = "group_mission_lottery_get"
    }

    open class FrameEntryClick : TrackEvent() {
        override val name: String get() = "frame_entry_click"
    }

    /**
     * Unlike most events in this namespace, this class is final, so it cannot be subclassed to add
     * parameters.
     */
    class FrameRankSwitch : TrackEvent() {
        override val name: String get() = "frame_rank_switch"
    }

    class FrameToRank : TrackEvent() {
        override val name: String get() = "frame_to_rank"
    }

    /**
     * The backticks are needed because is is a Kotlin keyword; the parameter has no val, so it is
     * only visible during construction and is not stored as a property of the event.
     */
    open class FrameChange(`is`: String) : TrackEvent() {
        override val name: String get() = "frame_change"
        object Model : FrameChange("model")
        /**
         * A class rather than an object, so each use builds a new instance; Grade("3") sends the
         * pair ("is", "3") under the same key as Model's "model", and the grade string is passed
         * through unchanged.
         */
        class Grade(val grade: String) : FrameChange(grade)

        init {
            setParameters("is" to `is`)
        }
    }

    open class FrameToGroup : TrackEvent() {
        override val name: String get() = "frame_to_group"
    }

    open class GroupMemberKnock : TrackEvent() {
        override val name: String get() = "group_member_knock"
    }

    /**
     * The send_from values are the strings "1", "2" and "3", not numbers, exposed as First, Second
     * and Third.
     */
    open class GroupMemberKnockSend(val param: String) : TrackEvent() {
        override val name: String get() = "group_member_knock_send"

        object First : GroupMemberKnockSend("1")
        object Second : GroupMemberKnockSend("2")
        object Third : GroupMemberKnockSend("3")

        init {
            setParameters("send_from" to param)
        }
    }

    /**
     * Final like FrameRankSwitch and FrameToRank, and takes no parameters; it reports only the
     * event name group_heart_fill.
     */
    class GroupHeartFill: TrackEvent() {
        override val name: String get() = "group_heart_fill"
    }
}
