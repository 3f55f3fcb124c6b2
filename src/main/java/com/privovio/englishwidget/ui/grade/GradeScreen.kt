/*
 * Builds the grade page: the type of uiState picks a started screen, a not-started screen or a
 * loading indicator, and a floating battle entrance image is laid over the content. The scrolling
 * flag is held here, written only by GradeStartScreen through setIsScrolling and read by
 * BattleEntranceItem to slide the entrance aside. A dialog is drawn only while dialogState is
 * non-null. Navigation happens through the caller's callbacks; goBattle gets RankBattleEnter.Rank
 * from the content and dialog but Battle from the floating entrance.
 */
package com.privovio.englishwidget.ui.grade

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.tracking.event.BattleEvent
import com.privovio.englishwidget.ui.grade.item.GradeDialogScreen
import com.privovio.englishwidget.ui.grade.item.GradeNotStartScreen
import com.privovio.englishwidget.ui.grade.item.GradeStartScreen
import com.privovio.englishwidget.ui.grade.model.GradeDialogState
import com.privovio.englishwidget.ui.grade.model.GradeNotStartUiState
import com.privovio.englishwidget.ui.grade.model.GradeStartUiState
import com.privovio.englishwidget.ui.grade.model.GradeUiState
import com.privovio.englishwidget.ui.share.ToastEnglishLoading

@Composable
fun GradeScreen(
    activity: Activity?,
    uiState: GradeUiState?,
    dialogState: GradeDialogState?,
    goReviewWord: () -> Unit,
    goCollectToast: () -> Unit,
    goBattle: (BattleEvent.RankBattleEnter) -> Unit,
    goDailyLearn: () -> Unit,
    showDescriptionDialog: () -> Unit,
    dismissDialog: () -> Unit
) {
    // Survives recomposition and is never reset here, so if uiState leaves the started state while
    // this is true, the entrance stays shifted.
    var isScrolling by remember { mutableStateOf(false) }
    Scaffold { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // A null uiState, or any subtype other than the two checked, falls through to the
            // loading indicator.
            when (uiState) {
                is GradeStartUiState -> GradeStartScreen(
                    activity = activity,
                    uiState = uiState,
                    setIsScrolling = { isScrolling = it },
                    showDescriptionDialog = showDescriptionDialog
                )

                is GradeNotStartUiState -> {
                    GradeNotStartScreen(
                        activity = activity,
                        uiState = uiState,
                        goCollectToast = {
                            goCollectToast()
                        },
                        goBattle = {
                            goBattle(BattleEvent.RankBattleEnter.Rank)
                        },
                        goReviewWord = {
                            goReviewWord()
                        },
                        goDailyLearn = {
                            goDailyLearn()
                        }
                    )
                }

                else -> {
                    ToastEnglishLoading()
                }
            }
            // Declared after the content in the same Box, so it is drawn on top of whichever
            // screen is shown, including the loading one.
            BattleEntranceItem(
                isScrolling = isScrolling,
                onClick = {
                    goBattle(BattleEvent.RankBattleEnter.Battle)
                }
            )
        }
        // Both dismiss and start clicks only call dismissDialog; the caller is expected to clear
        // dialogState so the dialog leaves composition.
        if (dialogState != null) {
            GradeDialogScreen(
                dialogState = dialogState,
                onDismissClick = { dismissDialog() },
                onStartClick = { dismissDialog() },
                goCollectToast = goCollectToast,
                goBattle = { goBattle(BattleEvent.RankBattleEnter.Rank) },
                goReviewWord = goReviewWord,
                goDailyLearn = goDailyLearn
            )
        }
    }
}

@Composable
private fun BattleEntranceItem(
    isScrolling: Boolean,
    onClick: () -> Unit
) {
    // Shift the entrance 70dp to the right while the content is scrolling.
    val targetX by remember(isScrolling) {
        // Keyed on isScrolling, so a new derived value is made on each change: true gives 70f,
        // false gives 0f.
        derivedStateOf { if (isScrolling) 70f else 0f }
    }
    // Animates toward the target instead of jumping, e.g. from 0 through to 70 when scrolling
    // starts.
    val animatedX by animateFloatAsState(targetValue = targetX, label = "battleEntrance")
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Aligned to the bottom end, so a positive offset pushes the image partly past the right
        // edge; offset comes before clickable, so the touch area moves with it.
        Image(
            painter = painterResource(id = R.drawable.battle_entrance),
            contentDescription = "battle_entrance",
            modifier = Modifier
                .padding(bottom = 31.dp)
                .offset(x = animatedX.dp)
                .clickable(onClick = onClick)
        )
    }
}
