/*
 * Defines tracking events for the heart prompts: group requests, review, running out of hearts,
 * giving up and invite codes. Events that take a from or is argument pass it to setParameters in
 * init. Several open classes also nest singleton objects with a common argument already bound, so
 * callers can send HeartGroupClick.Start instead of building a new instance. HeartInviteClick
 * takes enum values instead and sends their eventName strings.
 */
package com.privovio.englishwidget.tracking.event

class LifeEvent {

    /**
     * 能量不足提示.
     */
    open class HeartGroupClick(from: String) : TrackEvent() {

        init {
            setParameters("from" to from)
        }

        override val name: String
            get() = "heart_group_click"

        /**
         * Each nested object is one shared instance with its from value fixed, here "toast".
         * Because it is an object, its init block, and so setParameters, runs once, when the
         * object is first used.
         */
        object Toast :HeartGroupClick("toast")

        object Testing :HeartGroupClick("testing")

        object Start :HeartGroupClick("start")

        object Continue :HeartGroupClick("continue")
    }

    /**
     * 點擊想要試試看.
     */
    class HeartGroupRequest(`is`: String) : TrackEvent() {

        /**
         * The is argument is sent as given, with no conversion. The backticks are needed because
         * is is a Kotlin keyword.
         */
        init {
            setParameters("is" to `is`)
        }

        override val name: String
            get() = "heart_group_request"
    }

    /**
     * 點擊嘗試再次申請.
     */
    class HeartGroupRefresh(`is`: String) : TrackEvent() {

        init {
            setParameters("is" to `is`)
        }

        override val name: String
            get() = "heart_group_refresh"
    }

    /**
     * 點擊知道怎麼申請.
     */
    class HeartGroupInformation : TrackEvent() {

        override val name: String
            get() = "heart_group_information"
    }

    /**
     * 點擊叉叉.
     */
    class HeartGroupClose : TrackEvent() {

        override val name: String
            get() = "heart_group_close"
    }


    /**
     * 點擊確認.
     */
    class HeartGroupConfirm : TrackEvent() {

        override val name: String
            get() = "heart_group_confirm"
    }

    /**
     * 魔法吧提示.
     */
    open class HeartReviewClick(from: String) : TrackEvent() {

        init {
            setParameters("from" to from)
        }

        override val name: String
            get() = "heart_review_click"

        /**
         * Follows the same pattern as HeartGroupClick, but the finish case sends "test_finish"
         * rather than "testing".
         */
        object Toast :HeartReviewClick("toast")

        object TestFinish :HeartReviewClick("test_finish")

        object Start :HeartReviewClick("start")

        object Continue :HeartReviewClick("continue")
    }

    /**
     * 魔法吧提示.
     */
    class HeartReviewConfirm : TrackEvent() {

        override val name: String
            get() = "heart_review_confirm"
    }


    /**
     * 推薦成為 vip.
     */
    class HeartGroupVipConfirm : TrackEvent() {

        override val name: String
            get() = "heart_group_vip_confirm"
    }

    /**
     * 沒有魔法點提示.
     */
    open class HeartNoHeart(from: String) : TrackEvent() {

        init {
            setParameters("from" to from)
        }

        override val name: String
            get() = "heart_no_heart"

        /**
         * This event has only two fixed sources, start and testing. Any other from value needs the
         * constructor.
         */
        object Start : HeartNoHeart("start")

        object Testing : HeartNoHeart("testing")

    }

    /**
     * 投降.
     */
    class HeartGiveUp : TrackEvent() {

        override val name: String
            get() = "heart_give_up"
    }

    /**
     * 確定投降.
     */
    class HeartGiveUpConfirm : TrackEvent() {

        override val name: String
            get() = "heart_give_up_confirm"
    }

    /**
     * 取消投降.
     */
    class HeartGiveUpContinue : TrackEvent() {

        override val name: String
            get() = "heart_give_up_continue"
    }

    /**
     * 下次再說.
     */
    class HeartNextTime : TrackEvent() {

        override val name: String
            get() = "heart_next_time"
    }

    /**
     * 接受恢復魔咒.
     */
    class HeartRecover : TrackEvent() {

        override val name: String
            get() = "heart_recover"
    }

    /**
     * 不接受喝茶.
     */
    class HeartGroupReject : TrackEvent() {

        override val name: String
            get() = "heart_group_reject"
    }

    /**
     * Both parameters are typed by enums, so only listed values can be sent. For example, Can with
     * Start sends is "can" and from "start".
     */
    open class HeartInviteClick(`is`: HeartInviteClickIs, from: HeartInviteClickFrom) : TrackEvent() {

        init {
            setParameters("is" to `is`.eventName, "from" to from.eventName)
        }

        override val name: String
            get() = "heart_invite_click"

        /**
         * eventName holds the lowercase string sent in tracking, separate from the enum constant's
         * own name.
         */
        enum class HeartInviteClickIs(val eventName: String) {
            Can("can"),
            Finished("finished")
        }

        enum class HeartInviteClickFrom(val eventName: String) {
            Toast("toast"),
            Testing("testing"),
            Start("start"),
            Continue("continue")
        }
    }

    /**
     * 分享邀請碼.
     */
    class HeartInviteShare : TrackEvent() {

        override val name: String
            get() = "heart_invite_share"
    }

    /**
     * 邀請碼成功.
     */
    class HeartInviteSuccessAndroid : TrackEvent() {

        /**
         * The event name ends in _Android, unlike the other heart event names.
         */
        override val name: String
            get() = "heart_invite_success_Android"
    }

    /**
     * 確認邀請碼.
     */
    open class HeartInviteConfirm(`is`: String) : TrackEvent() {

        init {
            setParameters("is" to `is`)
        }

        override val name: String
            get() = "heart_invite_confirm"

        /**
         * All and NotAll fix the is value to "all" and "notAll"; the second is in camel case.
         */
        object All: HeartInviteConfirm("all")

        object NotAll: HeartInviteConfirm("notAll")
    }
}
