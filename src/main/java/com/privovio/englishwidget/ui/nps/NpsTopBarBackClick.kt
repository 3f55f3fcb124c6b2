/*
 * Back-button handler that moves the flow to its previous step.
 */
package com.privovio.englishwidget.ui.nps

class NpsTopBarBackClick(
    private val setPreviousStep: () -> Unit
) : () -> Unit {
    override fun invoke() {
        setPreviousStep()
    }

}
