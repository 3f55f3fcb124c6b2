/*
 * Turns local calendar windows into epoch-second ranges, asks Network for learning, review and
 * battle data, and reshapes the replies into home-screen models. Failed calls become zeros, nulls
 * or empty lists, except the methods that hand back the Result unchanged. The six-month daily view
 * first pre-fills 180 day keys, then overlays the server records that match them.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseBattleHistoryRecord
import com.privovio.englishwidget.repository.response.ResponseLearningDailyWordCount
import com.privovio.englishwidget.repository.response.ResponseLearningStat
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import com.privovio.englishwidget.ui.home.data.DailyLearnItem
import com.privovio.englishwidget.ui.home.data.LearningStat
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import java.util.Calendar
import java.util.Date

class LearningUseCase(
    private val network: Network,
    private val toeicPlanUseCase: ToeicPlanUseCase
){
    /**
     * Returns null when there is no TOEIC plan.
     */
    suspend fun getSettingLearningWordCount(): Int? {
        val response = toeicPlanUseCase.getToeicPlan()
        return response?.dayLearnWord
    }

    /**
     * Builds Monday 00:00:00.000 to Sunday 23:59:59.999 of the current week, in the default time
     * zone.
     */
    private fun getThisWeekStartAndEndTime(): Pair<Date, Date> {
        val mCalendar = Calendar.getInstance()
        // Work on a clone so the setters below do not change the Calendar that getInstance
        // returned.
        val calendar = mCalendar.clone() as Calendar
        // 定義一周的第一天以星期一開始
        calendar.firstDayOfWeek = Calendar.MONDAY
        // 設定成這周一
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        // 將時間调到零點
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // 獲取星期一Date
        val startDate = calendar.time

        // 設定成這周日
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        // Setting firstDayOfWeek to Monday earlier makes this Sunday the one that ends the same
        // week, not the one before it.
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endDate = calendar.time
        return Pair(startDate, endDate)
    }

    suspend fun getThisWeekLearningStat(): LearningStat{
        val (start, end) = getThisWeekStartAndEndTime()
        // Network takes epoch seconds, so the millisecond times are divided by 1000.
        val result = network.getLearningStat(start.time / 1000, end.time / 1000)
        // If the call fails or has no daily stats, items stays empty and continueAchieveDay falls
        // back to 0.
        var items: List<DailyLearnItem> = mutableListOf()
        result.getOrNull()?.dailyLearningStats?.apply {
            items = map {
                DailyLearnItem(
                    it.isFinished,
                    it.timestamp * 1000L, // 將秒轉成毫秒
                    it.wordCount
                )
            }
        }

        return LearningStat(
            continueAchieveDay = result.getOrNull()?.continueAchieveDay ?: 0,
            dailyLearnItems = items.sortedBy { it.recordDate }
        )
    }

    /**
     * Queries today from 00:00:00.000 to 23:59:59.999 and returns only the first record, or (0, 0)
     * when the call fails or the list is empty.
     */
    suspend fun getTodayWordCount(): ResponseLearningDailyWordCount {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = calendar.timeInMillis

        // 一天的開始
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val beginTime = calendar.time

        // 一天的結束
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endTime = calendar.time
        return network.getDailyWordCount(beginTime.time / 1000, endTime.time / 1000)
            .getOrNull()?.firstOrNull() ?: ResponseLearningDailyWordCount(0, 0)
    }

    suspend fun getContinuousLearnDay(): Int {
        // A failed call counts as 0 days.
        return network.getContinuousLearnDay().getOrElse { 0 }
    }

    suspend fun getBattleHistoryRecord(): ResponseBattleHistoryRecord? {
        // Null when the call fails.
        return network.getBattlePersonalRecord().getOrNull()
    }

    suspend fun getMistakeCategory(): Result<List<ResponseMistakeCategory>> {
        return network.getMistakeCategory()
    }

    suspend fun getReviewScore(): Result<List<ResponseRadar>> {
        val calendar = Calendar.getInstance()
        val now = calendar.time
        // Calendar is lenient, so on the 1st the day becomes 0, which resolves to the last day of
        // the previous month. The window is the last 24 hours up to now, not aligned to midnight.
        calendar.set(Calendar.DAY_OF_MONTH, calendar[Calendar.DAY_OF_MONTH] - 1)
        val dateBefore1Day = calendar.time
        val startTime = dateBefore1Day.time / 1000
        val endTime = now.time / 1000
        return network.getReviewScore(startDate = startTime, endDate = endTime)
    }

    suspend fun getReviewExamData(): Result<List<ResponseReviewExamData>> {
        val calendar = Calendar.getInstance()
        val now = calendar.time
        // On the 10th, the day becomes -20 and rolls back into the previous month, so the start is
        // always exactly 30 days before now.
        calendar.set(Calendar.DAY_OF_MONTH, calendar[Calendar.DAY_OF_MONTH] - 30)
        val dateBefore30Day = calendar.time
        val startTime = dateBefore30Day.time / 1000
        val endTime = now.time / 1000
        return network.getRadarExamData(startDate = startTime, endDate = endTime)
    }

    /**
     * Fetches six calendar months, but keeps only the 180 days that initTwoMonthWord seeded; a day
     * with no record keeps its zero entry.
     */
    suspend fun getDailyReviewMonth(): Map<String, ResponseLearningDailyWordCount> {
        val calendar = Calendar.getInstance()
        val newCalendar = calendar.clone() as Calendar
        val endTime = newCalendar.time
        newCalendar.add(Calendar.MONTH, -6)
        val beginTime = newCalendar.time
        val mapWord = initTwoMonthWord().toMutableMap()

        network.getDailyWordCount(beginTime.time / 1000, endTime.time / 1000)
            .getOrNull()?.forEach {
                val date = Date(it.recordDate * 1000L)
                val calendar = Calendar.getInstance().clone() as Calendar
                calendar.time = date
                val key = getDailyMapKey(calendar)
                // Records older than 180 days are dropped. When two records share a day, the later
                // one overwrites the first.
                if (mapWord.containsKey(key)){
                    mapWord[key] = it
                }
            }
        return mapWord
    }

    /**
     * Makes 180 entries in insertion order, today first, each with a zero count and a timestamp at
     * the current time of day, not at midnight.
     */
    private fun initTwoMonthWord(): Map<String, ResponseLearningDailyWordCount> {
        val twoMonthDay = 6 * 30
        // The array only sets how many times the loop runs.
        val wordCountItems = arrayOfNulls<ResponseLearningDailyWordCount>(twoMonthDay)
        val calendar = Calendar.getInstance().clone() as Calendar
        // Starts one day ahead because each pass steps back a day before inserting, so the first
        // key is today.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return LinkedHashMap<String, ResponseLearningDailyWordCount>().also { map ->
            wordCountItems.forEach {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                map[getDailyMapKey(calendar)] = ResponseLearningDailyWordCount((calendar.time.time / 1000).toInt(), 0)
            }
        }
    }

    fun getDailyMapKey(calendar: Calendar): String{
        // Calendar.MONTH is zero-based, hence the +1; numbers are not zero-padded, so March 5
        // gives ".../3/5".
        return "${calendar[Calendar.YEAR]}/${calendar[Calendar.MONTH] + 1}/${calendar[Calendar.DAY_OF_MONTH]}"
    }
}
