/*
 * Image viewer loader that hands PhotoImage URLs to Glide, showing a placeholder drawable until
 * the image arrives.
 */
package com.privovio.englishwidget.utils.image

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo

class SimpleImageLoader: ImageLoader {
    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        super.load(view, data, viewHolder)
        // For any other Photo type, only the interface's default load has run.
        val data = (data as? PhotoImage) ?: return
        val path = data.url ?: return
        Glide.with(view).load(path).placeholder(R.drawable.ic_battle_who).into(view)
    }
}
