/*
 * UI state before grading starts, where grade may be null.
 */
package com.privovio.englishwidget.ui.grade.model

import com.privovio.englishwidget.model.grade.Grade

data class GradeNotStartUiState(
    val pointMethods: List<PointMethod>,
    val grade: Grade?
) : GradeUiState
