/*
 * Provides two View helpers: a Glide image load guarded by a URL check, and a window insets
 * listener that turns system bar insets into margins.
 */
package com.privovio.englishwidget.extension

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.privovio.tools_android.extension.isWebUrl

/**
 * Empty or non-web URLs are ignored, so the view keeps whatever image it already shows.
 */
fun ImageView.loadImage(imageUrl: String) {
    if (imageUrl.isNotEmpty() && imageUrl.isWebUrl()) {
        Glide
            .with(this)
            .load(imageUrl)
            .into(this)
    }
}

fun View.applyWindowInsets(
    isConsumed: Boolean = true,
    applyInsets: ViewGroup.MarginLayoutParams.(Insets) -> Unit = { insets: Insets ->
        topMargin = insets.top
        leftMargin = insets.left
        bottomMargin = insets.bottom
        rightMargin = insets.right
    }
) {
    // The cast needs the parent to supply MarginLayoutParams. Reassigning layoutParams makes the
    // changed margins take effect, and returning CONSUMED stops the insets from reaching child
    // views.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = v.layoutParams as ViewGroup.MarginLayoutParams

        applyInsets(params, insets)

        v.layoutParams = params
        if (isConsumed) WindowInsetsCompat.CONSUMED else windowInsets
    }
}
