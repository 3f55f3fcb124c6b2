/*
 * Acts as the report action: it stores the target and nickname in the activity's view model and
 * then navigates to the result route.
 */
package com.privovio.englishwidget.ui.report

import androidx.navigation.NavHostController

internal class ReportResultNavigateAction(
    private val activity: PersonalAnnualRecapActivity,
    private val navController: NavHostController
) : Function2<String, String, Unit> {
    override fun invoke(target: String, nickname: String) {
        // The status is written before navigation starts, and both strings are passed unchanged.
        activity.viewModel.updateReportStatus(
            target,
            nickname
        )

        navController.navigate(PersonalAnnualRecapActivity.PersonalAnnualRecapReportNavPath.RESULT.title)
    }
}
