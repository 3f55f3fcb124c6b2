/*
 * Two list layout choices: preferenceName is the constant's name, eventName a lowercase label.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

enum class LearningStyle(private val eventName: String) {
    Card("card"),
    List("list");

    val preferenceName = name

    fun getEventName() = eventName
}
