/*
 * Renders the launch screen as a Material 3 Scaffold whose content is launchScreenContent, under
 * the JVM facade class LaunchActivityKt.
 */
@file:JvmName("LaunchActivityKt")

package com.privovio.englishwidget.ui.launch

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable()
fun LaunchScreen() {

    Scaffold(content = launchScreenContent)
}
