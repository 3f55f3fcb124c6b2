/*
 * Handles a tap on a remotely configured quick-launch side button. openSideButton builds a
 * QuickLaunchClickAction and invokes it immediately; the action reads the SideButtonInfo half of
 * the option pair and either hands a converted TargetType to the caller's callback or opens the
 * info's web URL in CMoneyWebActivity. Nothing happens when notificationHelper is null, when the
 * info is null, or when it neither uses a target type nor carries a URL.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.model.remote.SideButtonInfo
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionViewModel
import com.privovio.englishwidget.ui.webView.CMoneyWebActivity

private class QuickLaunchClickAction(
    private val notificationHelper: NotificationHelper?,
    private val quickLaunchOption: Pair<MapCollectionViewModel.QuickLaunchOption,
            SideButtonInfo?>,
    private val onGetTargetType: (TargetType) -> Unit,
    private val appUserLogger: AppUserLogger,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // run makes the helper the receiver for convertPromoteToTargetType; a null helper skips
        // both branches, the web one included.
        notificationHelper?.run {
            when {
                // Checked first, so a button that both uses a target type and has a URL takes the
                // target type path.
                quickLaunchOption.second?.isUsingTargetType == true -> {
                    val targetType =
                        this.convertPromoteToTargetType(quickLaunchOption.second)
                    // A null conversion result drops the tap without logging.
                    targetType?.let { onGetTargetType.invoke(it) }
                }

                quickLaunchOption.second?.webUrl != null -> {
                    // Only this branch logs a click event; the target type path leaves tracking to
                    // the callback.
                    appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.HomeToastMainClick.Web)
                    context.startActivity(
                        CMoneyWebActivity.createIntent(
                            context = context,
                            targetUrl = quickLaunchOption.second?.webUrl ?: "",
                            title = quickLaunchOption.second?.navigationTitle,
                            showCloseButton = false,
                            showBackButton = true,
                            needAccessToken = true
                        )
                    )
                }
            }
        }
    }
}

/** 快速啟動：遠端設定的側邊按鈕 */
internal fun openSideButton(
    context: Context,
    appUserLogger: AppUserLogger,
    notificationHelper: NotificationHelper?,
    quickLaunchOption: Pair<MapCollectionViewModel.QuickLaunchOption, SideButtonInfo?>,
    onGetTargetType: (TargetType) -> Unit
) = QuickLaunchClickAction(notificationHelper, quickLaunchOption, onGetTargetType, appUserLogger, context).invoke()
