/*
 * Holds a list of missions and a nullable flag for completing the first mission.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseDailyMission(
    val missions: List<ResponseMission>,
    val hasCompleteFirstMission: Boolean?,
)
