/*
 * Defines the popup_72VIP_click event, with one singleton for each place the click can come from,
 * each fixing the "from" parameter.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
object ActivationEvent {
    @Stable
    open class Limit72ActivationClick(from: String) : TrackEvent() {
        override val name: String
            get() = "popup_72VIP_click"

        /**
         * Runs in the constructor, so each singleton holds its "from" value as soon as it exists.
         */
        init {
            setParameters(
                "from" to from
            )
        }

        @Stable
        object Home : Limit72ActivationClick("home")

        @Stable
        object Rank : Limit72ActivationClick("rank")

        @Stable
        object Group : Limit72ActivationClick("group")

        @Stable
        object WordBook : Limit72ActivationClick("wordbook")

        @Stable
        object Member : Limit72ActivationClick("member")
    }
}
