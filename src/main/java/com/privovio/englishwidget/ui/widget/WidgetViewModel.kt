/*
 * Loads word categories for the widget page and picks which words the widget shows. On creation it
 * fetches the categories and puts a "my notebook" entry in front when saved notes exist. It then
 * publishes the list and loads words for the first entry. Each later pick through
 * getWordByCategory passes the words to WidgetUseCase and publishes them in selectedWord.
 */
package com.privovio.englishwidget.ui.widget

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.WidgetUseCase
import kotlinx.coroutines.launch

class WidgetViewModel(
	private val context: Application,
	private val englishUseCase: EnglishUseCase,
	private val widgetUseCase: WidgetUseCase
) : AndroidViewModel(context) {

	private val _categoryList = MutableLiveData<List<Category>>()
	val categoryList: LiveData<List<Category>> = _categoryList

	private val _selectedWord = MutableLiveData<List<Word>>()
	val selectedWord: LiveData<List<Word>> = _selectedWord

	/**
	 * When the notebook entry is added it sits at index 0, so the saved notes are what load by
	 * default.
	 */
	init {
		viewModelScope.launch {
			val categoryMutableList = englishUseCase.getCategory().toMutableList()
			val saveNotesList = englishUseCase.getSaveNotes()
			if (saveNotesList.isNotEmpty()) {
				categoryMutableList.add(
					0,
					Category.newInstance(
						english = "",
						chName = context.getString(R.string.my_notebook)
					)
				)
			}
			_categoryList.value = categoryMutableList
			if (categoryMutableList.isNotEmpty()) {
				getWordByCategory(category = categoryMutableList.first())
			}
		}
	}

	fun getWordByCategory(category: Category) {
		viewModelScope.launch {
			// The notebook entry is recognised only by its localised chName, so any category
			// carrying that same name would load the saved notes instead.
			val wordList =
				if (category.chName != context.getString(R.string.my_notebook)) {
					englishUseCase.getWordsByCategory(category = category)
				} else {
					englishUseCase.getSaveNotes()
				}
			widgetUseCase.setWidgetNotes(wordList)
			_selectedWord.value = wordList
		}
	}

	/**
	 * Sets the stored widget note position back to 0, the start of the list.
	 */
	fun resetNotePosition() {
		widgetUseCase.setWidgetNotePosition(0)
	}

}
