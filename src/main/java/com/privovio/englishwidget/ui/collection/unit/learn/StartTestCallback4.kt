/*
 * Wraps startTest as a Unit callback and does not keep the launched Job.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import kotlinx.coroutines.Job

class StartTestCallback4(private val startTest: () -> Job) : () -> Unit{
    override fun invoke() {
        startTest.invoke()
    }
}
