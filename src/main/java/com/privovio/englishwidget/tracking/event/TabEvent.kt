package com.privovio.englishwidget.tracking.event

/**
 * One event with no parameters per tab. The returned string is the recorded event name, so editing
 * it changes what analytics receives for that tab.
 */
class TabEvent {
    open class TabToast : TrackEvent() {
        override fun getName(): String {
            return "tab_toast"
        }
    }

    open class TabRank : TrackEvent() {
        override fun getName(): String {
            return "tab_rank"
        }
    }


    open class TabWordbook : TrackEvent() {
        override fun getName(): String {
            return "tab_wordbook"
        }
    }

    open class TabMyWord : TrackEvent() {
        override fun getName(): String {
            return "tab_myword"
        }
    }

    open class TabMember : TrackEvent() {
        override fun getName(): String {
            return "tab_member"
        }
    }

    open class TabTeam : TrackEvent() {
        override fun getName(): String {
            return "tab_team"
        }
    }

    open class TabListening : TrackEvent() {
        override fun getName(): String {
            return "tab_listening"
        }
    }
}
