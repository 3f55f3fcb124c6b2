/*
 * Fills one row with its Chinese and English sentences and sends clicks on either play view to the
 * callback. The item's playing flag decides whether the still icon or the Lottie animation is
 * shown.
 */
package com.privovio.englishwidget.ui.description.wordexample

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterWordExampleBinding

/**
 * Word example view holder
 */
class WordExampleViewHolder(
    private val binding: AdapterWordExampleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        wordExample: WordExample,
        onPlayTTS: (WordExample) -> Unit
    ) {
        binding.chineseTextView.text = wordExample.mandarinSentences
        binding.englishTextView.text = wordExample.englishSentences
        // Listeners are set again on every bind, so a recycled holder always reports its current
        // item.
        binding.lottiePlayVolume.setOnClickListener {
            onPlayTTS(wordExample)
        }
        binding.imageViewPlayVolume.setOnClickListener {
            onPlayTTS(wordExample)
        }

        // A row marked as playing but with no TTS link falls through to the idle state.
        if (wordExample.isPlayTTS && wordExample.exampleTTS != null) {
            binding.imageViewPlayVolume.visibility = View.INVISIBLE
            binding.lottiePlayVolume.visibility = View.VISIBLE
            binding.lottiePlayVolume.playAnimation()
        } else {
            binding.imageViewPlayVolume.visibility = View.VISIBLE
            binding.lottiePlayVolume.visibility = View.INVISIBLE
            // Resetting progress to 0 before pausing makes a recycled animation rest on its first
            // frame.
            binding.lottiePlayVolume.progress = 0.0f
            binding.lottiePlayVolume.pauseAnimation()
        }
    }
}
