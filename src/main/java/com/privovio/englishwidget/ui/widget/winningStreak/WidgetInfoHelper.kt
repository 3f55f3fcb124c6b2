/*
 * Builds the state for the large and small winning-streak widgets from two service calls: a list
 * of per-day records for a time range given in epoch seconds, and the current streak count. Each
 * getter works out its range from the device calendar, maps backend achieve type values to
 * AchieveType, then asks for the count. Any IOException, null body or null count makes the getter
 * return null, so the caller gets no state. getLastHour is a separate local computation that makes
 * no network call.
 */
package com.privovio.englishwidget.ui.widget.winningStreak

import android.content.Context
import com.privovio.englishwidget.R
import com.privovio.englishwidget.helper.APIHelper
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.repository.EnglishService
import com.privovio.englishwidget.ui.widget.winningStreak.model.WidgetDailyWinningStreak
import com.privovio.englishwidget.ui.widget.winningStreak.model.WinningStreakBigWidgetState
import com.privovio.englishwidget.ui.widget.winningStreak.model.WinningStreakMinWidgetState
import java.io.IOException
import java.util.Calendar

class WidgetInfoHelper(context: Context) {
    /**
     * The service is built once per helper instance from the server_url string resource.
     */
    private val service: EnglishService = APIHelper(context)
        .provideRetrofit(context.getString(R.string.server_url)).create(EnglishService::class.java)

    // 取得大型小工具的連勝紀錄 State
    suspend fun getWinningStreakBigWidgetState(): WinningStreakBigWidgetState? {
        // This gives the last moment of today: midnight, plus one day, minus 1 ms, which is
        // 23:59:59.999 local time.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MILLISECOND, -1)
        }

        // Dividing by 1000 gives epoch seconds, and integer division drops the 999 ms.
        val endTime = calendar.timeInMillis / 1000

        // Going back four days from today's last millisecond, then resetting to midnight, gives
        // the start of the day four days ago. The range therefore spans five calendar days, for
        // example day 10 at 00:00 through day 14 at 23:59:59.
        calendar.add(Calendar.DAY_OF_MONTH, -4)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val startTime = calendar.timeInMillis / 1000

        // 取得近五天戰報
        val response = try {
            service.getDailyWinningStreak(
                startTime,
                endTime
            )
        } catch (e: IOException) {
            return null
        }
        val resultData = response.body() ?: return null
        // Unknown or null achieve types become None. The timestamp arrives in seconds and is
        // converted to milliseconds, and a missing timestamp becomes 0.
        val dailyWinningStreakList = resultData.map {
            WidgetDailyWinningStreak(
                when (it.achieveType) {
                    AchieveType.Toast.backend -> AchieveType.Toast
                    AchieveType.Shield.backend -> AchieveType.Shield
                    AchieveType.Flag.backend -> AchieveType.Flag
                    else -> AchieveType.None
                },
                (it.timestamp ?: 0L) * 1000
            )
        }

        // 取得連續天數
        val countResponse = try {
            service.getCurrentWinningStreak()
        } catch (e: IOException) {
            return null
        }
        val countResultData = countResponse.body() ?: return null
        val winningStreakCount = countResultData.winningStreakCount ?: return null

        // Today's type comes from the last record, so it depends on the order the service returns;
        // an empty list gives None.
        return WinningStreakBigWidgetState(
            winningStreaks = dailyWinningStreakList,
            todayType = dailyWinningStreakList.lastOrNull()?.type ?: AchieveType.None,
            winDay = winningStreakCount
        )
    }

    // 取得小型小工具的連勝紀錄 State
    suspend fun getWinningStreakMinWidgetState(): WinningStreakMinWidgetState? {
        // Keeps today's date and moves to local midnight, with milliseconds cleared on the next
        // line.
        val calendar = Calendar.getInstance().apply {
            set(
                /* year = */ get(Calendar.YEAR),
                /* month = */ get(Calendar.MONTH),
                /* dayOfMonth = */ get(Calendar.DAY_OF_MONTH),
                /* hourOfDay = */ 0,
                /* minute = */ 0,
                /* second = */ 0
            )
            set(Calendar.MILLISECOND, 0)
        }

        val startTime = calendar.timeInMillis / 1000

        // The end is 23:59:59 today, so the requested range covers only today.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)

        val endTime = calendar.timeInMillis / 1000

        // 取得當天戰報
        val response = try {
            service.getDailyWinningStreak(
                startTime,
                endTime
            )
        } catch (e: IOException) {
            return null
        }
        val resultData = response.body() ?: return null
        // Only the first record is used. When there is no record, the method returns null instead
        // of a None state.
        val dailyWinningStreak = resultData.firstOrNull() ?: return null

        // A null achieve type also ends with null, unlike the large widget, where an unmatched
        // type falls to None.
        val todayWinningStatus = when (dailyWinningStreak.achieveType ?: return null) {
            AchieveType.Toast.backend -> AchieveType.Toast
            AchieveType.Shield.backend -> AchieveType.Shield
            AchieveType.Flag.backend -> AchieveType.Flag
            else -> AchieveType.None
        }

        // 取得連續天數
        val countResponse = try {
            service.getCurrentWinningStreak()
        } catch (e: IOException) {
            return null
        }
        val countResultData = countResponse.body() ?: return null
        val winningStreakCount = countResultData.winningStreakCount ?: return null

        return WinningStreakMinWidgetState(
            todayType = todayWinningStatus,
            winDay = winningStreakCount
        )
    }

    // 取得今天剩下幾個小時
    fun getLastHour(): Int {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Minutes left in the day, floor-divided by 60. At 13:45 this is (1440 - 825) / 60 = 10,
        // and at 00:00 it gives 24.
        return (24 * 60 - (hour * 60 + minute)) / 60
    }
}
