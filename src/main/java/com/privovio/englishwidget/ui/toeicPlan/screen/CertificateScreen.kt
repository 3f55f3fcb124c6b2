/*
 * Shows a Compose screen where the user picks a target certificate from every Certificate value,
 * sees their current level marked, and then moves on or gives up. Tapping a row only calls
 * onSelectCert with that certificate and the current toeicState, so the list changes only when a
 * new toeicState is passed in. The Next button logs an event and asks onConfirmClick which way to
 * go: it either finishes through onSelectCertConfirmed or navigates to the TIME route. A local
 * flag opens a back-confirmation dialog whose texts depend on whether planFrom's testAndGoalState
 * is GoalSet.
 */
package com.privovio.englishwidget.ui.toeicPlan.screen

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF29CDF
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanNavPath
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanState
import org.koin.androidx.compose.get

/**
 * Apart from the dialog flag, this screen keeps no selection state of its own: all certificate
 * data is read from toeicState, and every user action leaves through a callback.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "CheckResult")
@Composable
fun CertificateScreen(
    toeicState: ToeicPlanState,
    navController: NavHostController,
    planFrom: PlanFrom,
    hasTestResult: Boolean = false,//因測驗被呼叫的進來
    isOnboarding: Boolean = false,
    onGiveUpClick: () -> Unit,
    onSelectCert: (Certificate, ToeicPlanState) -> Unit,
    onConfirmClick: () -> Boolean,
    onSelectCertConfirmed: (ToeicPlanState) -> Unit,
) {
    // Built once from Certificate.values() in declaration order and remembered, so the list stays
    // the same across recompositions.
    val certificates by remember { mutableStateOf(Certificate.values().toList()) }
    // Set to true by the top bar's back action and set back to false only by the dialog's
    // dismissEvent.
    var showBackDialog by remember { mutableStateOf(false) }
    val appUserLogger: AppUserLogger = get()
    // Keyed on Unit, so the goal-start event is logged once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        appUserLogger.logAndTriggerPurchaseEvent(
            TutorialEvent.TutorialGoalStart(
                planFrom.event,
                planFrom.testAndGoalState.isEvent
            )
        )
    }
    Scaffold(
        topBar = { ToastEnglishCenterTopAppBar("", true) { showBackDialog = true } },
        backgroundColor = colorFFFEF4DB,

        ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding.calculateTopPadding())
                .fillMaxSize(), Arrangement.Top, Alignment.CenterHorizontally
        ) {
            BoldText(text = getString(R.string.toeic_level_you_want), color = colorFF896335, fontSize = 21)
            // reverseLayout puts the first Certificate value at the bottom and the last declared
            // value at the top. weight(1f) gives the list the height left between the title and
            // the button.
            LazyColumn(
                Modifier
                    .padding(top = 8.dp)
                    .weight(1f), reverseLayout = true, verticalArrangement = Arrangement.Top
            ) {
                // isCurrentLevel is matched by toeicCertTextId and is false when there is no
                // current certificate. isSelected stays null until a target exists, so every row
                // shows at full opacity. After a target is chosen, only the matching row gets true
                // and the others get false.
                items(certificates) {
                    CertificateItem(
                        certificate = it,
                        isCurrentLevel = toeicState.currentCertificate?.let { current ->
                            current.toeicCertTextId == it.toeicCertTextId
                        } ?: false
                        //沒選時為null，選某幾個證書時，只顯示選到的，其他都反灰
                        , isSelected = toeicState.targetCertificate?.let { target ->
                            target.toeicCertTextId == it.toeicCertTextId
                        }
                    ) { certificate ->
                        onSelectCert(certificate, toeicState)
                    }
                }
            }
            // The button is always clickable; the 0.4 alpha when no target is set only changes how
            // it looks. TutorialGoalNext is logged before onConfirmClick runs, so it is recorded
            // on both branches. With a null targetCertificate, the GoalGradeSetClick log is
            // skipped but navigation still happens.
            Button(
                onClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.TutorialGoalNext())
                    if (onConfirmClick()) onSelectCertConfirmed(toeicState)
                    else {// 埋logger
                        // GoalGradeSetClick
                        toeicState.targetCertificate?.let { certificate ->
                            appUserLogger.logAndTriggerPurchaseEvent(
                                TutorialEvent.GoalGradeSetClick(
                                    "tutorial",
                                    certificate.description
                                )
                            )
                        }
                        // Reached whenever onConfirmClick returns false, and navigates by the
                        // route string in ToeicPlanNavPath.TIME.title.
                        navController.navigate(ToeicPlanNavPath.TIME.title)
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 45.dp)
                    .padding(top = 15.dp, bottom = 55.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .fillMaxWidth()
                    .alpha(if (toeicState.targetCertificate != null) 1f else .4f),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorFFDDAF78),
                content = CertificateScreenSingletons.nextStepLabel
            )
        }
    }
    // Three of the four strings use the same test. Any testAndGoalState other than GoalSet gets
    // the abandon-goals texts and a back-to-previous-page confirm label. GoalSet gets the give-up
    // texts instead, and the cancel label is shared by both cases.
    if (showBackDialog) {
        val title =
            if (planFrom.testAndGoalState != TestAndGoalState.GoalSet) getString(R.string.abandon_learning_goals_prompt)
            else getString(R.string.confirm_giveup_vocab_goal)

        val content =
            if (planFrom.testAndGoalState != TestAndGoalState.GoalSet) getString(R.string.giveup_certificate_warning)
            else getString(R.string.post_giveup_message)
        val contentCancel = getString(R.string.continue_settings)
        val contentConfirm =
            if (planFrom.testAndGoalState != TestAndGoalState.GoalSet) getString(R.string.back_to_previous_page)
            else getString(R.string.give_up_option)
        ToastEnglishDialog(
            title,
            content,
            contentCancel,
            contentConfirm,
            dismissEvent = { showBackDialog = false }
        ) {
            // The confirm lambda only calls onGiveUpClick and does not clear showBackDialog
            // itself.
            onGiveUpClick()
        }
    }
}

/**
 * Draws one selectable card, and isSelected has three states. null (no target chosen) and true
 * both show full opacity, while false dims the card to 0.5. Only true draws the 3dp colored
 * border; otherwise the border is transparent.
 */
