package com.privovio.englishwidget.ui.collection.word

/**
 * 空的 TTS 回調
 */
object EmptyTtsCallback : () -> Unit {
    /**
     * A shared no-op for TTS callback slots; calling it has no effect.
     */
    override fun invoke() {
        // 不做任何事
    }
}
