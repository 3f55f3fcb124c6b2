/*
 * Holds a completed count, a total count and an unlock flag.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

data class MapToeicChoice(
    val completeToast: Int,
    val totalToast: Int,
    val isUnlock: Boolean
)
