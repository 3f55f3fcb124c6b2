/*
 * Bundles a nullable user grade with a rate-up flag and an added-point count.
 */
package com.privovio.englishwidget.ui.rate

import com.privovio.englishwidget.model.grade.UserGrade

data class RateState(
    val userGrade: UserGrade?,
    val showRateUp: Boolean,
    val addPoint: Int
)
