// Stand-in for dev.shreyaspatil.capturable (Capturable, not served here).
// Capturable shows its content as it is and, on each controller.capture(), draws the view that hosts it into a
// bitmap of the content's place and size (on a software canvas, as View.drawToBitmap does) and hands it to
// onCaptured as an ImageBitmap (or null and the error).
package dev.shreyaspatil.capturable

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalView
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlin.coroutines.cancellation.CancellationException

@Composable
fun Capturable(
    controller: CaptureController,
    modifier: Modifier = Modifier,
    onCaptured: (ImageBitmap?, Throwable?) -> Unit,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val placed = remember { arrayOfNulls<LayoutCoordinates>(1) }
    val currentOnCaptured by rememberUpdatedState(onCaptured)

    LaunchedEffect(controller) {
        controller.captureRequests.collect {
            val bitmap = try {
                val coordinates = checkNotNull(placed[0]) { "Capturable is not laid out" }
                val position = coordinates.positionInRoot()
                Bitmap.createBitmap(coordinates.size.width, coordinates.size.height, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    canvas.translate(-position.x, -position.y)
                    view.draw(canvas)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                currentOnCaptured(null, e)
                return@collect
            }
            currentOnCaptured(bitmap.asImageBitmap(), null)
        }
    }

    Box(modifier = modifier.onGloballyPositioned { placed[0] = it }) {
        content()
    }
}
