package com.privovio.englishwidget.model.grade

/**
 * 使用者上期成績
 */
data class UserPreviousGrade(
    val settleGrade: Grade,
    val lastSettleGrade: Grade,
    val gradeChange: GradeChange,
    val periodFrom: Long,
    val periodTo: Long,
    val point: Int,
    val rate: Int
)
