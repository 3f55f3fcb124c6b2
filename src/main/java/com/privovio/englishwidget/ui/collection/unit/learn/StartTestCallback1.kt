/*
 * Adapts a Job-returning start action into a Unit callback and discards the Job.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import kotlinx.coroutines.Job

/**
 * 開始單字檢測
 */
class StartTestCallback1(private val startTest: () -> Job) : () -> Unit {
    override fun invoke() {
        startTest.invoke()
    }
}
