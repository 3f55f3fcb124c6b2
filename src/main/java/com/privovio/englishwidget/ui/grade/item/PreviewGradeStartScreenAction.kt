/*
 * An empty no-argument callback whose invoke has no effect.
 */
package com.privovio.englishwidget.ui.grade.item

private object PreviewGradeStartScreenAction : Function0<Unit> {
    override fun invoke(): Unit {
    }
}
