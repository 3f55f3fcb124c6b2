/*
 * Holds the score span of a user level as minimum and maximum bounds.
 */
package com.privovio.englishwidget.model.toastScore

data class UserLevelToeicRange(
    val min: Int,
    val max: Int
)
