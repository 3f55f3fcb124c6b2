/*
 * Builds a word handler for a collection: it picks a pronounce tracking event by the collection's
 * version type, logs it through the fragment's logger, and plays the word with TextToSpeechAction
 * only from the logger's onContinue callback.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.WordParameters

/**
 * 重新發音
 */
@Suppress("FunctionName")
internal fun PronounceWordAction(
    fragment: LearningFragment,
    collection: CollectionItemModel
) =
    fun(word: Word) {
        // The when must cover every version type because its value is used, so a new enum case
        // stops compilation until it gets its own event parameter.
        val event = when (collection.versionType) {
            CollectionVersionType.PokedexCollection -> EnglishEvent.WordListPronounce(WordParameters.Toast.param)
            CollectionVersionType.MapCollection -> EnglishEvent.WordListPronounce(WordParameters.Map.param)
        }
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            event = event,
            onContinue = {
                TextToSpeechAction(
                    word = word,
                    fragment = fragment
                )
                    .invoke()
            }
        )
    }
