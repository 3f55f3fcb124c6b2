/*
 * A file-private singleton no-argument action whose body does nothing.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

private object PreviewEmptyAction13 : () -> Unit {
    override fun invoke() {}
}
