/*
 * Pairs a set of display resources with a point value kept as text.
 */
package com.privovio.englishwidget.ui.grade.model

data class PointMethod(
    val resource: PointMethodResource,
    val point: String
)
