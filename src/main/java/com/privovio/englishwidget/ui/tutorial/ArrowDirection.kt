/*
 * Lists where TutorialScreenExt draws its pointer triangle relative to the highlighted target, or
 * none.
 */
package com.privovio.englishwidget.ui.tutorial

enum class ArrowDirection {
    ARROW_UP,
    ARROW_DOWN,
    ARROW_NONE
}
