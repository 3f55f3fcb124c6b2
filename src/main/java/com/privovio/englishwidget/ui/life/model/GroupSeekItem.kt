/*
 * Pairs a user's Info with whether they need help and already have it.
 */
package com.privovio.englishwidget.ui.life.model

data class GroupSeekItem(
    val info: Info,
    val needHelp: Boolean,
    val hasHelp: Boolean = false,
)
