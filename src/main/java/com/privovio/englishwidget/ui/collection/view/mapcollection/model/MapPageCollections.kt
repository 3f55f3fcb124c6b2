/*
 * Groups one map page's collections with its choice state, under an id.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

data class MapPageCollections(
    val mapCollections: List<MapCollection>,
    val mapToeicChoice: MapToeicChoice,
    val id: Int
)
