package com.privovio.englishwidget.ui.report

import android.view.ViewGroup
import androidx.core.graphics.Insets

/**
 * Applies the left and right window insets as horizontal margins.
 */
internal val WindowInsetsMarginApplier = {
        marginLayoutParams: ViewGroup.MarginLayoutParams, insets: Insets ->
    marginLayoutParams.leftMargin = insets.left
    marginLayoutParams.rightMargin = insets.right
}
