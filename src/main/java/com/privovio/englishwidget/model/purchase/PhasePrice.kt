/*
 * Holds one pricing phase as display text plus numeric amount, defaulting to empty text and zero.
 */
package com.privovio.englishwidget.model.purchase

data class PhasePrice(
    val formattedPrice: String = "",
    val price: Float = 0f,
)
