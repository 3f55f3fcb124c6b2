/*
 * Shows the widget gallery screen, lets the user pick a note category for the preview, and asks
 * the launcher to pin one of four widget styles. In Compose, the view model's category and word
 * LiveData are observed to build the category label and preview text. Choosing a category in the
 * dialog updates the label and reloads words through the view model, which refreshes the preview.
 * An add click logs an analytics event and hands a provider pair and a layout to one of the pin
 * helpers. Each helper resets the note position, broadcasts a refresh to the paired provider, and
 * then requests the pin.
 */
package com.privovio.englishwidget.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState

import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WidgetEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.widget.dialog.NoteListDialogFragment
import com.privovio.englishwidget.ui.widget.winningStreak.large.WinningStreakBigWidgetReceiver
import com.privovio.englishwidget.ui.widget.winningStreak.min.WinningStreakMinWidgetReceiver
import com.privovio.englishwidget.widgetprovider.EnglishBgToastAppWidget
import com.privovio.englishwidget.widgetprovider.EnglishSmallToastAppWidget
import com.socks.library.KLog

import org.koin.android.ext.android.inject

class WidgetActivity : BaseEnglishActivity() {
    private val TAG = "WidgetActivity"

    private val viewModel by inject<WidgetViewModel>()

    private val appUserLogger by inject<AppUserLogger>()

