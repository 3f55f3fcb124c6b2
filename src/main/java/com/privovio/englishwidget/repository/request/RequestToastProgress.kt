/*
 * Immutable value holding an Int level, an Int stage and an Int list named unit.
 */
package com.privovio.englishwidget.repository.request

data class RequestToastProgress(
    val level: Int,
    val stage: Int,
    val unit: List<Int>
)
