/*
 * Shared base screen that offers an in-app subscription dialog whenever the injected view model
 * asks for it. onCreate opens the view model's connection, builds one purchase dialog and attaches
 * every observer to that same dialog. Each isShowPurchaseDialog emission either shows the dialog
 * and fills it with the three plans from productsDetail (with locale fallback prices), sends a
 * logged-out user to a login dialog, or dismisses it. Purchase outcomes arrive on authorityEvent
 * as toasts and tracking events, and isLoading toggles a spinner inside the dialog. onResume
 * clears notifications and refreshes the user's rights, and onDestroy ends the connection opened
 * in onCreate.
 */
package com.privovio.englishwidget

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.extension.purchaseLocale
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.purchase.From
import com.privovio.englishwidget.tracking.purchase.Plan
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.purchase.AuthorityEvent
import com.privovio.englishwidget.ui.purchase.PurchaseActivity
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Open so that other screens can extend it and inherit the purchase dialog, login prompt and
 * result handling.
 */
open class BaseEnglishActivity : AppCompatActivity() {
    private val appUserLogger by inject<AppUserLogger>()
    /**
     * Injected lazily through Koin. Every flow, state value and purchase call in this class goes
     * through this one instance.
     */
    private val viewModel by inject<BaseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The connection is opened before any observer is attached. endConnection in onDestroy
        // closes it again.
        viewModel.startConnection(this)
        // The dialog is created once here, and that same Dialog object is captured by all three
        // observers for the life of the activity.
        initObserver(createPurchaseDialog())
    }

    /**
     * Wires the show/hide state, purchase results and loading state to one dialog. Call it only
     * once, from onCreate, because each call adds more observers.
     */
    private fun initObserver(dialog: Dialog) {
        // Each emission is a pair: a show flag and an event rule whose event name and image URL
        // feed tracking and the dialog image.
        viewModel.isShowPurchaseDialog.asLiveData().observe(this) { (isShow, eventRule) ->
            dialog.setOnDismissListener {
                lifecycleScope.launch {
                    viewModel.closePurchaseDialog()
                    if (eventRule.event.isNotEmpty()) {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            PurchaseDetailEvent.SubscribePopupClosed(
                                segment = viewModel.segment,
                                memberId = XLoginHelper.memberPk,
                                event = eventRule.event
                            )
                        )
                    }

                }
            }

            // Three outcomes while isShow is true: not logged in, logged in but not eligible, or
            // eligible so the dialog is shown.
            if (isShow) {
                if (XLoginHelper.isLogin()) {
                    // The dialog is shown only to non-VIP users once product details have loaded.
                    // Otherwise the flag is reset, so it does not stay true with nothing on
                    // screen.
                    if (!viewModel.isVip.value && viewModel.productsDetail.value.isNotEmpty()) {
                        val imageUrl = eventRule.dialogImageUrl
                        // The views are looked up only after show(), so the inflated layout is
                        // attached. Each lookup uses !!, so a layout without one of these ids
                        // makes the lookup throw.
                        dialog.show()
                        appUserLogger.logAndTriggerPurchaseEvent(
                            PurchaseDetailEvent.SubscribePopupShowed(
                                segment = viewModel.segment,
                                memberId = XLoginHelper.memberPk,
                                event = eventRule.event
                            )
                        )
                        val purchaseYearImageView =
                            dialog.findViewById<View>(R.id.purchase_year_imageView)!!
                        val yearCurrencyUnitTextView =
                            dialog.findViewById<TextView>(R.id.one_year_currency_unit)!!
                        val yearPriceTextView = dialog.findViewById<TextView>(R.id.one_year_price)!!
                        // Each plan is found by product id. A null result (product not loaded)
                        // makes its price, currency and monthly figure fall back to purchaseLocale
                        // and "TWD".
                        val year = viewModel.productsDetail.value.find {
                            it.id == PurchaseType.OneYear.productId
                        }


                        val purchaseSeasonImageView =
                            dialog.findViewById<View>(R.id.purchase_season_imageView)!!
                        val seasonCurrencyUnitTextView =
                            dialog.findViewById<TextView>(R.id.three_month_currency_unit)!!
                        val seasonPriceTextView =
                            dialog.findViewById<TextView>(R.id.three_month_price)!!
                        val season = viewModel.productsDetail.value.find {
                            it.id == PurchaseType.ThreeMonth.productId
                        }

                        val purchaseMonthImageView =
                            dialog.findViewById<View>(R.id.purchase_month_imageView)!!
                        val monthCurrencyUnitTextView =
                            dialog.findViewById<TextView>(R.id.one_month_currency_unit)!!
                        val monthPriceTextView = dialog.findViewById<TextView>(R.id.one_month_price)!!
                        val month = viewModel.productsDetail.value.find {
                            it.id == PurchaseType.OneMonth.productId
                        }

                        val oneYearUpgradeButton =
                            dialog.findViewById<Button>(R.id.one_year_upgrade_button)!!

                        val threeMonthUpgradeButton =
                            dialog.findViewById<Button>(R.id.three_month_upgrade_button)!!

                        val oneMonthUpgradeButton =
                            dialog.findViewById<Button>(R.id.one_month_upgrade_button)!!

                        val freeTrialPrompt = dialog.findViewById<FrameLayout>(R.id.free_trial_prompt)!!
                        val freeTrialText = dialog.findViewById<TextView>(R.id.free_trial_text)!!

                        // One action for both the plan image and the upgrade button. It logs
                        // UpgradeClicked with the plan mapped from the PurchaseType, then starts
                        // the purchase with this activity, the product id and the event name.
                        val purchaseAction: (purchaseType: PurchaseType) -> Unit = { purchaseType ->
                            appUserLogger.logAndTriggerPurchaseEvent(
                                PurchaseDetailEvent.UpgradeClicked(
                                    segment = viewModel.segment,
                                    memberId = XLoginHelper.memberPk,
                                    event = eventRule.event,
                                    plan = when (purchaseType) {
                                        PurchaseType.OneYear -> Plan.Year
                                        PurchaseType.OneMonth -> Plan.Month
                                        PurchaseType.ThreeMonth -> Plan.Season
                                    },
                                    from = From.Popup
                                )
                            )
                            viewModel.purchase(
                                this,
                                purchaseType.productId,
                                purchaseType,
                                eventRule.event
                            )
                        }


                        val purchaseImageView = dialog.findViewById<ImageView>(R.id.purchase_imageView)!!

                        // The default locale picks the fallback prices used when a product is
                        // missing from productsDetail.
                        val purchaseLocale = Locale.getDefault().purchaseLocale

                        val oneYearPriceDescription = dialog.findViewById<TextView>(R.id.one_year_price_description)!!
                        // Monthly equivalent of the yearly plan. With a product it is the base
                        // price divided by 12 and formatted with two decimals, so a price of 1200
                        // becomes "100.00". Without one it is the locale yearly price divided by
                        // 12.
                        val oneYearMonthly = if(year == null) purchaseLocale.oneYear / 12 else String.format("%.2f", year.baseOffer?.basePrice?.let { it.price / 12 })
                        oneYearPriceDescription.text = String.format(getString(R.string.only_83_monthly), oneYearMonthly)
                        val threeMonthPriceDescription =
                            dialog.findViewById<TextView>(R.id.three_month_price_description)!!
                        // Same rule over three months: a base price of 300 gives "100.00".
                        val threeMonthMonthly =
                            if (season == null) purchaseLocale.threeMonth / 3 else String.format(
                                "%.2f",
                                season.baseOffer?.basePrice?.let { it.price / 3 })
                        threeMonthPriceDescription.text = String.format(
                            getString(R.string.nt99_monthly),
                            threeMonthMonthly
                        )
                        purchaseYearImageView.setOnClickListener {
                            purchaseAction.invoke(PurchaseType.OneYear)
                        }

                        // Currency comes from the product, and defaults to "TWD" when the product
                        // was not found.
                        yearCurrencyUnitTextView.text =
                            year?.currency ?: "TWD"
                        // The product's base price is shown as is, or the locale fallback when any
                        // link in the chain is null.
                        yearPriceTextView.text =
                            (year?.baseOffer?.basePrice?.price ?: purchaseLocale.oneYear).toString()
                        // All three upgrade buttons share the same label from the view model.
                        oneYearUpgradeButton.text = viewModel.buttonText
                        oneYearUpgradeButton.setOnClickListener {
                            purchaseAction.invoke(PurchaseType.OneYear)
                        }
                        purchaseSeasonImageView.setOnClickListener {
                            purchaseAction.invoke(PurchaseType.ThreeMonth)
                        }
                        seasonCurrencyUnitTextView.text =
                            season?.currency
                                ?: "TWD"
                        seasonPriceTextView.text =
                            (season?.baseOffer?.basePrice?.price
                                ?: purchaseLocale.threeMonth).toString()
                        threeMonthUpgradeButton.text = viewModel.buttonText
                        threeMonthUpgradeButton.setOnClickListener {
                            purchaseAction.invoke(PurchaseType.ThreeMonth)
                        }
                        purchaseMonthImageView.setOnClickListener {
                            purchaseAction.invoke(PurchaseType.OneMonth)
                        }
                        monthCurrencyUnitTextView.text =
                            month?.currency
                                ?: "TWD"
                        monthPriceTextView.text =
                            (month?.baseOffer?.basePrice?.price
                                ?: purchaseLocale.oneMonth).toString()
                        oneMonthUpgradeButton.text = viewModel.buttonText
                        oneMonthUpgradeButton.setOnClickListener {
                            purchaseAction.invoke(PurchaseType.OneMonth)
                        }

                        // Tapping the banner image clears the dialog state, which dismisses the
                        // dialog through the observer, and opens the full purchase screen. Its
                        // result lands in purchaseResult.
                        purchaseImageView.setOnClickListener {
                            lifecycleScope.launch {
                                viewModel.closePurchaseDialog()
                            }
                            purchaseResult.launch(PurchaseActivity.createIntent(this, eventRule.event))
                        }

                        // Uses the event's own image when the URL has visible characters. An empty
                        // or whitespace-only URL loads the view model's default image.
                        if (imageUrl.isNotEmpty() && !imageUrl.isBlank()) {
                            Glide.with(this)
                                .load(imageUrl)
                                .centerCrop()
                                .into(purchaseImageView)
                        } else {
                            Glide.with(this)
                                .load(viewModel.defaultDialogImage)
                                .centerCrop()
                                .into(purchaseImageView)
                        }

                        // The free-trial prompt appears when any plan carries an offer id. The
                        // trial length comes from the first match in the order year, season,
                        // month.
                        if (year?.offerId != null || season?.offerId != null || month?.offerId != null) {
                            freeTrialPrompt.visibility = View.VISIBLE
                            freeTrialText.text = String.format(
                                getString(R.string.upgrade_with_free_trial_unsubscribe),
                                when{
                                    year?.offerId != null -> year.freeTrialRange
                                    season?.offerId != null -> season.freeTrialRange
                                    month?.offerId != null -> month.freeTrialRange
                                    else -> 0
                                }
                            )
                        }
                    } else {
                        // Ineligible users get the flag cleared without seeing anything.
                        // closePurchaseDialog runs inside a coroutine, so it is launched on
                        // lifecycleScope.
                        lifecycleScope.launch {
                            viewModel.closePurchaseDialog()
                        }
                    }
                } else {
                    lifecycleScope.launch {
                        viewModel.closePurchaseDialog()
                    }
                    // The state is cleared first, so a later emission can reopen the flow once the
                    // user has logged in.
                    showLoginDialog()
                }
            } else {
                // Dismissing here also fires the dismiss listener set above, which logs the close
                // event.
                dialog.dismiss()
            }
        }

        // Two child coroutines collect at the same time for as long as the activity lifecycle
        // lasts. collectLatest drops any unfinished handling when a newer value arrives.
        lifecycleScope.launch {
            launch {
                // A null pair is ignored. Success shows a toast, closes the dialog and logs
                // success. Fail shows a toast and logs the failure but leaves the dialog open so
                // the user can retry. Any other state does nothing.
                viewModel.authorityEvent.collectLatest { pair ->
                    pair?.let { (state, eventName) ->
                        when (state) {
                            is AuthorityEvent.Success -> {
                                showToast(getString(R.string.purchase_success_elite))
                                viewModel.closePurchaseDialog()
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    PurchaseDetailEvent.SubscribeSucceeded(
                                        segment = viewModel.segment,
                                        memberId = XLoginHelper.memberPk,
                                        event = eventName,
                                        plan = when (state.purchaseType) {
                                            PurchaseType.OneYear -> Plan.Year
                                            PurchaseType.OneMonth -> Plan.Month
                                            PurchaseType.ThreeMonth -> Plan.Season
                                        },
                                        from = From.Popup
                                    )
                                )
                            }

                            is AuthorityEvent.Fail -> {
                                showToast(getString(R.string.purchase_fail_retry))
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    PurchaseDetailEvent.SubscribeFailed(
                                        segment = viewModel.segment,
                                        memberId = XLoginHelper.memberPk,
                                        event = eventName,
                                        plan = when (state.purchaseType) {
                                            PurchaseType.OneYear -> Plan.Year
                                            PurchaseType.OneMonth -> Plan.Month
                                            PurchaseType.ThreeMonth -> Plan.Season
                                        },
                                        from = From.Popup
                                    )
                                )
                            }

                            else -> {

                            }
                        }
                    }
                }
            }

            launch {
                viewModel.isLoading.collectLatest { state ->
                    if (dialog.isShowing) {
                        dialog.findViewById<View>(R.id.loading)!!.visibility = if (state) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the dialog from the purchase layout. The window background is made transparent so
     * only the layout's own drawing is visible.
     */
    private fun createPurchaseDialog(): Dialog {
        return AlertDialog.Builder(this).apply {
            setView(layoutInflater.inflate(R.layout.dialog_purchase, null))
        }.create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Shows the login dialog with the daily-limit message and four false flags. A login-success
     * event is logged only if the user is logged in when the fragment posts a result under
     * "request_key". Each call registers the listener again, replacing the earlier one for that
     * key.
     */
    private fun showLoginDialog() {
        LoginDialogFragment.newInstance(
            getString(R.string.daily_limit_reached),
            getString(R.string.ensure_membership_rights),
            null,
            false,
            false,
            false,
            false
        ).show(supportFragmentManager, "LoginDialogFragment")
        supportFragmentManager.setFragmentResultListener("request_key", this) { _, _ ->
            if (XLoginHelper.isLogin()) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.UPGRADE)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection opened in onCreate.
        viewModel.endConnection()
    }

    /**
     * Public entry for subclasses and their fragments. It passes this activity to the view model.
     */
    fun uploadToastProgress() {
        viewModel.uploadToastProgress(this)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the result API requires. Only RESULT_OK is handled: the extra picks the success or
     * failure toast, and a cancelled screen shows nothing.
     */
    val purchaseResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result?.data?.getBooleanExtra("PURCHASE_IS_SUCCESS", false) == true) {
                showToast(getString(R.string.purchase_success_elite))
            } else {
                showToast(getString(R.string.purchase_fail_retry))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Refreshes the user's rights on each resume, so the VIP check above sees current values.
        viewModel.refreshUserAuth()
    }
}
