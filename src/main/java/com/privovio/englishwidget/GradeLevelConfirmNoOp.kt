/*
 * A stateless singleton callback whose invoke does nothing when called.
 */
package com.privovio.englishwidget

object GradeLevelConfirmNoOp : () -> Unit {
    override fun invoke() {
    }
}
