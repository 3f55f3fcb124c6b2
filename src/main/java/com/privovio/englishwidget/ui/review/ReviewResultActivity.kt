/*
 * Shows the result of a review session as a checkable list of words that the user can add to a
 * notebook or abandon. The activity reads a NoteFrom and an array of Word from its launching
 * intent and passes them to ReviewResultViewModel. It then renders the screen from the view
 * model's noteWords, isShowDialog, loading and toast flows. User actions travel back as callbacks
 * from ReviewResultScreen to the activity, which either calls the view model or finishes.
 * createIntent writes the same two extra keys that onCreate reads, so the two must stay in step.
 */
package com.privovio.englishwidget.ui.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import org.koin.android.ext.android.inject
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.review.model.NoteWord
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFF978A7B
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF1D4A1
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.regularFontFamily

/**
 * 複習結果 Activity
 *
 * 透過 [ReviewResultViewModel] 初始化複習結果
 */
class ReviewResultActivity : BaseEnglishActivity() {

    /**
     * Resolved lazily through Koin the first time it is used, which here is inside onCreate.
     */
    private val viewModel: ReviewResultViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read as a plain Parcelable and safely cast, so a missing extra or an extra
        // of another type gives null; the noteFrom?.let below then draws nothing inside the theme.
        val noteFrom = intent.getParcelableExtra<Parcelable>(NOTE_FROM) as? NoteFrom
        // The array comes back typed as Parcelable elements rather than Word, so it is filtered by
        // type on the next lines instead of being cast; any non-Word element is silently dropped.
        val arrays = intent.getParcelableArrayExtra(WORD_LIST) as? Array<*>
        // The view model is initialized only when both extras were read. Without this, noteWords
        // keeps whatever state the view model starts with.
        if (arrays != null && noteFrom != null) {
            viewModel.initNoteWordList(arrays.filterIsInstance<Word>(), noteFrom)
        }
        setContent {
            ToastEnglishTheme {
                noteFrom?.let {
                    // Each collectAsState subscribes to one view model flow, and a new value from
                    // any of them recomposes this block.
                    val noteWords by viewModel.noteWords.collectAsState()
                    val isShowDialog by viewModel.isShowDialog.collectAsState()
                    val loading by viewModel.loading.collectAsState()
                    val toast by viewModel.toast.collectAsState()
                    // The effect restarts whenever toast changes. A null value does nothing, while
                    // any non-null value is shown and then closes the activity, so a toast always
                    // ends the screen.
                    LaunchedEffect(key1 = toast, block = {
                        toast?.let {
                            showToast(getString(it))
                            finish()
                        }
                    })

                    // Back and close both only raise the confirmation dialog; the activity
                    // finishes from the dialog's left button, from a toast or after adding to the
                    // notebook.
                    ReviewResultScreen(
                        noteWordList = noteWords,
                        noteFrom = noteFrom,
                        onBackClick = {
                            viewModel.setIsShowDialog(true)
                        },
                        onCloseClick = {
                            viewModel.setIsShowDialog(true)
                        },
                        onAddNoteClick = {
                            if (noteFrom == NoteFrom.WrongFrequently) {
                                // The logged event depends only on the source: WrongFrequently
                                // logs the Wrong event and every other source logs Wright.
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    WrongWordEvent.WrongNoteBookmarkImport.Wrong
                                )
                            } else {
                                // After logging, the save is requested and the activity closes
                                // right away, on the same click.
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    WrongWordEvent.WrongNoteBookmarkImport.Wright
                                )
                            }
                            viewModel.addWordsToNotebook()
                            finish()
                        },
                        onCheckClick = {
                            viewModel.setWordIsChecked(it)
                        }
                    )
                    // The dialog text depends on the source. For AlreadyKnow it shows the
                    // unfamiliar-words title with a description; any other source gets the
                    // forgo-wrong-words title and no description.
                    if (isShowDialog) {
                        val isAlreadyKnow = noteFrom is NoteFrom.AlreadyKnow
                        val title =
                            if (isAlreadyKnow) getString(R.string.unfamiliar_words_check) else getString(
                                R.string.confirm_forgo_add_wrong_words
                            )
                        val description =
                            if (isAlreadyKnow) getString(R.string.remove_incorrect_words) else null
                        // The left button closes the screen without saving. The right button and
                        // dismissal only clear the flag, which leaves the list and its check
                        // states as they were.
                        ToastEnglishDialog(
                            title = title,
                            description = description,
                            leftButtonText = getString(R.string.confirm_abandonment),
                            rightButtonText = getString(R.string.cancel_button),
                            dismissEvent = {
                                viewModel.setIsShowDialog(false)
                            },
                            leftButtonEvent = {
                                finish()
                            },
                            rightButtonEvent = {
                                viewModel.setIsShowDialog(false)
                            }
                        )
                    }
                    // Emitted after the screen and the dialog, so the loading indicator is stacked
                    // above both while the flag is true.
                    if (loading) {
                        ToastEnglishLoading()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by createIntent and onCreate; renaming one side breaks reading the
         * extras.
         */
        private const val WORD_LIST: String = "WORD_LIST"
        private const val NOTE_FROM: String = "NOTE_FROM"
        /**
         * The putExtra overloads chosen here need NoteFrom and Word to be Parcelable, because the
         * array is stored as a Parcelable array.
         */
        fun createIntent(context: Context, noteFrom: NoteFrom, wordList: Array<Word>): Intent {
            return Intent(context, ReviewResultActivity::class.java)
                .putExtra(NOTE_FROM, noteFrom)
                .putExtra(WORD_LIST, wordList)
        }
    }
}

/**
 * Stateless: the list, the source and every action come in as parameters, which lets the preview
 * below render it with fixed data.
 */
@Composable
fun ReviewResultScreen(
    noteWordList: List<NoteWord>,
    noteFrom: NoteFrom,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onAddNoteClick: () -> Unit,
    onCheckClick: (NoteWord) -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ReviewResultToolBar(
                titleText = getString(
                    id = if (noteFrom is NoteFrom.AlreadyKnow) {
                        // AlreadyKnow sources get the words-learned title; every other source gets
                        // the frequent-mistakes title.
                        R.string.words_learned
                    } else {
                        R.string.frequent_mistakes
                    }
                ),
                onBackClick = onBackClick,
            )
        },
        backgroundColor = colorFFFEF4DB,
        content = { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.TopStart
            ) {
                // Bottom padding leaves room for the button bar drawn over the list
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 100.dp),
                    content = {
                        if (noteFrom !is NoteFrom.AlreadyKnow) {
                            // The description card appears only for sources other than
                            // AlreadyKnow. It is the first list item, so it scrolls away with the
                            // words.
                            item {
                                ReviewDescriptionItem()
                            }
                        }
                        items(noteWordList) { noteWord ->
                            WrongWordResultItem(
                                word = noteWord,
                                onCheckClick = onCheckClick
                            )
                        }
                    }
                )
                // Aligned to the bottom of the Box, so the bar is drawn over the lower part of the
                // list rather than below it.
                ReviewResultButton(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onCloseClick = onCloseClick,
                    onAddNoteClick = onAddNoteClick
                )
            }
        }
    )
}

