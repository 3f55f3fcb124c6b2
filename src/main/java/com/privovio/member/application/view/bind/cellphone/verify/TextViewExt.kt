/*
 * Switches the resend TextView between its enabled and disabled looks as canSend changes.
 */
package com.privovio.member.application.view.bind.cellphone.verify

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.privovio.member.application.R

/**
 * The resend button's enabled or disabled text appearance.
 */
internal fun TextView.setTextAppearanceBy(canSend: Boolean) {
    // The compat call also works below API 23, where TextView has no one-argument
    // setTextAppearance.
    TextViewCompat.setTextAppearance(
        this,
        if (canSend) R.style.TextAppearance_CMoney_Member_ResendButton_Enable
        else R.style.TextAppearance_CMoney_Member_ResendButton_Unable
    )
}
