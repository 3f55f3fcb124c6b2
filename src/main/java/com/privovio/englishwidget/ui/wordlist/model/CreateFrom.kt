/*
 * Two fixed constants, Normal and Toeic, with no fields or behavior.
 */
package com.privovio.englishwidget.ui.wordlist.model

enum class CreateFrom {
    Normal,
    Toeic
}