@Composable
private fun ReviewResultToolBar(
    titleText: String,
    onBackClick: () -> Unit,
) {
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorFFFEF4DB,
        contentColor = Color.White,
        content = {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The 0.25 / 0.5 / 0.25 weights, with the trailing Spacer matching the icon's
                // slot, keep the title centered whatever the icon's width.
                Row(
                    modifier = Modifier.weight(0.25f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_white_back),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .clickable {
                                // The icon handles the click itself, so only the icon area, not
                                // the whole left slot, opens the dialog.
                                onBackClick()
                            },
                        tint = colorFF978A7B
                    )
                }
                Text(
                    text = titleText,
                    modifier = Modifier
                        .padding(5.dp)
                        .weight(0.5f),
                    color = colorFF896335,
                    fontSize = getNonScaledSp(21),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Center
                )
                // An empty slot with the same weight as the icon's, kept only to balance the
                // title.
                Spacer(modifier = Modifier.weight(0.25f))
            }
        }
    )
}

@Composable
fun ReviewDescriptionItem() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box stacks the white card and then the image. The image is aligned to the
        // bottom-left with a 15 dp inset, so it overlaps the card's 32 dp left margin.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Clipping comes before the background, so the white fill takes the 22 dp rounded
            // corners.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 16.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(color = Color.White),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The 30 dp end padding, together with End arrangement, pushes the text to the
                // right side of the card.
                Column(
                    modifier = Modifier.padding(
                        top = 15.dp,
                        bottom = 15.dp,
                        end = 30.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = buildAnnotatedString {
                            // Built as one styled string: the discovery text, the highlighted
                            // phrase in purple, a line break, then a smaller gray line. The outer
                            // size and color apply wherever a span does not override them.
                            append(getString(R.string.review_discovery_toast))
                            withStyle(style = SpanStyle(color = colorFFB67EEF)) {
                                append(getString(R.string.repeated_correct_ans))
                            }
                            append("\n")
                            withStyle(
                                SpanStyle(
                                    color = colorFF969696,
                                    fontSize = getNonScaledSp(14)
                                )
                            ) {
                                append(getString(R.string.removed_from_wrong_words))
                            }
                        },
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = colorFF896335,
                        fontSize = getNonScaledSp(18),
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily,
                        lineHeight = getNonScaledSp(28)
                    )
                }
            }
            Image(
                painter = painterResource(R.drawable.hi_toast),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 15.dp)
            )
        }
        // Right-aligned hint below the card, shown only together with the card.
        Text(
            text = getString(R.string.unfamiliar_add_notes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 10.dp,
                    bottom = 5.dp,
                    end = 15.dp
                ),
            color = colorFF896335,
            fontSize = getNonScaledSp(16),
            fontWeight = FontWeight.W500,
            fontFamily = regularFontFamily,
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun WrongWordResultItem(
    word: NoteWord,
    onCheckClick: (NoteWord) -> Unit,
) {
    // NoteWord wraps the Word. Its text is drawn on the first line, and its type and translations,
    // joined by two spaces, on the second.
    val wordItem = word.word
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.padding(
                vertical = 11.dp,
                horizontal = 24.dp
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = wordItem.text,
                modifier = Modifier.padding(bottom = 5.dp),
                color = colorFF555555,
                fontSize = getNonScaledSp(17),
                fontWeight = FontWeight.W600,
                fontFamily = boldFontFamily
            )
            Text(
                text = wordItem.type + "  " + wordItem.translations,
                color = colorFF969696,
                fontSize = getNonScaledSp(15),
                fontWeight = FontWeight.W400,
                fontFamily = boldFontFamily
            )
        }
        // The checkbox ignores the new boolean and passes the whole NoteWord to the callback. The
        // tick changes only when an updated list with a new isChecked comes back through
        // noteWords.
        Checkbox(
            checked = word.isChecked,
            onCheckedChange = {
                onCheckClick(word)
            },
            colors = CheckboxDefaults.colors(
                checkedColor = colorFFF1D4A1,
                uncheckedColor = colorFFF1D4A1,
                checkmarkColor = colorFF896335
            )
        )
    }
}

