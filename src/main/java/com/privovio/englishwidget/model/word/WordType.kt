/*
 * Enumerates word kinds, and typeIndex mirrors the ordinal, so ToeicWord is 0.
 */
package com.privovio.englishwidget.model.word

enum class WordType {
  ToeicWord;

  /**
   * Type Index.
   */
  val typeIndex = ordinal
}
