/*
 * Acts as a no-argument callback that opens the questionnaire for a logged-in user and otherwise
 * asks for login first. If the user is logged in, it launches the feedback screen through the
 * given launcher, logs the event and clears the view model's questionnaire flag. If not, it only
 * registers a result listener and shows the login dialog, so the questionnaire opens only when
 * this action runs again.
 */
package com.privovio.englishwidget

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import android.content.Intent
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.NpsEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.nps.NpsActivity
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment

class QuestionnaireLoginAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        if (XLoginHelper.isLogin()) {
            launcher.launch(NpsActivity.createIntent(activity))
            activity.appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackGo())
            activity.viewModel.setShowQuestionnaire(false)
        } else {
            // Setting a listener for a key replaces any earlier one, so repeated invocations keep
            // a single listener tied to the activity's lifecycle.
            activity.supportFragmentManager.setFragmentResultListener(
                "request_key", activity
            ) { _, _ ->
                if (XLoginHelper.isLogin()) {
                    activity.appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.GRADE)
                }
            }
            LoginDialogFragment.newInstance(
                title = activity.getString(R.string.fill_form),
                message = activity.getString(R.string.login_to_fill_form)
            ).show(activity.supportFragmentManager, "LoginDialogFragment")
        }
    }
}
