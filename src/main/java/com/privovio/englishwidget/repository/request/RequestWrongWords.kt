package com.privovio.englishwidget.repository.request

/**
 * 傳送錯誤單字時需要傳送的ID
 * ex: {"wordIds": [1,2,3,4]}
 */
data class RequestWrongWords(
    val wordIds: List<Int>
)
