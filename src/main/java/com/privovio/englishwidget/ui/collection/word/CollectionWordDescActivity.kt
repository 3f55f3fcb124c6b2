/*
 * Shows a collection's words one page at a time and offers a vocabulary quiz on them. start packs
 * the word list, the word to open, a completion flag, an item id and the collection into intent
 * extras. onCreate reads them back, then builds the pager, the buttons and a Compose layer of
 * sheets with a loading overlay. SingleWordBottomDialogViewModel drives bookmark state, messages,
 * rating prompts and the life-recovery sheet. CollectionWordDescViewModel holds pager position,
 * loading, the ready-test flag and the example to speak. LifeViewModel and PurchaseViewModel
 * supply the lives and VIP checks that decide whether the quiz opens after login.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.regularFontFamily
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.databinding.ActivityWordDescBinding
import com.privovio.englishwidget.extension.registerLifeReceiver
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.unRegisterLifeReceiver
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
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
import com.privovio.englishwidget.ui.collection.word.adapter.CollectionWordDescViewPagerAdapter
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.quiz.RecoverLifeBottomSheet
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomDialogViewModel
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.RatingDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.socks.library.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

/**
 * 準備測驗 bottom sheet
 */
@Composable
internal fun ShowReadyTestBottomSheet(
    itemName: String,
    onTestClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    // Stacks a title, a description line and two full-width rounded buttons on white. The buttons
    // only forward taps to onTestClick and onContinueClick, so the caller decides what happens
    // next.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The description has two spans: the prefix string in regular W500 and itemName in bold
        // W700. With itemName "Fruits", only "Fruits" is emphasised, because span styles take
        // precedence over the W700 set on the Text below.
        val description = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.W500, fontFamily = regularFontFamily)) {
                append(getString(R.string.all_right_to_obtain))
            }
            withStyle(SpanStyle(fontWeight = FontWeight.W700, fontFamily = boldFontFamily)) {
                append(itemName)
            }
        }
        Text(
            text = getString(R.string.vocab_quiz_ready),
            modifier = Modifier.padding(top = 30.dp, bottom = 8.dp),
            color = colorFF563C1C,
            fontSize = 21.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
        Text(
            text = description,
            modifier = Modifier.padding(bottom = 20.dp),
            color = colorFF555555,
            fontSize = 15.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
        // The first button pads 15dp above and below, while the second pads only its bottom by
        // 25dp, so the gap between the two buttons is 15dp.
        Button(
            onClick = { onTestClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp, vertical = 15.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = getString(R.string.vocab_quiz_start),
                color = Color.White,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
        }
        Button(
            onClick = { onContinueClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 45.dp, end = 45.dp, bottom = 25.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = getString(R.string.vocab_quiz_continue),
                color = Color.White,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
        }
    }
}

/**
 * Hosts the word pager for one collection. Every Koin-injected collaborator resolves lazily on
 * first access. listData and currentWord are lateinit, so onCreate must assign both before
 * initView reads them.
 */
class CollectionWordDescActivity : BaseEnglishActivity() {
    companion object {
        /**
         * WORD_BUNDLE_KEY and CURRENT_WORD_BUNDLE_KEY are public; the other three keys are private
         * and are used only between start and onCreate.
         */
        const val WORD_BUNDLE_KEY = "WORD_BUNDLE_KEY"
        const val CURRENT_WORD_BUNDLE_KEY = "CURRENT_WORD_BUNDLE_KEY"
        private const val IS_COMPLETE = "IS_COMPLETE"
        private const val COLLECTION = "COLLECTION"
        private const val ITEM_ID = "ITEM_ID"

        /**
         * Launches the activity with everything onCreate requires. Word and CollectionItemModel go
         * in as Parcelable extras, and the list is sent as an array because onCreate reads it back
         * with getParcelableArray.
         */
        @JvmStatic
        fun start(
            context: Context,
            listData: List<Word>,
            currentWord: Word,
            isComplete: Boolean,
            itemId: Int,
            collectionItemModel: CollectionItemModel
        ) {
            val starter =
                Intent(context, CollectionWordDescActivity::class.java).apply {
                    // toTypedArray gives an Array<Word>, which matches the Parcelable-array
                    // overload of putExtra.
                    putExtra(
                        WORD_BUNDLE_KEY,
                        listData.toTypedArray()
                    )
                    putExtra(CURRENT_WORD_BUNDLE_KEY, currentWord)
                    putExtra(IS_COMPLETE, isComplete)
                    putExtra(COLLECTION, collectionItemModel)
                    putExtra(ITEM_ID, itemId)
                }
            context.startActivity(starter)
        }

        internal const val TAG = "CollectionWordDescActivity"
    }

    /**
     * Created on first use in initView, where it receives listData before being attached to the
     * pager.
     */
    private val wordDescViewPagerAdapter: CollectionWordDescViewPagerAdapter by lazy {
        CollectionWordDescViewPagerAdapter(this)
    }

    internal lateinit var binding: ActivityWordDescBinding

    /**
     * viewModel, lifeViewModel and purchaseViewModel come from Koin's inject rather than the
     * activity's ViewModelStore. Their lifetime therefore follows their Koin definitions, unlike
     * collectionWordDescViewModel below.
     */
    internal val viewModel: SingleWordBottomDialogViewModel by inject()

    internal val lifeViewModel: LifeViewModel by inject()
    internal val purchaseViewModel: PurchaseViewModel by inject()
    /**
     * The wordExampleList observer assigns this just before speech starts, and
     * speechListener.onDone reads it back, so the listener relies on the observer having assigned
     * it first.
     */
    private lateinit var wordExample: WordExample
    /**
     * Stays null until onCreate finds the collection extra; every call goes through ?., so nothing
     * is spoken while it is null.
     */
    private var tts: TextToSpeechUtils? = null

    /**
     * One player serves every example: playerTTS resets it before each new source, the observer
     * pauses it when no example is flagged, and onDestroy releases it.
     */
    private val voiceMediaPlayer = MediaPlayer()

    /**
     * Only completion is handled. onDone reports the example that was being spoken to finishTTS,
     * the same call playerTTS makes when a recorded clip finishes; start and error do nothing.
     */
    private val speechListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) = Unit

        override fun onDone(utteranceId: String?) {
            collectionWordDescViewModel.finishTTS(wordExample)
        }

        override fun onError(utteranceId: String?) = Unit
    }

    internal val appUserLogger: AppUserLogger by inject()

    /**
     * Set when a logged-in user taps the note button and cleared by the next isSaved emission, so
     * the removal event is logged only for changes the user caused.
     */
    private var isNoteClick = false

    internal lateinit var listData: List<Word>
    private lateinit var currentWord: Word

    /**
     * Resolved through Koin's viewModel delegate against this activity's ViewModelStore, so it
     * survives configuration changes along with the activity.
     */
    internal val collectionWordDescViewModel: CollectionWordDescViewModel by viewModel()

    internal val shareBottomSheetViewModel by inject<ShareBottomSheetViewModel>()
    private val socialShareUseCase: SocialShareUseCase by inject()

    /**
     * Assigned only inside the collection branch of onCreate, together with binding.
     */
    internal lateinit var facebookShareDialog: ShareDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing word array fails fast with IllegalArgumentException("missing argument").
        // filterIsInstance turns the returned Parcelable array back into Words and drops anything
        // else. With five words the ViewModel receives lastIndex 4; with none it receives -1.
        requireNotNull(intent.extras?.getParcelableArray(WORD_BUNDLE_KEY)) { "missing argument" }.run {
            listData = this.filterIsInstance<Word>()
            collectionWordDescViewModel.setListDataLastIndex(listData.lastIndex)
        }

        requireNotNull(intent.extras?.getParcelable<Word>(CURRENT_WORD_BUNDLE_KEY)) { "missing argument" }.run {
            currentWord = this
        }

        // When the extras are null, the flags fall back to false and 0.
        val isComplete = intent.extras?.getBoolean(IS_COMPLETE) ?: false
        val itemId = intent.extras?.getInt(ITEM_ID) ?: 0

        (intent.extras?.getParcelable(COLLECTION) as? CollectionItemModel)?.let { collection ->
            val eventFrom = if (collection.versionType == CollectionVersionType.MapCollection) {
                // The collection's versionType picks the tracking source: MapCollection maps to
                // MAP and any other type maps to TOAST. The value feeds only the pronunciation
                // event.
                EventFrom.MAP
            } else {
                EventFrom.TOAST
            }
            // All view setup lives in this branch. If the COLLECTION extra is missing or is not a
            // CollectionItemModel, no content view is set and binding stays uninitialized.
            binding = ActivityWordDescBinding.inflate(layoutInflater)
            setContentView(binding.root)
            tts = TextToSpeechUtils(this, speechListener)
            // indexOf relies on Word equality and yields -1 when currentWord is not in the list;
            // initView turns -1 into page 0.
            initView(
                listData.indexOf(currentWord),
                isComplete,
                collection,
                eventFrom
            )
            // initObserve writes to binding and initComposeView uses its composeView, so both must
            // come after the inflate above.
            initObserve()
            initComposeView(itemId, collection)
            facebookShareDialog = ShareDialog(this)
            val callbackManager = CallbackManager.Factory.create()
            facebookShareDialog.registerCallback(
                callbackManager,
                object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) = Unit
                    override fun onCancel() = Unit
                    override fun onError(error: FacebookException) = Unit
                })
        }
    }

    private fun initComposeView(itemId: Int, collection: CollectionItemModel) {
        // Compose layer drawn over the classic layout. It hosts the ready-test sheet, the
        // life-recovery sheet, the share sheet, a widget dialog and a loading toast, each driven
        // by ViewModel state rather than direct calls.
        binding.composeView.setContent {
            val isLoading by collectionWordDescViewModel.showLoading.collectAsState()
            val showReadyTest by collectionWordDescViewModel.showReadyTest.collectAsState()

            // The collection item whose id equals itemId is looked up once and remembered. If none
            // matches, it stays null and the ready-test sheet layout below is never composed.
            val currentItem by remember {
                mutableStateOf(collection.items.firstOrNull { it.id == itemId })
            }
            val scope = rememberCoroutineScope()
            val perSheetState =
                rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
            // Returns true for every proposed value, so the life-recovery sheet accepts any state
            // change.
            val confirmValueChange = { newValue: ModalBottomSheetValue ->
                true
            }

            // Re-runs whenever showReadyTest changes and shows the sheet only on true; a change
            // back to false does not hide it from here.
            LaunchedEffect(key1 = showReadyTest) {
                if (showReadyTest) {
                    perSheetState.show()
                }
            }
            val showRecoverLifeBottomSheet by viewModel.showRecoverLifeBottomSheet.collectAsState()

            // recover heart bottom sheet state
            val recoverLifeSheetState =
                rememberModalBottomSheetState(ModalBottomSheetValue.Hidden,
                    confirmValueChange = confirmValueChange,
                    skipHalfExpanded = true)
            val lifeInfo by lifeViewModel.lifeInfo.collectAsState()
            val recoverLives by viewModel.recoverLives.collectAsState()
            val recoverLifeDialogState by viewModel.recoverLifeDialogState.collectAsState()
            // Same pattern for the life-recovery sheet, keyed on the flag from viewModel.
            LaunchedEffect(key1 = showRecoverLifeBottomSheet) {
                if (showRecoverLifeBottomSheet) {
                    recoverLifeSheetState.show()
                }
            }
            // Keyed on Unit, so shouldShowLoading runs once when this content first enters
            // composition and not on every recomposition.
            LaunchedEffect(key1 = Unit) {
                collectionWordDescViewModel.shouldShowLoading()
            }

            // Starts as an empty string and is passed as the share link to
            // ShareContentBottomSheet.
            val currentPage = remember { mutableStateOf("") }

            ShowWordWidgetDialog()

            currentItem?.let { item ->
                ModalBottomSheetLayout(
                    sheetContent = {
                    },
                    sheetState = perSheetState,
                    sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
                    content = {

                    },
                )
            }

            // modal bottom sheet that show recover life
            RecoverLifeBottomSheet(
                sheetState = recoverLifeSheetState,
                nextLifeSeconds = lifeInfo.nextLifeSeconds,
                recoverLives = recoverLives,
                scrimColor = ModalBottomSheetDefaults.scrimColor,
                title = getString(R.string.need_heart_start_testing),
                dividerText = getString(R.string.recover_heart),
                dismissText = getString(R.string.next_time),
                onDismissClick = {
                    collectionWordDescViewModel.shouldShowLoading()
                },
                content = {
                }
            )
            ShareContentBottomSheet(
                viewModel = shareBottomSheetViewModel,
                socialShareUseCase = socialShareUseCase,
                shareLink = currentPage.value,
                onShareLinkContent = {
                },
                onSharePhotoContent = {
                }
            )
            // The loading toast is composed only while showLoading is true.
            if (isLoading) {
                ToastEnglishLoading()
            }
        }
    }

    private fun initObserve() {
        // Any emission opens the wrong-word review, tagged as opened from the heart flow.
        viewModel.jumpReviewWrongWordActivity.observe(this) {
            startActivity(
                ReviewWordActivity.createIntent(
                    context = this,
                    openReviewFrom = OpenReviewFrom.Heart
                )
            )
        }

        // Each saved-state change swaps the star above the note button. Trace a tap on a saved
        // word: onNoteClick runs, isSaved emits false, BookmarkRemove is logged, the flag clears
        // and the plain star shows. A saved result only clears the flag.
        viewModel.isSaved.observe(this) { isSaved ->
            val drawable = if (isSaved) {
                if (isNoteClick) {
                    isNoteClick = false
                }
                ContextCompat.getDrawable(this, R.drawable.ic_group_star_selected)
            } else {
                if (isNoteClick) {
                    isNoteClick = false
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Explain)
                }
                ContextCompat.getDrawable(this, R.drawable.ic_group_star)
            }
            // Only the top slot gets a drawable, so the star sits above the note label.
            binding.noteTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }

        viewModel.toastStatus.observe(this) { message ->
            showNoteSnackBar(message)
        }

        // error carries a string resource id, which is resolved to text before the toast is shown.
        viewModel.error.observe(this) {
            showToast(getString(it))
        }

        // Plays the first example flagged isPlayTTS. With no recorded clip (exampleTTS null or
        // empty), the device engine speaks englishSentences. Otherwise the clip goes through
        // playerTTS and finishTTS is called when it completes. If no example is flagged, the media
        // player is paused.
        collectionWordDescViewModel.wordExampleList.observe(this) {
            it.firstOrNull { example ->
                example.isPlayTTS
            }?.run {
                // Assigned before either kind of playback starts, so speechListener.onDone reports
                // the same example.
                wordExample = this
                if (exampleTTS.isNullOrEmpty()) {
                    tts?.play(englishSentences)
                } else {
                    playerTTS(exampleTTS) {
                        collectionWordDescViewModel.finishTTS(this)
                    }
                }
            } ?: kotlin.run {
                voiceMediaPlayer.pause()
            }
        }
        // Only the CollectOne and CollectTen rating types open the rating dialog here; after
        // showing it, the type is passed to dismissRating. Other values are ignored.
        viewModel.isShowRating
            .asLiveData()
            .observe(this) { ratingShowType ->
                if (ratingShowType == RatingShowType.CollectOne ||
                    ratingShowType == RatingShowType.CollectTen
                ) {
                    appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewPopUp.NOTE)
                    RatingDialogFragment().show(supportFragmentManager, "RatingDialogFragment")
                    viewModel.dismissRating(ratingShowType)
                }
            }
    }

    private fun initView(
        position: Int,
        isComplete: Boolean,
        collection: CollectionItemModel,
        from: EventFrom
    ) {
        // A -1 position from indexOf falls back to the first page.
        val current = if (position == -1) 0 else position
        binding.startTestButton.visibility = View.VISIBLE
        // A completed collection gets the color_7BCF7A tint, the full-marks label and the
        // ic_complete icon; otherwise the button gets the color_DDAF78 tint and the plain start
        // label.
        binding.startTestButton.setBackgroundTintList(
            ContextCompat.getColorStateList(
                this,
                if (isComplete) R.color.color_7BCF7A else R.color.color_DDAF78
            )
        )
        binding.startTestButton.setText(if (isComplete) R.string.full_marks_test else R.string.start_test)

        if (isComplete)
            binding.startTestButton.setIconResource(R.drawable.ic_complete)

        // Logged-out users get the login dialog, whose result decides the next step. Logged-in
        // users set the ready-test flag, which the Compose layer turns into the quiz sheet; this
        // path does not call checkUserCanQuiz.
        binding.startTestButton.setOnClickListener {
            if (!XLoginHelper.isLogin()) {
                showLoginDialogFromTest(collection.versionType)
            } else {
                collectionWordDescViewModel.setShowReadyTest(true)
            }
        }
        binding.backImageView.setOnClickListener {
            finish()
        }

        // Data reaches the adapter before the adapter is attached, so the first layout already has
        // every page.
        binding.viewpager.apply {
            wordDescViewPagerAdapter.setData(listData)
            this.adapter = wordDescViewPagerAdapter
            // Page callbacks are registered only when there is somewhere to swipe. A single word
            // gets its bookmark status checked once, and the arrows keep their layout state.
            if (listData.size > 1) {
                this.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        collectionWordDescViewModel.setScrollState(state)
                    }

                    // For each selected page, the word's bookmark status is refreshed, the
                    // position goes to the ViewModel and the arrows are set. With three words,
                    // page 0 hides the back arrow, page 2 hides the next arrow and page 1 shows
                    // both.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        listData.getOrNull(position)?.let { currentWord ->
                            viewModel.checkWordStatus(currentWord)
                        }
                        collectionWordDescViewModel.setPosition(position)
                        when (position) {
                            0 -> {
                                enablePreArrow(false)
                                enableNextArrow(true)
                            }
                            listData.size - 1 -> {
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
            // The jump to the start page waits until the pager has been laid out.
            doOnLayout {
                setCurrentItem(current)
            }
        }

        // ViewPager2 clamps setCurrentItem to the valid range, so a tap past either end stays on
        // the first or last page.
        binding.nextImageView.setOnClickListener {
            KLog.i(TAG, "nextImageView click.")
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1)
        }
        binding.preImageView.setOnClickListener {
            KLog.i(TAG, "preImageView click.")
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1)
        }
        // The pronounce button records a WordPronounce event whose parameter comes from
        // getTrackingParam; its continuation is empty.
        binding.voiceImageView.setOnClickListener {
            KLog.i(TAG, "voiceImageView click.")
            appUserLogger.logAndTriggerPurchaseEvent(
                event = EnglishEvent.WordPronounce(getTrackingParam(from)),
                onContinue = { },
            )
        }
        binding.noteTextView.setOnClickListener {
            KLog.i(TAG, "noteTextView click.")
            // The flag marks the next isSaved change as user-initiated and is set only for a
            // logged-in tap, so it is not left set when the login dialog is shown instead.
            if (XLoginHelper.isLogin()) {
                isNoteClick = true
                // The word is taken from the pager's current page rather than from currentWord, so
                // it follows swipes.
                val position = binding.viewpager.currentItem
                listData.getOrNull(position)?.let { word ->
                    viewModel.onNoteClick(
                        word = word,
                        event = BookmarkEvent.BookmarkImport.Explain,
                        isAddCollectTime = true
                    )
                }
            } else {
                showLoginDialog()
            }
        }
    }

    /**
     * reset returns the shared player to idle, so a new source can be set even mid-playback.
     * prepareAsync prepares without blocking, and the prepared listener starts playback. Each call
     * replaces the completion listener, so only the latest ttsFinish runs.
     */
    internal fun playerTTS(tts: String, ttsFinish: () -> Unit = {}) {
        voiceMediaPlayer.apply {
            reset()
            setDataSource(tts)
            prepareAsync()
            setOnPreparedListener { player ->
                player.start()
            }
            setOnCompletionListener {
                ttsFinish()
            }
        }
    }

    /**
     * Logs the bookmark login click, registers a result listener under request_key, then shows the
     * dialog. On any result it checks the login state; if the user is logged in, it logs success
     * and calls uploadToastProgress.
     */
    private fun showLoginDialog() {
        appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.BOOKMARK)
        supportFragmentManager.setFragmentResultListener(
            "request_key",
            this
        ) { requestKey, _ ->
            if (XLoginHelper.isLogin()) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.BOOKMARK)
                uploadToastProgress()
            }
        }

        LoginDialogFragment.newInstance(getString(R.string.member_login_word_notes),
            getString(R.string.after_member_login_prevent_notes_loss))
            .show(supportFragmentManager, "LoginDialogFragment")
    }

    /**
     * When a result arrives under request_key, a map collection opens the ready sheet only if the
     * user is now logged in and passes checkUserCanQuiz. A pokedex collection closes the activity
     * whatever the login result. FragmentManager keeps one listener per key, so this replaces any
     * listener set by showLoginDialog.
     */
    private fun showLoginDialogFromTest(versionType: CollectionVersionType) {
        LoginDialogFragment.newInstance(
            getString(R.string.member_login_toast),
            getString(R.string.member_level_toast_persistent_toast)
        )
            .show(supportFragmentManager, "LoginDialogFragment")
        supportFragmentManager.setFragmentResultListener(
            "request_key",
            this
        ) { requestKey, _ ->
            when (versionType) {
                CollectionVersionType.MapCollection -> {
                    if (XLoginHelper.isLogin()) {
                        lifecycleScope.launch {
                            if (checkUserCanQuiz()) {
                                collectionWordDescViewModel.setShowReadyTest(true)
                            }
                        }
                    }
                }
                CollectionVersionType.PokedexCollection -> {
                    finish()
                }
            }
        }
    }

    /**
     * The when is exhaustive over EventFrom, so a new enum value will not compile until it is
     * mapped here; this activity itself passes only MAP or TOAST.
     */
    private fun getTrackingParam(from: EventFrom): String {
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
     * Shows the message in statusTextView and hides it 2000 ms later on the main dispatcher. The
     * delay runs in lifecycleScope, so it is cancelled if the activity is destroyed first. Each
     * call schedules its own hide.
     */
    private fun showNoteSnackBar(message: String) {
        KLog.i(TAG, "showNoteSnackBar")
        binding.statusTextView.visibility = View.VISIBLE
        binding.statusTextView.text = message
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2_000L)
            binding.statusTextView.visibility = View.GONE
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the other arrow does not shift when
     * the user reaches an end.
     */
    private fun enablePreArrow(isShow: Boolean) {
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
     * return true when not login or life >0 or user is vip
     */
    internal suspend fun checkUserCanQuiz(): Boolean {
        // Reads the first value of each flow in turn: a logged-out user passes at once, then any
        // currentLife above 0 passes, then VIP. A logged-in user whose currentLife is null counts
        // as having 0 lives, so only VIP can let them through.
        if (!XLoginHelper.isLogin()) {
            return true
        } else if ((lifeViewModel.lifeInfo.firstOrNull()?.currentLife
                ?: 0) > 0) {
            return true
        } else if (purchaseViewModel.isVip.firstOrNull() == true) {
            return true
        }

        return false
    }

    /**
     * Lives and user rights are refreshed each time the screen resumes. The life receiver is
     * registered only while the activity is resumed, matched by unRegisterLifeReceiver in onPause.
     */
    override fun onResume() {
        super.onResume()
        lifeViewModel.refreshLifeInfo()
        purchaseViewModel.refreshUserAuth()
        registerLifeReceiver {
            lifeViewModel.refreshLifeInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        unRegisterLifeReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the speech engine and the shared media player after the activity is destroyed.
        tts?.destroyTTS()
        voiceMediaPlayer.release()
    }
}
