// Stand-in for com.github.iielse.imageviewer.core (iielse ImageViewer, not served here).
// Only the three interfaces the app implements (PhotoImage, SimpleTransformer, SimpleImageLoader);
// nothing in the app opens the viewer itself.
package com.github.iielse.imageviewer.core

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

interface Photo {
    fun id(): Long
    fun itemType(): Int
}

interface Transformer {
    fun getView(key: Long): ImageView?
}

interface ImageLoader {
    fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {}
}
