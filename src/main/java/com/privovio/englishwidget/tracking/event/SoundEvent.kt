/*
 * Defines three parameterless events for the BGM, SE and vibrate switches, and each one only
 * overrides name with a fixed string.
 */
package com.privovio.englishwidget.tracking.event

class SoundEvent {
    open class BGMSwitch : TrackEvent() {
        override val name: String get() {
            return "BGM_switch"
        }
    }

    open class SESwitch : TrackEvent() {
        override val name: String get() {
            return "SE_switch"
        }
    }

    open class VibrateSwitch : TrackEvent() {
        override val name: String get() {
            return "vibrate_switch"
        }
    }

}
