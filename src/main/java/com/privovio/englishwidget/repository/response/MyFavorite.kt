package com.privovio.englishwidget.repository.response

/**
 * @param favoriteWords 收藏的單字列表
 */
data class MyFavorite(val favoriteWords: List<Int>)
