/*
 * Shows the create-personal-plan screen, and its main button sends the user on to
 * ToeicPlanActivity, first asking for login through a dialog when no one is logged in. The plan
 * source is read once from the launch Intent in onCreate and captured by the click handlers, while
 * skipping just closes the screen. A login is picked up through a fragment result listener
 * registered just before the dialog is shown. Both the click path and the result path log a
 * study-plan event before moving on.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.launch.tutorial.CreatePersonalPlanScreen
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject

class UserGoToTestActivity : FragmentActivity() {

    private val appUserLogger: AppUserLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A PlanFrom extra takes priority; otherwise a TestAndGoalState extra, as newIntent
        // supplies, is wrapped in PlanFrom.App. With neither extra, the activity fails at creation
        // instead of later on click.
        val planFrom = intent.getParcelableExtra<Parcelable>(PLAN_FROM) as? PlanFrom
            ?: (intent.getSerializableExtra(TEST_AND_GOAL_STATE) as? TestAndGoalState)?.let {
                PlanFrom.App(it)
            } ?: throw IllegalStateException("missing arguments")
        setContent {
            ToastEnglishTheme {
                CreatePersonalPlanScreen(
                    onClick = {
                        if (XLoginHelper.isLogin()) {
                            startToeicPlanActivity(planFrom)
                        } else {
                            appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.STUDYPLAN)
                            showLoginFragment(planFrom)
                        }
                    },
                    onSkipClick = {
                        finish()
                    },
                    false
                )
            }
        }
    }

    private fun startToeicPlanActivity(planFrom: PlanFrom) {
        startActivity(ToeicPlanActivity.createIntent(this, planFrom))
        // Finishing removes this screen, so Back from the plan screen does not return here.
        finish()
    }

    private fun showLoginFragment(planFrom: PlanFrom) {
        // The listener is tied to this activity's lifecycle and checks login again, so a dialog
        // result without a login leaves the screen open for another try.
        supportFragmentManager.setFragmentResultListener(
            "request_key",
            this,
            FragmentResultListener { _, _ ->
                if (XLoginHelper.isLogin()) {
                    appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.STUDYPLAN)
                    startToeicPlanActivity(planFrom)
                }
            }
        )
        val title = getString(R.string.create_personal_learning_plan)
        val subTitle = getString(R.string.login_record_learning_progress)
        LoginDialogFragment.newInstance(
            title,
            subTitle
        ).show(
            supportFragmentManager,
            "LoginDialogFragment"
        )
    }

    companion object {
        private const val TEST_AND_GOAL_STATE = "TEST_AND_GOAL_STATE"

        /**
         * 開始的來源
         */
        private const val PLAN_FROM = "PLAN_FROM"

        /**
         * Only the TestAndGoalState extra is set here, which onCreate turns into PlanFrom.App.
         */
        fun newIntent(
            context: Context,
            testAndGoalState: TestAndGoalState
        ): Intent {
            return Intent(context, UserGoToTestActivity::class.java).apply {
                putExtra(TEST_AND_GOAL_STATE, testAndGoalState)
            }
        }
    }
}
