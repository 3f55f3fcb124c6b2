/*
 * Wraps the level-test content in a Surface that fills the window with the theme background color,
 * passing the state and plan arguments through unchanged.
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

@Composable
internal fun UserLevelTestActivity.UserLevelTestSurface(
    userLevelState: State<UserLevelState>,
    targetCert: Certificate,
    month: Int,
    planFrom: PlanFrom
) {
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colors.background
    ) {
        UserLevelTestContent(
            userLevelState = userLevelState,
            targetCert = targetCert,
            month = month,
            planFrom = planFrom
        )
    }
}
