/*
 * Toast variant of the do-nothing callback; invoking it has no effect.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

private object MapCollectionToastNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
