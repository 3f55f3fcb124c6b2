/*
 * Entry screen that runs auto-login, logs widget-click extras, makes sure a default UUID is
 * stored, then routes the user after a status check. The view model drives the flow: its
 * startLaunch event calls startLaunch, and a non-null appStatus shows a dialog whose "later"
 * choice calls the same method. startLaunch waits 1.5 seconds, then opens the tutorial or hands
 * off to startMainActivity. That method looks for a payload from several sources in a fixed order
 * and passes the first one found to MainActivity. Login callbacks from the base class record guest
 * state and refresh user info.
 */
package com.privovio.englishwidget.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.extension.goAppStore
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WidgetEvent
import com.privovio.englishwidget.ui.base.BaseLoginActivity
import com.privovio.englishwidget.ui.launch.tutorial.TutorialActivity
import com.privovio.englishwidget.usecase.DynamicLinkUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import com.socks.library.KLog
import java.util.UUID
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LaunchActivity : BaseLoginActivity(), Parcelable {
    private val userUseCase: UserUseCase by inject()

    private val appUserLogger: AppUserLogger by inject()

    private val notificationHelper: NotificationHelper by inject()

    private val dynamicLinksUseCase: DynamicLinkUseCase by inject()

    private val TAG = "LaunchActivity"

    private val viewModel: LaunchViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        autoLogin()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        dealWidgetIntent()

        initObserve()

        // A random UUID is generated and stored only when the stored default is null or empty, so
        // recordUserInfo below runs with an id present.
        val uuID = userUseCase.getDefaultUUID()
        if (uuID.isNullOrEmpty()) {
            val generated = UUID.randomUUID().toString()
            userUseCase.generatedUUID(generated)
        }
        appUserLogger.recordUserInfo()

        // While appStatus is null, only LaunchScreen is drawn. Once it holds a status, the dialog
        // is layered on top: close finishes the activity, later continues the launch, and update
        // opens the app store.
        setContent {
            val appStatus = viewModel
                .appStatus
                .collectAsState()

            LaunchScreen()

            appStatus.value?.let { status ->
                AppStatusDialogItem(appStatus = status,
                    onCloseAppClick = {
                        finish()
                    },
                    onLaterClick = {
                        startLaunch()
                    },
                    onUpdatedClick = {
                        goAppStore()
                    }
                )
            }
        }
    }

    private fun dealWidgetIntent() {
        // The event is logged only when all three extras are present. If any one of them is
        // missing, the nested lets stop and nothing is recorded.
        intent?.getStringExtra("WIDGET_FROM_KEY")?.let { from ->
            intent?.getStringExtra("WIDGET_IS_KEY")?.let { isSystem ->
                intent?.getStringExtra("WIDGET_CLICK_FROM_KEY")?.let { click ->
                    appUserLogger.logAndTriggerPurchaseEvent(
                        WidgetEvent.WidgetClickFrom(
                            from = from,
                            `is` = isSystem,
                            clickFrom = click
                        )
                    )
                }
            }
        }
    }

    private fun initObserve() {
        // Every emission of startLaunch re-runs the delayed routing, so two emissions post two
        // navigations.
        viewModel
            .startLaunch
            .observe(this) {
                startLaunch()
            }
    }

    fun startLaunch() {
        // The 1500 ms delay is posted on the main looper. The tutorial branch starts
        // TutorialActivity without finishing this activity, whereas every main-activity path ends
        // in finish.
        Handler(Looper.getMainLooper()).postDelayed({
            if (userUseCase.isOpenOnBoarding()) {
                startActivity(
                    TutorialActivity.createIntent(this, false)
                )
            } else {
                startMainActivity()
            }
        }, 1500)
    }


    private fun startMainActivity() {
        KLog.i(TAG, "startMainActivity")
        // Payload sources are tried in this order: the foreground notification extra, the push
        // extra set by createIntent, the background payload from notificationHelper, and finally a
        // dynamic link. The first non-null one wins.
        intent.getParcelableExtra<Payload>("foreground_notification_bundle")?.let {
            logClickEvent(it)
            MainActivity.startByPayload(this, it)
            clearIntentExtra()
            finish()
        } ?: run {
            KLog.d("notification", "startMainActivity intent.extras = ${intent.extras}")
            val payload: Payload? =
                intent.getParcelableExtra(EXTRA_PUSH_NOTIFICATION_PAYLOAD)
                    ?: notificationHelper.getPayloadFromBackground(intent)
            payload?.let {
                logClickEvent(it)
                MainActivity.startByPayload(this, it)
                clearIntentExtra()
                finish()
            } ?: run {
                // The dynamic-link lookup runs in a lifecycle-bound coroutine. No click event is
                // logged on this path, and finish runs whether or not a payload was found.
                lifecycleScope.launch {
                    val payload = dynamicLinksUseCase.getDynamicsLinksParam(intent)
                    if (payload != null) {
                        MainActivity.startByPayload(this@LaunchActivity, payload)
                        clearIntentExtra()
                    } else {
                        startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                    }

                    finish()
                }
            }
        }
    }

    private fun logClickEvent(payload: Payload) {
        val context: Context = this@LaunchActivity
        // The click is reported with the payload's sn as message id. labels holds exactly one
        // entry, the analyticsId converted to a string.
        PushNotificationLogWorkerFactory.enqueueClickedCount(
            context = context,
            messageId = payload.sn,
            title = payload.title,
            content = payload.message,
            labels = listOf(payload.analyticsId.toString())
        )
    }

    private fun clearIntentExtra() {
        // Extras, action, data and flags are all wiped, so any later read of this intent finds no
        // payload to route again.
        intent.replaceExtras(null as Bundle?)
        intent.action = ""
        intent.data = null
        intent.flags = 0
    }

    override fun autoLoginFailCallback() {
        // If the anonymous login throws, only the stack trace is printed. Otherwise the boolean
        // result just selects which message gets logged; nothing else changes.
        lifecycleScope.launch {
            val result = anonymousLogin()
            result.exceptionOrNull()?.let {
                it.printStackTrace()
            } ?: run {
                val isSuccess = result.getOrThrow()

                val msg = if (isSuccess) getString(R.string.guest_login_success)
                else getString(R.string.guest_login_failed)

                KLog.i(TAG, msg)
            }
        }
    }

    override fun loginSuccessCallback() {
        KLog.i(TAG, "loginSuccessCallback, account: ${XLoginHelper.account}")

        // An account equal to the guest_login string counts as a guest login, and memberPk is
        // stored as the anonymous member key. Any other account goes through setGuestLogin with
        // its default argument.
        if (XLoginHelper.account == getString(R.string.guest_login)) {
            userUseCase.setGuestLogin(true)
            userUseCase.setAnonymousMemberPK(XLoginHelper.memberPk)
        } else {
            userUseCase.setGuestLogin()
        }

        appUserLogger.recordUserInfo()
    }

    override fun loginFailCallback(errorMessage: String) {

    }

    override fun describeContents() = 0

    /**
     * Parceling writes only the constant 1. createFromParcel reads that int back and returns a new
     * LaunchActivity, so no state survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object {
        private const val EXTRA_PUSH_NOTIFICATION_PAYLOAD = "push_notification_payload"

        // The payload is stored under EXTRA_PUSH_NOTIFICATION_PAYLOAD, which startMainActivity
        // reads as its second payload source.
        fun createIntent(context: Context, payload: Payload): Intent {
            return Intent(context, LaunchActivity::class.java)
                .putExtra(EXTRA_PUSH_NOTIFICATION_PAYLOAD, payload)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LaunchActivity> = object : Parcelable.Creator<LaunchActivity> {
            override fun createFromParcel(parcel: Parcel): LaunchActivity {
                parcel.readInt()
                return LaunchActivity()
            }

            override fun newArray(size: Int): Array<LaunchActivity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
