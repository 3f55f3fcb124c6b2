/*
 * A no-op callback taking a Bitmap; the bitmap is ignored and nothing happens.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import android.graphics.Bitmap

internal object ConsecutiveVictoriesScreenPreviewLambda4 : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {

    }
}
