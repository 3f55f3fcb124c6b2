/*
 * A no-op callback for places that need an action.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

class EmptyAction : () -> Unit {
    override fun invoke() {}
}
