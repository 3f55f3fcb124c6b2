/*
 * Shows the result of a collection quiz. onCreate reads the wrong words, the questions, the
 * collection model and the item id from the intent, then passes them to
 * CollectionQuizAnswerViewModel.generateTopic. The LiveData observers in initObserve then switch
 * between a full-score layout and a retry layout and wire the next-stage button. A single Compose
 * host draws overlays driven by the view models' StateFlows: the recover-life sheet, the life and
 * review dialogs, the share sheet and the rate-up screen. A retry goes ahead only when
 * checkUserCanQuiz passes; otherwise the recover-life sheet opens. onResume registers the life
 * receiver and onPause unregisters it.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import coil.compose.rememberAsyncImagePainter
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityCollectionQuizAnswerBinding
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString as getComposeString
import com.privovio.englishwidget.extension.registerLifeReceiver
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.unRegisterLifeReceiver
import com.privovio.englishwidget.manager.SoundEffectManager
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionItemModel.Item
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.NoGroupToast
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.toastScore.getCertificateFromToastId
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import com.privovio.englishwidget.tracking.event.RankEvent
import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.life.item.RecoverLifeDialogScreen
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.quiz.RecoverLifeBottomSheet
import com.privovio.englishwidget.ui.quiz.result.adapter.AnswerWordAdapter
import com.privovio.englishwidget.ui.rate.CheckRateUpScreen
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.AddErrorWordToast
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.GotchaAnimDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.socks.library.KLog
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
class CollectionQuizAnswerActivity : BaseEnglishActivity() {
    private val TAG = "CollectionQuizAnswerActivity"
    private lateinit var binding: ActivityCollectionQuizAnswerBinding

    /**
     * Filled from EXTRA_WORDS in onCreate and handed to generateTopic along with the questions.
     * Nothing else in this class reads it.
     */
    private lateinit var words: List<Word>//test 裡面的字

    /**
     * Assigned in onCreate before initView, initObserve or the adapter run. The adapter callbacks,
     * getCategoryTitle and showSingleWordFragment all read its versionType or items, so none of
     * them may run before onCreate.
     */
    internal lateinit var collectionItemModel: CollectionItemModel//集點卡 Model

    /**
     * Falls back to 0 when the extra is absent. It must equal the id of one of
     * collectionItemModel.items, because initView and getCategoryTitle look it up with first { },
     * which throws NoSuchElementException when no item matches.
     */
    private var itemId = 0//科目 ID

    /**
     * Assigned in initView. Reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var facebookShareDialog: ShareDialog

    /**
     * Created in onCreate and torn down with a safe call in onDestroy.
     */
    internal var tts: TextToSpeechUtils? = null

    /**
     * One player is reused for every speaker click. setMediaPlayerSource resets it before each new
     * URL, and onDestroy releases it.
     */
    private val mediaPlayer = MediaPlayer()

    private val rateViewModel: RateViewModel by inject()

    /**
     * Lazy, so the adapter and its callbacks are first built when initView assigns the
     * RecyclerView adapter, by which time collectionItemModel is set. The bookmark and speaker
     * callbacks log "toast" for PokedexCollection and "map" for every other version type.
     */
    private val answerWordAdapter by lazy {
        AnswerWordAdapter(
            onNoteClick = { index ->
                KLog.i(TAG, "onBookmarkClick:$index")
                val from = if (collectionItemModel.versionType == CollectionVersionType.PokedexCollection) {
                    "toast"
                } else {
                    "map"
                }
                appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkClick(from = from))
                AnswerWordSaveOrLogin(this).invoke(index)
            },
            onVoiceClick = { word ->
                KLog.i(TAG, "onSpeaker click.")
                val from = if (collectionItemModel.versionType == CollectionVersionType.PokedexCollection) {
                    "toast"
                } else {
                    "map"
                }
                appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.Speaker(from = from, word = word.text))
                if (word.ttsUrl.isNullOrEmpty()) {
                    // A null or empty ttsUrl shows the failure toast without touching the player.
                    showToast(getString(R.string.speaker_fail))
                } else {
                    // Catches exceptions thrown synchronously by reset, setDataSource or
                    // prepareAsync, and turns them into the same failure toast instead of a crash.
                    kotlin.runCatching {
                        setMediaPlayerSource(word.ttsUrl)
                    }.onFailure {
                        showToast(getString(R.string.speaker_fail))
                    }
                }
            },
            onWordClick = { word ->
                showSingleWordFragment(word)
            }
        )
    }

    internal val viewModel: CollectionQuizAnswerViewModel by inject()

    internal val lifeViewModel: LifeViewModel by inject()

    internal val purchaseViewModel: PurchaseViewModel by inject()

    private val soundEffectManager: SoundEffectManager by inject()

    internal val appUserLogger: AppUserLogger by inject()

    internal val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()

    private val socialShareUseCase: SocialShareUseCase by inject()

    /**
     * The extras are read before anything else because initView, initObserve and generateTopic all
     * depend on them. A missing questions, collection or words extra throws
     * IllegalArgumentException and ends the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionQuizAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra makes the chain null and the throw fires. Because of type erasure, the
        // as? cast only checks that the value is a List, not the element type.
        val questions: List<QuestionModel> =
            intent.getParcelableArrayExtra(EXTRA_QUESTIONS)?.toList() as? List<QuestionModel>
                ?: throw IllegalArgumentException("missing argument.")
        collectionItemModel =
            intent.getParcelableExtra(EXTRA_COLLECTION) ?: throw IllegalArgumentException(
                "missing argument."
            )
        itemId = intent.getIntExtra(EXTRA_ITEM_ID, 0)
        words =
            intent.getParcelableArrayExtra(EXTRA_WORDS)?.toList() as? List<Word> ?: throw IllegalArgumentException(
                "missing argument."
            )

        // When the quiz was entered without lives, the dialog state is preset to ReviewGetLife, so
        // the review dialog appears as soon as the Compose host first composes.
        val isNoLife = intent.getBooleanExtra(EXTRA_IS_NO_LIFE, false)
        if (isNoLife) {
            viewModel.setDialogState(CollectionQuizResultDialogState.ReviewGetLife)
        }

        tts = TextToSpeechUtils(this)
        soundEffectManager.release()
        // initView, initObserve and generateTopic get the same model and itemId read above. The
        // results of generateTopic reach the views through the observers that initObserve
        // registers.
        initView(collectionItemModel, itemId)
        initObserve()
        viewModel.generateTopic(words, questions, collectionItemModel, itemId)
        initComposeView()
    }

    /**
     * All overlays share one setContent. Each state is read with collectAsState, so a new value
     * from a view model recomposes only the parts that depend on it.
     */
    private fun initComposeView() {
        binding.composeView.setContent {
            val showRecoverLifeBottomSheetFlag by viewModel.showRecoverLifeBottomSheet.collectAsState()
            // Starts hidden, skips the half-expanded stop and accepts every value change. The
            // LaunchedEffect keyed on the flag below decides when it shows or hides.
            val recoveryLifeSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { true },
                skipHalfExpanded = true
            )
            val lifeModel by lifeViewModel.lifeInfo.collectAsState()
            val recoverLives by viewModel.recoverLives.collectAsState()
            val dialogState by viewModel.dialogState.collectAsState()
            // Mirrors viewModel.showWidgetWords. A non-empty list shows AddErrorWordToast, and
            // that toast's callback empties the list to remove it.
            val showWidgetWords = remember {
                mutableStateOf<List<ResultWord>>(listOf())
            }
            // Holds the link that RecoverLifeDialogScreen hands over through onShareClick, and is
            // passed as shareLink to ShareContentBottomSheet. It stays empty until a share is
            // requested.
            val dialogAnswerWord = remember {
                mutableStateOf("")
            }

            // observe errorWord Widget Dialog
            LaunchedEffect(Unit) {
                // The collect never completes, so this effect keeps mirroring emissions for as
                // long as the composition lives.
                viewModel.showWidgetWords.collect { widgetWords ->
                    showWidgetWords.value = widgetWords
                }
            }

            // refresh user life
            LaunchedEffect(Unit) {
                // Runs once when the content is first composed. onResume and the life receiver
                // trigger further refreshes.
                lifeViewModel.refreshLifeInfo()
            }

            // Keyed on the flag, so the effect restarts on every change. show and hide are
            // suspending animations, and a new flag value cancels the one still running.
            LaunchedEffect(showRecoverLifeBottomSheetFlag, block = {
                if (showRecoverLifeBottomSheetFlag) {
                    recoveryLifeSheetState.show()
                } else {
                    recoveryLifeSheetState.hide()
                }
            })

            ShowWordWidgetDialog()

            if (showWidgetWords.value.isNotEmpty()) {
                AddErrorWordToast {
                    showWidgetWords.value = listOf()
                }
            }

            // The arguments are positional. The first lambda clears the flag, which makes the
            // effect above hide the sheet; the second lambda does nothing.
            RecoverLifeBottomSheet(
                recoveryLifeSheetState,
                lifeModel.nextLifeSeconds,
                recoverLives,
                {
                    viewModel.setShowRecoverLifeDialog(false)
                },
                {},
                ModalBottomSheetDefaults.scrimColor,
                getString(R.string.need_heart_keep_testing),
                getString(R.string.add_heart_keep_answer),//"補充愛心，增強你的答對率！"
                getString(R.string.return_back)
            )

            // A RecoverLifeDialog state shows the purchase/share life dialog, ReviewGetLife shows
            // the review offer, and every other state draws no dialog.
            when(dialogState) {
                is CollectionQuizResultDialogState.RecoverLifeDialog -> {
                    // The explicit cast is needed because dialogState is a delegated property, and
                    // Kotlin cannot smart-cast it after the is check.
                    RecoverLifeDialogScreen(
                        appUserLogger = appUserLogger,
                        lifeViewModel = lifeViewModel,
                        purchaseViewModel = purchaseViewModel,
                        dialogState = (dialogState as CollectionQuizResultDialogState.RecoverLifeDialog).recoverLifeDialogState,
                        dismissDialog = {
                            viewModel.setDialogState(state = CollectionQuizResultDialogState.None)//dismiss dialog
                        },
                        onShareClick = {
                            // The share-friend dialog hands over its link; the share sheet below shares it.
                            dialogAnswerWord.value = it
                            shareBottomSheetViewModel.setShowBottomDialog(true)
                        }
                    )
                }
                // Both buttons close this screen. goReviewPage first raises the view model's
                // review-jump flag, while dismissDialog only resets the state to None.
                CollectionQuizResultDialogState.ReviewGetLife -> {
                    ReviewWordGetLifeDialog(
                        goReviewPage = {
                            viewModel._jumpReviewWrongWordActivity.value = true
                            finish()
                        },
                        dismissDialog = {
                            viewModel.setDialogState(state = CollectionQuizResultDialogState.None)//dismiss dialog
                            finish()
                        }
                    )
                }
                else -> {}
            }

            // Visibility is controlled through shareBottomSheetViewModel.setShowBottomDialog. The
            // share dialog opens it, and a completed share shows a toast and closes it.
            ShareContentBottomSheet(
                viewModel = shareBottomSheetViewModel,
                socialShareUseCase = socialShareUseCase,
                shareLink = dialogAnswerWord.value,
                onShareCompleted = {
                    showToast(
                        getString(R.string.share_success)
                    )
                    shareBottomSheetViewModel.setShowBottomDialog(false)
                },
                onShareLinkContent = FacebookShareLinkHandler(this@CollectionQuizAnswerActivity),
                onSharePhotoContent = SharePhotoContentIgnorer()
            )

            // Works with the back button: binding.backImageView asks
            // rateViewModel.checkShowRateUp, and leaving the screen happens when
            // rateViewModel.back fires in initObserve.
            CheckRateUpScreen(
                model = rateViewModel,
                onContinue = {}
            )
        }
    }

    /**
     * Builds the static parts of the screen: the title, the two Compose areas, the answer list,
     * the retry button and the Facebook share dialog. The pager gets a copy of the model in which
     * the finished item is already complete.
     */
    private fun initView(collectionUnitUIModel: CollectionItemModel, itemId: Int) {
        // Back does not close the screen directly; it goes through the rate-up check first.
        binding.backImageView.setOnClickListener {
            rateViewModel.checkShowRateUp(RankEvent.RankUpgradePopup.From.Toast)
        }
        // The item shown in the retry area. first throws if itemId matches no item.
        val item = collectionUnitUIModel.items.first { item -> item.id == itemId }
        // Copies every item and marks only the current one Complete. For example, with items 1, 2
        // and 3 and itemId 2, item 2 becomes Complete while 1 and 3 keep their stored progress.
        // collectionItemModel itself is left unchanged.
        val items =
            collectionUnitUIModel.items.map {
                Item(
                    id = it.id,
                    name = it.name,
                    stageTag = it.stageTag,
                    imageUrl = it.imageUrl,
                    progress = if (itemId == it.id) CollectionProgress.Complete else it.progress,
                    animImageURL = it.animImageURL,
                    lastStageImageURL = it.lastStageImageURL
                )
            }
        // A field-by-field copy of the incoming model that carries the updated items list.
        val model = CollectionItemModel(
            id = collectionUnitUIModel.id,
            stageTag = collectionUnitUIModel.stageTag,
            name = collectionUnitUIModel.name,
            baseImageUrl = collectionUnitUIModel.baseImageUrl,
            progressImageUrl = collectionUnitUIModel.progressImageUrl,
            unitImageUrl = collectionUnitUIModel.unitImageUrl,
            pokedexImageUrl = collectionUnitUIModel.pokedexImageUrl,
            items = items,
            progress = collectionUnitUIModel.progress,
            reviewExam = collectionUnitUIModel.reviewExam,
            versionType = collectionUnitUIModel.versionType
        )
        //標題：根據 itemId 設定
        binding.titleTextView.text = getCategoryTitle()

        // Shows the current item's image and name with a "not get" badge, for the case where the
        // score is not full.
        binding.itemScoreRetry.composeView.setContent {
            CurrentCollectionItemNotFinishedView(item = item)
        }

        binding.itemStages.composeView.setContent {
            CollectionPagerContent(model, this@CollectionQuizAnswerActivity).invoke()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CollectionQuizAnswerActivity)
            adapter = ConcatAdapter(answerWordAdapter)
        }

        // logAndTriggerPurchaseEvent runs the lambda after logging. A coroutine is launched
        // because checkUserCanQuiz suspends. A true result restarts the quiz through
        // ResultWrongAnswerAction; false raises the recover-life sheet flag.
        binding.itemScoreRetry.retryButton.setOnClickListener {
            KLog.i(TAG, "retryButton click.")
            appUserLogger.logAndTriggerPurchaseEvent(OldCollectionEvent.ToastTestContinue()) {
                lifecycleScope.launch {
                    if (checkUserCanQuiz()) {
                        //進入本題目
                        ResultWrongAnswerAction(this@CollectionQuizAnswerActivity).invoke()
                    } else {
                        viewModel.setShowRecoverLifeDialog(true)
                    }
                }
            }
        }

        // The dialog is registered with a CallbackManager created here and kept only in a local
        // variable. Success and cancel are ignored, and errors are only logged.
        facebookShareDialog = ShareDialog(this)
        val callbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(
            callbackManager,
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                }

                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    KLog.d(TAG, "Share post failed, " + error.message)
                }
            }
        )
    }

    @Composable
    private fun CurrentCollectionItemNotFinishedView(item: Item) {
        Box(contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier
                        .size(137.dp, 87.dp)
                        .padding(top = 32.dp),
                    painter = rememberAsyncImagePainter(item.imageUrl),
                    contentDescription = null,
                    contentScale = ContentScale.Inside,
                )
                Text(
                    modifier = Modifier
                        .padding(top = 26.dp),
                    text = item.name,
                    color = colorFF896335,
                    fontWeight = FontWeight.W600,
                    fontSize = getNonScaledSp(21),
                    fontFamily = boldFontFamily
                )
            }

            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 25.dp)
                    .background(color = colorFFE3714D, shape = RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                BoldText(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = 6.dp, vertical = 5.dp),
                    text = getComposeString(R.string.not_get),
                    fontSize = 15,
                    textColor = Color.White
                )
            }
        }
    }

    /**
     * Looks up the name of the item whose id equals itemId, and throws NoSuchElementException when
     * none matches.
     */
    private fun getCategoryTitle(): String {
        return collectionItemModel.items.first {
            it.id == itemId
        }.name
    }

    /**
     * Swaps the retry button for the next-stage button and appends the unit name to the "continue"
     * label.
     */
    private fun enableNextUnitButton(unitName: String) {
        binding.itemScore.apply {
            retryButton.visibility = View.GONE
            nextStageButton.visibility = View.VISIBLE
            nextStageButtonTextView.text =
                "${getString(R.string.continue_to_next_level)} $unitName"//繼續挑戰：小貓
        }
    }

    /**
     * The label reads "proceed to next toast" when one exists, otherwise "return to guidebook";
     * the click handler is set by the caller.
     */
    private fun enableNextToastButton(hasNextToast: Boolean) {
        binding.itemScore.apply {
            retryButton.visibility = View.GONE
            nextStageButton.visibility = View.VISIBLE
            nextStageButtonTextView.text = if (hasNextToast) {
                getString(R.string.proceed_next_toast)
            } else {
                getString(R.string.return_guidebook)
            }
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle. nextMapToast, nextPokedexToast and
     * nextUnit each replace the nextStageButton click listener, so whichever of them fires last
     * decides what the button does.
     */
    private fun initObserve() {
        lifecycleScope.launch {
            rateViewModel.rateState.collectLatest { }
        }
        rateViewModel.back.observe(this) {
            onBackPressed()
        }
        // A null nextToast means there is no following toast, so the button just finishes the
        // activity.
        viewModel.nextMapToast.observe(this) { nextToast ->
            enableNextToastButton(nextToast != null)
            val goBackCollectionPage = {
                finish()
            }
            binding.itemScore.nextStageButton.setOnClickListener {
                appUserLogger.logAndTriggerPurchaseEvent(OldCollectionEvent.ToastNextTest.NextLevel)
                //判斷是否為同一張證照，是就進入下一個 toast，否則回到收集頁
                if (nextToast != null) {
                    // The next toast is opened only when both ids map to the same certificate. In
                    // that case the progress is saved, UnitActivity starts and this screen
                    // finishes. A different certificate or a null toast falls through to
                    // finishing.
                    if (collectionItemModel.id.getCertificateFromToastId() == nextToast.id.getCertificateFromToastId()) {
                        viewModel.setUserProgressToastId(nextToast.id)
                        UnitActivity.start(this, nextToast)
                        finish()
                        return@setOnClickListener
                    }
                }
                goBackCollectionPage.invoke()
            }
        }

        // The label depends on whether a next pokedex exists, but a click always opens
        // MainActivity.
        viewModel.nextPokedexToast.observe(this) { pokedex ->
            enableNextToastButton(pokedex != null)
            binding.itemScore.nextStageButton.setOnClickListener {
                //回到主頁
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        }

        // first is the next unit's id and second is the map response whose items contain that id.
        // If the id is absent, first { } throws while the label is built.
        viewModel.nextUnit.observe(this) { nextUnitPair ->
            val unitId = nextUnitPair.first
            val mapResponse = nextUnitPair.second
            KLog.i(TAG, "nextUnit:$unitId")
            enableNextUnitButton(mapResponse.items.first { it.id == unitId }.name)
            // UnitActivity starts and the screen finishes inside the logging callback, so both
            // happen after the event is logged.
            binding.itemScore.nextStageButton.setOnClickListener {
                //繼續挑戰：然後換題目
                appUserLogger.logAndTriggerPurchaseEvent(event = OldCollectionEvent.ToastNextTest.NextStage) {
                    KLog.i(TAG, "start next unit:$unitId")
                    UnitActivity.start(this, mapResponse)
                    finish()
                }
            }
        }

        // Each emission shows a new GotchaAnimDialogFragment with the emitted value.
        viewModel.showAnim.observe(this) {
            KLog.i(TAG, "showAnim:$it")
            GotchaAnimDialogFragment.newInstance(it)
                .show(supportFragmentManager, "GotchaAnimDialogFragment")
        }
        // score equal to scoreHighest counts as a full score. For example, 5/5 shows the pass
        // layout, toolbar, word list, stages and itemScore, while 3/5 shows only the retry layout
        // and itemScoreRetry.
        viewModel.score.observe(this) { (score, scoreHighest) ->
            binding.allPassLayout.visibility = if (score == scoreHighest) View.VISIBLE else View.GONE
            binding.retryLayout.visibility = if (score != scoreHighest) View.VISIBLE else View.GONE
            binding.titleToolbar.visibility = if (score == scoreHighest) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (score == scoreHighest) View.VISIBLE else View.GONE
            binding.itemScoreRetry.root.visibility = if (score != scoreHighest) View.VISIBLE else View.GONE
            binding.itemStages.root.visibility = if (score == scoreHighest) View.VISIBLE else View.GONE
            binding.itemScore.root.visibility = if (score == scoreHighest) View.VISIBLE else View.GONE

            // The NEW_WORD points are added on every full-score emission this observer receives.
            if (score == scoreHighest) {
                //新增滿分經驗值
                rateViewModel.addScore(PointReasonType.NEW_WORD)

                binding.itemScore.apply {
                    // The plain "5/5" text is written first, then wrapped in a SpannableString so
                    // that its whole length can be colored green.
                    scoreTextView.text = "%d/%d".format(score, scoreHighest)
                    retryButton.visibility = View.GONE
                    scoreTextView.text = SpannableString(scoreTextView.text).apply {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@CollectionQuizAnswerActivity,
                                    R.color.color_7BCF7A
                                )
                            ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    messageTextView.text = getFullScoreMessage(getCategoryTitle(), scoreHighest)
                }
            } else {
                // The number of wrong answers. For 3 of 5 this is 2, which fills both the mistake
                // message and the retry button label.
                val trailtCount = scoreHighest - score
                binding.itemScoreRetry.apply {
                    failTitleTextView.text = getString(R.string.jump_test_results)//小測驗結果
                    scoreTextView.text = "%d/%d".format(score, scoreHighest)
                    scoreTextView.setTextColor(getColor(R.color.color_E3714D))//小測驗結果分數
                    messageTextView.text = getString(R.string.mistake_count_notice).format(trailtCount)
                    retryButton.text =
                        getString(R.string.continue_test_with_wrong_count).format(trailtCount)
                }
            }
        }

        // The answer list shows whatever list the view model emits last.
        viewModel.reviewData.observe(this) { list ->
            answerWordAdapter.submitList(list)
        }

        // Opens the wrong-word review with OpenReviewFrom.Heart.
        viewModel.jumpReviewWrongWordActivity.observe(this) {
            startActivity(ReviewWordActivity.createIntent(context = this@CollectionQuizAnswerActivity, openReviewFrom = OpenReviewFrom.Heart))
        }

        viewModel.toast.observe(this) {
            // Remove also logs a bookmark-removal event. Any toast type not matched here maps to
            // an empty string, and the check below then skips showing it.
            val msg = when (it) {
                BookmarkToast.Add -> getString(R.string.added_to_notebook)
                BookmarkToast.Fail -> getString(R.string.try_later)
                BookmarkToast.Remove -> {
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Test)
                    getString(R.string.removed_notebook)
                }

                is NoGroupToast -> {//歸類失敗
                    getString(R.string.no_group_not_use)
                }
                else -> ""
            }
            if (msg.isNotEmpty()) {
                showToast(msg)
            }
        }
    }

    /**
     * The format arguments go in the order scoreHighest, then unitName, and the whole resulting
     * string is colored green.
     */
    private fun getFullScoreMessage(unitName: String, scoreHighest: Int): SpannableString {
        return SpannableString(
            getString(R.string.correct_questions_congrats)
                .format(scoreHighest, unitName)
        ).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@CollectionQuizAnswerActivity,
                        R.color.color_7BCF7A//答對題數字體顏色
                    )
                ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The tracking source is TOAST for PokedexCollection and MAP otherwise. WordDescActivity opens
     * after logging, with a one-word list that also serves as the current word.
     */
    internal fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")
        val from = if (collectionItemModel.versionType == CollectionVersionType.PokedexCollection) {
            EventFrom.TOAST
        } else {
            EventFrom.MAP
        }
        appUserLogger.logAndTriggerPurchaseEvent(event = EnglishEvent.WordClick(param = from.trackingParam)) {
            WordDescActivity.start(
                context = this,
                listData = listOf(word),
                currentWord = word,
                from = from
            )
        }
    }

    /**
     * A guest can always quiz. A logged-in user needs more than 0 lives, and otherwise needs VIP.
     * firstOrNull takes one value from each flow: missing life info counts as 0 lives and a
     * missing VIP value counts as false, so 0 lives and no VIP returns false.
     */
    internal suspend fun checkUserCanQuiz(): Boolean {
        if (!XLoginHelper.isLogin()) return true

        val userLifeInfo = lifeViewModel.lifeInfo.firstOrNull()
        return if ((userLifeInfo?.currentLife ?: 0) > 0) {
            // 有剩餘生命可以使用
            true
        } else {
            val result = purchaseViewModel.isVip.firstOrNull()
            result == true
            // 確認是否是 Vip，是: true, 否: false
        }
    }

    /**
     * reset returns the player to its idle state so it accepts a new data source. prepareAsync
     * returns at once, and the prepared listener starts playback once the source is ready.
     */
    internal fun setMediaPlayerSource(url: String) {
        mediaPlayer.apply {
            reset()
            setDataSource(url)
            prepareAsync()
            setOnPreparedListener {
                it.start()
            }
        }
    }

    /**
     * Refreshes lives, purchase auth and bookmark state each time the screen comes back. The life
     * receiver is registered here and removed in onPause, so each registration is paired with one
     * removal.
     */
    override fun onResume() {
        super.onResume()
        lifeViewModel.refreshLifeInfo()
        purchaseViewModel.refreshUserAuth()
        viewModel.checkWordBookmark()

        registerLifeReceiver(
            onReceive = {
                lifeViewModel.refreshLifeInfo()
            }
        )
    }

    override fun onPause() {
        super.onPause()
        unRegisterLifeReceiver()
    }

    /**
     * Marks the result as cancelled for the launcher passed to start.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    /**
     * Frees the speech engine and the media player.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        mediaPlayer.release()
    }

    companion object {
        const val EXTRA_WORDS = "EXTRA_WORDS"

        const val EXTRA_COLLECTION = "EXTRA_COLLECTION"

        const val EXTRA_QUESTIONS = "EXTRA_QUESTIONS"

        /**
         * Both putExtra in start and getIntExtra in onCreate use this constant, so the key string
         * only has to stay unique among the extras.
         */
        const val EXTRA_ITEM_ID = "EXTRA_COLLECEXTRA_ITEM_IDTION"

        const val EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA"

        const val EXTRA_IS_NO_LIFE = "EXTRA_IS_NO_LIFE"


        /**
         * [words] 答錯發生的字
         * [questions] test 的 questions，主要用來記錄有幾題
         * [collectionItemModel] 關卡列表
         * [itemId] 這一個關卡 Id
         */
        @JvmStatic
        fun start(context: Context,
                  words: List<Word>,
                  questions: List<QuestionModel>,
                  collectionItemModel: CollectionItemModel,
                  itemId: Int,
                  isNoLife: Boolean,
                  onQuizRetryResult: ActivityResultLauncher<Intent>) {
            // The lists are sent as arrays so that onCreate can read them back with
            // getParcelableArrayExtra.
            val intent = Intent(context, CollectionQuizAnswerActivity::class.java).apply {
                putExtra(EXTRA_WORDS, words.toTypedArray())//錯誤題目的單字中英文翻譯等等資料
                putExtra(EXTRA_QUESTIONS, questions.toTypedArray())
                putExtra(EXTRA_ITEM_ID, itemId)//關卡Id
                putExtra(EXTRA_COLLECTION, collectionItemModel)//統以進來的collectionItemModel data class
                putExtra(EXTRA_IS_NO_LIFE, isNoLife)
            }
            // The activity is launched through the caller's launcher, so the caller receives the
            // result set in onBackPressed.
            onQuizRetryResult.launch(intent)
        }
    }
}
