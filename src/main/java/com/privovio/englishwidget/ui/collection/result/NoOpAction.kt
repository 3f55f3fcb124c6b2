/*
 * Action that does nothing when invoked, for callbacks needing no behaviour.
 */
package com.privovio.englishwidget.ui.collection.result

class NoOpAction : () -> Unit {
    override fun invoke() {
        //no-op
    }
}
