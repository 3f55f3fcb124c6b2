/*
 * Occupation choices, each holding in text a string resource id for its label.
 */
package com.privovio.englishwidget.ui.nps.model

import com.privovio.englishwidget.R

/**
 * 使用者職業身分
 */
@Suppress("unused")
enum class UserOccupation(val text: Int) {
    Student(R.string.student_label),
    Worker(R.string.office_workers),
    Retiree(R.string.retirees_label),
    Other(R.string.others_label),
}
