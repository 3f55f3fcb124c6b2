/*
 * Holds a help flag and nested member info; every field, nested ones included, is nullable.
 */
package com.privovio.englishwidget.repository.response

data class ResponseGroupSeeker(
    val needHelp : Boolean?,
    val info : Info?,
){
    data class Info(
        val avatarFrame : String?,
        val id : Int?,
        val image : String?,
        val nickname : String?,
    )
}
