/*
 * Shows one saved word's details and example sentences, and lets the user report the word or play
 * an example's speech. The word arrives as a Parcelable argument set by newInstance and read in
 * onCreate, and onViewCreated hands it to two CollectionWordDescViewModel instances: one scoped to
 * this fragment, one shared with the activity. The rows shown come from the fragment-scoped
 * model's list, with each row's playing state copied from the shared model's list. Playback starts
 * through the shared model and is paused whenever the fragment pauses.
 */
package com.privovio.englishwidget.ui.collection.word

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
import com.privovio.englishwidget.ui.description.wordexample.WordExampleAdapter
import com.privovio.englishwidget.view.dialog.WordReportDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 單字筆記介面
 */
class CollectionWordDescFragment : Fragment() {
    private val TAG = "CollectionWordDescFragment"
    private val appUserLogger: AppUserLogger by inject()
    private var _binding: FragmentWordDescBinding? = null
    private lateinit var word: Word
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    lateinit var adapter: WordExampleAdapter
    private val activityViewModel: CollectionWordDescViewModel by activityViewModels()
    private val viewModel: CollectionWordDescViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without this key throws here; if arguments is null the block is skipped and
            // word stays unset until first read.
            word = it.getParcelable(ARG_WORD)
                ?: throw IllegalArgumentException("missing argument.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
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
        // The shared model is activity-scoped, so this puts this fragment's word back into it each
        // time the fragment returns to the foreground.
        activityViewModel.setWord(word)
    }

    /**
     * 觀察的特定資料
     */
    private fun initObserve() {
        // combine emits only once both lists have a value, then again on each change. Example:
        // three local examples and a shared list of two whose second is playing give rows with
        // flags false, true, false; the third has no shared match and defaults to false.
        val combineFlow = combine(
            activityViewModel.wordExampleList.asFlow(),
            viewModel.wordExampleList.asFlow()
        ) { shareExampleList, viewModelExampleList ->
            // 以 activityViewModel 同位置例句的播放狀態更新 viewModel 的例句
            viewModelExampleList.mapIndexed { index, wordExample ->
                wordExample.copy(isPlayTTS = shareExampleList.getOrNull(index)?.isPlayTTS ?: false)
            }
        }
        // Collection stops with the view's lifecycle, and collectLatest drops an unfinished submit
        // when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            combineFlow.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    private fun initAdapter() {
        adapter = WordExampleAdapter {
            // Playback is requested only from inside this logging callback.
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.SentencePronounce.Explain) {
                // 播放 TTS
                activityViewModel.playTTS(wordExample = it)
            }
        }
        binding.exampleRecyclerview.adapter = adapter
        // Without an animator, rows swap in place when their playing flag flips.
        binding.exampleRecyclerview.itemAnimator = null
    }

    private fun initView() {
        binding.wrongWordTextView.paintFlags = binding.wrongWordTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // word 錯誤回報 click
        binding.wrongWordTextView.setOnClickListener {
            KLog.i(TAG, "wrongWordTextView click.")
            // logger
            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WordWongReportClick(word.sequence.toString()))
            WordReportDialogFragment.newInstance(word)
                .show(childFragmentManager, "WordReportDialogFragment")
        }

        binding.wordTextView.text = word.text
        binding.kkTextView.text = word.kk
        // The type is wrapped in parentheses, so "n" becomes "(n)".
        binding.typeTextView.text = String.format("(%s)", word.type)
        binding.translateTextView.text = word.translations
        // Each note goes on its own line; a null list leaves the text empty.
        binding.extendTextView.text = word.supNotes?.joinToString("\n")
    }

    /**
     * 離開頁面時暫停所有 TTS
     */
    override fun onPause() {
        super.onPause()
        // Pauses speech on the shared model, which also holds the playing flags merged into the
        // rows.
        activityViewModel.allTTSPause()
    }

    companion object {
        private const val ARG_WORD = "arg_word"

        @JvmStatic
        fun newInstance(word: Word): CollectionWordDescFragment = CollectionWordDescFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_WORD, word)
            }
        }
    }
}
