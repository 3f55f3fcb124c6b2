/*
 * Sets a word's notebook flag inside the loaded unit and publishes the result. The word is matched
 * by sequence in each item, replaced by a copy with the new flag, and the rebuilt unit goes to the
 * collection flow and, flattened, to the all-words list.
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.word.Word
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 設定單字是否已經儲存在單字本了
 */
class SetIsInNotebookAction(
    private val model: UnitViewModel,
    private val word: Word
) : (Boolean) -> Job? {
    override fun invoke(isInNotebook: Boolean): Job? {
        // Returns null and changes nothing when no unit is loaded. Otherwise it returns the Job of
        // the coroutine that publishes the unit.
        return model.collection.value?.let { unit ->
            val oldUnit = unit.copy(
                items = unit.items.map { item ->
                    val index = item.word.indexOfFirst {
                        // In each item only the first word with a matching sequence is replaced.
                        it.sequence == word.sequence
                    }

                    if (index != -1) {
                        item.copy(
                            word = item.word.toMutableList().apply {
                                // Every field except the flag is taken from the passed word, not
                                // from the stored one.
                                this[index] = word.copy(isInNotebook = isInNotebook)
                            }
                        )
                    } else {
                        item
                    }
                }
            )

            model.viewModelScope.launch {
                model._collection.emit(oldUnit)
                // For example, items holding words [a, b] and [c] give allWords [a, b, c].
                model._allWords.value = oldUnit.items
                    .map {
                        it.word
                    }
                    .flatten()
            }
        }
    }
}