@Composable
private fun CertificateItem(
    certificate: Certificate,
    isCurrentLevel: Boolean,
    isSelected: Boolean?,
    onSelected: (Certificate) -> Unit
) {
    // clip comes before clickable, so the touch area follows the rounded shape. alpha comes before
    // border and background, so dimming covers both. The final vertical padding spaces the content
    // inside the white card.
    Box(
        Modifier
            .fillMaxWidth(.8f)
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(28.dp))
            .clickable { onSelected(certificate) }
            .alpha(if (isSelected == true || isSelected == null) 1f else .5f)
            .border(
                3.dp,
                if (isSelected == true) colorFFDDAF78 else Color.Transparent,
                RoundedCornerShape(28.dp)
            )
            .background(Color.White)
            .padding(vertical = 18.dp)
    ) {
        // An upScore of -1 hides the current-level ribbon even on the current certificate. The
        // ribbon is aligned to the start, shifted up and left, and rotated -22 degrees.
        if (isCurrentLevel && certificate.upScore != -1) {
            BoldText(
                modifier = Modifier
                    .width(150.dp)
                    .offset((-20).dp, (-18).dp)
                    .align(Alignment.CenterStart)
                    .rotate(-22f)
                    .background(colorFFF29CDF),
                text = getString(R.string.current_level) + "         ",
                color = Color.White,
                fontSize = 15
            )
        }
        Row(
            Modifier.fillMaxSize(),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            BoldText(text = getString(certificate.toeicCertTextId.textId), color = certificate.textColor, fontSize = 21)
            // The score range appears only when certificate.score is non-empty. It is built from
            // underScore and upScore, so underScore 470 and upScore 725 give "  (470~725分)".
            if (certificate.score.isNotEmpty())
                NormalText(
                    "  (${certificate.underScore}~${certificate.upScore}分)",
                    color = colorFF896335,
                    fontSize = 16
                )
        }
    }
}
