package com.privovio.englishwidget.model.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in Bundles.
 */
@Parcelize
data class AnimModel(
    val name: String,
    val baseImageUrl: String,
    val otherImageUrl: String
) : Parcelable
