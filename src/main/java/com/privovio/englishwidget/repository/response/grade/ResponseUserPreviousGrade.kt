/*
 * Holds grade, grade change, period bounds as Long, point and rate, all nullable.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseUserPreviousGrade(
    val grade: Int?,
    val gradeChange: Int?,
    val periodFrom: Long?,
    val periodTo: Long?,
    val point: Int?,
    val rate: Int?
)
