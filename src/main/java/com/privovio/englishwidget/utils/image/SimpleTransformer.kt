/*
 * Gives the viewer the ImageView registered for a photo id, or null when none is registered.
 */
package com.privovio.englishwidget.utils.image

import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

class SimpleTransformer: Transformer {
    override fun getView(key: Long): ImageView? = ViewerTransitionHelper.provide(key)
}
