/*
 * Renders the home destination of the recap navigation graph. When composed for a back-stack
 * entry, it clears the fromResult flag and shows the home screen. Its two callbacks navigate to
 * the timeline route or close the activity.
 */
package com.privovio.englishwidget.ui.report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.englishwidget.ui.report.personal.PersonalReportHome

//個人化年度報告導航相關

// 首頁的導航內容
internal class PersonalHomeNavContent(
    private val fromResult: MutableState<Boolean>,
    private val activity: PersonalAnnualRecapActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This runs during composition, so each time home is composed the flag is reset to false.
        fromResult.value = false

        PersonalReportHome(
            activity,
            {
                // Pushes the timeline route onto the shared NavHostController.
                navController.navigate(
                    PersonalAnnualRecapActivity.PersonalAnnualRecapReportNavPath.TIMELINE.title
                )
            },
            {
                activity.finish()
            }
        )
    }
}
