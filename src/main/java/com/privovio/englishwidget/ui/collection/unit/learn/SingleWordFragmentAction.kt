package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.word.Word

/**
 * 顯示單字頁面介面。
 *
 * @property fragment [LearningFragment]
 * @property collection [CollectionItemModel]
 * @property word [Word]
 * @property wordList list of [Word]
 * @property itemId 項目id
 */
class SingleWordFragmentAction(
    private val fragment: LearningFragment,
    private val collection: CollectionItemModel,
    private val word: Word,
    private val wordList: List<Word>,
    private val itemId: Int
) : () -> Unit{
    /**
     * The word, list and id are fixed when this is built, so a later call opens the word that was
     * clicked.
     */
    override fun invoke() {
        fragment.showSingleWordFragment(
            collection = collection,
            word = word,
            wordList = wordList,
            itemId = itemId
        )
    }
}
