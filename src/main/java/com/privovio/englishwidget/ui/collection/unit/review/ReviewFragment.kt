/*
 * Shows a review screen for one word collection: a header row from TopUnitAdapter sits above the
 * collection's words from WordAdapter, both joined in one ConcatAdapter. Words come from the
 * activity-scoped UnitViewModel's allWords and are cached in listData, which each quiz launcher
 * copies into a QuizModel. Every header action and word action is passed as the callback of
 * appUserLogger.logAndTriggerPurchaseEvent together with a tracking event, and that event depends
 * on whether the collection is a Pokedex or a Map collection. When a quiz activity returns
 * RESULT_OK, the kind held in currentQuizKindId is added to the collection's reviewExam and the
 * header is resubmitted. The collection model must arrive through newInstance arguments before any
 * view work runs.
 */
package com.privovio.englishwidget.ui.collection.unit.review

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentUnitReviewBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.ui.collection.unit.UnitViewModel
import com.privovio.englishwidget.ui.collection.unit.review.adapter.TopUnitAdapter
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceQuizActivity
import com.privovio.englishwidget.ui.quiz.screen.gramLeak.GramLeakQuizActivity
import com.privovio.englishwidget.ui.quiz.screen.listener.ListenerQuizActivity
import com.privovio.englishwidget.ui.wordlist.fragment.adapter.WordAdapter
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.ReviewChoiceBottomSheetDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.jvm.JvmStatic

class ReviewFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so the view is not kept alive
     * after it is torn down.
     */
    private var _binding: FragmentUnitReviewBinding? = null

    /**
     * Throws if read outside the view's lifetime, for example from a callback that fires after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val appUserLogger: AppUserLogger by inject()

    /**
     * Lazy and owned by the fragment, not the view, so wordSize is read once on first use in
     * initView; a null allWords at that moment gives 0, and later word changes do not update it.
     */
    private val topUnitAdapter: TopUnitAdapter by lazy {
        TopUnitAdapter(wordSize = viewModel.allWords.value?.size ?: 0, onFirstChefItemClick = {
            showReviewChoiceDialog()
        }, onSecondChefItemClick = {
            openSpellingQuiz()
        }, onThirdChefItemClick = {
            openListenerQuiz()
        })
    }
    /**
     * Records which quiz was launched last so the activity-result callback knows which kind to
     * mark as reviewed; each open*Quiz method sets it before launching.
     */
    private var currentQuizKindId = QuizResultModel.QuizKind.EnToChChoice.id

    private val wordAdapter: WordAdapter by lazy {
        WordAdapter(onWordClick = { word ->
            KLog.i(TAG, "wordAdapter click:$word")
            showSingleWordFragment(word)
        }, onSoundClick = { word ->
            appUserLogger.logAndTriggerPurchaseEvent(
                event = if (collectionItemModel.versionType == CollectionVersionType.PokedexCollection) {
                    // Pokedex collections log the pronounce event with the ToastReview parameter;
                    // every other version type uses the Map parameter.
                    EnglishEvent.WordListPronounce(WordParameters.ToastReview.param)
                } else {
                    EnglishEvent.WordListPronounce(
                        WordParameters.Map.param
                    )
                }
            ) {
                // A non-empty ttsUrl is streamed through mediaPlayer; an empty one falls back to
                // text-to-speech, which does nothing while tts is still null.
                if (word.ttsUrl.isNotEmpty()) {
                    setMediaPlayerSource(word.ttsUrl)
                } else {
                    tts?.play(word.text)
                }
            }
        }, onNoteClick = { word ->
            if (XLoginHelper.isLogin())
                viewModel.saveOrRemoveWordInNotebook(word, null)
            else {
                // Signed-out users get a login prompt instead, and the word is not saved.
                val title = getString(R.string.member_login_word_notes)
                val content = getString(R.string.after_member_login_prevent_notes_loss)
                LoginDialogFragment.newInstance(
                    title,
                    content
                )
                    .show(parentFragmentManager, "LoginDialogFragment")
            }
        })
    }
    /**
     * Rebuilt in onViewCreated for each new view and destroyed in onDestroy.
     */
    private var tts: TextToSpeechUtils? = null

    private val viewModel: UnitViewModel by activityViewModels()

    /**
     * One player is created with the fragment and reused for every clip; it is released in
     * onDestroy.
     */
    private val mediaPlayer = MediaPlayer()

    // 目前列表上是要顯示什麼單字
    private var listData: List<Word> = emptyList()

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is started; every quiz launcher shares this one launcher.
     */
    private val chefAnswerResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                KLog.i(TAG, "RESULT_OK")
                // Skips kinds already recorded so reviewExam never holds duplicates; if it holds
                // only the English-to-Chinese id and a Spelling quiz returns OK, it becomes those
                // two ids.
                if (!collectionItemModel.reviewExam.contains(currentQuizKindId)) {
                    val reviewedExam = collectionItemModel.reviewExam.toMutableList()
                    reviewedExam.add(currentQuizKindId)
                    // The model is replaced with a copy instead of being mutated, and the header
                    // is resubmitted so the adapter sees a new item.
                    collectionItemModel = collectionItemModel.copy(reviewExam = reviewedExam)
                    topUnitAdapter.submitList(listOf(collectionItemModel))
                }
            }
        }
    /**
     * Set in onCreate from arguments; if the fragment has no arguments it stays unset, and the
     * first read throws.
     */
    private lateinit var collectionItemModel: CollectionItemModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing or null parcelable under ARG_COLLECTION stops creation with
            // IllegalArgumentException.
            collectionItemModel = it.getParcelable(ARG_COLLECTION)
                ?: throw IllegalArgumentException("missing argument.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUnitReviewBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment kept on the back stack can get a new view, so any engine left from the
        // previous view is destroyed before a new one is made.
        tts?.destroyTTS()
        tts = TextToSpeechUtils(requireContext())
        initView()
        initObserve()
    }

    private fun initView() {
        binding.recyclerView.run {
            // Order matters: the header adapter comes first, so the collection card sits above the
            // word rows.
            adapter = ConcatAdapter(topUnitAdapter, wordAdapter)
        }

        binding.composeView.setContent {
        }

        // The header always shows a single item, the current collection.
        topUnitAdapter.submitList(listOf(collectionItemModel))
    }

    private fun initObserve() {
        // listData turns a null result into an empty list for the quizzes, while the adapter
        // receives the raw value, and a null list clears it.
        viewModel.allWords.observe(viewLifecycleOwner) { result ->
            listData = result.orEmpty()
            wordAdapter.submitList(result)
        }

        // A toast is shown only when bookmarkStyle is null; a non-null style produces nothing
        // here.
        viewModel.bookmarkToast.observe(viewLifecycleOwner) { (bookmarkStyle, bookmarkToastType) ->
            if (bookmarkStyle == null) {
                requireContext().showToast(
                    when (bookmarkToastType) {
                        BookmarkToast.Add -> getString(R.string.added_to_notebook)
                        BookmarkToast.Remove -> {
                            // Only removals are logged, and the log is written before the toast
                            // text is picked.
                            appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Review)
                            getString(R.string.removed_notebook)
                        }

                        BookmarkToast.Fail -> getString(R.string.try_later)

                    }
                )
            }
        }

        // Tied to the view lifecycle so collection stops with the view; the lock overlay is hidden
        // once isComplete is true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isComplete.collectLatest { isComplete ->
                binding.lockConstraintLayout.visibility =
                    if (isComplete) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The description screen gets a one-word list, so it opens on the tapped word alone, and the
     * entry source also depends on the collection version.
     */
    private fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")
        val from = if (collectionItemModel.versionType == CollectionVersionType.PokedexCollection) {
            EventFrom.WORD_REVIEW_MODE
        } else {
            EventFrom.MAP
        }
        appUserLogger.logAndTriggerPurchaseEvent(
            event = EnglishEvent.WordClick(param = from.trackingParam)
        ) {
            WordDescActivity.start(
                context = requireContext(),
                listData = listOf(word),
                currentWord = word,
                from = from,
            )
        }
    }

    /**
     * Both branches show the same bottom sheet; only the logged event differs by version type.
     */
    private fun showReviewChoiceDialog() {
        KLog.i(TAG, "showReviewChoiceDialog")

        if (collectionItemModel.versionType == CollectionVersionType.MapCollection) {
            appUserLogger.logAndTriggerPurchaseEvent(
                event = NewCollectionEvent.ToastMapTestChoose()
            ) {
                ReviewChoiceBottomSheetDialogFragment().show(
                    childFragmentManager,
                    ReviewChoiceBottomSheetDialogFragment::class.java.simpleName
                )
            }
        } else {
            appUserLogger.logAndTriggerPurchaseEvent(
                event = OldCollectionEvent.ToastReviewTestClick()
            ) {
                ReviewChoiceBottomSheetDialogFragment().show(
                    childFragmentManager,
                    ReviewChoiceBottomSheetDialogFragment::class.java.simpleName
                )
            }
        }


        // Registered after the sheet is requested; setting a listener for the same key replaces
        // the previous one, so repeated taps do not stack handlers.
        childFragmentManager.setFragmentResultListener(
            ReviewChoiceBottomSheetDialogFragment.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            val isEnglish = bundle.getBoolean(ReviewChoiceBottomSheetDialogFragment.BUNDLE_KEY)
            // The sheet's boolean picks the direction: true starts English-to-Chinese and false
            // starts Chinese-to-English.
            if (isEnglish) {
                openEnToChQuiz()
            } else {
                openChToEnQuiz()
            }
        }
    }

    // 中到英
    private fun openChToEnQuiz() {
        KLog.i(TAG, "openChToEnQuiz")
        // Set before launching so a later RESULT_OK marks the Chinese-to-English kind.
        currentQuizKindId = QuizResultModel.QuizKind.ChToEnChoice.id
        // Wrapped in a lambda so the intent is built only when the logger runs it, using a copy of
        // listData as it is at that moment, and sourceWordCount equal to that list's size.
        val startQuiz = {
            ChoiceQuizActivity.getChToEnIntent(
                requireContext(), QuizModel(
                    words = listData.toMutableList(),
                    from = QuizModel.From.CollectionReview(
                        collectionItemModel = collectionItemModel
                    ),
                    sourceWordCount = listData.size
                ), needRecordCorrectWord = false
            ).also { intent ->
                chefAnswerResult.launch(intent)
            }
        }
        // Each version type logs its own event before the same quiz starts.
        when (collectionItemModel.versionType) {
            CollectionVersionType.PokedexCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = OldCollectionEvent.ToastReviewTest.ChToEn
                ) {
                    startQuiz()
                }
            }

            CollectionVersionType.MapCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = NewCollectionEvent.ToastMapTestReview.CHINESE
                ) {
                    startQuiz()
                }
            }
        }
    }

    // 英到中
    private fun openEnToChQuiz() {
        KLog.i(TAG, "openEnToChQuiz")
        // Set before launching so the result callback marks the English-to-Chinese kind.
        currentQuizKindId = QuizResultModel.QuizKind.EnToChChoice.id
        val startQuiz = {
            ChoiceQuizActivity.getEnToChIntent(
                requireContext(), QuizModel(
                    words = listData.toMutableList(),
                    from = QuizModel.From.CollectionReview(
                        collectionItemModel = collectionItemModel
                    ),
                    sourceWordCount = listData.size
                ), needRecordCorrectWord = false
            ).also { intent ->
                chefAnswerResult.launch(intent)
            }
        }
        // Each version type logs its own English-direction event around the same launch.
        when (collectionItemModel.versionType) {
            CollectionVersionType.PokedexCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = OldCollectionEvent.ToastReviewTest.EnToCh
                ) {
                    startQuiz()
                }
            }

            CollectionVersionType.MapCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = NewCollectionEvent.ToastMapTestReview.ENGLISH
                ) {
                    startQuiz()
                }
            }
        }
    }

    private fun openSpellingQuiz() {
        KLog.i(TAG, "openSpellingQuiz")
        // The spelling quiz is recorded under the Spelling kind when it returns OK.
        this.currentQuizKindId = QuizResultModel.QuizKind.Spelling.id
        val startQuiz = {
            GramLeakQuizActivity.getIntent(
                requireContext(), QuizModel(
                    words = listData.toMutableList(),
                    from = QuizModel.From.CollectionReview(
                        collectionItemModel = collectionItemModel
                    ),
                    sourceWordCount = listData.size
                ), needRecordCorrectWord = false
            ).also { intent ->
                chefAnswerResult.launch(intent)
            }
        }
        // Only the event differs between the two version types; both start the same spelling quiz.
        when (collectionItemModel.versionType) {
            CollectionVersionType.PokedexCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = OldCollectionEvent.ToastReviewTestSpelling()
                ) {
                    startQuiz()
                }
            }

            CollectionVersionType.MapCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = NewCollectionEvent.ToastMapTestSpelling()
                ) {
                    startQuiz()
                }
            }
        }
    }

    private fun openListenerQuiz() {
        KLog.i(TAG, "openListenerQuiz")
        // The listening quiz is recorded under the Listener kind when it returns OK.
        currentQuizKindId = QuizResultModel.QuizKind.Listener.id
        val startQuiz = {
            ListenerQuizActivity.getIntent(
                requireContext(), QuizModel(
                    words = listData.toMutableList(),
                    from = QuizModel.From.CollectionReview(
                        collectionItemModel = collectionItemModel
                    ),
                    sourceWordCount = listData.size
                ), needRecordCorrectWord = false
            ).also { intent ->
                chefAnswerResult.launch(intent)
            }
        }

        // Only the logged event differs by version type; the quiz launched is the same.
        when (collectionItemModel.versionType) {
            CollectionVersionType.PokedexCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = OldCollectionEvent.ToastReviewTestListening()
                ) {
                    startQuiz()
                }
            }

            CollectionVersionType.MapCollection -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = NewCollectionEvent.ToastMapTestListening()
                ) {
                    startQuiz()
                }
            }
        }
    }

    private fun setMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.apply {
            // Resetting first lets the shared player take a new source after an earlier clip,
            // whatever state it was left in.
            reset()
            setDataSource(ttsUrl)
            // Preparation is asynchronous so the network fetch does not block the main thread;
            // playback starts in the prepared callback.
            prepareAsync()
            setOnPreparedListener { mp ->
                mp.start()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; the adapters and player outlive it as fragment fields.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Speech and the media player are freed only when the fragment itself is destroyed, not on
        // each view teardown.
        tts?.destroyTTS()
        mediaPlayer.release()
    }

    companion object {

        private const val TAG = "ReviewFragment"
        private const val ARG_COLLECTION = "ARG_COLLECTION"

        /**
         * Stores the collection in arguments, the bundle onCreate reads.
         */
        @JvmStatic
        fun newInstance(collectionItem: CollectionItemModel) =
            ReviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_COLLECTION, collectionItem)
                }
            }
    }
}
