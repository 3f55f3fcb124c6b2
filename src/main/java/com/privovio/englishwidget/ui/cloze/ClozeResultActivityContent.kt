/*
 * Draws the cloze result screen as a Compose function over the activity's state. It reads the view
 * model's detail and back-dialog flags, computes the correct percentage from the user's answers,
 * and shows either a transition view or the detailed result view. The detail view's callbacks
 * replay pronunciation, restart the test for the same vocabulary range, open the back dialog,
 * raise a rank-up screen when the elite check passes, and play a card animation on a full score.
 * Confirming the back dialog logs the answer counts and finishes the activity.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.event.RankEvent
import com.privovio.englishwidget.ui.rate.RateState
import com.privovio.englishwidget.ui.rate.ShowRateUpScreen

private class ClozeResultActivityContent(
    private val activity: ClozeResultActivity
) {

    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // collectAsState subscribes to the view model's flows, so a new value recomposes this
            // block and switches the views.
            val showTestResultDetail =
                activity.viewModel.showTestResultDetail.collectAsState().value
            val showBackDialog = activity.viewModel.showBackDialog.collectAsState().value
            // Local UI state that survives recomposition but is not held in the view model; it is
            // lost when this composable leaves the composition.
            val showRate = remember {
                mutableStateOf(false)
            }

            // Recomputed on every recomposition from the stored answers.
            val correctPercentage = activity.calculateCorrectPercentage(activity.userTestAnswer)

            if (!showTestResultDetail) {
                activity.ShowTransitionView(correctPercentage = correctPercentage)
            } else {
                // The retest word count is end minus start plus one, so both serial numbers fall
                // inside the range: start 10 and end 19 give 10 words.
                activity.ShowTestResultDetailView(
                    correctPercentage = correctPercentage,
                    playPronounce = {
                        activity.playPronounce(
                            start = activity.afterGrade.startVocabularySerialNumbers,
                            end = activity.afterGrade.endVocabularySerialNumbers,
                            language = activity.afterGrade.language
                        )
                    },
                    reTest = {
                        val wordCount =
                            activity.afterGrade.endVocabularySerialNumbers - activity.afterGrade.startVocabularySerialNumbers
                        val targetWords =
                            VocabularyParser.parse(activity.collectionItemModel?.targetWord.orEmpty())
                        activity.startClozeActivity(
                            activity.afterGrade.startVocabularySerialNumbers,
                            wordCount + 1,
                            targetWords,
                            activity.afterGrade.currentRate
                        )
                    },
                    dialogShowBack = {
                        activity.viewModel.showBackDialog(show = true)
                    },
                    checkRate = {
                        if (isReachEliteMember(activity.afterGrade, correctPercentage)) {
                            // Set only when isReachEliteMember passes for the new grade and this
                            // percentage; otherwise checkRate does nothing.
                            showRate.value = true
                        }
                    },
                    showResultWordCardView = {
                        if (correctPercentage >= 100) {
                            // The animation plays only on a full score, a percentage of 100 or
                            // more.
                            activity.viewModel.playAnim(collectionDataModel = activity.collectionItemModel)
                        }
                    }
                )
                // Both the rank event and the rank-up screen depend on showRate, which only
                // checkRate sets to true and only the screen's close callback clears.
                if (showRate.value) {
                    // The level name sent is the rate gain. A smaller rate is a higher rank, so
                    // before 5 and after 3 gives "2".
                    activity.appUserLogger.logAndTriggerPurchaseEvent(
                        RankEvent.RankUpgradePopup(
                            rankResultType = RankEvent.RankUpgradePopup.From.Cloze,
                            rankLevelName = (activity.beforeGrade.currentRate - activity.afterGrade.currentRate).toString()
                        )
                    )
                    // RateState always marks the result as correct and carries the new grade.
                    ShowRateUpScreen(
                        uiContext = activity,
                        viewModel = activity.rateViewModel,
                        state = RateState(afterGrade = activity.afterGrade, isCorrect = true)
                    ) {
                        // Clearing the flag removes the rank-up screen on the next recomposition;
                        // the next map toast is requested after that.
                        showRate.value = false
                        activity.viewModel.getNextMapToast(activity.collectionItemModel)
                    }
                }
            }

            // Sits outside the detail branch, so the back dialog can appear over either the
            // transition view or the detail view.
            if (showBackDialog) {
                // Cancelling only clears the view model flag. Confirming counts the answers; with
                // no answer list all three counts are zero, and correct plus wrong equals the
                // total because the two filters split one list.
                activity.BackDialog(
                    onDismiss = {
                        activity.viewModel.showBackDialog(show = false)
                    },
                    onConfirmClick = {
                        val correctCount =
                            activity.userTestAnswer?.filter { it.isAnswerCorrect() }?.size
                                ?: 0
                        val wrongCount =
                            activity.userTestAnswer?.filter { !it.isAnswerCorrect() }?.size ?: 0
                        val totalCount = activity.userTestAnswer?.size ?: 0
                        val event = QuizEvent.TestLeaveConfirmFrom(
                            leaveFrom = QuizEvent.TestLeaveConfirmFrom.LeaveFrom.Cloze,
                            totalCount = totalCount,
                            wrongCount = wrongCount,
                            correctCount = correctCount
                        )
                        activity.appUserLogger.logAndTriggerPurchaseEvent(event)

                        activity.finish()
                    }
                )
            }
        }
    }
}
