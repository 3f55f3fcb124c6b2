/*
 * Keeps the activity so that, when invoked later, it calls getGradeAndPointList on the grade view
 * model.
 */
package com.privovio.englishwidget

/**
 * 重新取得階級與點數列表
 */
class RefreshGradeAndPoints(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.gradeViewModel.getGradeAndPointList()
    }
}
