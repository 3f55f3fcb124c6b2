/*
 * Defines tracking event types as nested subclasses of TrackEvent. Each one fixes its event name
 * by overriding the name getter. Constructor arguments are passed as key-value pairs to
 * setParameters in an init block, so the parameters are set once, when the event object is built.
 * Some of the classes also call setIsMixpanel(false) at construction. The singleton objects nested
 * in PracticeModeClick, TurnCardClick and SentencePronounce are ready-made instances with a fixed
 * click_from value.
 */
package com.privovio.englishwidget.tracking.event

/**
 * EnglishEvent has no members of its own and only serves as a namespace, so events are created as,
 * for example, EnglishEvent.WordClick(from).
 */
class EnglishEvent {
    open class WordBookClickEvent(param: String) : TrackEvent() {
        init {
            setParameters("book_from" to param)
        }

        /**
         * The name getter runs on every read and returns a constant string, so the name can't
         * differ between instances.
         */
        override val name: String get() {
            return "word_book_click"
        }
    }

    open class WordPageSlide : TrackEvent() {
        override val name: String get() {
            return "word_page_slide"
        }
    }

    /**
     * Unlike the other events, param is kept as a public property as well as being stored in the
     * parameters.
     */
    open class WordClick(val param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
            setIsMixpanel(false)
        }

        override val name: String get() {
            return "word_click"
        }
    }

    open class WordClickBack(changeWordCount: Int) : TrackEvent() {
        init {
            // The count is sent under the key is as its decimal string; for example, 3 becomes
            // "3".
            setParameters("is" to changeWordCount.toString())
            setIsMixpanel(false)
        }

        override val name: String get() {
            return "word_click_back"
        }
    }

    open class PracticeModeClick(param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
        }

        override val name: String get() {
            return "practice_mode_click"
        }

        /**
         * Each object is one shared instance that is initialized on first access, so its init
         * block and setParameters call run only once.
         */
        object WordBook : PracticeModeClick("wordbook")
        object MyWord : PracticeModeClick("myword")
        object Toast : PracticeModeClick("toast")
    }

    open class TurnCardClick(param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
        }

        override val name: String get() {
            return "turn_card_click"
        }

        object Word : TurnCardClick("word")
        object Card : TurnCardClick("card")
    }

    open class TurnCardSlide : TrackEvent() {
        override val name: String get() {
            return "trun_card_slide"
        }
    }

    open class WordPronounce(param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
            setIsMixpanel(false)
        }

        override val name: String get() {
            return "word_pronounce"
        }
    }

    open class WordListPronounce(param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
            setIsMixpanel(false)
        }

        override val name: String get() {
            return "word_list_pronounce"
        }
    }

    open class AdClick(param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
        }

        override val name: String get() {
            return "AD_click"
        }
    }

    open class SentencePronounce(param: String) : TrackEvent() {
        init {
            setParameters("click_from" to param)
        }

        override val name: String get() {
            return "sentence_pronounce"
        }

        object Explain : SentencePronounce("explain")
        object Card : SentencePronounce("card")
    }

    open class Speaker(from: String, word: String) : TrackEvent() {
        init {
            // Speaker passes two pairs, from and word, in a single setParameters call, while every
            // other event here passes one.
            setParameters("from" to from, "word" to word)
        }

        override val name: String get() {
            return "word_speaker"
        }
    }
}
