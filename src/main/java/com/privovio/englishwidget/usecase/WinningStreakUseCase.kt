/*
 * Fetches winning-streak data through Network and turns each Result into app models, using zeros,
 * false or a default object when a request fails instead of throwing. It also keeps two values in
 * SettingsDataStore: the earliest time the no-shield dialog may reappear, and whether the
 * use-shield dialog has been shown. The no-shield check joins a fresh server read with that stored
 * time. A successful streak update also redraws the home-screen widgets.
 */
package com.privovio.englishwidget.usecase

import android.content.Context
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.model.winningStreak.ContourType
import com.privovio.englishwidget.model.winningStreak.DailyWinningStreakDetail
import com.privovio.englishwidget.model.winningStreak.NewWinningStreak
import com.privovio.englishwidget.model.winningStreak.WinningStreak
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.ui.widget.winningStreak.updateBigWidgets
import com.privovio.englishwidget.ui.widget.winningStreak.updateMinWidgets
import kotlinx.coroutines.flow.firstOrNull
import java.util.Calendar

class WinningStreakUseCase(private val context: Context, private val network: Network, private val dataStore: SettingsDataStore) {

    suspend fun getDailyWinningStreak(from: Long, to: Long): List<DailyWinningStreakDetail> {
        // The backend works in seconds, the app in milliseconds
        val result = network.getDailyWinningStreak(from.div(1000), to.div(1000))
        return if (result.isSuccess) {
            // Achieve and contour codes map to the enum entry whose backend value matches, and
            // unknown codes become None. Null day, month and timestamp become 0, and the timestamp
            // is scaled back to milliseconds, so 5 seconds becomes 5000.
            result.getOrThrow().map {
                DailyWinningStreakDetail(
                    achieveType = when (it.achieveType) {
                        AchieveType.Toast.backend -> AchieveType.Toast
                        AchieveType.Shield.backend -> AchieveType.Shield
                        AchieveType.Flag.backend -> AchieveType.Flag
                        else -> AchieveType.None
                    },
                    contourType = when (it.contourType) {
                        ContourType.Start.backend -> ContourType.Start
                        ContourType.Middle.backend -> ContourType.Middle
                        ContourType.End.backend -> ContourType.End
                        ContourType.Single.backend -> ContourType.Single
                        else -> ContourType.None
                    },
                    day = it.day ?: 0,
                    month = it.month ?: 0,
                    timestamp = (it.timestamp ?: 0) * 1000
                )
            }
        } else {
            emptyList()
        }
    }

    suspend fun getCurrentWinningStreak(): WinningStreak {
        val result = network.getCurrentWinningStreak()
        // A failed request returns WinningStreak.getDefault(); on success every null field becomes
        // 0 or false.
        return if (result.isSuccess) {
            result.getOrThrow().run {
                WinningStreak(
                    maxShieldCount = maxShieldCount ?: 0,
                    remainShieldCount = remainShieldCount ?: 0,
                    winningStreakCount = winningStreakCount ?: 0,
                    hasAchievedBefore = hasAchievedBefore ?: false,
                    yesterdayStatus = yesterdayStatus ?: 0,
                    hasTodayWin = hasTodayWin ?: false
                )
            }
        } else {
            WinningStreak.getDefault()
        }
    }

    suspend fun updateWinningStreak(): NewWinningStreak {
        val result = network.updateWinningStreak()
        return if (result.isSuccess) {
            val data = result.getOrThrow()
            // Widgets are redrawn only after the server accepts the update. A failed update leaves
            // them as they are and reports a streak of 0 with 0 new shields.
            updateMinWidgets(context)
            updateBigWidgets(context)
            NewWinningStreak(winningStreakCount = data.winningStreakCount ?: 0, newShieldCount = data.newShieldCount ?: 0)
        } else {
            NewWinningStreak(0, 0)
        }
    }

    /**
     * Returns true only when no shield remains, the stored next-show time has passed and today is
     * not yet won. A missing stored time reads as 0, so it never blocks, and each call makes a
     * network request.
     */
    suspend fun getCanShowNoShieldDialog(): Boolean {
        val winningStreak = getCurrentWinningStreak()
        val now = System.currentTimeMillis()
        val nextTime = dataStore.getNextCanShowNoShieldTime().firstOrNull() ?: 0
        val beforeNextTime = now < nextTime
        val hasShield = winningStreak.remainShieldCount > 0
        val hasTodayWin = winningStreak.hasTodayWin

        return when {
            hasShield -> false
            beforeNextTime -> false
            hasTodayWin -> false
            else -> true
        }
    }

    suspend fun seNextCanShowNoShieldDialog() {
        // Next allowed time is the coming midnight
        val nextDate = Calendar.getInstance().clone() as Calendar
        // Adding a day before zeroing the time fields gives the start of the next day in the
        // device's default time zone, so 23:59 today becomes 00:00 tomorrow.
        nextDate.add(Calendar.DAY_OF_MONTH, 1)
        nextDate[Calendar.HOUR_OF_DAY] = 0
        nextDate[Calendar.MINUTE] = 0
        nextDate[Calendar.SECOND] = 0
        nextDate[Calendar.MILLISECOND] = 0
        val nextTime = nextDate.timeInMillis
        dataStore.setNextCanShowNoShieldTime(nextTime)
    }

    /**
     * An absent stored value reads as false.
     */
    suspend fun getHasShowUseShieldDialog() : Boolean = dataStore.getHasShowUseShield().firstOrNull() ?: false

    suspend fun setHasShowUseShieldDialog() {
        dataStore.setHasShowUseShieldDialog()
    }
}
