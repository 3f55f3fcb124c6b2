/*
 * Shows a vocabulary list in a fast-scroll RecyclerView, fed by a WordViewModel shared with the
 * parent fragment. Row taps open a word detail screen, and voice taps play a remote audio URL or
 * on-device speech. Note taps toggle a notebook bookmark through the view model, or show a login
 * dialog for guests. The list reloads on every resume, and observed LiveData pushes new data into
 * the adapter. The view binding lives from onCreateView to onDestroyView, while the player and
 * speech engine last until onDestroy.
 */
package com.privovio.englishwidget.ui.word.vocabulary

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentVocabularyBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.word.WordViewModel
import com.privovio.englishwidget.ui.word.vocabulary.adapter.VocabularyAdapter
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class VocabularyFragment : Fragment() {

    companion object {
        /**
         * This tag is passed as fragmentName when bookmarking and compared with bookmarkToast's
         * first value, so results tagged for other fragments sharing the view model show no toast
         * here.
         */
        private const val VOCABULARY_FRAGMENT = "VOCABULARY_FRAGMENT"
    }

    private var _binding: FragmentVocabularyBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that span
     * throws because _binding is null.
     */
    private val binding get() = _binding!!
    private val appUserLogger by inject<AppUserLogger>()

    /**
     * Scoping to the parent fragment lets sibling fragments under the same parent share one view
     * model and its LiveData.
     */
    private val wordViewModel by viewModel<WordViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    internal var tts: TextToSpeechUtils? = null
    /**
     * One player is reused for every pronunciation and lives as long as the fragment, not its
     * view.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * The adapter is built with the fragment, so it survives view recreation; its list stays empty
     * until vocabularyWordList emits.
     */
    private val vocabularyAdapter = VocabularyAdapter(
        mutableListOf(),
        onWordClick = {
            showWordBottomDialog(it)
        },
        onVoiceClick = {
            appUserLogger.logAndTriggerPurchaseEvent(
                EnglishEvent.WordListPronounce(
                    WordParameters.AlphabetList.param
                )
            ) {
                // A non-empty ttsUrl is streamed; an empty one falls back to speaking the word
                // text, which does nothing while tts is null.
                if (it.ttsUrl.isNotEmpty()) {
                    setMediaPlayerSource(it.ttsUrl)
                } else {
                    tts?.play(it.text)
                }
            }
        },
        onNoteClick = {
            if (XLoginHelper.isLogin()) {
                // The add-or-remove result returns later through bookmarkToast, tagged with
                // VOCABULARY_FRAGMENT.
                wordViewModel.saveOrRemoveWordInNotebook(
                    fragmentName = VOCABULARY_FRAGMENT,
                    word = it, event = BookmarkEvent.BookmarkImport.Book
                )
            } else {
                val header = getString(R.string.member_login_word_notes)
                val content = getString(R.string.after_member_login_prevent_notes_loss)
                // Guests get a login prompt instead, shown through the parent's fragment manager.
                LoginDialogFragment
                    .newInstance(header, content)
                    .show(parentFragmentManager, "LoginDialogFragment")
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVocabularyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created for each new view; the previous one is shut down first and the last is
        // released in onDestroy.
        tts?.destroyTTS()
        tts = TextToSpeechUtils(requireContext())
        initView()
        initObserve()
    }

    private fun initView() {
        binding.fastScrollerRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setIndexbarMargin(40f)
            setIndexbarWidth(28f)
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Both dragging and settling count as scrolling; only SCROLL_STATE_IDLE
                        // reports false.
                        wordViewModel.setIsScroll(newState != RecyclerView.SCROLL_STATE_IDLE)
                    }
                }
            )
        }
        binding.fastScrollerRecycler.setAdapter(vocabularyAdapter)
    }

    private fun initObserve() = wordViewModel.run {
        vocabularyWordList.observe(viewLifecycleOwner, Observer { newData ->
            vocabularyAdapter.setData(newData)
        })

        bookmarkToast.observe(viewLifecycleOwner, Observer {
            // The pair holds the requesting fragment's tag first and the result second.
            if (it.first == VOCABULARY_FRAGMENT) {
                val toastText = when (it.second) {
                    BookmarkToast.Add -> getString(R.string.added_to_notebook)
                    BookmarkToast.Remove -> {
                        // Of the three outcomes, only a removal logs an event here.
                        appUserLogger.logAndTriggerPurchaseEvent(
                            BookmarkEvent.BookmarkRemove.Book
                        )
                        getString(R.string.removed_notebook)
                    }
                    BookmarkToast.Fail -> getString(R.string.try_later)
                }
                requireContext().showToast(toastText)
            }
        })
    }

    private fun showWordBottomDialog(word: Word) {
        val eventForm = EventFrom.AlphabetList
        appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordClick(eventForm.trackingParam)) {
            // Passing a one-item list means the detail screen receives just this word.
            WordDescActivity.start(
                context = requireContext(),
                listData = listOf(word),
                currentWord = word, from = eventForm
            )
        }
    }

    internal fun setMediaPlayerSource(url: String) {
        mediaPlayer.apply {
            reset() // 重置播放器
            setDataSource(url)
            // Preparation runs asynchronously, and playback starts from the prepared callback
            // instead of blocking the caller.
            prepareAsync()
            setOnPreparedListener { it.start() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the detail screen or
        // another screen.
        wordViewModel.initAllWords()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view reference is dropped; the adapter, player and speech engine outlive the
        // view.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        // After release the player cannot be reused, so setMediaPlayerSource must not run after
        // onDestroy.
        mediaPlayer.release()
    }
}
