// Stand-in for dev.shreyaspatil.capturable.controller (Capturable, not served here).
// capture() asks the Capturable bound to this controller for one capture.
package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CaptureController internal constructor() {

    private val _captureRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    internal val captureRequests: SharedFlow<Unit> = _captureRequests.asSharedFlow()

    fun capture() {
        _captureRequests.tryEmit(Unit)
    }
}

@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }
