/*
 * Keeps composable lambdas as fields of one object, so the same lambda instances are reused rather
 * than built anew.
 */
package com.privovio.englishwidget.ui.practice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Stateless composable lambdas shared by PracticeActivity
internal object ComposableSingletonsPracticeActivityKt {
    /**
     * List item content that only inserts a 30 dp square spacer.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(30.dp))
    }

    /**
     * Composable content that emits nothing.
     */
    internal val lambda_2: @Composable () -> Unit = {
    }
}
