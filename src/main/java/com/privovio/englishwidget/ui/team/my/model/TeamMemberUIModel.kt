/*
 * Wraps one MyGroup.Member so member items have their own type.
 */
package com.privovio.englishwidget.ui.team.my.model

data class TeamMemberUIModel(
    val member: MyGroup.Member
)
