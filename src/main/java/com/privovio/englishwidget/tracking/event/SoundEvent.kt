package com.privovio.englishwidget.tracking.event

/**
 * These toggles carry no parameters, so the event name alone records which switch changed.
 */
class SoundEvent {
    open class BGMSwitch : TrackEvent() {
        override fun getName(): String {
            return "BGM_switch"
        }
    }

    open class SESwitch : TrackEvent() {
        override fun getName(): String {
            return "SE_switch"
        }
    }

    open class VibrateSwitch : TrackEvent() {
        override fun getName(): String {
            return "vibrate_switch"
        }
    }

}
