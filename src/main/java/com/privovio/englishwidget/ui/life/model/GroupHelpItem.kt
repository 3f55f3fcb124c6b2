package com.privovio.englishwidget.ui.life.model

/**
 *
 * @param canHelp 是否能幫助
 * @param info Info
 * @param hasHelp 過去是否幫助
 */
data class GroupHelpItem(
    val canHelp: Boolean,
    val info: Info,
    val hasHelp: Boolean = false
)
