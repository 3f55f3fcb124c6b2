/*
 * A rule pairing an event name with a weight and a dialog image URL; default holds empty strings
 * and weight 0.
 */
package com.privovio.englishwidget.model.remote

data class EventRule(
    val event:String,
    val weight:Int,
    val dialogImageUrl:String
){
    companion object{
        val default = EventRule("",0,"")
    }
}
