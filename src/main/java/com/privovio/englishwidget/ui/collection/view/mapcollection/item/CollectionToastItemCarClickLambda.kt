/*
 * Handles a tap on the car by first giving a short vibration and then running the caller's car
 * click callback.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import com.privovio.englishwidget.extension.shortVibrate
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CollectionToastItemCarClickLambda(
    private val context: Context,
    private val onCarClick: () -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        context.shortVibrate()
        onCarClick()
    }
}
