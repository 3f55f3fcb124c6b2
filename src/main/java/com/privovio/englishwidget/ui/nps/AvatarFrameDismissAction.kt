/*
 * Function object that forwards each invocation to the onDismissClick callback it holds.
 */
package com.privovio.englishwidget.ui.nps

private class AvatarFrameDismissAction(
    private val onDismissClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissClick()
    }
}
