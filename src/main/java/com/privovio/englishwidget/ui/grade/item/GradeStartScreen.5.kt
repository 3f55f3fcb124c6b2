package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.Rate
import com.privovio.englishwidget.model.grade.User
import com.privovio.englishwidget.model.grade.UserGrade
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.Pair

@Preview(showBackground = true)
@Composable
private fun PreviewGradeStartScreen() {
    val gradeRateCount = 5
    val fakeCurrentUserGradeInformation = UserGrade(
        currentOrderRanking = 3,
        grade = Grade(
            gradeId = 1,
            novicePhoto = "https://images.example/grade/novice.png",
            proficientPhoto = "https://images.example/grade/proficient.png",
            gradeName = "勇士",
            practiceCount = 30,
            writingCount = 15,
            testCount = 15,
            order = -1
        ),
        expiredDate = Calendar.getInstance().apply {
            // The expiry is 5 days and 5 hours after the preview is composed, so the countdown
            // shown depends on when it renders.
            add(Calendar.DATE, 5)
            add(Calendar.HOUR_OF_DAY, 5)
        }.timeInMillis,
        rates = buildList {
            // Rates run from 1 to gradeRateCount (1..5), and all share the same id and publisher.
            repeat(gradeRateCount) {
                add(
                    Rate(
                        id = 12345,
                        rate = it + 1,
                        publisher = User(
                            imageUrl = "",
                            level = 4,
                            name = "",
                            id = "55555"
                        ),
                        isOnlyFinalUpdate = false
                    )
                )
            }
        }
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight is relative among weighted siblings. As the only child here, this item takes all
        // of the Column's remaining height, not 35%.
        GradeListItem(modifier = Modifier.weight(0.35f),
            list = buildList {
                // The five grades are identical, so every row shows the same name and photos.
                repeat(gradeRateCount) {
                    add(
                        Grade(
                            gradeId = 1,
                            novicePhoto = "https://images.example/grade/novice.png",
                            proficientPhoto = "https://images.example/grade/proficient.png",
                            gradeName = "勇士",
                            practiceCount = 30,
                            writingCount = 15,
                            testCount = 15,
                            order = -1
                        )
                    )
                }
            },
            grade = fakeCurrentUserGradeInformation,
            onClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewGradeStartScreenForDefault() {
    val gradeRateCount = 5
    val fakeCurrentUserGradeInformation = UserGrade(
        currentOrderRanking = 3,
        grade = Grade(
            gradeId = 1,
            novicePhoto = "https://images.example/grade/novice.png",
            proficientPhoto = "https://images.example/grade/proficient.png",
            gradeName = "勇士",
            practiceCount = 30,
            writingCount = 15,
            testCount = 15,
            order = -1
        ),
        expiredDate = Calendar.getInstance().apply {
            add(Calendar.DATE, 5)
            add(Calendar.HOUR_OF_DAY, 5)
        }.timeInMillis,
        rates = buildList {
            repeat(gradeRateCount) {
                add(
                    Rate(
                        id = 12345,
                        rate = it + 1,
                        publisher = User(
                            imageUrl = "",
                            level = 4,
                            name = "",
                            id = "55555"
                        ),
                        isOnlyFinalUpdate = false
                    )
                )
            }
        }
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GradeListItem(modifier = Modifier.weight(0.35f),
            list = buildList {
                repeat(gradeRateCount) {
                    add(
                        Grade(
                            gradeId = 1,
                            novicePhoto = "https://images.example/grade/novice.png",
                            proficientPhoto = "https://images.example/grade/proficient.png",
                            gradeName = "勇士",
                            practiceCount = 30,
                            writingCount = 15,
                            testCount = 15,
                            order = -1
                        )
                    )
                }
            },
            grade = fakeCurrentUserGradeInformation,
            onClick = {})
    }
}

// Whole days and remaining whole hours from now until the given time.
private fun calculateTimeDisparity(timeInMillis: Long): Pair<Long, Long> {
    // The current time is read on every call, so results drift between calls. A target set 5 days
    // 5 hours ahead a few milliseconds earlier is now just short of that, giving (5, 4) because
    // division truncates.
    val sourceToTargetDisparity = timeInMillis - System.currentTimeMillis()
    val oneDay = TimeUnit.DAYS.toMillis(1)
    val oneHour = TimeUnit.HOURS.toMillis(1)
    val dayDisparity = sourceToTargetDisparity / oneDay
    // Kotlin's % keeps the dividend's sign, so a time already past gives negative days and hours,
    // and a gap under one hour gives (0, 0).
    val hourDisparity = (sourceToTargetDisparity % oneDay) / oneHour
    return dayDisparity to hourDisparity
}

private fun setGradeStartScreenFloat(state: MutableFloatState, value: Float) {
    // Writing floatValue notifies Compose readers of this state, and they recompose on the next
    // frame.
    state.floatValue = value
}
