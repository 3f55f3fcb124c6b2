/*
 * Function object that forwards each invocation to the onClick callback it holds.
 */
package com.privovio.englishwidget.ui.nps

private class AvatarFrameClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
