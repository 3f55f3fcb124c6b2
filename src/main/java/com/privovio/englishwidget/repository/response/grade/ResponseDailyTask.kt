/*
 * Holds a member id, a date string and an all-tasks-done flag, each nullable.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseDailyTask(
    val memberId: String?,
    val date: String?,
    val allTasksCompleted: Boolean?,
)
