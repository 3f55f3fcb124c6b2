/*
 * Holds the user's tags, each given as an integer.
 */
package com.privovio.englishwidget.repository.response

data class ResponseUserInfo(
    val userTags: List<Int>
)
