/*
 * Groups a list of words under one integer stage number.
 */
package com.privovio.englishwidget.repository.response

data class ResponseCollectionWord(
    val stage: Int,
    val words: List<ResponseWord>
)
