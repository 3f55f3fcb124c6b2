/*
 * Runs the subscription purchase screen. onCreate opens the view model's connection, logs an entry
 * event and renders PurchaseScreen in Compose, with the view model's flows as the source of UI
 * state. Button callbacks branch on that state. VIP users get an already-subscribed dialog,
 * logged-out users get a login dialog, and logged-in users reach viewModel.purchase or
 * recoverPurchase. Outcomes return through authorityEvent, which is logged and, for purchases,
 * written into the activity result. Callers must start it through createIntent, onResume refreshes
 * the user's authority, and onDestroy ends the connection opened in onCreate.
 */
package com.privovio.englishwidget.ui.purchase

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.PurchaseEvent
import com.privovio.englishwidget.tracking.purchase.From
import com.privovio.englishwidget.tracking.purchase.Plan
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.webView.CMoneyWebActivity
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject

class PurchaseActivity : BaseEnglishActivity() {


    /**
     * Koin's inject is lazy, so both dependencies are resolved on first use, which is the
     * startConnection call in onCreate.
     */
    private val viewModel: PurchaseViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires. Only RESULT_OK from the web page shows the reminder; any
     * other result code does nothing.
     */
    private val getCMPrizeCodeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Confirm restarts the whole app. Cancel has an empty handler, so the dialog just
                // closes and the current process keeps running.
                AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.reminder_title))
                    .setMessage(getString(R.string.reminder_content))
                    .setPositiveButton(
                        getString(R.string.confirm_button)
                    ) { _, _ ->
                        // Restart the app from its launch activity
                        val packageManager: PackageManager = packageManager
                        val intent: Intent =
                            packageManager.getLaunchIntentForPackage(packageName)!!
                        val componentName: ComponentName = intent.component!!
                        // makeRestartActivityTask clears the existing task, so the launch activity
                        // starts at the root rather than on top of this screen.
                        val restartIntent: Intent =
                            Intent.makeRestartActivityTask(componentName)
                        startActivity(restartIntent)
                        // Exiting the process after starting the restart intent means the app
                        // comes back in a fresh process, not in the one that still holds the old
                        // state.
                        Runtime.getRuntime().exit(0)
                    }
                    .setNegativeButton(
                        getString(R.string.cancel_button)
                    ) { _, _ ->

                    }
                    .show()
            }

        }


    companion object {
        /**
         * Public so the calling screen can read the purchase outcome from the result intent set in
         * the authorityEvent handler.
         */
        const val PURCHASE_IS_SUCCESS = "PURCHASE_IS_SUCCESS"
        private const val ENTER_EVENT = "ENTER_EVENT"

        /**
         * The only supported way to open this screen, because onCreate throws when the ENTER_EVENT
         * extra is absent.
         */
        fun createIntent(context: Context, enterEvent: String): Intent {
            return Intent(context, PurchaseActivity::class.java).apply {
                putExtra(ENTER_EVENT, enterEvent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any purchase or restore call, and is paired with endConnection in
        // onDestroy.
        viewModel.startConnection(this)
        // A missing extra fails fast with IllegalArgumentException instead of logging events with
        // a null entry source. The same value is attached to every later tracking event from this
        // screen.
        val enterEvent=intent.getStringExtra(ENTER_EVENT)?:throw IllegalArgumentException("missing argument.")
        appUserLogger.logAndTriggerPurchaseEvent(
            PurchaseDetailEvent.UpgradeEntered(
                viewModel.segment,
                XLoginHelper.memberPk,
                enterEvent
            )
        )
        setContent {
            // Each collectAsState subscription recomposes the content whenever its flow emits, so
            // every dialog and flag below simply mirrors view model state.
            val isVIP by viewModel.isVip.collectAsState()
            val showNoAuthDialog by viewModel.showNoAuthDialog.collectAsState()
            val showHasVipAuth by viewModel.showHasVipAuth.collectAsState()
            val isLoading by viewModel.isLoading.collectAsState()
            val authorityEvent by viewModel.authorityEvent.collectAsState()
            val toastTextId by viewModel.toastTextId.collectAsState()
            val productDataList by viewModel.productsDetail.collectAsState()
            val isShowCMPrizeCodeEntryStatus by viewModel.isShowCMPrizeCodeEntryStatus.collectAsState()
            // Keyed on the id, so a toast is shown only when toastTextId changes to a new non-null
            // value. Null clears it without showing anything.
            LaunchedEffect(key1 = toastTextId) {
                toastTextId?.let {
                    this@PurchaseActivity.showToast(getString(it))
                }
            }
            ToastEnglishTheme {
                PurchaseScreen(
                    productDetailList = productDataList,
                    onClickClose = {
                        finish()
                    },
                    onClickPurchase = { purchaseType ->
                        appUserLogger.logAndTriggerPurchaseEvent(
                            PurchaseDetailEvent.UpgradeClicked(
                                viewModel.segment,
                                XLoginHelper.memberPk,
                                enterEvent,
                                when (purchaseType) {
                                    // The purchase types map one to one onto tracking plans:
                                    // OneMonth to Month, ThreeMonth to Season and OneYear to Year.
                                    // The same mapping is repeated for the success and failure
                                    // events.
                                    PurchaseType.OneMonth -> Plan.Month
                                    PurchaseType.ThreeMonth -> Plan.Season
                                    PurchaseType.OneYear -> Plan.Year
                                },
                                From.Information
                            )
                        )
                        when {
                            // Checked before login, so a VIP user never reaches purchase even when
                            // logged in. They are only logged and shown the already-subscribed
                            // dialog.
                            isVIP -> {
                                val vipClick = when (purchaseType) {
                                    PurchaseType.OneMonth -> PurchaseEvent.VipAlreadyClick.Month
                                    PurchaseType.ThreeMonth -> PurchaseEvent.VipAlreadyClick.Season
                                    PurchaseType.OneYear -> PurchaseEvent.VipAlreadyClick.Year
                                }
                                appUserLogger.logAndTriggerPurchaseEvent(vipClick)
                                // Setting the flag makes showHasVipAuth emit true, which draws the
                                // single-button dialog further down on the next recomposition.
                                viewModel.setShowHasVipAuthDialog(true)
                            }

                            // Purchase needs both a non-VIP and a logged-in user. Everyone else
                            // falls through to the login dialog.
                            XLoginHelper.isLogin() -> viewModel.purchase(
                                this@PurchaseActivity,
                                purchaseType
                            )

                            else -> showLoginDialog()
                        }
                    },
                    onClickNoPermission = {
                        viewModel.setShowNoAuthDialog(true)
                        appUserLogger.logAndTriggerPurchaseEvent(
                            PurchaseEvent.VipNoPermissionClick()
                        )
                    },
                    onClickRefund = {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            PurchaseDetailEvent.RestoreClicked(
                                viewModel.segment,
                                XLoginHelper.memberPk,
                                enterEvent
                            )
                        )
                        when {
                            // Restoring also requires login. A logged-out tap shows the same login
                            // dialog as a purchase.
                            XLoginHelper.isLogin() -> viewModel.recoverPurchase()

                            else -> showLoginDialog()
                        }
                    },
                    isShowCMPrizeCodeEntryStatus = isShowCMPrizeCodeEntryStatus,
                    onClickCMPrizeCode = {
                        getCMPrizeCodeLauncher.launch(
                            CMoneyWebActivity.createIntent(
                                this,
                                getString(R.string.get_prize_code_url),
                                getString(R.string.get_prize_code),
                                needAccessToken = true,
                                showBackButton = false,
                                showCloseButton = true
                            )
                        )
                    }
                )

                // Both buttons clear the flag before acting, so the dialog is removed on the next
                // recomposition. The contact button then opens the email composer.
                if (showNoAuthDialog) {
                    ToastEnglishDialog(
                        title = getString(R.string.purchased_no_access_query),
                        description = getString(R.string.purchase_upgrade_issue),
                        leftButtonText = getString(R.string.close_button),
                        rightButtonText = getString(R.string.contact_customer_service),
                        leftButtonEvent = {
                            viewModel.setShowNoAuthDialog(false)
                            appUserLogger.logAndTriggerPurchaseEvent(
                                PurchaseEvent.VipNoPermissionClickClose()
                            )
                        },
                        rightButtonEvent = {
                            viewModel.setShowNoAuthDialog(false)
                            appUserLogger.logAndTriggerPurchaseEvent(
                                PurchaseEvent.VipNoPermissionClickContact()
                            )
                            sendEmail()
                        }
                    )
                }

                // The button and the dismiss callback both reset the flag. Without this, the
                // dialog would be redrawn on every recomposition while the flag stays true.
                if (showHasVipAuth) {
                    ToastEnglishSingleButtonDialog(
                        title = getString(R.string.already_subscribed),
                        buttonText = getString(R.string.got_it_button),
                        buttonEvent = {
                            viewModel.setShowHasVipAuthDialog(false)
                        },
                        dismissEvent = {
                            viewModel.setShowHasVipAuthDialog(false)
                        }
                    )
                }

                // Shown for as long as the view model reports loading and removed automatically
                // when isLoading returns to false.
                if (isLoading) {
                    ToastEnglishLoading()
                }

                // Keyed on the event, so each distinct result is handled once. Purchase outcomes
                // set the activity result, while restore outcomes are only logged and leave the
                // result untouched.
                LaunchedEffect(key1 = authorityEvent) {
                    authorityEvent?.also { authorityEvent ->
                        when (authorityEvent) {
                            is AuthorityEvent.Success -> {
                                // The extra is written into the activity's own launching intent,
                                // so the result also carries the original ENTER_EVENT extra.
                                intent.putExtra(PURCHASE_IS_SUCCESS, true)
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    PurchaseDetailEvent.SubscribeSucceeded(
                                        viewModel.segment,
                                        XLoginHelper.memberPk,
                                        enterEvent,
                                        when (authorityEvent.purchaseType) {
                                            PurchaseType.OneMonth -> Plan.Month
                                            PurchaseType.ThreeMonth -> Plan.Season
                                            PurchaseType.OneYear -> Plan.Year
                                        },
                                        From.Information
                                    )
                                )
                                // Success and failure both return RESULT_OK. The caller tells them
                                // apart by the boolean in PURCHASE_IS_SUCCESS, e.g. true after a
                                // completed OneYear purchase.
                                setResult(Activity.RESULT_OK, intent)
                            }
                            is AuthorityEvent.Fail -> {
                                intent.putExtra(PURCHASE_IS_SUCCESS, false)
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    PurchaseDetailEvent.SubscribeFailed(
                                        viewModel.segment,
                                        XLoginHelper.memberPk,
                                        enterEvent,
                                        when (authorityEvent.purchaseType) {
                                            PurchaseType.OneMonth -> Plan.Month
                                            PurchaseType.ThreeMonth -> Plan.Season
                                            PurchaseType.OneYear -> Plan.Year
                                        },
                                        From.Information
                                    )
                                )
                                // RESULT_OK here still means a failed purchase.
                                // PURCHASE_IS_SUCCESS was set to false just above.
                                setResult(Activity.RESULT_OK, intent)
                            }
                            is AuthorityEvent.RestoreFail -> appUserLogger.logAndTriggerPurchaseEvent(
                                PurchaseDetailEvent.RestoreFailed(
                                    viewModel.segment,
                                    XLoginHelper.memberPk,
                                    enterEvent
                                )
                            )
                            is AuthorityEvent.RestoreSuccess -> appUserLogger.logAndTriggerPurchaseEvent(
                                PurchaseDetailEvent.RestoreSucceeded(
                                    viewModel.segment,
                                    XLoginHelper.memberPk,
                                    enterEvent
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用者無權限聯絡客服功能
     */
    private fun sendEmail(
    ) {
        try {
            val selectorIntent = Intent(Intent.ACTION_SENDTO)
            // The body is three labelled parts joined in order: a fixed string, the Android
            // release followed by a blank line, and the member id after a full-width colon.
            val versionInfo = getString(R.string.operating_system) + "2.7.30(145)\n"
            val systemVersion = getString(R.string.app_version_android) + Build.VERSION.RELEASE + "\n \n"
            val phoneUserInfo = getString(R.string.number) + "：${XLoginHelper.memberPk}"
            val body = versionInfo + systemVersion + phoneUserInfo
            val email = getString(R.string.contact_email)
            val subject = getString(R.string.subscription_email)
            // Uri.encode percent-encodes the subject and body, so spaces become %20 and the
            // newlines become %0A and survive the mailto query string.
            selectorIntent.data = Uri.parse(
                "mailto:$email" +
                        "?subject=" + Uri.encode(subject) +
                        "&body=" + Uri.encode(body)
            )
            // ACTION_SENDTO with a mailto URI targets mail apps only. If none is installed, the
            // thrown exception is caught below and just printed, so the tap has no visible effect.
            startActivity(selectorIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shown whenever a purchase or restore is tapped while logged out. The fragment manager tag is
     * the fixed string LoginDialogFragment.
     */
    private fun showLoginDialog() {
        val title = getString(R.string.login_to_purchase)
        val message = getString(R.string.login_buy_pro)
        LoginDialogFragment.newInstance(
            title = title,
            message = message,
        ).show(
            supportFragmentManager,
            "LoginDialogFragment"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection opened in onCreate, after the base class teardown.
        viewModel.endConnection()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, such as after the login dialog, the email app or
        // the web page. This keeps isVip and the other flags current before the next tap.
        viewModel.refreshUserAuth()
    }
}
