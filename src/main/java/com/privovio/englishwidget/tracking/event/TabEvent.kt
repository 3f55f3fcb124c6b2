/*
 * Groups one parameterless TrackEvent per app tab, and each event reports only its fixed name.
 */
package com.privovio.englishwidget.tracking.event

class TabEvent {
    /**
     * None of these events sets parameters, so every instance of one class sends identical data.
     * The classes are open, so a subclass could override name.
     */
    open class TabToast : TrackEvent() {
        override val name: String get() {
            return "tab_toast"
        }
    }

    open class TabRank : TrackEvent() {
        override val name: String get() {
            return "tab_rank"
        }
    }


    open class TabWordbook : TrackEvent() {
        override val name: String get() {
            return "tab_wordbook"
        }
    }

    open class TabMyWord : TrackEvent() {
        override val name: String get() {
            return "tab_myword"
        }
    }

    open class TabMember : TrackEvent() {
        override val name: String get() {
            return "tab_member"
        }
    }

    open class TabTeam : TrackEvent() {
        override val name: String get() {
            return "tab_team"
        }
    }

    open class TabListening : TrackEvent() {
        override val name: String get() {
            return "tab_listening"
        }
    }
}
