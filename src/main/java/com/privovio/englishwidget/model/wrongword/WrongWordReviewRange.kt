/*
 * Lists the two time ranges for reviewing wrong words.
 */
package com.privovio.englishwidget.model.wrongword

enum class WrongWordReviewRange {
    YESTERDAY,
    ALL_DAY
}
