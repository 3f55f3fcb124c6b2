/*
 * Selects whether TutorialScreenExt cuts a rounded rectangle or an oval around the target; CIRCLE
 * also enables the pulsing ring.
 */
package com.privovio.englishwidget.ui.tutorial

enum class TargetStyle {
    ROUND_RECT,
    CIRCLE
}
