/*
 * Holds one grade's images, name, total and three rates.
 */
package com.privovio.englishwidget.model.grade

data class Grade(
    val id: Int,
    val image: String,
    val lockedImage: String,
    val name: String,
    val total: Int,
    val upgradeRate: Int,
    val noChangeRate: Int,
    val downgradeRate: Int
) {
    companion object {
        /**
         * Shared placeholder with every number zero and every text empty; UserGrade.default uses
         * it as its grade.
         */
        val default = Grade(0, "", "", "", 0, 0, 0, 0)
    }
}
