/*
 * Two card sides, each holding the angles to rotate from and to and its opposite side as next.
 */
package com.privovio.englishwidget.ui.common

enum class CardFace(val angleFrom: Float, val angleTo: Float) {
    Front(0f, 180f) {
        override val next: CardFace
            get() = Back
    },
    Back(180f, 0f) {
        override val next: CardFace
            get() = Front
    };

    abstract val next: CardFace
}
