/*
 * A shared callback object whose invocation does nothing at all.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

private object MapCollectionNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
