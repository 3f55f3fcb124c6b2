/*
 * Defines the popup click analytics event, which records the promotion id under the key "is".
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
class PopupEvent {

    @Stable
    open class PopupClick(val promoId: String) : TrackEvent() {

        override val name = "popup_click"

        init {
            setParameters("is" to promoId)
        }
    }
}
