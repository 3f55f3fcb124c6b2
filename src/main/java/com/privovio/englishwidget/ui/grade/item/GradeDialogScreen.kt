/*
 * Picks which grade dialog to draw from a GradeDialogState and hands it the caller's callbacks.
 * There are two overloads, and each passes the same onStartClick and onDismissClick to every
 * dialog it shows. The longer overload also handles PointDescription and forwards four navigation
 * callbacks to it. The shorter one has no such callbacks, so PointDescription falls into its empty
 * else branch.
 */
package com.privovio.englishwidget.ui.grade.item

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.grade.item.dialog.GradeDescriptionDialog
import com.privovio.englishwidget.ui.grade.item.dialog.GradeLastWeekSettlementDialog
import com.privovio.englishwidget.ui.grade.item.dialog.GradeNewAvatarFrameDialog
import com.privovio.englishwidget.ui.grade.item.dialog.GradePreviousSettlementDialog
import com.privovio.englishwidget.ui.grade.model.GradeDialogState

/**
 * Use this overload wherever the point-description dialog must appear, since it alone can route
 * its navigation callbacks.
 */
@Composable
fun GradeDialogScreen(
    dialogState: GradeDialogState,
    onStartClick: () -> Unit,
    onDismissClick: () -> Unit,
    goCollectToast: () -> Unit,
    goBattle :() -> Unit,
    goReviewWord: () -> Unit,
    goDailyLearn:() -> Unit,
) {
    // Draws at most one dialog per composition; any state not listed below composes nothing, which
    // leaves no dialog on screen.
    when(dialogState) {
        is GradeDialogState.LastWeekSettlement -> {
            // The callbacks take no arguments, so a caller that must tell dialogs apart has to
            // check the current dialogState itself.
            GradeLastWeekSettlementDialog(
                previousGrade = dialogState.previousGrade,
                currentGrade = dialogState.currentGrade,
                onStartClick = onStartClick,
                onDismissClick = onDismissClick,
            )
        }
        is GradeDialogState.PreviousSettlement -> {
            GradePreviousSettlementDialog(
                grade = dialogState.grade,
                onStartClick = onStartClick,
                onDismissClick = onDismissClick,
            )
        }
        is GradeDialogState.NewAvatarFrame -> {
            GradeNewAvatarFrameDialog(
                onStartClick = onStartClick,
                onDismissClick = onDismissClick,
                newAvatarFrame = dialogState.newAvatarFrame,
                userAvatar = dialogState.userAvatar
            )
        }
        is GradeDialogState.PointDescription -> {
            // goCollectToast, goBattle, goReviewWord and goDailyLearn reach only this dialog; the
            // other three branches never use them.
            GradeDescriptionDialog(
                isTutorial = dialogState.isTutorial,
                onDismissClick = onDismissClick,
                pointMethods = dialogState.pointMethods,
                goCollectToast = goCollectToast,
                goBattle = goBattle,
                goReviewWord = goReviewWord,
                goDailyLearn = goDailyLearn
            )
        }
        else -> {

        }
    }
}

/**
 * Lacks the navigation callbacks, so a PointDescription state reaching here shows nothing rather
 * than failing.
 */
@Composable
fun GradeDialogScreen(
    dialogState: GradeDialogState,
    onStartClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    when(dialogState) {
        is GradeDialogState.LastWeekSettlement -> {
            GradeLastWeekSettlementDialog(
                previousGrade = dialogState.previousGrade,
                currentGrade = dialogState.currentGrade,
                onStartClick = onStartClick,
                onDismissClick = onDismissClick,
            )
        }
        is GradeDialogState.PreviousSettlement -> {
            GradePreviousSettlementDialog(
                grade = dialogState.grade,
                onStartClick = onStartClick,
                onDismissClick = onDismissClick,
            )
        }
        is GradeDialogState.NewAvatarFrame -> {
            GradeNewAvatarFrameDialog(
                onStartClick = onStartClick,
                onDismissClick = onDismissClick,
                newAvatarFrame = dialogState.newAvatarFrame,
                userAvatar = dialogState.userAvatar
            )
        }
        else -> {

        }
    }
}
