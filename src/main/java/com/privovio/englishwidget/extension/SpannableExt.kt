/*
 * Colours and resizes the first occurrence of a substring inside a Spannable.
 */
package com.privovio.englishwidget.extension

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/**
 * The spans run from indexOf(text) to that index plus text.length, so "world" in "Hello world"
 * covers 6 to 11; a textSize of 1f keeps the size unchanged.
 */
internal fun Spannable.setSpannableText(
    text: String,
    textColor: Int,
    textSize: Float = 1f
) {
    val colour = ForegroundColorSpan(textColor)
    setSpan(colour, indexOf(text), text.length + indexOf(text), 0)
    setSpan(
        RelativeSizeSpan(textSize),
        indexOf(text),
        text.length + indexOf(text),
        0
    )
}
