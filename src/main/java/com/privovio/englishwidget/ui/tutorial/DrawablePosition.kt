/*
 * Names the spots where TutorialScreenExt places a step's illustration inside or beside its
 * bubble.
 */
package com.privovio.englishwidget.ui.tutorial

enum class DrawablePosition {
    TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
