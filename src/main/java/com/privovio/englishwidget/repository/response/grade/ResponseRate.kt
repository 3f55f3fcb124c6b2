/*
 * Pairs a nullable point and rate with a required, non-null ResponseUser.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseRate(
    val point: Int?,
    val rate: Int?,
    val user: ResponseUser
)
