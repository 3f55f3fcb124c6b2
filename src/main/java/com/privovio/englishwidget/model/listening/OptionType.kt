/*
 * These are the two categories that getOptionList uses to split OptionLevel entries.
 */
package com.privovio.englishwidget.model.listening

enum class OptionType {
    ListenSpeedLevel,
    VocabularyLevel
}
