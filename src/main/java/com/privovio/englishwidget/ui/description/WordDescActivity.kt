/*
 * Shows a swipeable detail screen for a list of words passed in through an intent. It offers arrow
 * navigation, pronunciation, bookmark toggling and playback of example sentences. onCreate reads
 * the three extras, builds the TTS helper and calls initView to wire the pager and click handlers,
 * then initObserve subscribes to both view models. Sound comes either from the shared MediaPlayer
 * for URL audio or from TextToSpeechUtils for plain text. When the example list flags an item with
 * isPlayTTS, that item is kept in wordExample so the speech listener's onDone can report
 * completion back to WordDescViewModel. Both players are freed in onDestroy.
 */
package com.privovio.englishwidget.ui.description

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityWordDescBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.ui.description.adapter.WordDescViewPagerAdapter
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomDialogViewModel
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.RatingDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WordDescActivity : BaseEnglishActivity() {
    private lateinit var binding: ActivityWordDescBinding
    /**
     * Counts only arrow taps, not swipes; the total is sent with the back-button event.
     */
    private var changeWordCount = 0
    /**
     * Pager pages follow this list's order, so viewpager.currentItem is used directly as an index
     * into it.
     */
    private lateinit var listData: List<Word>
    private lateinit var currentWord: Word
    private lateinit var from: EventFrom
    private var tts: TextToSpeechUtils? = null
    /**
     * A single player is reused for every clip; playerTTS resets it before each new source and
     * onDestroy releases it.
     */
    private val voiceMediaPlayer = MediaPlayer()
    private val wordDescViewPagerAdapter by lazy { WordDescViewPagerAdapter(this) }
    private val viewModel: SingleWordBottomDialogViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()
    /**
     * The example most recently chosen for playback; it is lateinit, so speechListener checks
     * isInitialized before using it.
     */
    private lateinit var wordExample: WordExample
    /**
     * Set by a logged-in bookmark tap and cleared by the next isSaved emission, so a bookmark
     * removal is logged only when a tap caused it.
     */
    private var isNoteClick = false
    private val wordDescViewModel: WordDescViewModel by viewModel()

    companion object {
        const val WORD_BUNDLE_KEY = "WORD_BUNDLE_KEY"
        const val CURRENT_WORD_BUNDLE_KEY = "CURRENT_WORD_BUNDLE_KEY"
        const val FROM_BUNDLE_KEY = "FROM_BUNDLE_KEY"
        private const val TAG = "WordDescActivity"

        @JvmStatic
        fun start(
            context: Context,
            listData: List<Word>,
            currentWord: Word,
            from: EventFrom
        ) {
            // The list goes in as an array because intent extras carry Parcelable arrays, not
            // lists; onCreate reads it back with getParcelableArray.
            context.startActivity(
                Intent(context, WordDescActivity::class.java)
                    .putExtra(WORD_BUNDLE_KEY, listData.toTypedArray())
                    .putExtra(CURRENT_WORD_BUNDLE_KEY, currentWord)
                    .putExtra(FROM_BUNDLE_KEY, from)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each of the three extras throws IllegalArgumentException when absent, so the screen
        // cannot open without all of them; filterIsInstance drops any element that is not a Word.
        listData = intent.extras?.getParcelableArray(WORD_BUNDLE_KEY)?.filterIsInstance<Word>()
            ?: throw IllegalArgumentException("missing argument")
        currentWord = intent.extras?.getParcelable(CURRENT_WORD_BUNDLE_KEY)
            ?: throw IllegalArgumentException("missing argument")
        // The serializable extra is cast to EventFrom, so a value of another type would throw
        // ClassCastException here.
        from = (intent.extras?.getSerializable(FROM_BUNDLE_KEY)
            ?: throw IllegalArgumentException("missing argument")) as EventFrom
        binding = ActivityWordDescBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // speechListener is a property initializer, so it already exists at this point even though
        // it is declared further down.
        tts = TextToSpeechUtils(this, speechListener)
        //未免外面去查找item位置發生問題,這裡再判斷一次有沒有找到item,沒有就預設進到第一個word
        val pos = listData.indexOf(currentWord)
        // indexOf relies on Word equality and returns -1 when currentWord is not in the list;
        // initView maps that case to page 0.
        initView(pos)
        initObserve()
        initComposeView()
    }

    private fun initComposeView() {
        binding.composeView.setContent {
            WordDescWidgetDialog()
        }
    }

    private fun initObserve() {
        // Example: a logged-in tap on a saved word sets isNoteClick, and the view model then emits
        // false, so the removal is logged once and the flag is cleared. An emission of true only
        // clears the flag, because saving is logged inside onNoteClick's event argument.
        viewModel.isSaved.observe(this) { isNote ->
            val drawable = if (isNote) {
                if (isNoteClick) isNoteClick = false
                ContextCompat.getDrawable(this, R.drawable.ic_group_star_selected)
            } else {
                if (isNoteClick) {
                    isNoteClick = false
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Explain)
                }
                ContextCompat.getDrawable(this, R.drawable.ic_group_star)
            }
            binding.noteTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }

        viewModel.toastStatus.observe(this) {
            showNoteSnackBar(it)
        }
        viewModel.error.observe(this) { errorMsg ->
            showToast(getString(errorMsg))
        }

        // If no example is flagged for playback, the media player is paused and nothing starts.
        // Otherwise URL audio is preferred and reports completion through its callback; engine
        // speech reports completion through speechListener.onDone instead.
        wordDescViewModel.wordExampleList.observe(this) { listWordExample ->
            val item = listWordExample.firstOrNull { wordExample ->
                wordExample.isPlayTTS
            } ?: run {
                voiceMediaPlayer.pause()
                return@observe
            }
            this.wordExample = item
            val exampleTTS = item.exampleTTS
            if (!exampleTTS.isNullOrEmpty()) {
                playerTTS(exampleTTS) {
                    wordDescViewModel.finishTTS(item)
                }
            } else {
                tts?.play(item.englishSentences)
            }
        }
    }

    private fun initView(currPos: Int) {
        // A position of -1 becomes 0, so a word missing from the list opens the first page.
        val position = if (currPos == -1) 0 else currPos

        binding.backImageView.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(
                EnglishEvent.WordClickBack(
                    changeWordCount
                )
            )
            finish()
        }
        binding.viewpager.apply {
            wordDescViewPagerAdapter.setData(listData)
            adapter = wordDescViewPagerAdapter
            // Page callbacks are registered only for two or more words; with a single word the
            // bookmark status is checked once for currentWord, and the arrows are left as they
            // are.
            if (listData.size > 1) {
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        KLog.i(TAG, "onPageSelected:$position")
                        listData.getOrNull(position)?.let {
                            viewModel.checkWordStatus(it)
                        }
                        // With 5 words, page 0 hides the previous arrow, page 4 hides the next
                        // arrow, and pages 1 to 3 show both. Because size is above 1 here, 0 and
                        // size-1 never coincide.
                        when (position) {
                            0 -> {
                                //限制左箭头
                                enablePreArrow(false)
                                enableNextArrow(true)
                            }
                            (listData.size - 1) -> {
                                //限制右箭头
                                enablePreArrow(true)
                                enableNextArrow(false)
                            }
                            else -> {
                                showAllArrow()
                            }
                        }
                    }
                })
            } else {
                viewModel.checkWordStatus(currentWord)
            }
            // The initial page is set only after the pager has been laid out.
            doOnLayout {
                setCurrentItem(position)
            }
        }
        binding.nextImageView.setOnClickListener {
            KLog.i(TAG, "nextImageView click.")
            changeWordCount++
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1)
        }
        binding.preImageView.setOnClickListener {
            KLog.i(TAG, "preImageView click.")
            changeWordCount++
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1)
        }
        binding.voiceImageView.setOnClickListener {
            KLog.i(TAG, "voiceImageView click.")
            val param = getTrackingParam(from)
            // Playback runs inside the callback passed to logAndTriggerPurchaseEvent. Example
            // audio is paused first so two sources do not overlap; ttsUrl wins over speaking the
            // text, and any exception from the player is logged rather than thrown.
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordPronounce(param)) {
                val item = listData.getOrNull(binding.viewpager.currentItem) ?: return@logAndTriggerPurchaseEvent
                try {
                    wordDescViewModel.allTTSPause()
                    if (item.ttsUrl.isNotEmpty()) {
                        playerTTS(item.ttsUrl)
                    } else {
                        tts?.play(item.text)
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, e)
                }
            }
        }

        binding.noteTextView.setOnClickListener {
            KLog.i(TAG, "noteTextView click.")
            // This is set only for a logged-in tap, so it is not left set when the login dialog is
            // shown instead.
            if (XLoginHelper.isLogin) {
                isNoteClick = true
                listData.getOrNull(binding.viewpager.currentItem)?.let {
                    viewModel.onNoteClick(it, BookmarkEvent.BookmarkImport.Explain, true)
                }
            } else {
                showLoginDialog()
            }
        }

        // The rating flow is observed as LiveData. For CollectOne or CollectTen the review dialog
        // is shown, and dismissRating is then given the same value.
        viewModel.isShowRating.asLiveData().observe(this) {
            when (it) {
                RatingShowType.CollectOne, RatingShowType.CollectTen -> {
                    appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewPopUp.NOTE)
                    RatingDialogFragment().show(
                        supportFragmentManager,
                        "RatingDialogFragment"
                    )
                    viewModel.dismissRating(it)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * reset returns the player to its idle state so a new source can be set even mid-playback.
     * start waits for the asynchronous prepare, and the completion listener is replaced on each
     * call so only the latest ttsFinish runs.
     */
    private fun playerTTS(tts: String, ttsFinish: () -> Unit = {}) {
        voiceMediaPlayer.reset()
        voiceMediaPlayer.setDataSource(tts)
        voiceMediaPlayer.prepareAsync()
        voiceMediaPlayer.setOnPreparedListener {
            it.start()
        }
        voiceMediaPlayer.setOnCompletionListener {
            ttsFinish.invoke()
        }
    }

    private fun showLoginDialog() {
        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.BOOKMARK)
        // Any result posted under "request_key" triggers this check; success is logged and
        // uploadToastProgress runs only if the user is now logged in.
        supportFragmentManager.setFragmentResultListener(
            "request_key",
            this
        ) { _, _ ->
            if (XLoginHelper.isLogin) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.BOOKMARK)
                uploadToastProgress()
            }
        }

        LoginDialogFragment.newInstance(
            getString(R.string.member_login_word_notes),
            getString(R.string.after_member_login_prevent_notes_loss)
        ).show(
            supportFragmentManager,
            "LoginDialogFragment"
        )
    }

    private fun getTrackingParam(from: EventFrom): String {
        // The when has no else branch, so it must cover every EventFrom value; a new enum value
        // will not compile until it is mapped here.
        return when (from) {
            EventFrom.WORDBOOK -> WordParameters.WordBook.param
            EventFrom.MAP -> WordParameters.Map.param
            EventFrom.MYWORD -> WordParameters.MyWord.param
            EventFrom.ANSWER_REVIEW -> WordParameters.AnswerReviewChoice.param
            EventFrom.NOTIFICATION -> WordParameters.Notification.param
            EventFrom.BATTLE -> WordParameters.BattleReview.param
            EventFrom.LEAK_REVIEW -> WordParameters.AnswerReviewSpelling.param
            EventFrom.TOAST -> WordParameters.Toast.param
            EventFrom.TOAST_REVIEW -> WordParameters.ToastReview.param
            EventFrom.SEARCH -> WordParameters.Search.param
            EventFrom.AlphabetList -> WordParameters.AlphabetList.param
            EventFrom.WRONG_REVIEW -> WordParameters.WrongNote.param
            EventFrom.WORD_REVIEW_MODE -> WordParameters.WordReviewMode.param
            EventFrom.REVIEW_TEST_END -> WordParameters.ReviewTestEnd.param
        }
    }

    /**
     * The message is hidden after 2000 ms. If two messages arrive within that window, the first
     * timer hides the second message early. The coroutine is tied to lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    private fun showNoteSnackBar(message: String) {
        KLog.i(TAG, "showNoteSnackBar")
        binding.statusTextView.visibility = View.VISIBLE
        binding.statusTextView.text = message
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            binding.statusTextView.visibility = View.GONE
        }
    }

    private fun enablePreArrow(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while hiding it.
        binding.preImageView.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    private fun enableNextArrow(isShow: Boolean) {
        binding.nextImageView.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    private fun showAllArrow() {
        enablePreArrow(true)
        enableNextArrow(true)
    }

    /**
     * Only onDone does any work: it marks the current example's speech as finished so the view
     * model can update its playback flags.
     */
    private val speechListener =
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
            }

            override fun onError(utteranceId: String?) {
            }

            override fun onDone(utteranceId: String?) {
                if (this@WordDescActivity::wordExample.isInitialized) {
                    wordDescViewModel.finishTTS(wordExample)
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is nullable, so it is destroyed only if onCreate reached its creation; after
        // release the media player cannot be reused.
        tts?.destroyTTS()
        voiceMediaPlayer.release()
    }
}
