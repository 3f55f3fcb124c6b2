/*
 * Keeps the widget's word list as a single Gson JSON string in LocalSharedPreferences, next to an
 * integer position, and reads both back. setWidgetNotes and getWidgetNotes are a matched pair that
 * serialize and parse the same stored string.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.model.word.Word
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WidgetUseCase(private val localSharedPreferences: LocalSharedPreferences, private val gson: Gson) {
    fun setWidgetNotes(words: List<Word>) {
        localSharedPreferences.setWidgetNotes(gson.toJson(words))
    }

    fun setWidgetNotePosition(position: Int) {
        localSharedPreferences.setWidgetNotesPosition(position)
    }

    fun getWidgetNotes(): List<Word> {
        val widgetNotes = localSharedPreferences.getWidgetNotes()
        // An empty stored string is never parsed; it returns an empty list.
        return if (widgetNotes.isNotEmpty()) {
            val type = object : TypeToken<List<Word?>?>() {}.type
            return gson.fromJson<List<Word>>(widgetNotes, type)
        } else emptyList()
    }

    fun getWidgetNotePosition() = localSharedPreferences.getWidgetNotesPosition()
}
