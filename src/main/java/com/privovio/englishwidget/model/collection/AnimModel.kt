package com.privovio.englishwidget.model.collection

import android.os.Parcelable
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in Bundles.
 */
@Parcelize
data class AnimModel(
    val name: String,
    val baseImageUrl: String,
    val otherImageUrl: String
) : Parcelable {
    /**
     * The unit's name, the toast picture before the unit and its animation. Both version types
     * build their items the same way, so versionType changes nothing here.
     */
    constructor(item: CollectionItemModel.Item, versionType: CollectionVersionType) :
        this(item.name, item.lastStageImageURL, item.animImageURL)
}
