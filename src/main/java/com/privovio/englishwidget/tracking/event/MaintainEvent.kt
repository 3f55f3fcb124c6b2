/*
 * Declares one tracking event with no parameters, sent under the fixed name maintain_popup.
 */
package com.privovio.englishwidget.tracking.event

internal class MaintainEvent {
    /**
     * 寵物維護提示.
     */
    open class MaintainPopup: TrackEvent() {
        override val name: String
            get() = "maintain_popup"
    }
}
