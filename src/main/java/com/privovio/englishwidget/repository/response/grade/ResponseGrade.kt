/*
 * Describes a grade with its images, name, total and its upgrade, no-change and downgrade rates,
 * all nullable.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseGrade(
    val id: Int?,
    val image: String?,
    val lockedImage: String?,
    val name: String?,
    val total: Int?,
    val rateToUpgrade: Int?,
    val rateForNoChange: Int?,
    val rateToDowngrade: Int?,
)
