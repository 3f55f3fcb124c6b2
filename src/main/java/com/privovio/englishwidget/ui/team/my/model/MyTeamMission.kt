/*
 * Pairs a group quest response with whether the lottery is enabled.
 */
package com.privovio.englishwidget.ui.team.my.model

import com.privovio.englishwidget.repository.response.ResponseGroupQuest

data class MyTeamMission(
    val responseGroupQuest: ResponseGroupQuest,
    val lotteryEnable: Boolean
)
