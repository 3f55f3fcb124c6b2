/*
 * Bundles a user level number, its optional name and a list of toast items.
 */
package com.privovio.englishwidget.model.achievement

data class MapCollectionLevel(
    val toastItem: List<MapCollectionToastItem>,
    val userLevel: Int,
    val userLevelName: String?
)
