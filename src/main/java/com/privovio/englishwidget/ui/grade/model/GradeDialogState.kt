/*
 * Describes the closed set of dialogs the grade screen can show, each variant carrying only the
 * data it needs, so a when over it can be exhaustive.
 */
package com.privovio.englishwidget.ui.grade.model

import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.UserPreviousGrade

sealed class GradeDialogState {

    data class PointDescription(val pointMethods: List<PointMethod>, val isTutorial: Boolean) :
        GradeDialogState()

    data class PreviousSettlement(
        val previousGrade: UserPreviousGrade,
        val grade: Grade,
    ) : GradeDialogState()

    /**
     * Same shape as PreviousSettlement; only the variant type tells the two apart.
     */
    data class LastWeekSettlement(
        val previousGrade: UserPreviousGrade,
        val currentGrade: Grade,
    ) : GradeDialogState()

    data class NewAvatarFrame(
        val grade: Grade,
        val newAvatarFrame: String,
        val userAvatar: String
    ) : GradeDialogState()
}
