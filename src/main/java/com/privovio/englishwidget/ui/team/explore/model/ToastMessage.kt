/*
 * Maps each failure case to a title and a message string resource that are shown together.
 * IncorrectPassword, NoTeam and UnknownError share one title and differ only in their message.
 */
package com.privovio.englishwidget.ui.team.explore.model

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class ToastMessage(@StringRes val title: Int, @StringRes val message: Int) {

    IncorrectPassword(R.string.error_occurred, R.string.password_error),

    AlreadyHasTeam(R.string.already_have_team, R.string.one_team_per_person),

    TeamIsFull(R.string.team_full, R.string.find_other_team),

    NoTeam(R.string.error_occurred, R.string.group_not_found),

    UnknownError(R.string.error_occurred, R.string.join_group_failed),
}
