/*
 * Groups a user's current rate, grade, period end and ranking list.
 */
package com.privovio.englishwidget.model.grade

/**
 * 使用者成績
 */
data class UserGrade(
    val currentRate: Int,
    val grade: Grade,
    val periodTo: Long,
    val rateList: List<Rate>
) {
    companion object {
        /**
         * Default pairs Grade.default with zero rate, zero period end and an empty ranking list.
         */
        val default = UserGrade(0, Grade.default, 0, listOf())

        /**
         * JvmName renames this for Java, because the default property's getter already takes the
         * name getDefault().
         */
        @JvmName("defaultGrade")
        fun getDefault(): UserGrade = default
    }
}
