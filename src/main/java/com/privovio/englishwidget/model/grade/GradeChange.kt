/*
 * Names the three ways a grade can change; UserPreviousGrade stores one as gradeChange.
 */
package com.privovio.englishwidget.model.grade

enum class GradeChange {
    Downgrade,
    Maintain,
    Upgrade
}
