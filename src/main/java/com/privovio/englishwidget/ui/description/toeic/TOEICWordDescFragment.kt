/*
 * Shows one word's details and its example sentences, with playback and a wrong-word report link.
 * The word arrives through the fragment arguments and is read in onCreate, so it is set before
 * onViewCreated hands it to both view models. The fragment-scoped view model supplies the example
 * list, while the activity-scoped one supplies the per-example playback flags and plays or pauses
 * the audio. The two lists are merged by position before being shown.
 */
package com.privovio.englishwidget.ui.description.toeic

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
import kotlin.collections.getOrNull

/**
 * 顯示單字解釋。
 */
class TOEICWordDescFragment : Fragment() {

    companion object {
        private const val ARG_WORD = "arg_word"

        @JvmStatic
        fun newInstance(word: Word): TOEICWordDescFragment {
            // The word travels in the arguments bundle rather than a constructor parameter, so it
            // is still available when the system recreates the fragment.
            return TOEICWordDescFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WORD, word)
                }
            }
        }
    }

    private val TAG = "TOEICWordDescFragment"

    private val appUserLogger by inject<AppUserLogger>()

    private var _binding: FragmentWordDescBinding? = null
    /**
     * Valid only after onCreateView has run; reading it earlier throws because _binding is still
     * null.
     */
    private val binding get() = _binding!!

    private lateinit var word: Word
    internal lateinit var adapter: WordExampleAdapter
    /**
     * Activity scope means every fragment in the same activity shares this instance and its
     * playback state.
     */
    internal val activityViewModel: TOEICWordDescViewModel by activityViewModels()
    private val viewModel: TOEICWordDescViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the word fails fast here instead of at first use of word.
            word = it.getParcelable(ARG_WORD) ?: throw IllegalArgumentException("missing argument.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWordDescBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models must hold the word before initObserve starts collecting their example
        // lists.
        viewModel.word = word
        activityViewModel.word = word
        initAdapter()
        initView()
        initObserve()
    }

    override fun onResume() {
        super.onResume()
        // Because the activity view model is shared, this reassigns it so it follows whichever
        // fragment resumed most recently.
        activityViewModel.word = word
    }

    private fun initObserve() {
        val isPlayTTSVisiblityFlow = activityViewModel.wordExampleList.asFlow()
        val wordExampleListFlow = viewModel.wordExampleList.asFlow()
        // combine emits only after both flows have a value. Flags are matched by index: with 2
        // flags and 3 examples, the third example gets isPlayTTS false.
        val flow =
            combine(isPlayTTSVisiblityFlow, wordExampleListFlow) { isPlayTTSVisiblityList, wordExampleList ->
                wordExampleList.mapIndexed { index, wordExample ->
                    val isPlayTTS = isPlayTTSVisiblityList.getOrNull(index)?.isPlayTTS ?: false
                    wordExample.copy(isPlayTTS = isPlayTTS)
                }
            }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work for an older merged list as soon as a newer one arrives.
            flow.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    private fun initAdapter() {
        adapter = WordExampleAdapter { wordExample ->
            appUserLogger.logAndTriggerPurchaseEvent(
                EnglishEvent.SentencePronounce.Explain
            ) {
                // Playback runs inside the callback passed to the logger, not directly in the
                // click handler.
                activityViewModel.playTTS(wordExample)
            }
        }
        binding.exampleRecyclerview.adapter = adapter
        // Turning off the item animator means rows whose playback flag changes are redrawn without
        // a change animation.
        binding.exampleRecyclerview.itemAnimator = null
    }

    private fun initView() {
        // OR-ing in the underline flag keeps the paint flags the view already has.
        binding.wrongWordTextView.paintFlags =
            binding.wrongWordTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.wrongWordTextView.setOnClickListener {
            KLog.i(TAG, "wrongWordTextView click.")
            appUserLogger.logAndTriggerPurchaseEvent(
                WrongWordEvent.WordWongReportClick(
                    word.sequence.toString()
                )
            )
            val dialog = WordReportDialogFragment.newInstance(word)
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            dialog.show(childFragmentManager, "WordReportDialogFragment")
        }
        binding.wordTextView.text = word.text
        binding.kkTextView.text = word.kk
        // For example, a type of "n." is shown as "(n.)".
        binding.typeTextView.text = "(%s)".format(word.type)
        binding.translateTextView.text = word.translations
        // Each supplementary note goes on its own line; a null list leaves the text empty.
        binding.extendTextView.text = word.supNotes?.joinToString(separator = "\n")
    }

    override fun onPause() {
        super.onPause()
        // Stops all audio through the shared view model whenever this fragment leaves the
        // foreground.
        activityViewModel.allTTSPause()
    }
}
