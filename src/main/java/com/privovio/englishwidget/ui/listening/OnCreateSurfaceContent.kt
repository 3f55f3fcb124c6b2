/*
 * Wraps the result content in a full-screen Surface with the result background color; the content
 * lambda creates an OnCreateResultContent and invokes it inside the Surface's composition.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

internal class OnCreateSurfaceContent(
    private val activity: ListeningResultActivity,
    private val config: ListeningViewModel.ListenConfig,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorFFFEF4DB,
            content = { OnCreateResultContent(activity, config).invoke() }
        )
    }
}
