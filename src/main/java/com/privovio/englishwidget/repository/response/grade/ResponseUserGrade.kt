/*
 * Nullable current rate, grade and periodTo, plus a required list of ResponseRate entries.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseUserGrade(
    val currentRate: Int?,
    val grade: Int?,
    val periodTo: Long?,
    val rateList: List<ResponseRate>
)
