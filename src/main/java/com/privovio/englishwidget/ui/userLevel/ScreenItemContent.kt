/*
 * Builds the first list item of the level result screen: an app bar titled with the English-level
 * string, then the level screen filled from the result state. The level screen's click callback is
 * a LevelScreenClickAction built from the same state and plan arguments. Tapping it therefore
 * leads into the TOEIC plan flow and closes this screen.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

class ScreenItemContent(
    private val activity: UserLevelResultActivity,
    private val state: UserLevelResultState,
    private val targetCert: Certificate,
    private val month: Int?,
    private val planFrom: PlanFrom,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Top and start placement stacks the app bar and the level block from the item's top-left
        // corner.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToastEnglishCenterTopAppBar(activity.getString(R.string.english_level), false)
            // 程度
            activity.LevelScreen(
                certificate = state.certificate,
                levelText = state.levelText,
                level = state.level,
                goPersonalPlanActivity = LevelScreenClickAction(
                    state = state,
                    activity = activity,
                    targetCert = targetCert,
                    month = month,
                    planFrom = planFrom
                )
            )
        }
    }
}
