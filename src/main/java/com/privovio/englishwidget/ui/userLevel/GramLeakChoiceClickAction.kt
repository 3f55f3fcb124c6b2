/*
 * Binds one GramLeakModel choice to a click callback, so each invocation passes that same choice
 * to the callback.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.GramLeakModel

class GramLeakChoiceClickAction(
    private val onClick: (word: GramLeakModel) -> Unit,
    private val choice: GramLeakModel
) : () -> Unit {
    override fun invoke() {
        onClick(choice)
    }
}
