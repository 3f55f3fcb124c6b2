/*
 * Sealed marker for grade screen states, implementable only within its package and module.
 */
package com.privovio.englishwidget.ui.grade.model

sealed interface GradeUiState
