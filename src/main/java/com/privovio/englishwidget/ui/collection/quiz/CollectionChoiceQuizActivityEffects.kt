package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhotoContent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.quiz.model.QuizAnswer
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizTestType
import com.privovio.englishwidget.ui.quiz.model.QuizUiState

/*
 * The effects and callbacks CollectionChoiceQuizActivity.onCreate names, each handing over to
 * its extracted piece in this package.
 */

/** The recover-life sheet is either hidden or fully open. */
@OptIn(ExperimentalMaterialApi::class)
internal fun CollectionChoiceQuizActivity.confirmSheetStateChange(value: ModalBottomSheetValue): Boolean =
    value != ModalBottomSheetValue.HalfExpanded

/** A new question word: reads it out (audio for EN→CH, text to speech for CH→EN). */
internal fun CollectionChoiceQuizActivity.questionWordEffect(
    uiState: State<QuizUiState>,
    initialTextShown: MutableState<Boolean>
) = OnCreateQuizLaunch(uiState, this, initialTextShown).invoke()

/** Opens or hides the recover-life sheet as the life animation asks. */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun CollectionChoiceQuizActivity.recoverLifeSheetEffect(
    sheetState: ModalBottomSheetState,
    quizLifeAnimation: State<QuizLifeAnimation>
) = OnCreateSheet(this, sheetState, quizLifeAnimation).invoke()

/** Lives came back (or the user is VIP) while the recover-life sheet is up. */
internal fun CollectionChoiceQuizActivity.lifeEffect(
    lifeInfo: State<LifeInfo>,
    quizLifeAnimation: State<QuizLifeAnimation>,
    isVip: State<Boolean>
) = OnCreateLifeRecover(this, lifeInfo, quizLifeAnimation, isVip).invoke()

/** The quiz ended: logs the finish and plays the score sound. */
internal suspend fun CollectionChoiceQuizActivity.finishEffect(uiState: State<QuizUiState>) =
    CollectionChoiceQuizFinishHandler(this, uiState).invoke()

/** The user gives up recovering a life. */
internal fun CollectionChoiceQuizActivity.recoverLifeDismiss() =
    CollectionChoiceQuizHeartGiveUpAction(this).invoke()

/** The quiz screen itself (header, question, answers, life animation). */
@Composable
internal fun CollectionChoiceQuizActivity.choiceContent(
    testType: MutableState<QuizTestType>,
    animation: State<QuizLifeAnimation>,
    lifeInfo: State<LifeInfo>,
    uiState: State<QuizUiState>,
    isVip: State<Boolean>,
    initialTextShown: MutableState<Boolean>,
    choiceCount: Int
) = QuizScreenContent(this, testType, animation, lifeInfo, uiState, isVip, initialTextShown, choiceCount).invoke()

/** A share link was chosen in the recover-life dialog: opens the share sheet with it. */
internal fun CollectionChoiceQuizActivity.recoverLifeInput(shareContent: MutableState<String>, link: String) =
    ShareLinkSelectedAction(shareContent, this).invoke(link)

/** Closes the recover-life dialog. */
internal fun CollectionChoiceQuizActivity.recoverLifeClose() = DismissDialogStateAction(this).invoke()

/** Shares a link on Facebook. */
internal fun CollectionChoiceQuizActivity.shareResult(content: ShareLinkContent) =
    FacebookShareLinkAction(this).invoke(content)

/** Photo shares are not offered from the quiz. */
internal fun CollectionChoiceQuizActivity.shareSheetChange(content: SharePhotoContent) =
    IgnoreSharePhotoAction.invoke(content)

/** The last answer was given: goes on to the streak or the result screen after the delay. */
internal suspend fun CollectionChoiceQuizActivity.answerEffect(questionModel: QuizAnswer) =
    InitObserveQuizAnswerDelay(questionModel, this).invoke()

/** A wrong answer costs a non-VIP member a life. */
internal suspend fun CollectionChoiceQuizActivity.wrongAnswerEffect() = InitObserveLifeCheck(this).invoke()
