/*
 * Lists the team sort options, each with a login flag, a numeric value and a display string
 * resource.
 */
package com.privovio.englishwidget.ui.team.explore.model

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class TeamSort(val needLogin:Boolean, val value: Int, @StringRes val text: Int) {
    /**
     * CanAddTeam and Contribution have the same value, 0.
     */
    CanAddTeam(true, 0, R.string.team_can_add),
    Contribution(false, 0, R.string.team_word_count_based),
    MemberCount(false, 1, R.string.team_size_based),
    UpdateTime(false, 2, R.string.team_update_time_reference),
    CloseLevel(true, 3, R.string.similar_level_teams)
}
