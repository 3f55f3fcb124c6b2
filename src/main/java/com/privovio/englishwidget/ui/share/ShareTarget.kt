/*
 * Content kinds a destination accepts: plain text or a photo.
 */
package com.privovio.englishwidget.ui.share

enum class ShareTarget {
    TEXT,
    PHOTO
}
