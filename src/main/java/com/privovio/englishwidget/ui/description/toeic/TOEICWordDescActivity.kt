/*
 * Shows a swipeable pager of TOEIC words that opens at a chosen word, with arrows, a bookmark
 * toggle and audio playback. The word list, the starting word and the event origin are written as
 * intent extras by start and read back in onCreate. onCreate must fill those lateinit fields
 * before initView and initObserve run, because both read them. Audio uses one shared MediaPlayer
 * for URLs and a TextToSpeechUtils engine for plain sentences, and example playback reports
 * completion back through finishTTS on either path.
 */
package com.privovio.englishwidget.ui.description.toeic

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.compose.material.MaterialTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.BuildConfig
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityWordDescBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomTOEICDialogViewModel
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TOEICWordDescActivity : BaseEnglishActivity() {

    companion object {
        private const val TAG = "TOEICWordDescActivity"

        const val WORD_BUNDLE_KEY = "WORD_BUNDLE_KEY"
        const val CURRENT_WORD_BUNDLE_KEY = "CURRENT_WORD_BUNDLE_KEY"
        const val FROM_BUNDLE_KEY = "FROM_BUNDLE_KEY"

        @JvmStatic
        fun start(
            context: Context,
            listData: List<Word>,
            currentWord: Word,
            from: EventFrom
        ) {
            // The list is stored as an array so onCreate can read it back with getParcelableArray,
            // and the origin must be Serializable because it is read with getSerializable.
            val intent = Intent(context, TOEICWordDescActivity::class.java).putExtra(
                /* name = */ WORD_BUNDLE_KEY,
                /* value = */ listData.toTypedArray()
            ).putExtra(
                /* name = */ CURRENT_WORD_BUNDLE_KEY,
                /* value = */ currentWord
            ).putExtra(
                /* name = */ FROM_BUNDLE_KEY,
                /* value = */ from
            )
            context.startActivity(intent)
        }

    }

    /**
     * Lazy, so the adapter is first built when initView hands it the list.
     */
    private val wordDescViewPagerAdapter: TOEICWordDescViewPagerAdapter by lazy {
        TOEICWordDescViewPagerAdapter(this)
    }
    /**
     * Resolved through Koin's inject, so its lifetime follows its Koin definition, unlike
     * wordDescViewModel, which viewModel() binds to this activity.
     */
    private val viewModel: SingleWordBottomTOEICDialogViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()
    private lateinit var listData: List<Word>
    private lateinit var currentWord: Word
    private lateinit var from: EventFrom
    private lateinit var binding: ActivityWordDescBinding
    private var tts: TextToSpeechUtils? = null
    /**
     * Holds the example last sent to the speech engine, so onDone can report that same example as
     * finished.
     */
    private lateinit var wordExample: WordExample

    internal val wordDescViewModel: TOEICWordDescViewModel by viewModel()
    /**
     * A single player is shared by the word voice button and example playback, so starting one
     * replaces whatever the other was playing.
     */
    private val voiceMediaPlayer = MediaPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapNotNull with a safe cast drops any array entry that is not a Word, and each missing
        // extra throws, so the activity cannot run without all three.
        listData = intent.extras?.getParcelableArray(WORD_BUNDLE_KEY)?.mapNotNull {
            it as? Word
        } ?: throw IllegalArgumentException("missing argument")
        currentWord = intent.extras?.getParcelable(CURRENT_WORD_BUNDLE_KEY)
            ?: throw IllegalArgumentException("missing argument")
        // The cast targets the nullable type, so a missing extra reaches the elvis and throws
        // instead of failing the cast.
        from = intent.extras?.getSerializable(FROM_BUNDLE_KEY) as EventFrom?
            ?: throw IllegalArgumentException("missing argument")

        binding = ActivityWordDescBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // utteranceProgressListener is declared further down, but property initializers run during
        // construction, before onCreate, so it is already set here.
        tts = TextToSpeechUtils(this, utteranceProgressListener)
        // indexOf gives -1 when currentWord is not in the list, and initView then falls back to
        // the first page.
        initView(listData.indexOf(currentWord))
        initObserve()
        initComposeView()
    }

    private fun initComposeView() {
        // The collapsed ad composable is only visible in debug builds.
        binding.composeView.setContent {
            MaterialTheme {
                WordCollapsedAD(
                    isVisible = BuildConfig.DEBUG
                )
            }
        }
    }

    private fun initObserve() {
        // true draws the selected star above the note label, and false draws the plain star.
        viewModel.isSaved.observe(this) {
            val drawable = if (it) ContextCompat.getDrawable(
                /* context = */ this,
                /* id = */ R.drawable.ic_group_star_selected
            ) else ContextCompat.getDrawable(
                /* context = */ this,
                /* id = */ R.drawable.ic_group_star
            )
            binding.noteTextView.setCompoundDrawablesWithIntrinsicBounds(
                /* left = */ null,
                /* top = */ drawable,
                /* right = */ null,
                /* bottom = */ null
            )
        }

        viewModel.toastStatus.observe(this) {
            showNoteSnackBar(it)
        }

        viewModel.error.observe(this) {
            showToast(it)
        }
        // The first example flagged isPlayTTS is played, and if none is flagged the shared player
        // is paused. An exampleTTS URL goes to the MediaPlayer. Otherwise the engine speaks
        // englishSentences, and onDone later reports the finish.
        wordDescViewModel.wordExampleList.observe(this) {
            val wordExample = it.firstOrNull { example -> example.isPlayTTS }
            if (wordExample == null) {
                voiceMediaPlayer.pause()
                return@observe
            }
            this@TOEICWordDescActivity.wordExample = wordExample
            val playTTS = wordExample.exampleTTS
            if (playTTS.isNullOrEmpty()) {
                tts?.play(wordExample.englishSentences)
            } else {
                playerTTS(playTTS) {
                    wordDescViewModel.finishTTS(wordExample)
                }
            }
        }
    }


    private fun initView(initIndex: Int) {
        val index = if (initIndex == -1) 0 else initIndex
        val viewpager = binding.viewpager
        wordDescViewPagerAdapter.setData(listData)
        viewpager.adapter = wordDescViewPagerAdapter
        // Page tracking is only needed when there is more than one word. For three words, page 0
        // hides the previous arrow, page 2 hides the next arrow, and page 1 shows both. A single
        // word has its saved status checked once instead.
        if (listData.size > 1) {
            viewpager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        KLog.i(TAG, "onPageSelected:$position")
                        listData.getOrNull(position)?.let {
                            viewModel.checkWordStatus(it)
                        }
                        if (position == 0) {
                            enablePreArrow(false)
                            enableNextArrow(true)
                        } else if (position == listData.size - 1) {
                            enablePreArrow(true)
                            enableNextArrow(false)
                        } else {
                            showAllArrow()
                        }
                    }
                }
            )
        } else {
            viewModel.checkWordStatus(currentWord)
        }

        // Jumping to the start page waits until the pager has been laid out. The listener removes
        // itself on its first call, so later layouts do not reset the page.
        if (viewpager.isLaidOut && !viewpager.isLayoutRequested) {
            viewpager.currentItem = index
        } else {
            viewpager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    viewpager.currentItem = index
                }
            })
        }

        binding.backImageView.setOnClickListener {
            finish()
        }
        // At the ends of the list the arrow in that direction is already hidden by onPageSelected,
        // so these taps only move within the list.
        binding.nextImageView.setOnClickListener {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1)
        }
        binding.preImageView.setOnClickListener {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1)
        }
        // Flagged examples are paused through the view model before the word's own audio starts,
        // and failures from the player are only logged.
        binding.voiceImageView.setOnClickListener {
            listData.getOrNull(binding.viewpager.currentItem)?.let { word ->
                try {
                    wordDescViewModel.allTTSPause()
                    playerTTS(word.ttsUrl)
                } catch (e: Exception) {
                    KLog.e(TAG, e)
                }
            }
        }

        // Saving a bookmark requires a login, and otherwise the login dialog is offered.
        binding.noteTextView.setOnClickListener {
            if (XLoginHelper.isLogin()) {
                listData.getOrNull(binding.viewpager.currentItem)?.let {
                    viewModel.removeOrSaveWordInTOEIC(it)
                }

            } else {
                showLoginDialog()
            }
        }
    }

    /**
     * reset returns the player to its idle state, so a new source can be set even while audio is
     * playing. The default empty callback means the word button's audio never calls finishTTS.
     */
    private fun playerTTS(tts: String, ttsFinish: () -> Unit = {}) {
        voiceMediaPlayer.apply {
            reset()
            setDataSource(tts)
            prepareAsync()
            setOnPreparedListener {
                it.start()
            }
            setOnCompletionListener {
                ttsFinish.invoke()
            }
        }
    }

    /**
     * Only completion matters here: onDone marks the stored example as finished so the view model
     * can update the example list.
     */
    private val utteranceProgressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
        }

        override fun onDone(utteranceId: String?) {
            wordDescViewModel.finishTTS(wordExample)
        }

        override fun onError(utteranceId: String?) {
        }

    }

    /**
     * The bookmark click is logged, then the activity waits for a result under "request_key".
     * Login is checked again when the result arrives, so closing the dialog without logging in
     * logs no success.
     */
    private fun showLoginDialog() {
        appUserLogger
            .logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.BOOKMARK)
        supportFragmentManager.setFragmentResultListener(
            "request_key",
            this
        ) { _, _ ->
            if (XLoginHelper.isLogin()) {
                appUserLogger
                    .logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.BOOKMARK)

                uploadToastProgress()
            }
        }

        val title = getString(R.string.member_login_word_notes)
        val description = getString(R.string.after_member_login_prevent_notes_loss)
        LoginDialogFragment.newInstance(title, description).show(supportFragmentManager, "LoginDialogFragment")
    }

    /**
     * The message stays visible for 2000 ms. The coroutine is bound to lifecycleScope, so it is
     * cancelled if the activity is destroyed first.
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
        // INVISIBLE rather than GONE keeps the arrow's space, so the other controls do not shift.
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
     * Releases the speech engine and the shared player, which neither path can use after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        voiceMediaPlayer.release()
    }

}
