/*
 * Shows the winning-streak calendar screen, driven by a single state flow from an injected view
 * model. Each recomposition reads the latest state value and passes its fields and callbacks to
 * ContinuingWinCalendarScreen. Month paging goes back to the view model, which owns the state. A
 * loading overlay and a widget tip dialog are drawn over the screen only while their state flags
 * are set.
 */
package com.privovio.englishwidget.ui.winningStreak.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState

import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.widget.WidgetActivity
import com.privovio.englishwidget.ui.winningStreak.item.WidgetTipDialog

import org.koin.android.ext.android.inject

class WinningStreakCalendarActivity : BaseEnglishActivity() {

    private val appUserLogger: AppUserLogger by inject()
    private val viewModel: WinningStreakCalendarViewModel by inject()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, WinningStreakCalendarActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // collectAsState recomposes this content whenever the view model emits a new state, so
            // every field read below stays current.
            val state = viewModel.state.collectAsState()
            ContinuingWinCalendarScreen(
                state.value.winningType,
                state.value.winDays,
                state.value.dates,
                state.value.shieldCount,
                state.value.maxShield,
                { finish() },
                { viewModel.setNextMonth() },
                { viewModel.setPreviousMonth() },
                state.value.currentCheckStartDay,
                {
                    appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastStreakToastClick())
                    // When no last collection is known, the click is still logged and the activity
                    // still closes, but no unit screen opens.
                    state.value.lastCollection?.let {
                        UnitActivity.start(this, it, NewCollectionEvent.ToastMapToastClick.OpenFrom.Streak)
                    }
                    finish()
                }
            )

            if (state.value.isShowLoading) {
                ToastEnglishLoading()
            }

            if (state.value.isShowWidgetTip) {
                // The tip is marked as shown before the widget screen starts; unlike the toast
                // action, this activity is not finished.
                WidgetTipDialog(
                    onButtonClick = {
                        viewModel.setHasShowWidgetTip()
                        startActivity(Intent(this, WidgetActivity::class.java))
                    })
            }
        }
    }
}
