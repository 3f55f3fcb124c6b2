/*
 * Progress states, each with a number for the backend.
 */
package com.privovio.englishwidget.model.achievement

enum class CollectionProgress {
  Lock,
  OnProgressOrUnlock,
  Complete;
  /**
   * Taken from ordinal: Lock 0, OnProgressOrUnlock 1, Complete 2.
   */
  val backendIndex: Int = ordinal
}
