/*
 * Fetches the current user grade, stores it on the activity and shows result details; a null grade
 * does nothing.
 */
package com.privovio.englishwidget.ui.listening

internal suspend fun showResultDetailWithGrade(activity: ListeningResultActivity) {
    val rateGrade = activity.rateViewModel.getCurrentUserGrade()
    if (rateGrade != null) {
        activity.afterGrade = rateGrade
        activity.viewModel.showResultDetailView()
    }
}
