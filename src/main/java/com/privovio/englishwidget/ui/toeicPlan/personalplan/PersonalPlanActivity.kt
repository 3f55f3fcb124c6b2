/*
 * Shows a personalized study plan built from a current certificate, a target certificate, a month
 * count and a plan origin, all passed in the launching intent. onCreate reads those extras and
 * then sets Compose content that observes several view-model flows. The view model is asked to
 * build the plan only after a two-second delay. While no plan exists a blank coloured scaffold is
 * shown. Once a plan exists, a suggestion screen replaces the plan screen whenever a proposal is
 * present. User actions log tracking events, hand saving, confirming and sharing to the view
 * model, and close the activity; createIntent builds the matching extras.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LearningPlan
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.notification.NotificationActivity
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PersonalPlanActivity : BaseEnglishActivity() {

    private val viewModel: PersonalPlanViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra throws at once, so the activity must be started with an
        // intent from createIntent.
        val currentCert = intent.getSerializableExtra(CURRENT_CERT) as? Certificate
            ?: throw IllegalAccessException("missing arguments")
        val targetCert = intent.getSerializableExtra(TARGET_CERT) as? Certificate
            ?: throw IllegalAccessException("missing arguments")
        val planFrom =
            intent.getParcelableExtra(PLAN_FROM) as? PlanFrom ?: throw IllegalAccessException("missing arguments")
        // MONTH is optional in createIntent, so an intent built with a null month gives -1 here,
        // and -1 reaches both the view model and the proposal screen.
        val month = intent.getIntExtra(MONTH, -1)

        setContent {
            val planResult by viewModel.personalPlan.collectAsState()
            val proposalResult by viewModel.suggestProposal.collectAsState()
            val isClickSuggest by viewModel.isClickSuggest.collectAsState()
            val dailyLearnWord by viewModel.dailyLearnWord.collectAsState()
            val isSetLevelByMyself by viewModel.isSetLevelByMyself.collectAsState()

            // The Unit key runs this effect only on first composition. The work goes into
            // lifecycleScope, so it is tied to the activity's lifecycle rather than to this
            // composable.
            LaunchedEffect(key1 = Unit) {
                lifecycleScope.launch {
                    // Until personalPlan emits a non-null plan after this call, the empty scaffold
                    // below is what the user sees.
                    delay(2000)
                    viewModel.initPersonalPlan(targetCert, currentCert, month, planFrom)
                }
            }

            ToastEnglishTheme {
                // Copying the delegated state into locals lets the null checks below smart-cast
                // plan and suggest.
                val plan = planResult
                val suggest = proposalResult
                if (plan == null) {
                    Scaffold(
                        containerColor = colorFFFEF4DB,
                        content = {}
                    )
                } else {
                    // When a proposal is present it takes priority over the plan screen. The plan
                    // screen appears only while suggestProposal is null.
                    suggest?.let {
                        SuggestProposalScreen(
                            currentCert = currentCert,
                            targetCert = targetCert,
                            dailyWord = dailyLearnWord,
                            learnMonth = month,
                            suggestMonth = it.month,
                            isSuggestChoose = isClickSuggest,
                            onConfirmClick = {
                                if (viewModel.isOpenOnBoarding()) {
                                    appUserLogger.logAndTriggerPurchaseEvent(
                                        TutorialEvent.GoalPlanSetClick("tutorial")
                                    )
                                } else {
                                    if (isClickSuggest) {
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            TestEvent.TypeGoalConfirm.Recommend
                                        )
                                    } else {
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            TestEvent.TypeGoalConfirm.Original
                                        )
                                    }
                                }
                                viewModel.onProposalConfirmed(planFrom)
                            },
                            onSuggestProposalClick = { isSuggest ->
                                viewModel.onProposalClick(!isSuggest)
                            }
                        )
                    } ?: let {
                        PersonalizedLearnPlanScreen(
                            personalPlan = plan,
                            planFrom = planFrom,
                            onFinishSet = { isSave ->
                                if (viewModel.isOpenOnBoarding()) {
                                    appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.GoalSetFinishClick("tutorial"))
                                }
                                if (isSave) {
                                    viewModel.savePersonalPlan()
                                } else {
                                    // On give-up the event depends on the origin: PlanFrom.Set
                                    // logs ReportGoalSetGiveUp, and every other origin logs
                                    // NoGoalGoalSetGiveup.
                                    if (planFrom is PlanFrom.Set) {
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            LearningPlan.ReportGoalSetGiveUp()
                                        )
                                    } else {
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            LearningPlan.NoGoalGoalSetGiveup()
                                        )
                                    }
                                }
                                if (viewModel.isOpenOnBoarding()) {
                                    // The onboarding check is repeated after the save or give-up
                                    // branch, so the tutorial trigger is set in both cases before
                                    // the activity finishes.
                                    viewModel.setTriggerTutorialScreenStatus(true)
                                }
                                finish()
                            },
                            shareFriend = {
                                viewModel.shareFriend()
                            },
                            onFinishSettingPlan = {
                                if (viewModel.isNeedSetNotification) {
                                    startActivity(
                                        Intent(
                                            this,
                                            NotificationActivity::class.java
                                        )
                                    )
                                }
                                finish()
                            },
                            isSetLevelByMyself = isSetLevelByMyself
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * These keys are private, so createIntent is the only way callers can supply the extras
         * onCreate requires.
         */
        private const val CURRENT_CERT = "CURRENT_CERT"
        private const val TARGET_CERT = "TARGET_CERT"
        private const val MONTH = "MONTH"
        private const val PLAN_FROM = "PLAN_FROM"

        /**
         * The certificates and the plan origin are required. The month is optional and falls back
         * to -1 on the reading side.
         */
        fun createIntent(
            context: Context,
            currentCert: Certificate,
            targetCert: Certificate,
            month: Int?,
            planFrom: PlanFrom
        ): Intent {
            return Intent(context, PersonalPlanActivity::class.java).apply {
                putExtra(CURRENT_CERT, currentCert)
                putExtra(TARGET_CERT, targetCert)
                // A null month is left out of the intent rather than stored, so getIntExtra in
                // onCreate falls back to its default of -1.
                month?.let {
                    putExtra(MONTH, it)
                }
                putExtra(PLAN_FROM, planFrom)
            }
        }
    }
}
