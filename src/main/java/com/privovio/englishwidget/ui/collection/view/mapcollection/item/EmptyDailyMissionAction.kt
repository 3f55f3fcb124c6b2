/*
 * No-op callback that can fill a daily mission action slot; invoking it does nothing.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

private object EmptyDailyMissionAction : () -> Unit {
    override fun invoke() = Unit
}
