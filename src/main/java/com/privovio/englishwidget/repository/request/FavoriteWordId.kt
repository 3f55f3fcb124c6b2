/*
 * Carries one list of integer word ids for adding or deleting favorites.
 */
package com.privovio.englishwidget.repository.request

data class FavoriteWordId (
    val addOrDeleteFavoriteWords : List<Int>
)
