/*
 * The two kinds of collection, stored in CollectionItemModel.versionType.
 */
package com.privovio.englishwidget.model.achievement

enum class CollectionVersionType {
    PokedexCollection,
    MapCollection
}
