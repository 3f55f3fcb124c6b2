/*
 * Handles a word tap. It builds an action that opens the single-word page for that word, list and
 * item id. It then logs a word-click event whose parameter depends on the current learning style,
 * passing the action as the logger's continuation. Card and List styles each use their own wrapper
 * and parameter; any other style logs nothing and opens nothing.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.runtime.State

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.WordParameters

/**
 * 點單字的動作後續處理。
 * 分成集字卡情境[LearningStyle.Card]來的/列表情境[LearningStyle.List]來的
 * 因為後續經由[LearningFragment]去呼叫單字介面
 * 事件透過[LearningFragment.appUserLogger]記錄
 *
 * @property fragment [LearningFragment]
 * @property collection [CollectionItemModel]
 * @property learningStyle 分成集字卡情境[LearningStyle.Card]來的/列表情境[LearningStyle.List]
 */
class WordClickHandler(
    private val fragment: LearningFragment,
    private val collection: CollectionItemModel,
    private val learningStyle: State<LearningStyle>
) : (Word, List<Word>, Int) -> Unit {
    /**
     * 點單字的動作
     *
     * @param word [Word]
     * @param wordList list of [Word]
     * @param itemId 項目id
     */
    override fun invoke(word: Word, wordList: List<Word>, itemId: Int) {
        // The action is built on every tap, but it opens the page only when something invokes it,
        // here the logger's onContinue.
        val action: () -> Unit = SingleWordFragmentAction(
            fragment = fragment,
            collection = collection,
            word = word,
            wordList = wordList,
            itemId = itemId
        )
        // The style is read from the Compose state at tap time, so a style switch affects the next
        // tap.
        when (learningStyle.value) {
            // Learn card
            LearningStyle.Card -> {
                fragment.appUserLogger.logAndTriggerPurchaseEvent(
                    event = EnglishEvent.WordClick(WordParameters.LearnCard.param),
                    onContinue = ShowSingleWordFromCard(action)
                )
            }
            // List
            LearningStyle.List -> {
                fragment.appUserLogger.logAndTriggerPurchaseEvent(
                    event = EnglishEvent.WordClick(WordParameters.Map.param),
                    onContinue = ShowSingleWordFromList(action)
                )
            }
            else -> {}
        }
    }
}
