/*
 * Holds a mission's id, category, target and current counts, and prize flag, all nullable.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseMission(
    val id: Int?,
    val category: Int?,
    val targetCount: Int?,
    val currentCount: Int?,
    val hasReceivedPrize: Boolean?
)
