/*
 * Shows the back face of a practice flashcard for one word: its text, type, translations, page
 * position, pronunciation audio, example sentences and a notebook bookmark toggle. The arguments
 * written by newInstance are read in onCreate, and onViewCreated prepares the audio, wires
 * listeners and observers, then asks the word view model for the saved state. Bookmark state and
 * toast results come back through LiveData observed on the view lifecycle. Flipping is handed to
 * the parent PracticeWordFragment, and the example dialog is requested through the activity-scoped
 * PracticeViewModel.
 */
package com.privovio.englishwidget.ui.practice.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentPracticeWordBackBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import com.privovio.englishwidget.ui.practice.PracticeViewModel
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomDialogViewModel
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import org.koin.android.ext.android.inject

// Same keys as BackCardFragmentKt.kt, whose private constants this file cannot see.
private const val ARG_WORD = "arg_word"
private const val ARG_INDEX = "arg_index"
private const val ARG_COUNT = "arg_count"

class BackCardFragment : Fragment() {

    private var _binding: FragmentPracticeWordBackBinding? = null
    /**
     * Non-null accessor over the inflated binding; reading it before onCreateView assigns _binding
     * throws.
     */
    private val binding get() = _binding!!
    private var _word: Word? = null
    /**
     * Depends on the fragment being built through newInstance; without the word argument any read
     * throws.
     */
    private val word get() = _word!!

    private var pageIndex = 0
    private var pageTotalCount = 0
    /**
     * Holds a player only after setDataSource and prepareAsync succeeded; it stays null when the
     * word has no ttsUrl or setup threw, so the voice click plays nothing.
     */
    private var voiceMediaPlayer: MediaPlayer? = null
    private val TAG = "BackCardFragment"
    private val appUserLogger: AppUserLogger by inject()
    private val viewModel: SingleWordBottomDialogViewModel by inject()
    private val practiceViewModel by activityViewModels<PracticeViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            _word = it.getParcelable(ARG_WORD)
            pageIndex = it.getInt(ARG_INDEX)
            pageTotalCount = it.getInt(ARG_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPracticeWordBackBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (word.ttsUrl.isNotEmpty()) {
            val player = MediaPlayer()
            try {
                player.setDataSource(word.ttsUrl)
                // Returns at once and prepares in the background, so loading the remote audio does
                // not block view creation.
                player.prepareAsync()
                voiceMediaPlayer = player
            } catch (e: java.lang.Exception) {
                KLog.e(TAG, e)
                // The failed player is released and never stored, leaving voiceMediaPlayer null.
                player.release()
            }
        }

        initView()
        initObserver()
        // Runs after initObserver so the saved-state result reaches an observer that is already
        // registered and sets the star icon.
        viewModel.checkWordStatus(word)
    }

    private fun initView() {
        KLog.i(TAG, "initView.")

        binding.apply {
            // Shows the numbers exactly as passed, with no offset: index 3 and count 10 read
            // "3/10".
            countTextView.text = "$pageIndex/$pageTotalCount"
            wordTextView.text = word.text
            typeTextView.text =
                String.format("(%s)", word.type)
            translateTextView.text = word.translations
            voiceImageView.setOnClickListener {
                // Playback sits in onContinue, so the sound plays only when the logger calls that
                // callback.
                appUserLogger.logAndTriggerPurchaseEvent(
                    EnglishEvent.WordPronounce(WordParameters.TurnCard.param),
                    onContinue = {
                        voiceMediaPlayer?.start()
                    })

            }
            noteTextView.setOnClickListener {
                // Logged-in users toggle the bookmark; others get the login dialog, and its result
                // listener only logs success without retrying the bookmark.
                if(XLoginHelper.isLogin()) {
                    viewModel.onNoteClick(word, BookmarkEvent.BookmarkImport.Card, false)
                }
                else
                {
                 this@BackCardFragment.showLoginDialog()
                }
            }
            cardView.setOnClickListener {
                KLog.i(TAG, "card click.")
                (parentFragment as? PracticeWordFragment)?.onFlip()
            }

            // The list is rebuilt on each click rather than kept from this check.
            if (getExample(word).isNotEmpty()) {
                exampleTextView.visibility = View.VISIBLE
                exampleTextView.setOnClickListener {
                    practiceViewModel.setShowExampleDialog(true, getExample(word))
                }
            } else {
                exampleTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Pairs English and Mandarin sentences by index, returning an empty list when either is null
     * or empty or their sizes differ: 3 English with 2 Mandarin give nothing. The sound file is
     * null for indexes past the end of that list or when it is absent.
     */
    private fun getExample(word: Word): List<WordExample> {
        val list = mutableListOf<WordExample>()
        if (word.englishSentences?.isNotEmpty() == true &&
            word.mandarinSentences?.isNotEmpty() == true &&
            word.englishSentences.size == word.mandarinSentences.size
        ) {
            word.englishSentences.forEachIndexed { i, _ ->
                val example = WordExample(
                    word.englishSentences[i],
                    word.mandarinSentences[i],
                    word.sentenceSoundFiles?.getOrNull(i)
                )
                list.add(example)
            }
        }
        return list
    }

    private fun initObserver() {
        viewModel.isSaved.observe(viewLifecycleOwner) { isSaved ->
            val icon = if (isSaved) {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_group_star_selected)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_group_star)
            }
            binding.noteTextView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        }
        viewModel.toast.observe(viewLifecycleOwner) { toast ->
            toast?.let {
                when (it) {
                    BookmarkToast.Add -> requireContext().showToast(getString(R.string.added_to_notebook))
                    BookmarkToast.Remove ->
                    {
                        appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Card)
                        requireContext().showToast(getString(R.string.removed_notebook))
                    }
                    BookmarkToast.Fail -> requireContext().showToast(getString(R.string.try_later))
                }
                // Reached once per non-null toast, after the matching message is shown; a null
                // toast skips both.
                viewModel.closeBookmark()
            }
        }
    }

    private fun showLoginDialog() {
        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.BOOKMARK)
        // Registered under "request_key" with this fragment as lifecycle owner; the result bundle
        // is ignored and login state is checked again instead.
        parentFragmentManager.setFragmentResultListener("request_key", this) { _: String, _: Bundle ->
            if (XLoginHelper.isLogin()) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.BOOKMARK)
            }
        }
        LoginDialogFragment().show(parentFragmentManager, "LoginDialogFragment")
    }
    companion object {
        @JvmStatic
        fun newInstance(word: Word, pageIndex: Int, pageTotalCount: Int) =
            BackCardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WORD, word)
                    putInt(ARG_INDEX, pageIndex)
                    putInt(ARG_COUNT, pageTotalCount)
                }
            }
    }

    /**
     * Release happens in onDestroy rather than with the view, so the player outlives view
     * recreation; any exception is logged and swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            voiceMediaPlayer?.release()
        } catch (e: java.lang.Exception) {
            KLog.e(TAG, e)
        }
    }
}
