/*
 * A file-private singleton Boolean callback whose body ignores its argument.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

private object PreviewBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
