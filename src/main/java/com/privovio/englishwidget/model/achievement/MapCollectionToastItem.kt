/*
 * Pairs a color string with a level number for one toast item.
 */
package com.privovio.englishwidget.model.achievement

data class MapCollectionToastItem(
    val color: String,
    val level: Int
)
