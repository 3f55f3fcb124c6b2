/*
 * Declares the same bundle keys that BackCardFragment defines privately for itself.
 */
package com.privovio.englishwidget.ui.practice.fragment

private const val ARG_WORD = "arg_word"

private const val ARG_INDEX = "arg_index"

private const val ARG_COUNT = "arg_count"
