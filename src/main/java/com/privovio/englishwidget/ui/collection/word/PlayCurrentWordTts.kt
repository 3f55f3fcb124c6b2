/*
 * Plays text-to-speech audio for the word on the pager's current page.
 */
package com.privovio.englishwidget.ui.collection.word

import com.socks.library.KLog

/**
 * 播放當前單字 TTS
 */
class PlayCurrentWordTts(
    private val activity: CollectionWordDescActivity
) : () -> Unit {
    override fun invoke() {
        val currentIndex = activity.binding.viewpager.currentItem
        // getOrNull skips playback when the index falls outside the list, e.g. index 3 with three
        // items.
        activity.listData.getOrNull(currentIndex)?.let {
            try {
                // All other playback is paused first, and any exception is logged rather than
                // thrown.
                activity.collectionWordDescViewModel.allTTSPause()
                activity.playerTTS(it.ttsUrl)
            } catch (e: Exception) {
                KLog.e(CollectionWordDescActivity.TAG, e)
            }
        }
    }
}
