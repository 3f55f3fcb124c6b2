/*
 * Lists the achievement kinds a streak day can show, each with an integer code.
 */
package com.privovio.englishwidget.model.winningStreak

enum class AchieveType {
    None,
    Toast,
    Shield,
    Flag
    ;

    /**
     * The code is the declaration position, so reordering constants changes codes.
     */
    val backend = ordinal
}
