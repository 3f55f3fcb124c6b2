/*
 * Turns a captured page image into a taller bitmap and hands it, together with the page's ordinal,
 * to onShareBitmap. First it paints three drawables into a strip that is as tall as the reward
 * icon. It then paints the page background, the image and that strip onto the final canvas. A null
 * image produces no callback, and the error argument is never read.
 */
package com.privovio.englishwidget.ui.report.overall

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toBitmap
import com.privovio.englishwidget.R

internal class ShareBitmapCallback(
    private val context: Context,
    private val page: ReviewTimeLine,
    private val onShareBitmap: (Int, Bitmap) -> Unit
) : ((ImageBitmap?, Throwable?) -> Unit) {
    override fun invoke(img: ImageBitmap?, error: Throwable?) {
        if (img != null) {
            // Each !! throws if its drawable cannot be loaded, which ends the callback before
            // onShareBitmap runs.
            val rewardBitmap =
                (AppCompatResources.getDrawable(
                    context,
                    R.drawable.icon_toast
                )!!).toBitmap()

            val toastBitmap =
                (AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_label_toast
                )!!).toBitmap()

            val reportBitmap =
                (AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_label_report
                )!!).toBitmap()

            // The strip is as wide as the image and as tall as rewardBitmap, so the other two
            // labels are centred against that height.
            val bitmapContainer = Bitmap.createBitmap(
                img.width,
                rewardBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val container = Canvas(bitmapContainer)
            container.drawColor(Color.Transparent.toArgb())
            // Dp(...).value is only the raw number, so every offset here is a plain pixel count:
            // the reward icon starts 56 pixels from the left edge.
            container.drawBitmap(
                rewardBitmap,
                Dp(56f).value,
                0f,
                null
            )
            // Example: with a 120×120 reward icon and a 200×40 toast label, x = 56 + 120 + 6 = 182
            // and y = (120 - 40) / 2 + 2 = 42, using integer division.
            container.drawBitmap(
                toastBitmap,
                Dp(56f).value + rewardBitmap.width + Dp(6f).value.toInt(),
                ((rewardBitmap.height - toastBitmap.height) / 2 + Dp(2f).value.toInt()).toFloat(),
                null
            )
            // The report label is right-aligned with the same 56-pixel margin, for example 1080 -
            // 56 - 150 = 874 for a label 150 pixels wide.
            container.drawBitmap(
                reportBitmap,
                img.width - Dp(56f).value - reportBitmap.width,
                ((rewardBitmap.height - reportBitmap.height) / 2 + Dp(2f).value.toInt()).toFloat(),
                null
            )

            // 創Bitmap容器，并拿到画布
            val bitmap = Bitmap.createBitmap(
                img.width,
                img.height + (rewardBitmap.height * 3),
                Bitmap.Config.ARGB_8888
            )
            // 創Canvas畫布并與Bitmap关联
            val canvas = Canvas(bitmap)
            // Example: a 1080×1920 image and a 120-tall reward icon give a 1080×2280 bitmap, which
            // is the image height plus three strip heights.
            canvas.drawColor(page.backgroundColor.toArgb())
            // The image is drawn 100 pixels down, so with those numbers it covers y = 100 to 2020.
            canvas.drawBitmap(
                img.asAndroidBitmap(),
                0f,
                Dp(100f).value,
                null
            )
            // The strip starts one strip height below the image's own height, here at y = 2040,
            // which leaves one more strip height of background beneath it.
            canvas.drawBitmap(
                bitmapContainer,
                0f,
                img.height.toFloat() + rewardBitmap.height,
                null
            )
            onShareBitmap(page.ordinal, bitmap)
        }
    }
}
