/*
 * Shows a carousel of word cards passed in through the Intent, with a flip button and a Compose
 * bottom sheet of example sentences that can be played aloud. start packs the words and a source
 * count into extras, and onCreate reads them back before initView builds the ViewPager2 and
 * initComposeView ties the sheet to viewModel.practiceState. One MediaPlayer is shared by
 * everything. A sentence tap resets and reloads it, and its completion is reported to the view
 * model. Closing the sheet pauses it, and onDestroy disposes the composition before releasing it.
 * User actions run inside the trailing block passed to appUserLogger.logAndTriggerPurchaseEvent
 * rather than straight from the listener.
 */
package com.privovio.englishwidget.ui.practice

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityPracticeBinding
import com.privovio.englishwidget.extension.toDp
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import com.privovio.englishwidget.ui.practice.adapter.PracticeViewPagerAdapter
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.socks.library.KLog
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * 背單字 Activity
 */
internal class PracticeActivity : BaseEnglishActivity() {

    /**
     * 紀錄事件
     */
    private val appUserLogger by inject<AppUserLogger>()

    /**
     * ViewModel
     */
    private val viewModel by viewModel<PracticeViewModel>()

    /**
     * Tag
     */
    private val TAG = "PracticeActivity"

    /**
     * View Binding
     */
    private lateinit var binding: ActivityPracticeBinding

    /**
     * 單字 List
     */
    private lateinit var words: List<Word>

    /**
     * Adapter
     */
    private var practiceViewPagerAdapter: PracticeViewPagerAdapter? = null

    /**
     * 從幾則單字中出題
     */
    private var sourceWordCount = 0

    /**
     * 播放用
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * 是否為初次進入頁面
     */
    private var isFirstEnter = true


    /**
     * These keys are shared by start, which writes the extras, and onCreate, which reads them, so
     * both sides must use the same constants.
     */
    companion object {
        val EXTRA_WORD_KEY = "EXTRA_WORD_KEY"
        val EXTRA_SOURCE_WORD_COUNT = "EXTRA_SOURCE_WORD_COUNT"

        /**
         * 開啟背單字頁面
         *
         * @param context 上下文
         * @param words 指定單字
         * @param sourceWordCount 來源單字數量
         */
        @JvmStatic
        fun start(
            context: Context,
            words: List<Word>,
            sourceWordCount: Int
        ) {
            // The list is turned into an array so it can travel as a Parcelable array extra, which
            // onCreate reads back with getParcelableArrayExtra.
            val intent = Intent(context, PracticeActivity::class.java)
                .putExtra(EXTRA_WORD_KEY, words.toTypedArray())
                .putExtra(EXTRA_SOURCE_WORD_COUNT, sourceWordCount)
            context.startActivity(intent)
        }
    }

    /**
     * The extras are read before initView because it needs words and sourceWordCount. A missing
     * word array throws. A missing count falls back to the list size, so 12 words with no count
     * give 12 in the bottom text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //參數:單字List
        words = (intent.getParcelableArrayExtra(EXTRA_WORD_KEY)
            ?: throw IllegalArgumentException("missing argument.")).toList() as List<Word>
        //參數:從幾則單字中出題
        sourceWordCount = intent.getIntExtra(EXTRA_SOURCE_WORD_COUNT, words.size)

        // binding must be assigned before initView and initComposeView, since both reach their
        // views through it.
        binding = ActivityPracticeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initComposeView()
    }

    /**
     * 初始化Compose
     */
    @OptIn(ExperimentalMaterialApi::class)
    private fun initComposeView() {
        binding.composeView.setContent {
            // The sheet starts hidden and is shown or hidden only by the practiceState collector
            // below.
            val modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden
            )

            // exampleList is remembered state, so changing it recomposes this block. An empty list
            // keeps PracticeBottomSheet out of the composition entirely.
            var exampleList by remember { mutableStateOf(listOf<WordExample>()) }

            // The effect is in the composition only while the sheet is not Hidden. When the sheet
            // returns to Hidden, or the whole composition is disposed in onDestroy, onDispose
            // pauses any sentence still playing.
            if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
                DisposableEffect(Unit) {
                    onDispose {
                        mediaPlayer.pause()
                    }
                }
            }

