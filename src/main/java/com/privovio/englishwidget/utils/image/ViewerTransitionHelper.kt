/*
 * Keeps a main-thread map from attached ImageViews to photo ids so the viewer can find the view
 * for a photo.
 */
package com.privovio.englishwidget.utils.image

import android.view.View
import android.widget.ImageView

object ViewerTransitionHelper {
    private val transition = HashMap<ImageView, Long>()

    fun put(photoId: Long, imageView: ImageView) {
        require(isMainThread())
        // A view not yet attached is ignored.
        if (!imageView.isAttachedToWindow) return
        imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(p0: View) {}
            // Detaching unregisters the view and removes this listener.
            override fun onViewDetachedFromWindow(p0: View) {
                transition.remove(imageView)
                imageView.removeOnAttachStateChangeListener(this)
            }
        })
        transition[imageView] = photoId
    }

    fun provide(photoId: Long): ImageView? {
        // Linear scan; if several views share an id, the first in HashMap iteration order wins.
        transition.keys.forEach { key ->
            val id: Long? = transition[key]
            if (id != null && id == photoId) {
                return key
            }
        }
        return null
    }
}
