/*
 * Suspend callback for rate state changes that ignores every state it receives.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.ui.rate.RateState

class RateStateIgnorer : suspend (RateState) -> Unit {
    override suspend fun invoke(state: RateState) {
        //ignore
    }
}
