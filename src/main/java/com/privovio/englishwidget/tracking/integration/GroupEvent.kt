package com.privovio.englishwidget.tracking.integration

/**
 * 投放群組
 */
class GroupEvent {

    /**
     * 點擊投放群組
     */
    class Group(override val eventName: String = "Group") : UserBehavior
}
