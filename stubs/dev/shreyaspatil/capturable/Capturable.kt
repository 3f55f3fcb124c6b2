// Stand-in for dev.shreyaspatil.capturable (Capturable, not served here).
// Capturable records its content into a GraphicsLayer and, on each controller.capture(), hands the
// content as an ImageBitmap to onCaptured (or null and the error).
package dev.shreyaspatil.capturable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlin.coroutines.cancellation.CancellationException

@Composable
fun Capturable(
    controller: CaptureController,
    modifier: Modifier = Modifier,
    onCaptured: (ImageBitmap?, Throwable?) -> Unit,
    content: @Composable () -> Unit
) {
    val graphicsLayer = rememberGraphicsLayer()
    val currentOnCaptured by rememberUpdatedState(onCaptured)

    LaunchedEffect(controller) {
        controller.captureRequests.collect {
            val bitmap = try {
                graphicsLayer.toImageBitmap()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                currentOnCaptured(null, e)
                return@collect
            }
            currentOnCaptured(bitmap, null)
        }
    }

    Box(
        modifier = modifier.drawWithContent {
            graphicsLayer.record { this@drawWithContent.drawContent() }
            drawLayer(graphicsLayer)
        }
    ) {
        content()
    }
}