@Composable
private fun ReviewResultButton(
    modifier: Modifier,
    onCloseClick: () -> Unit,
    onAddNoteClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(colorFFF5F5F5),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // The 0.4 / 0.6 weights give the add button the wider share. The close button's 20 dp
        // padding on both sides also makes the gap between the buttons, since the add button pads
        // only its end.
        Button(
            onClick = { onCloseClick() },
            modifier = Modifier
                .weight(0.4f)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            content = {
                CloseButtonContent()
            }
        )
        // Both buttons use the same shape and colors and differ only in weight, padding and
        // content.
        Button(
            onClick = { onAddNoteClick() },
            modifier = Modifier
                .weight(0.6f)
                .fillMaxWidth()
                .padding(end = 20.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            content = {
                AddNoteButtonContent()
            }
        )
    }
}

/**
 * The device spec sets a landscape orientation for this preview.
 */
@Preview(
    showSystemUi = true,
    device = "spec:width=428dp,height=926dp,dpi=397,isRound=false,chinSize=0dp,orientation=landscape",
    apiLevel = 33
)
@Composable
private fun PreviewReviewResultScreen() {
    // The three words are identical and differ only in check state (true, false, true), so the
    // preview shows both checkbox states.
    val word = Word(
        0, "text", "type", "translations", "", "", "", "", "",
        emptyList(), emptyList(), emptyList(), emptyList(), true
    )
    val alreadyNonWord = NoteWord(
        word = word,
        isChecked = true
    )
    val word1 = Word(
        0, "text", "type", "translations", "", "", "", "", "",
        emptyList(), emptyList(), emptyList(), emptyList(), true
    )
    val alreadyHasWord = NoteWord(
        word = word1,
        isChecked = false
    )
    val word2 = Word(
        0, "text", "type", "translations", "", "", "", "", "",
        emptyList(), emptyList(), emptyList(), emptyList(), true
    )
    val alreadyNonWord1 = NoteWord(
        word = word2,
        isChecked = true
    )
    val list = listOf(
        alreadyNonWord,
        alreadyHasWord,
        alreadyNonWord1
    )
    // An AlreadyKnow source gives the words-learned title and leaves out the description card, so
    // only the word rows and the button bar appear.
    ReviewResultScreen(
        noteWordList = list,
        noteFrom = NoteFrom.AlreadyKnow(12),
        onBackClick = { },
        onCloseClick = { },
        onAddNoteClick = { },
        onCheckClick = { },
    )
}
