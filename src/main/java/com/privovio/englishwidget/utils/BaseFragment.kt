/*
 * An open base fragment that gives subclasses lazily injected user, VIP-activation, logging and
 * purchase dependencies. It ties the purchase view model's connection to the fragment lifecycle:
 * the connection opens with the host activity once the view is created and closes when the
 * fragment is destroyed. Its composable either records the limited VIP offer as already shown, for
 * VIP users, or picks between a 72-hour limited-time dialog and a caller callback for logged-in
 * new users.
 */
package com.privovio.englishwidget.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.Fragment
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.share.LimitTimeActivationDialog
import com.privovio.englishwidget.ui.theme.colorFFFFE5AE
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.VipActivationUseCase
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {

    /**
     * Each dependency is resolved from Koin on first access, not when the fragment is constructed.
     */
    val appUserLogger by inject<AppUserLogger>()
    val userUseCase by inject<UserUseCase>()
    val vipActivationUseCase by inject<VipActivationUseCase>()
    val purchaseViewModel by inject<PurchaseViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The connection is started with the host activity, which requireActivity returns because
        // the fragment is attached by the time its view exists.
        purchaseViewModel.startConnection(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection opened in onViewCreated, once the whole fragment is destroyed.
        purchaseViewModel.endConnection()
    }

    /**
     * 顯示 限時VIP權益的 Dialog
     * [isVip] 是否為VIP
     * [state] true大聯盟 or false vip體驗版
     * [onVipActivation] 非大聯盟方案時執行的事件
     * [onConfirmClick] 確認購買 事件
     */

    @SuppressLint("ComposableNaming")
    @Composable
    fun ShowLimitVipRightsDialog(
        isVip: Boolean,
        state: Boolean,
        onVipActivation: () -> Unit,
        onConfirmClick: () -> Unit
    ) {
        // For VIP users both shown-flags are recorded through userUseCase and nothing is composed.
        if (isVip) {
            userUseCase.setAlreadyShowLimitVipActivation()
            userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        } else {
            // 限時權益
            if (XLoginHelper.isNewUser && XLoginHelper.isLogin && userUseCase.isShowLimitVipActivationOnOtherTab()) {
                if (state) {  // true 只看大聯盟方案
                    // The dialog shows a Lottie animation and a timer with duration 72, and
                    // confirming forwards to the caller's onConfirmClick.
                    LimitTimeActivationDialog(
                        headerText = getString(R.string.new_user_only),
                        titleText = buildAnnotatedString {
                            append(getString(R.string.congress_get_limit_activation_title))
                            // Only the hour text is styled, in the highlight colour at
                            // getNonScaledSp(26), between two unstyled parts.
                            withStyle(
                                SpanStyle(
                                    color = colorFFFFE5AE,
                                    fontSize = getNonScaledSp(26)
                                )
                            ) {
                                // The num_hour format string is filled with 72, the same value
                                // passed as the dialog duration below.
                                append(
                                    String.format(
                                        getString(R.string.num_hour),
                                        72
                                    )
                                )
                            }
                            append(getString(R.string.authority))
                        },
                        contentText = getString(R.string.un_limit_heart),
                        contentText2 = getString(R.string.un_limit_all_function_unlock),
                        toastImageRes = R.raw.ani_love_up,
                        toastImage2Res = R.drawable.toastman_hold_love,
                        confirmText = getString(R.string.start_to_learn_english),
                        isLottie = true,
                        isShowTimer = true,
                        duration = 72,
                        onConfirmClick = { onConfirmClick() }
                    )
                } else { // 首次VIP體驗版
                    // When state is false no dialog is drawn here, and the caller's callback
                    // decides what happens.
                    onVipActivation()
                }
            }
        }
    }
}
