/*
 * UI state once grading has started, holding the full grade list, the user's grade and the point
 * methods.
 */
package com.privovio.englishwidget.ui.grade.model

import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.UserGrade

data class GradeStartUiState(
    val gradeList: List<Grade>,
    val userGrade: UserGrade,
    val pointMethods: List<PointMethod>,
) : GradeUiState
