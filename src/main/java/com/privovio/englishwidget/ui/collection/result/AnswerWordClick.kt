/*
 * Plays a result word's pronunciation when it is clicked in the answer list, after logging a
 * word-list pronounce event through the activity's user logger. Playback is handed to the logger
 * as the onContinue callback rather than run directly.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi

import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.WordParameters

/**
 *  答案單字列表:單字發音
 */
@ExperimentalMaterialApi
class AnswerWordClick(
    private val activity: CollectionQuizAnswerActivity
) : (ResultWord) -> Unit {
    override fun invoke(p1: ResultWord) {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            event = EnglishEvent.WordListPronounce(
                param = if (activity.collectionItemModel.versionType ==
                    CollectionVersionType.PokedexCollection
                ) {
                    // Pokedex collections tag the event with the Toast parameter, and every other
                    // version type uses Map.
                    WordParameters.Toast.param
                } else {
                    WordParameters.Map.param
                }
            ),
            onContinue = {
                // 有發音網址就播放網址，否則改用 tts
                if (!p1.ttsUrl.isNullOrBlank()) {
                    activity.setMediaPlayerSource(p1.ttsUrl)
                } else {
                    // tts may be null, and then nothing is played.
                    activity.tts?.play(p1.text)
                }
            }
        )
    }
}
