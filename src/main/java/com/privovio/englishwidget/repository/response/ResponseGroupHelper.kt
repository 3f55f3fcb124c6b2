/*
 * Holds a canHelp flag and an optional nested profile (id, nickname, image, avatar frame); every
 * field may be null.
 */
package com.privovio.englishwidget.repository.response

data class ResponseGroupHelper(
    val canHelp : Boolean?,
    val info : Info?,
){
    data class Info(
        val avatarFrame : String?,
        val id : Int?,
        val image : String?,
        val nickname : String?,
    )
}
