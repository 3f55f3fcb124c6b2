/*
 * Wraps the activity's result screen in a full-size Surface with the theme background, reading the
 * current UserLevelResultState from a Compose State so the screen recomposes when that state
 * changes.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

/**
 * 顯示測驗結果內容
 *
 * @param state 狀態
 */
internal class UserLevelResultContent(
    private val activity: UserLevelResultActivity,
    private val state: State<UserLevelResultState>,
    private val targetCert: Certificate?,
    private val month: Int,
    private val planFrom: PlanFrom?
) {

    @Composable
    fun Content() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            // When planFrom is null the Surface lambda returns early, leaving only the empty
            // background with no result screen.
            activity.UserLevelResultScreen(state.value, targetCert, month, planFrom ?: return@Surface)
        }
    }
}
