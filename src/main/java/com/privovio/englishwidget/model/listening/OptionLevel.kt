/*
 * Lists the selectable listening speeds and vocabulary levels, each tagged with its OptionType, a
 * string resource for its label, an id and a playback speed multiplier.
 */
package com.privovio.englishwidget.model.listening

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class OptionLevel(val type: OptionType,
                       @StringRes val description: Int,
                       val id: Int,
                       val speed: Double = 1.0) {

    Slow(type = OptionType.ListenSpeedLevel,
            description = R.string.speed_slow, id = 0, speed = 0.75),

    Normal(type = OptionType.ListenSpeedLevel,
            description = R.string.speed_normal, id = 1, speed = 1.0),

    Fast(type = OptionType.ListenSpeedLevel,
            description = R.string.speed_fast, id = 2, speed = 1.25),

    /**
     * Vocabulary levels take the default speed of 1.0. Their ids 0 to 2 repeat the speed levels'
     * ids, so an id is unique only within one type.
     */
    Easy(type = OptionType.VocabularyLevel,
            description = R.string.vocabulary_easy, id = 0),

    Medium(type = OptionType.VocabularyLevel,
            description = R.string.vocabulary_normal, id = 1),

    Hard(type = OptionType.VocabularyLevel,
            description = R.string.vocabulary_hard, id = 2)
}
