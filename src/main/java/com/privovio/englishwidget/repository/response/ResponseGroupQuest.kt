/*
 * Holds one member's quest state within a group: descriptions, prize details, started and complete
 * flags, contribution and milestone counts, and string timestamps.
 */
package com.privovio.englishwidget.repository.response

data class ResponseGroupQuest(
    val memberId: String,
    val groupId: String,
    val type: Int,
    val questDescription: String,
    val prizeDescription: String,
    val prizeTag: String,
    val isStarted: Boolean,
    val isComplete: Boolean,
    val totalContribution: Int,
    val nextMileStone: Int,
    val mileStoneGoal: Int,
    val createDateTime: String,
    val updateDateTime: String,
)
