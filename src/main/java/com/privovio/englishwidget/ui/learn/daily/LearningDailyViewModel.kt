/*
 * Builds a month-by-month learning calendar and publishes it, together with the daily goal,
 * through one LiveData. Creating the view model runs fetchMonthData. That method posts Loading,
 * then the goal word count and TOEIC plan, then groups the review records by month. For each
 * month, calendarBlockInit lays out day cells and leading blank cells keyed by getDailyMapKey, the
 * records fill in word counts, and addWeekTitle puts a header row first. Observers then receive
 * DismissLoading, followed by the list of month keys paired with their cells.
 */
package com.privovio.englishwidget.ui.learn.daily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.ui.learn.daily.model.CalendarDailyModel
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class LearningDailyViewModel(
    private val learningUseCase: LearningUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase
) : ViewModel() {

    private val TAG = "LearningDailyViewModel"

    /**
     * States pushed through learningDailyData; DailyLearning pairs each month key with that
     * month's cells, header row first.
     */
    sealed class LearningDailyData {
        data class DailyLearning(val item: List<Pair<String, List<CalendarDailyModel>>>) :
            LearningDailyData()

        data class DailyGoalValue(
            val item: Int?,
            val targetCertificate: LearningToeicPlan?
        ) :
            LearningDailyData()

        object Loading : LearningDailyData()

        object DismissLoading : LearningDailyData()

    }

    private val _learningDailyData = MutableLiveData<LearningDailyData>()
    val learningDailyData: LiveData<LearningDailyData> = _learningDailyData

    init {
        fetchMonthData()
    }

    private fun fetchMonthData() {
        _learningDailyData.value = LearningDailyData.Loading
        viewModelScope.launch {
            // Goal and plan are read and posted before the review records are fetched.
            _learningDailyData.value = LearningDailyData.DailyGoalValue(
                learningUseCase.getSettingLearningWordCount(),
                toeicPlanUseCase.getToeicPlan()
            )
            // Each record key must contain a slash; the text before the last slash becomes the
            // month key, so a key a/b/c joins group a/b, and groups keep the order of their first
            // record.
            learningUseCase.getDailyReviewMonth().toList()
                .groupBy { it.first.substring(0, it.first.lastIndexOf("/")) }
                .map { it.key to it.value.map { it.second } }
                .map {
                    // Cells are found with the same getDailyMapKey used to build them, so a record
                    // whose day has no cell is dropped.
                    val monthMap = calendarBlockInit(it.first)
                    it.second.forEach { responseLearningDailyWordCount ->
                        val tempCal = Calendar.getInstance().apply {
                            // recordDate is in seconds; multiplying by 1000 gives the milliseconds
                            // Date expects.
                            time = Date(responseLearningDailyWordCount.recordDate * 1000L)
                        }

                        learningUseCase.getDailyMapKey(tempCal).takeIf { monthMap.containsKey(it) }
                            ?.let {
                                monthMap[it] = monthMap[it]!!.copy(wordCount = responseLearningDailyWordCount.wordsCount)
                            }
                    }
                    // The map was filled from the last day backwards, so reversing it puts the
                    // leading blanks first, then day 1 upward.
                    it.first to addWeekTitle(monthMap.values.reversed())
                }.let {
                    // The list is set last, so an observer that is not active at that moment
                    // still receives it when it starts.
                    _learningDailyData.value = LearningDailyData.DismissLoading
                    _learningDailyData.value = LearningDailyData.DailyLearning(it)
                }
        }
    }

    private fun calendarBlockInit(monthKey: String): MutableMap<String, CalendarDailyModel> {
        // The month key is parsed as year and month, which yields the first day of that month.
        SimpleDateFormat("yyyy/MM").parse(monthKey).let {
            return LinkedHashMap<String, CalendarDailyModel>().apply {
                it?.let { date ->
                    Calendar.getInstance().apply {
                        time = date
                    }.let {
                        KLog.i(TAG, "$monthKey :" + it.apply {
                            // roll changes only the day field, so rolling back from day 1 wraps to
                            // the month's last day without leaving the month; the logged value is
                            // the month length.
                            roll(Calendar.DATE, -1)
                        }.get(Calendar.DATE))
                        put(
                            learningUseCase.getDailyMapKey(it),
                            it.getCalendarDailyModel()
                        )
                        (1 until it.get(Calendar.DATE)).forEach { _ ->
                            it.add(Calendar.DATE, -1)
                            // Steps back one day at a time from the last day, so every day gets a
                            // cell and the calendar ends on day 1.
                            put(learningUseCase.getDailyMapKey(it), it.getCalendarDailyModel())
                        }
                        // filledSize turns DAY_OF_WEEK (Sunday 1 to Saturday 7) into a
                        // Monday-first position: a Monday gives 1 and no blanks, a Wednesday gives
                        // (4+5)%7+1 = 3 and two blanks, a Sunday gives 7 and six blanks.
                        it.set(Calendar.DATE, 1)
                        // Placeholder days before the first day of the month
                        val filledSize = (it[Calendar.DAY_OF_WEEK] + 5) % 7 + 1
                        (1 until filledSize).forEach { _ ->
                            it.add(Calendar.DATE, -1)
                            // Blank cells are the days just before the first, marked isEmptyBlock
                            // so day 1 lands in its weekday column.
                            put(
                                learningUseCase.getDailyMapKey(it),
                                it.getCalendarDailyModel().copy(isEmptyBlock = true)
                            )
                        }

                    }

                }
            }
        }

    }

    private fun Calendar.getCalendarDailyModel(): CalendarDailyModel {
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12; the remaining arguments
        // start at zero and false.
        return get(Calendar.MONTH).plus(1).let {
            val month = it
            get(Calendar.DATE).let {
                return CalendarDailyModel(0, 0, month, it, false, false)
            }
        }
    }

    /**
     * Puts seven header cells in front, one per column of the Monday-first grid; each carries a
     * string resource id, where day cells carry 0, and has both flags set true.
     */
    private fun addWeekTitle(listDailyItem: List<CalendarDailyModel>): List<CalendarDailyModel> {
        return listDailyItem.toMutableList().also {
            it.addAll(
                0,
                listOf(
                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.number_one,
                        0,
                        0,
                        0,
                        true,
                        true
                    ),
                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.number_two,
                        0,
                        0,
                        0,
                        true,
                        true
                    ),
                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.number_three,
                        0,
                        0,
                        0,
                        true,
                        true
                    ),
                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.number_four,
                        0,
                        0,
                        0,
                        true,
                        true
                    ),
                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.number_five,
                        0,
                        0,
                        0,
                        true,
                        true
                    ),
                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.number_six,
                        0,
                        0,
                        0,
                        true,
                        true
                    ),

                    CalendarDailyModel(
                        com.privovio.englishwidget.R.string.day_label,
                        0,
                        0,
                        0,
                        true,
                        true
                    )
                )
            )
        }
    }
}
