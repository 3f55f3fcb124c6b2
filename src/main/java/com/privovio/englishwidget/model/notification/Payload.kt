package com.privovio.englishwidget.model.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The content of a push (or of a link / pop-up) that MainActivity turns into a [TargetType].
 * [parameter] is the JSON of the target's own fields.
 */
@Parcelize
data class Payload(
    val sn: Long? = null,
    val title: String = "",
    val message: String = "",
    val commonTargetType: Int = 0,
    val commonParameter: String = "",
    val targetType: Int = 0,
    val parameter: String = "",
    val analyticsId: Long? = null,
    val imageUrl: String? = null
) : Parcelable