    private var categoryEnText = "note"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsEventController.logPageViewed(MoreEvent.MoreWidget())
        setContent {

            val categoryList = viewModel.categoryList.observeAsState()
            val selectedWord = viewModel.selectedWord.observeAsState()

            // Keyed on the category list, so each new list resets the label to its first category.
            // Until the list arrives it shows the my_notebook string. A dialog choice overwrites
            // the value only until the list changes again.
            val selectText = remember(categoryList.value) {
                mutableStateOf(
                    categoryList.value?.let { categories ->
                        getCategoryText(
                            category = categories.first()
                        )
                    } ?: getString(R.string.my_notebook)
                )
            }

            // Only the first word of the selected list is previewed. A null or empty list gives an
            // empty preview string.
            val previewText = remember(selectedWord.value) {
                mutableStateOf(
                    selectedWord.value?.firstOrNull()?.let {
                        getWidgetPreviewText(it)
                    }
                        ?: ""
                )
            }

            // The two toast styles and the two streak styles each come in a pair. The class pinned
            // in one branch is the class synced in the other, so pinning one style also refreshes
            // its sibling. Any other widget type is ignored.
            WidgetScreen(onAddClick = {
                when (it) {
                    WidgetType.ToastMin -> {
                        KLog.i(TAG, "addWidget1Button click.")
                        appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.AddWidget.Piece("word"))
                        pinStyleWidget(
                            EnglishBgToastAppWidget::class.java,
                            EnglishSmallToastAppWidget::class.java,
                            R.layout.english_app_bg_widget
                        )
                    }
                    WidgetType.ToastBig -> {
                        KLog.i(TAG, "addWidget2Button click.")
                        appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.AddWidget.Middle("word"))
                        pinStyleWidget(
                            EnglishSmallToastAppWidget::class.java,
                            EnglishBgToastAppWidget::class.java,
                            R.layout.english_small_toast_app_widget
                        )
                    }
                    WidgetType.WinningStreakMin -> {
                        appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.AddWidget.Piece("streak"))
                        pinWinningStreakWidget(
                            WinningStreakMinWidgetReceiver::class.java,
                            WinningStreakBigWidgetReceiver::class.java,
                            R.layout.winning_streak_min_widget
                        )
                    }
                    WidgetType.WinningStreakBig -> {
                        appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.AddWidget.Middle("streak"))
                        pinWinningStreakWidget(
                            WinningStreakBigWidgetReceiver::class.java,
                            WinningStreakMinWidgetReceiver::class.java,
                            R.layout.winning_streak_big_widget
                        )
                    }
                    else -> {
                    }
                }
            }, onSelectClick = {
                val list = viewModel.categoryList.value ?: emptyList()
                NoteListDialogFragment.newInstance(list, {
                    // Runs when a category is picked in the dialog: it records the English name,
                    // logs the choice, updates the label and asks the view model for that
                    // category's words.
                    KLog.i(TAG, "click:$it")
                    categoryEnText = it.enName
                    appUserLogger.logAndTriggerPurchaseEvent(
                        WidgetEvent.WidgetChoose(it.enName.ifEmpty { "note" })
                    )
                    selectText.value = getCategoryText(it)
                    // The new words arrive through selectedWord, which re-keys the preview
                    // remember block above.
                    viewModel.getWordByCategory(category = it)
                }).show(supportFragmentManager, "NoteListDialogFragment")
            }, selectText = selectText.value, word = previewText.value,
                onBackClick = {
                    finish()
                })
        }

    }

    /**
     * Does nothing below API 26, or when the launcher cannot pin widgets; the user gets no
     * feedback in either case.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun pinStyleWidget(
        pinWidgetClass: Class<out AppWidgetProvider?>,
        syncWidgetClass: Class<out AppWidgetProvider?>,
        previewWidgetLayoutId: Int,
    ) {
        KLog.i(TAG, "pinStyleWidget")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = getSystemService(AppWidgetManager::class.java)!!
            val myProvider = ComponentName(this, pinWidgetClass)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {

                // Targets the pinned provider's class, so the success broadcast after the user
                // confirms goes to the new widget's own receiver.
                val pinnedWidgetCallbackIntent = Intent(this, pinWidgetClass)

                // The note position is reset before the sibling refresh is broadcast, so that
                // refresh starts from the reset position.
                viewModel.resetNotePosition()
                val updateIntent =
                    Intent(this, syncWidgetClass)
                // The sync provider receives the custom REFRESH_ACTION rather than the standard
                // update action that the streak helper sends.
                updateIntent.action = EnglishBgToastAppWidget.REFRESH_ACTION
                sendBroadcast(updateIntent)

                val words = viewModel.selectedWord.value ?: emptyList()

                // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent per
                // provider class across repeated taps. FLAG_IMMUTABLE is mandatory for
                // PendingIntents on API 31 and above.
                val successCallback = PendingIntent.getBroadcast(
                    this, 0,
                    pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val bundle = Bundle()

                // The custom preview is attached only when words are loaded. With an empty list
                // the bundle stays empty and the launcher uses its default preview for the
                // provider.
                if (words.isNotEmpty()) {
                    val remoteViews = RemoteViews(packageName, previewWidgetLayoutId)
                    remoteViews.setTextViewText(R.id.message, getWidgetPreviewText(words.first()))
                    // The key "appWidgetPreview" is the value of
                    // AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, the constant the streak helper
                    // uses.
                    bundle.putParcelable("appWidgetPreview", remoteViews);
                }

                appWidgetManager.requestPinAppWidget(
                    myProvider,
                    bundle, successCallback
                )
            }
        }
    }

    /**
     * Differs from the toast helper in two ways: it sends the standard ACTION_APPWIDGET_UPDATE to
     * the sibling, and it always attaches the bare layout as the preview, with no word text filled
     * in.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun pinWinningStreakWidget(
        pinWidgetClass: Class<out AppWidgetProvider?>,
        syncWidgetClass: Class<out AppWidgetProvider?>,
        previewWidgetLayoutId: Int
    ) {
        KLog.i(TAG, "pinWinningStreakWidget")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = getSystemService(AppWidgetManager::class.java)!!
            val myProvider = ComponentName(this, pinWidgetClass)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {

                val pinnedWidgetCallbackIntent = Intent(this, pinWidgetClass)

                viewModel.resetNotePosition()
                val updateIntent =
                    Intent(this, syncWidgetClass)
                updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                sendBroadcast(updateIntent)

                val successCallback = PendingIntent.getBroadcast(
                    this, 0,
                    pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val bundle = Bundle()
                bundle.putParcelable(
                    AppWidgetManager.EXTRA_APPWIDGET_PREVIEW,
                    RemoteViews(packageName, previewWidgetLayoutId)
                )

                appWidgetManager.requestPinAppWidget(
                    myProvider,
                    bundle, successCallback
                )
            }
        }
    }

    /**
     * Builds up to three lines. For example, text "apple" with kk "KK[ˈæpl]" gives
     * "apple\n[ˈæpl]\n" followed by the translations. The text is also written into the pinned
     * toast widget's preview.
     */
    private fun getWidgetPreviewText(word: Word): String {
        return StringBuilder().apply {
            append(word.text + "\n")
            // The phonetic line is skipped when the word has none
            append(word.kk?.replace("KK", "")?.plus("\n") ?: "")
            // Translations end the string with no trailing newline.
            append(word.translations)
        }.toString()
    }


    private fun getCategoryText(category: Category): String {
        // The English name fills the first format slot and the Chinese name the second, in the
        // order the widget_category_text resource expects.
        return String.format(getString(R.string.widget_category_text), category.enName, category.chName)
    }
}
