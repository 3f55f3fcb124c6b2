/*
 * Pairs a wrong-times count with a list of wrong-word entries.
 */
package com.privovio.englishwidget.model.wrongword

data class UserWrongWordsItemModel(
    val wrongTimes: Int,    // 次數
    val wrongWordModels: List<WrongWordModel>
)
