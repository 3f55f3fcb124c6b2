/*
 * Lists the contour kinds a streak day can show, each with an integer code.
 */
package com.privovio.englishwidget.model.winningStreak

enum class ContourType {
    None,
    Start,
    Middle,
    End,
    Single
    ;

    /**
     * The code is the declaration position, so inserting constants shifts later codes.
     */
    val backend = ordinal
}
