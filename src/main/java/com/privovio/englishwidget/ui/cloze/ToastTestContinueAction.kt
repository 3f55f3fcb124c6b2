/*
 * Hands the user's test answers back to the launching activity. After logging the continue event,
 * its callback waits 200 ms, wraps userTestAnswer in a binder extra, sets RESULT_OK and finishes.
 */
package com.privovio.englishwidget.ui.cloze

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import com.privovio.englishwidget.utils.WrapperForBinder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Toast test continue action
 */
class ToastTestContinueAction(
    private val activity: ClozeResultActivity
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            OldCollectionEvent.ToastTestContinue.FromCloze
        ) {
            activity.lifecycleScope.launch {
                // This runs in lifecycleScope, so if the activity is destroyed during the wait,
                // the coroutine is cancelled and no result is set.
                delay(200)
                val bundle = Bundle().also {
                    // The answers travel as a binder under "EXTRA_RESULT", and the caller reads
                    // them back from that key.
                    it.putBinder(
                        "EXTRA_RESULT",
                        WrapperForBinder(activity.userTestAnswer)
                    )
                }
                val result = Intent().also {
                    it.putExtras(bundle)
                }
                // The result is set before finish so that it is delivered with the closing
                // activity.
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
        }
    }
}