            //判斷顯示[BottomSheet]狀態
            LaunchedEffect(key1 = Unit, block = {
                viewModel.practiceState.collectLatest { state ->
                    if (state.isShow && state.wordExampleList.isNotEmpty()) {
                        // The sheet opens only when isShow is true and the list has items. For
                        // example, isShow true with an empty list falls to the else branch and
                        // hides the sheet.
                        exampleList = state.wordExampleList
                        // show() suspends while the sheet animates. collectLatest cancels that
                        // call if a newer state arrives first.
                        modalBottomSheetState.show()
                    } else {
                        exampleList = listOf()
                        // Because the list is cleared first, the check below drops
                        // PracticeBottomSheet on the next recomposition.
                        modalBottomSheetState.hide()
                    }
                }
            })

            // The sheet layout is composed only while there are examples to show.
            if (exampleList.isNotEmpty()) {
                PracticeBottomSheet(modalBottomSheetState, exampleList)
            }

            //顯示 Widget 對話方塊
            ShowWordWidgetDialog()
        }
    }

    /**
     * 背單字底部表單
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun PracticeBottomSheet(
        modalBottomSheetState: ModalBottomSheetState,
        exampleList: List<WordExample>
    ) {
        // The layout's main content is empty, so only the sheet itself is drawn over the
        // composeView.
        ModalBottomSheetLayout(
            sheetContent = {
                LazyColumn(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 320.dp)
                        .fillMaxWidth()
                ) {
                    // Order in the sheet is the close button, then the label, then one row per
                    // example.
                    item {
                        BackScreen()
                    }
                    item {
                        BoldText(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            text = getString(R.string.example_label),
                            color = colorFFDDAF78,
                            fontSize = 17
                        )
                    }
                    // No key is given, so rows are tracked by their position in exampleList.
                    items(exampleList) { example ->
                        ExampleScreen(example)
                    }
                    item {
                    }
                }
            },
            sheetState = modalBottomSheetState,
            sheetShape = RoundedCornerShape(
                topStart = 20.dp, topEnd = 20.dp
            )
        ) {
        }
    }

    /**
     * BottomSheet 單字 example 例句
     */
    @Composable
    private fun ExampleScreen(
        example: WordExample
    ) {
        // The text column and the spacer split the width left after the fixed 30dp icon, in a 9 to
        // 1 ratio.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(.9f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BoldText(
                    text = example.englishSentences,
                    color = colorFF555555,
                    textAlign = TextAlign.Start,
                    fontSize = 17
                )
                BoldText(
                    modifier = Modifier
                        .padding(top = 3.dp),
                    text = example.mandarinSentences,
                    color = colorFF555555,
                    textAlign = TextAlign.Start,
                    fontSize = 17
                )
            }
            Spacer(modifier = Modifier.weight(.1f))
            // The audio control appears only when exampleTTS is neither null nor empty. isPlayTTS
            // chooses between the static icon and the looping animation, and both run the same
            // block. A tap during playback therefore restarts the clip through reset.
            if (!example.exampleTTS.isNullOrEmpty()) {
                if (!example.isPlayTTS) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_volume),
                        contentDescription = getString(R.string.play),
                        modifier = Modifier
                            .size(30.dp)
                            .clickable {
                                // setPlayTTS is called before the player is loaded, and both calls
                                // run inside the block handed to logAndTriggerPurchaseEvent.
                                appUserLogger.logAndTriggerPurchaseEvent(event = EnglishEvent.SentencePronounce.Card) {
                                    viewModel.setPlayTTS(example)
                                    setMediaPlayerSource(example.exampleTTS)
                                }
                            },
                    )
                } else {
                    LottieAnimateLoader(
                        rawId = R.raw.play_volume,
                        modifier = Modifier.size(30.dp),
                        isLoop = true,
                        "playVolume",
                    ) {
                        appUserLogger.logAndTriggerPurchaseEvent(event = EnglishEvent.SentencePronounce.Card) {
                            viewModel.setPlayTTS(example)
                            setMediaPlayerSource(example.exampleTTS)
                        }
                    }
                }
            }
        }
    }

    /**
     * BottomSheet close 按鈕
     */
    @Composable
    private fun BackScreen() {
        // horizontalAlignment End puts the close icon at the right edge of the full-width column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_group_close),
                contentDescription = getString(R.string.close_button),
                modifier = Modifier
                    .padding(10.dp)
                    .clickable {
                        // Playback is paused here directly. The view model is then given false and
                        // an empty list, which makes the collector take its else branch, clear
                        // exampleList and hide the sheet.
                        mediaPlayer.pause()
                        viewModel.setShowExampleDialog(false, listOf())
                    },
                alignment = Alignment.TopEnd,
                colorFilter = ColorFilter.tint(colorFF555555)
            )
        }
    }

    /**
     * 設置要播放的發音來源
     */
    private fun setMediaPlayerSource(ttsUrl: String?) {
        // reset puts the player back to idle, so a new source can be set even if a previous clip
        // is prepared or playing. prepareAsync returns at once, and playback starts only in the
        // prepared listener.
        mediaPlayer.apply {
            reset()
            setDataSource(ttsUrl)
            prepareAsync()
            setOnPreparedListener {
                it.start()
            }
            // On completion the view model is told that playback finished, so the row can switch
            // back from the animation to the static icon.
            setOnCompletionListener {
                viewModel.ttsPlayFinish()
            }
        }
    }

    /**
     * 初始化畫面元件
     */
    private fun initView() {

        //底部標語
        binding.bottomTextView.text = String.format(
            getString(R.string.random_questions_from_words),
            sourceWordCount
        )

        // 返回按鈕
        binding.backImageView.setOnClickListener {
            // Only the activity is finished here. The player is released later in onDestroy.
            finish()
        }

        // 背單字左右滑動ViewPager
        practiceViewPagerAdapter = PracticeViewPagerAdapter(this, words)
        // With clipToPadding and clipChildren off, the 40 padding on each side lets neighbouring
        // cards show at the edges. offscreenPageLimit 2 keeps two pages built on each side of the
        // current one.
        binding.viewPager.apply {
            adapter = practiceViewPagerAdapter
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 2
            setPadding(40.toDp, 0, 40.toDp, 0)

            val compositePageTransformer = CompositePageTransformer()
            // MarginPageTransformer takes its margin in pixels, so this adds 40px between pages on
            // top of the padding.
            compositePageTransformer.addTransformer(MarginPageTransformer(40))
            // The scale depends on distance from the centre. Position 0 gives 1.0, ±0.5 gives
            // 0.925 and ±1 gives 0.85, and pages further out keep shrinking, so ±2 gives 0.7.
            compositePageTransformer.addTransformer { page, position ->
                page.scaleY = 0.85f + (1 - abs(position)) * 0.15f
            }
            setPageTransformer(compositePageTransformer)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The first selection after setup only clears the flag and is not logged.
                    // Every later selection goes through the TurnCardSlide event.
                    if (isFirstEnter) {
                        isFirstEnter = false
                    } else {
                        appUserLogger.logAndTriggerPurchaseEvent(event = EnglishEvent.TurnCardSlide()) {
                        }
                    }
                    // Flip state is reset on every selection, including the first, so each newly
                    // shown card starts unflipped.
                    practiceViewPagerAdapter?.resetFlipCard()
                }
            })
        }

        //點擊翻轉
        binding.flipButton.setOnClickListener {
            KLog.i(TAG, "flipButton click.")
            // The flip targets currentItem as read when the click is handled, so it always acts on
            // the visible card.
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.TurnCardClick.Word) {
                practiceViewPagerAdapter?.onFlipClick(binding.viewPager.currentItem)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release() the player cannot be used again, so this happens only when the activity
        // goes away. The composition is disposed first, so its onDispose still sees a live player.
        binding.composeView.disposeComposition()
        mediaPlayer.release()
    }
}
