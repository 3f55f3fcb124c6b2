/*
 * Handles the confirm click of the word widget dialog in three steps: it logs a widget popup click
 * event, clears the view model's flag for showing the dialog, and then starts the widget activity
 * from the given context.
 */
package com.privovio.englishwidget.ui.share

import android.content.Context
import android.content.Intent

import com.privovio.englishwidget.WordWidgetViewModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WidgetEvent
import com.privovio.englishwidget.ui.widget.WidgetActivity

/**
 * 連接到 [ShowWordWidgetDialog] confirm click
 * 作用:
 *   進入 [WidgetActivity]
 */
internal class ShowWordWidgetDialogOpenWidget(
    private val appUserLogger: AppUserLogger,
    private val viewModel: WordWidgetViewModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Logging runs first, so the click is recorded before any state change or navigation.
        appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetPopupClick())
        viewModel.setIsShowWordWidgetDialog(false)
        context.startActivity(Intent(context, WidgetActivity::class.java))
    }
}
