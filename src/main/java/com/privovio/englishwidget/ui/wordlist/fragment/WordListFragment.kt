/*
 * Shows one page of words in a RecyclerView, built from the arguments that newInstance packs and
 * onCreate unpacks. The live list is held in WordListChildViewModel and fed to WordAdapter through
 * an observer. A word tap opens a TOEIC or normal description screen, chosen by createFrom. A
 * sound tap plays the word's remote audio, or local text-to-speech when it has no URL. A note tap
 * toggles a bookmark when logged in, or else shows a login dialog. Each bookmark result pushes the
 * current list into two shared view models at this page's position and shows a toast.
 */
package com.privovio.englishwidget.ui.wordlist.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentWordListBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.description.toeic.TOEICWordDescActivity
import com.privovio.englishwidget.ui.note.NoteViewModel
import com.privovio.englishwidget.ui.wordlist.WordListViewModel
import com.privovio.englishwidget.ui.wordlist.fragment.adapter.WordAdapter
import com.privovio.englishwidget.ui.wordlist.model.CreateFrom
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WordListFragment : Fragment() {

    private var _binding: FragmentWordListBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Set only in onCreate, and only when arguments exist. A fragment built without newInstance
     * fails when initView reads this.
     */
    private lateinit var listData: List<Word>
    internal val appUserLogger: AppUserLogger by inject()
    internal val fragmentViewModel: WordListChildViewModel by inject()

    private val wordListViewModel: WordListViewModel by sharedViewModel()
    private val noteViewModel: NoteViewModel by sharedViewModel()
    internal lateinit var from: EventFrom
    /**
     * Index of this page in the shared view models' note lists. updateNoteList uses it so that
     * only this page's entry is replaced.
     */
    private var position: Int = 0

    internal lateinit var createFrom: CreateFrom

    internal var tts: TextToSpeechUtils? = null

    /**
     * Lives as long as the fragment instance, not the view. It is reused across plays through
     * reset and released only in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * Lazy, so one adapter is built per fragment instance and reused when the view is recreated.
     * Its callbacks read the lateinit from and createFrom, so they rely on onCreate having run.
     */
    private val wordAdapter by lazy {
        WordAdapter(
            onWordClick = {
                KLog.i(TAG, "wordAdapter click:$it")
                showSingleWordFragment(it)
            },
            onSoundClick = { word ->
                val trackingParam = from.getTrackingParam()
                appUserLogger.logAndTriggerPurchaseEvent(
                    EnglishEvent.WordListPronounce(trackingParam)
                ) {
                    // Prefer the remote audio file, fall back to local text-to-speech
                    if (word.ttsUrl.isNotEmpty()) {
                        setMediaPlayerSource(word.ttsUrl)
                    } else {
                        tts?.play(word.text)
                    }
                }
            },
            onNoteClick = {
                if (XLoginHelper.isLogin()) {
                    // TOEIC pages keep bookmarks in a separate store from the normal notebook.
                    // Either call later reports its result through bookmarkToast.
                    if (createFrom == CreateFrom.Toeic) {
                        fragmentViewModel.saveOrRemoveWordInTOEIC(it)
                    } else {
                        fragmentViewModel.saveOrRemoveWordInNotebook(it)
                    }
                } else {
                    // When logged out, nothing is saved; the user only sees the login prompt.
                    val dialog = LoginDialogFragment.newInstance(
                        getString(R.string.member_login_word_notes),
                        getString(R.string.after_member_login_prevent_notes_loss)
                    )
                    dialog.show(parentFragmentManager, "LoginDialogFragment")
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives null, which becomes IllegalArgumentException. The unchecked cast
            // assumes every element is a Word.
            listData = it.getParcelableArray(WORD_BUNDLE_KEY)?.toList() as List<Word>?
                ?: throw IllegalArgumentException("missing argument")
            fragmentViewModel.setFragmentWordList(listData)
            // These casts throw if a key is missing, so all four values must come from
            // newInstance.
            from = it.getSerializable(FROM) as EventFrom
            position = it.getInt(POSITION)
            createFrom = it.getSerializable(CREATE_FROM) as CreateFrom
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWordListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new speech engine is made for each view and destroyed in onDestroyView, so a recreated
        // view gets a fresh one.
        tts = TextToSpeechUtils(requireContext())
        initView()
        initObserver()
        initComposeView()
    }

    private fun initComposeView() {
        binding.composeView.setContent {
            WordListWidgetDialog()
        }
    }

    private fun initObserver() {
        // Bound to the view lifecycle, so updates stop after onDestroyView and no destroyed
        // binding is touched.
        fragmentViewModel.fragmentWordList.observe(viewLifecycleOwner) {
            wordAdapter.submitList(it)
        }

        fragmentViewModel.bookmarkToast.observe(viewLifecycleOwner) { toast ->
            val wordList = fragmentViewModel.fragmentWordList.value ?: emptyList()
            wordListViewModel.updateNoteList(position,wordList )
            noteViewModel.updateNoteList(position,wordList )
            val msg = when (toast) {
                BookmarkToast.Add -> getString(R.string.added_to_notebook)
                BookmarkToast.Remove -> {
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Book)
                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> getString(R.string.try_later)
                else -> ""
            }
            // Any toast value other than Add, Remove or Fail maps to an empty message, so no toast
            // is shown for it.
            if (msg.isNotEmpty()) {
                requireContext().showToast(msg)
            }
        }
    }

    private fun initView() {
        KLog.i(TAG, "initView")
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            val concatAdapter = ConcatAdapter(wordAdapter)
            recyclerView.adapter = concatAdapter
            // Shows the argument list right away. The observer replaces it once the view model's
            // list is delivered.
            wordAdapter.submitList(listData.toList())
        }
    }

    internal fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")
        val trackingParam = from.getTrackingParam()
        appUserLogger.logAndTriggerPurchaseEvent(
            EnglishEvent.WordClick(trackingParam)
        ) {
            // Uses the view model's list, so bookmark changes since creation are included. The
            // arguments are used only while that list is null.
            val currentList = fragmentViewModel.fragmentWordList.value ?: listData
            if (createFrom == CreateFrom.Toeic) {
                // Passes the view model's current list, falling back to the arguments, along with
                // the tapped word.
                TOEICWordDescActivity.start(requireContext(), currentList, word, from)
            } else {
                WordDescActivity.start(requireContext(), currentList, word, from)
            }
        }
    }

    /**
     * Only sets the view model. The observer then re-submits the list to the adapter while the
     * view exists.
     */
    fun updateDataList(wordListData: List<Word>) {
        fragmentViewModel.setFragmentWordList(wordListData)
    }

    override fun onResume() {
        super.onResume()
        // The check runs only for MYWORD pages. For example, TOEIC with MYWORD checks TOEIC words,
        // normal with MYWORD checks normal words, and any other source checks nothing.
        if (createFrom == CreateFrom.Toeic && from == EventFrom.MYWORD) {
            fragmentViewModel.checkTOEICWord()
        } else if (from == EventFrom.MYWORD) {
            fragmentViewModel.checkNormalWord()
        }
    }

    internal fun setMediaPlayerSource(ttsUrl: String) {
        // reset returns the player to idle, so a new source can be set even while a previous word
        // is playing or preparing.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.prepareAsync()
        // Playback starts only once the asynchronous preparation reports ready.
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing tts after destroying it makes later sound taps skip speech until a new view
        // creates an engine.
        tts?.destroyTTS()
        tts = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        // The player is released here rather than in onDestroyView because it belongs to the
        // fragment instance.
        mediaPlayer.release()
    }

    companion object {
        private const val WORD_BUNDLE_KEY = "WORD_BUNDLE_KEY"
        private const val FROM = "FROM"
        private const val POSITION = "POSITION"
        private const val CREATE_FROM = "CREATE_FROM"

        internal const val TAG = "WordListFragment"

        @JvmStatic
        fun newInstance(
            listData: Array<Word>,
            position: Int,
            from: EventFrom,
            createFrom: CreateFrom
        ) = WordListFragment().apply {
            // These keys must match the ones read in onCreate. The word array is stored as
            // parcelables, and the two enums are stored as serializables.
            arguments = Bundle().apply {
                putParcelableArray(WORD_BUNDLE_KEY, listData)
                putSerializable(FROM, from)
                putInt(POSITION, position)
                putSerializable(CREATE_FROM, createFrom)
            }
        }
    }
}
