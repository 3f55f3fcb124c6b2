/*
 * Holds one avatar frame's text, two URLs and status flags; @Parcelize generates the Parcelable
 * code.
 */
package com.privovio.englishwidget.ui.profile.avatar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarFrame(
    val id: String,
    val description: String,
    val unLockUrl: String,
    val isAccepted: Boolean,
    val isUsing: Boolean,
    val displayName: String = "",
    val lockUrl: String,
    val isNew: Boolean = false
) : Parcelable
