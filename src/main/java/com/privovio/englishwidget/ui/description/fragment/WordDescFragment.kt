/*
 * Shows one word's details and example sentences, taking the Word from the arguments that
 * newInstance stores. It uses two WordDescViewModel instances: one shared with the host activity,
 * which plays and pauses text-to-speech, and one scoped to this fragment. Both receive the word
 * once the view is created. The displayed examples come from the fragment's own list, with play
 * state copied from the activity's list. Tapping an example logs an event and asks the shared
 * model to speak it.
 */
package com.privovio.englishwidget.ui.description.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.databinding.FragmentWordDescBinding
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.ui.description.WordDescViewModel
import com.privovio.englishwidget.ui.description.wordexample.WordExampleAdapter
import com.privovio.englishwidget.view.dialog.WordReportDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WordDescFragment : Fragment() {
    private val TAG = "WordDescFragment"
    private val appUserLogger: AppUserLogger by inject()
    private val activityViewModel: WordDescViewModel by activityViewModels()
    private val viewModel: WordDescViewModel by viewModel()

    private var _binding: FragmentWordDescBinding? = null
    private val binding get() = _binding!!
    /**
     * Set only in onCreate when arguments exist, so the fragment must be built through newInstance
     * or the first read in onViewCreated throws.
     */
    private lateinit var word: Word

    private lateinit var adapter: WordExampleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the word fails right away with IllegalArgumentException.
            word = it.getParcelable<Word>(ARG_WORD) ?: throw IllegalArgumentException("missing argument.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWordDescBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setWord(word)
        activityViewModel.setWord(word)
        initAdapter()
        initView()
        initObserve()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so the shared model holds this fragment's word whenever it
        // becomes active again.
        activityViewModel.setWord(word)
    }

    private fun initObserve() {
        // Emits when either list changes. Each item of this fragment's list takes isPlayTTS from
        // the activity list at the same index, or false if that index is missing. For example, if
        // one has 3 items and all has 2, the third item is not playing.
        val flow = combine(activityViewModel.wordExampleList.asFlow(), viewModel.wordExampleList.asFlow()) { all, one ->
            one.mapIndexed { index, wordExample ->
                val isTts = all.getOrNull(index)?.isPlayTTS ?: false
                wordExample.copy(isPlayTTS = isTts)
            }
        }

        // Tied to the view lifecycle, so collection stops before onDestroyView clears the binding
        // and the adapter is never fed afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            flow.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    private fun initAdapter() {
        adapter = WordExampleAdapter { wordExample ->
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.SentencePronounce.Explain) {
                // The shared model plays the sentence only from inside the logger's callback.
                activityViewModel.playTTS(wordExample)
            }
        }
        binding.exampleRecyclerview.adapter = adapter
        // With item animations turned off, a change in play state redraws the row without a change
        // animation.
        binding.exampleRecyclerview.itemAnimator = null
    }

    private fun initView() {
        // 回報錯誤單字
        binding.wrongWordTextView.paintFlags = binding.wrongWordTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.wrongWordTextView.setOnClickListener {
            KLog.i(TAG, "wrongWordTextView click.")
            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WordWongReportClick(word.sequence.toString()))
            WordReportDialogFragment.newInstance(word)
                .show(childFragmentManager, "WordReportDialogFragment")
        }
        binding.wordTextView.text = word.text
        binding.kkTextView.text = word.kk
        // A type such as "n" is shown as "(n)".
        binding.typeTextView.text = String.format("(%s)", word.type)
        binding.translateTextView.text = (word.translations)
        // Each note goes on its own line. Null notes set null text.
        binding.extendTextView.text = word.supNotes?.joinToString(separator = "\n")
    }

    override fun onPause() {
        super.onPause()
        // Stops all speech when the fragment leaves the foreground.
        activityViewModel.allTTSPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until onCreateView inflates it again.
        _binding = null
    }

    companion object {
        /**
         * 單字參數
         */
        private const val ARG_WORD = "arg_word"

        /**
         * The only shown way to supply ARG_WORD, which onCreate needs.
         */
        @JvmStatic
        fun newInstance(word: Word) =
            WordDescFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WORD, word)
                }
            }
    }
}
