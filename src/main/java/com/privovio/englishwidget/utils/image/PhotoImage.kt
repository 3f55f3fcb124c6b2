/*
 * Image viewer item carrying a URL, with its own id and item type 1.
 */
package com.privovio.englishwidget.utils.image

import com.github.iielse.imageviewer.core.Photo

data class PhotoImage(private val id: Long, val url: String): Photo {
    override fun id(): Long = id
    override fun itemType(): Int = 1
}
