/*
 * Immutable pair of an Int level and a list of word ids.
 */
package com.privovio.englishwidget.repository.request

data class RequestPlacementTest(
    val finalLevel: Int,
    val wordIds: List<Int>
)
