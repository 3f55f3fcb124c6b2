/*
 * Compose UI for reviewing words answered wrongly: a screen with a top bar, a lazy list split into
 * a "3+" group and a "1-2" group, and a bottom bar that sits over a modal sheet of test ranges,
 * plus an empty-state screen and an instructions dialog. The caller supplies all data: the isEdit
 * flag, the sheet state and the two lists. Every tap is reported back through a callback. Apart
 * from the list's scroll position, these composables keep no state of their own. The isEdit flag
 * changes the layout in several places: the toolbar's title and trailing controls, the list's
 * bottom padding, whether the test bar is composed at all, and, through each WrongWord's own
 * isEditMode, whether a row shows a checkbox or the star and speaker icons.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.review.model.WrongWord
import com.privovio.englishwidget.ui.review.model.WrongWordTestRange
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.color42FFFFFF
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFD0D0D0
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF1D4A1
import com.privovio.englishwidget.ui.theme.colorFFF1F1F1
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

/**
 * Draws one word row, with its text on the left (weight 0.7) and its controls on the right (weight
 * 0.3). All of its branching reads wrongWord.isEditMode, so the row and the screen stay consistent
 * only while the caller keeps that flag in step with the screen's isEdit. In edit mode the row
 * hides the subtitle, tints the word and replaces the star and speaker with a checkbox.
 */
@Composable
internal fun WrongWordItem(
    wrongWord: WrongWord,
    onWordClick: () -> Unit,
    onWrongWordCheckClick: () -> Unit,
    onVoiceClick: (Word) -> Unit,
    onNoteClick: () -> Unit
) {
    // The displayed word is reached through wrongWordModel. Both text lines and the notebook star
    // read their values from it.
    val word = wrongWord.wrongWordModel.word
    // Row clicks are disabled while the row is in edit mode, so taps there go only to the checkbox
    // and do not also open the word.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !wrongWord.isEditMode) {
                onWordClick()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 11.dp)
                .weight(0.7f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = word.text,
                modifier = Modifier.padding(bottom = 5.dp),
                color = if (wrongWord.isEditMode) colorFF896335 else colorFF555555,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily
            )

            // The subtitle line is "type", two spaces, then "translations", built by string
            // templating. It is left out in edit mode, so rows get shorter while words are being
            // selected.
            if (!wrongWord.isEditMode) {
                Text(
                    text = "${word.type}  ${word.translations}",
                    color = colorFF969696,
                    fontSize = 15.nonScaledSp,
                    fontWeight = FontWeight.W400,
                    fontFamily = boldFontFamily
                )
            }

        }

        Row(
            modifier = Modifier
                .padding(15.dp)
                .weight(0.3f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The checkbox state comes entirely from wrongWord.isSelected. onCheckedChange ignores
            // the new value and only reports the tap, so the box changes only after the caller
            // updates the WrongWord it passes in.
            if (wrongWord.isEditMode) {
                Checkbox(
                    checked = wrongWord.isSelected,
                    onCheckedChange = { onWrongWordCheckClick() },
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorFFF1D4A1,
                        uncheckedColor = colorFFF1D4A1,
                        checkmarkColor = colorFF896335
                    )
                )
            } else {
                // The star icon is chosen by word.isInNotebook. The tap goes to onNoteClick
                // without a value, and the screen adds the WrongWord. The icon therefore changes
                // only when a new Word arrives with the flag flipped.
                Image(
                    painter = painterResource(if (word.isInNotebook) R.drawable.ic_group_star_selected else R.drawable.ic_group_star),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .size(30.dp)
                        .clickable {
                            onNoteClick()
                        }
                )
                // The speaker passes the Word itself rather than the WrongWord. This lets the
                // screen hand its onVoiceClick callback straight through without wrapping it.
                Image(
                    painter = painterResource(id = R.drawable.ic_volume),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .clickable {
                            onVoiceClick(wrongWord.wrongWordModel.word)
                        }
                )
            }
        }
    }
}

/**
 * Draws a full-width grey band that labels a group of rows. The screen gives it the text and
 * colour that mark the group.
 */
@Composable
private fun WrongWordListHeaderItem(wrongCountText: String, wrongCountColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorFFF1F1F1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = wrongCountText,
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 5.dp),
            color = wrongCountColor,
            fontSize = 17.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
    }
}

/**
 * Assembles the review screen. The Scaffold top bar is WrongWordToolBar, and its content is a Box
 * holding the word list with the test bar on top of it. The "3+" group is emitted before the "1-2"
 * group. When one of the lists is empty, its group is skipped. With both lists empty, the list
 * area stays blank; the empty-state screen is a separate composable the caller must choose.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun WrongWordListScreen(
    isEdit: Boolean,
    sheetState: ModalBottomSheetState,
    firstSecondWrongList: List<WrongWord>,
    thirdUpWrongList: List<WrongWord>,
    onWordClick: (WrongWord) -> Unit,
    onWrongWordCheckClick: (WrongWord) -> Unit,
    onVoiceClick: (Word) -> Unit,
    onNoteClick: (WrongWord) -> Unit,
    onTestRangeClick: (WrongWordTestRange) -> Unit,
    onTestClick: () -> Unit,
    onBackClick: () -> Unit,
    onInformationClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onConfirmDeleteClick: () -> Unit
) {
    // The list state is remembered here, so the scroll position survives recompositions such as
    // entering or leaving edit mode.
    val scrollState = rememberLazyListState()
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            WrongWordToolBar(
                isEdit = isEdit,
                onBackClick = onBackClick,
                onInformationClick = onInformationClick,
                onDeleteClick = onDeleteClick,
                onConfirmDeleteClick = onConfirmDeleteClick
            )
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                contentAlignment = Alignment.TopStart
            ) {
                // Outside edit mode the list reserves 100dp at the bottom, because the test bar is
                // drawn over the same Box at BottomCenter. In edit mode the bar is not composed,
                // so the padding drops to zero.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = if (isEdit) 0.dp else 100.dp),
                    state = scrollState,
                    content = {
                        // Words answered wrong three or more times come first
                        if (thirdUpWrongList.isNotEmpty()) {
                            // The header is a separate lazy item placed just before its rows. It
                            // is only emitted when the group has rows, so an empty group shows
                            // neither a header nor an empty band.
                            item {
                                WrongWordListHeaderItem(
                                    wrongCountText = "3+",
                                    wrongCountColor = colorFFB67EEF
                                )
                            }
                            // Each row's no-argument callbacks capture the WrongWord for that row.
                            // WrongWordItem never needs to know which list it belongs to, and the
                            // caller always gets the exact element that was tapped.
                            items(thirdUpWrongList) { wrongWord ->
                                WrongWordItem(
                                    wrongWord = wrongWord,
                                    onWordClick = { onWordClick(wrongWord) },
                                    onWrongWordCheckClick = { onWrongWordCheckClick(wrongWord) },
                                    onVoiceClick = onVoiceClick,
                                    onNoteClick = { onNoteClick(wrongWord) }
                                )
                            }
                        }
                        if (firstSecondWrongList.isNotEmpty()) {
                            // Same structure as the "3+" group, with its own label and colour. It
                            // comes after the first group because lazy items keep their
                            // declaration order.
                            item {
                                WrongWordListHeaderItem(
                                    wrongCountText = "1-2",
                                    wrongCountColor = colorFFDDAF78
                                )
                            }
                            // Rows here use the same callback wrapping as the first group, so the
                            // caller cannot tell the two groups apart by callback.
                            items(firstSecondWrongList) { wrongWord ->
                                WrongWordItem(
                                    wrongWord = wrongWord,
                                    onWordClick = { onWordClick(wrongWord) },
                                    onWrongWordCheckClick = { onWrongWordCheckClick(wrongWord) },
                                    onVoiceClick = onVoiceClick,
                                    onNoteClick = { onNoteClick(wrongWord) }
                                )
                            }
                        }
                    }
                )

                // Outside edit mode the bar and its bottom sheet are composed; in edit mode they
                // are removed from composition entirely. The sheet only exists while isEdit is
                // false.
                if (!isEdit) {
                    ChooseReviewTestScreen(
                        sheetState = sheetState,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onTestRangeClick = onTestRangeClick,
                        onTestClick = { onTestClick() }
                    )
                }
            }
        }
    )
}

/**
 * Full-screen empty state: a faded picture, a message and one wide button, all centred on a white
 * background. The button's tap is passed straight to onClick.
 */
@Composable
internal fun EmptyWrongWordTipScreen(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The picture is drawn at 30% opacity, so it reads as a background hint rather than
        // content.
        Image(
            painter = painterResource(id = R.drawable.collection_tip_item),
            contentDescription = null,
            modifier = Modifier.alpha(0.3f)
        )

        Text(
            text = getString(R.string.no_words_learned),
            modifier = Modifier.padding(top = 20.dp, bottom = 55.dp),
            color = colorFFD0D0D0,
            fontSize = 15.nonScaledSp,
            fontWeight = FontWeight.W900,
            fontFamily = boldFontFamily
        )

        // The button takes the full width minus 50dp on each side. The 61dp corner radius is
        // larger than its height, so the ends are fully round.
        Button(
            onClick = {
                onClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp),
            shape = RoundedCornerShape(61.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            )
        ) {
            Text(
                text = getString(R.string.watch_chapter_one),
                color = Color.White,
                fontSize = 18.nonScaledSp,
                fontWeight = FontWeight.W400,
                fontFamily = boldFontFamily
            )
        }
    }
}

/**
 * Wraps the bottom test bar in a ModalBottomSheetLayout. The bar is the layout's content, and the
 * sheet lists the test ranges. This function never shows or hides the sheet itself; that is driven
 * through the sheetState the caller owns. Range buttons report the chosen WrongWordTestRange, and
 * the bar's button reports a plain start tap.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChooseReviewTestScreen(
    sheetState: ModalBottomSheetState,
    modifier: Modifier,
    onTestRangeClick: (WrongWordTestRange) -> Unit,
    onTestClick: () -> Unit
) {
    // Only the top corners are rounded, because the sheet rises from the bottom edge of the
    // screen.
    val roundedCornerShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)

    // The caller's modifier, which carries the BottomCenter alignment, is applied to the bar Row
    // inside content rather than to the sheet layout.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title and subtitle are fixed string resources, so they do not depend on
                // which range is picked.
                Text(
                    text = getString(R.string.select_review_range),
                    modifier = Modifier.padding(top = 35.dp, bottom = 14.dp),
                    color = colorFF563C1C,
                    fontSize = 21.nonScaledSp,
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                Text(
                    text = getString(R.string.twenty_random_questions),
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = colorFFDDAF78,
                    fontSize = 18.nonScaledSp,
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                // values() returns the enum constants in declaration order, so the buttons appear
                // in that order. Adding a constant adds a button here with no other change.
                WrongWordTestRange.values().forEach {
                    Button(
                        onClick = {
                            onTestRangeClick(it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 50.dp, end = 50.dp, bottom = 25.dp),
                        shape = RoundedCornerShape(30.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = colorFFDDAF78,
                            contentColor = Color.White
                        )
                    ) {
                        // The label is the enum constant's name exactly as declared, not a string
                        // resource. Renaming a constant changes the text the user sees.
                        Text(
                            text = it.name,
                            color = Color.White,
                            fontSize = 18.nonScaledSp,
                            fontWeight = FontWeight.W400,
                            fontFamily = boldFontFamily
                        )
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = roundedCornerShape,
        content = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .height(100.dp)
                    .background(colorFFF5F5F5),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The start button fills the bar minus 20dp on each side. Its tap goes only to
                // onTestClick and does not touch the sheet state.
                Button(
                    onClick = {
                        onTestClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    shape = RoundedCornerShape(30.dp),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = colorFFDDAF78,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = getString(R.string.start_answering),
                        color = Color.White,
                        fontSize = 18.nonScaledSp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = boldFontFamily
                    )
                }
            }
        }
    )
}

/**
 * Toolbar with three slots weighted 0.25, 0.55 and 0.25: back, title, and trailing actions. In
 * edit mode the title switches to the cleanup string and the trailing slot becomes a confirm
 * button. Otherwise the trailing slot shows the information and trash icons.
 */
@Composable
private fun WrongWordToolBar(
    isEdit: Boolean,
    onBackClick: () -> Unit,
    onInformationClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onConfirmDeleteClick: () -> Unit
) {
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorFFDDAF78,
        contentColor = Color.White,
        content = {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Row(
                    modifier = Modifier.weight(0.25f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Modifier order matters here. The circle clip comes before clickable, so the
                    // touch ripple is round. The final 5dp padding comes after clickable, so it
                    // shrinks the drawn icon but not the 30dp tap area.
                    Image(
                        painter = painterResource(id = R.drawable.ic_white_back),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(30.dp)
                            .clip(CircleShape)
                            .clickable {
                                onBackClick()
                            }
                            .padding(5.dp)
                    )
                }

                // The title's 0.55 weight keeps it centred between two equal side slots. Only its
                // text changes with isEdit.
                Text(
                    text = if (isEdit) getString(R.string.vocabulary_cleanup) else getString(R.string.wrong_word_reviewer),
                    modifier = Modifier
                        .padding(5.dp)
                        .weight(0.55f),
                    color = Color.White,
                    fontSize = 21.nonScaledSp,
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Center
                )
                // Which delete callback fires depends on isEdit. The trash icon calls
                // onDeleteClick outside edit mode, and the confirm button calls
                // onConfirmDeleteClick in edit mode. The caller decides what each step does.
                if (isEdit) {
                    // contentPadding is zero and the shape radius is 15.5dp. This lets the bold
                    // 20sp "confirm" text fit inside the narrow 0.25-weight slot.
                    Button(
                        onClick = {
                            onConfirmDeleteClick()
                        },
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .weight(0.25f),
                        shape = RoundedCornerShape(15.5f.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = color42FFFFFF,
                            contentColor = Color.White
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            text = getString(R.string.confirm),
                            color = Color.White,
                            fontSize = 20.nonScaledSp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = boldFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // The information and trash icons share the trailing slot with SpaceAround.
                    // The trash icon has an extra 10dp end padding, which keeps it off the bar's
                    // edge.
                    Row(
                        modifier = Modifier.weight(0.25f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_information),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                onInformationClick()
                            }
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_trash),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .clickable { onDeleteClick() }
                        )
                    }
                }
            }
        }
    )
}

/**
 * Instruction dialog with a title, a three-part message, a picture and one button. The caller
 * supplies the button text and dismissDialog. Both the outside-tap dismiss request and the button
 * call dismissDialog, so they behave the same.
 */
@Composable
internal fun WrongWordsDescriptionDialog(
    buttonText: String,
    dismissDialog: () -> Unit
) {
    Dialog(
        onDismissRequest = dismissDialog
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18f.dp))
                .background(Color.White)
                .padding(13.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = getString(R.string.wrong_word_review_instructions),
                modifier = Modifier.padding(top = 30.dp, bottom = 20.dp),
                color = colorFFB67EEF,
                fontSize = 25.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )

            // The message is built as an annotated string. The first resource is plain, the second
            // is wrapped in a purple span, and the third starts on a new line. The Text colour
            // applies only where no span overrides it.
            Text(
                text = buildAnnotatedString {
                    this.append(getString(R.string.review_discovery_toast))
                    this.withStyle(style = SpanStyle(color = colorFFB67EEF)) {
                        this.append(getString(R.string.cumulative_answer_status))
                    }
                    // The explicit "\n" puts the last resource on its own line, whatever the first
                    // two strings contain.
                    this.append("\n${getString(R.string.incorrect_words_removed)}")
                },
                modifier = Modifier.padding(bottom = 10.dp),
                color = colorFF555555,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )

            Image(
                painter = painterResource(id = R.drawable.hi_toast),
                contentDescription = null
            )

            // The button repeats the dismiss path instead of adding a separate callback, so
            // closing always goes through the caller.
            Button(
                onClick = {
                    dismissDialog()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 35.dp, top = 0.dp, end = 35.dp, bottom = 25.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFFDDAF78,
                    contentColor = Color.White
                )
            ) {
                // The label comes from the caller rather than a resource, so the same dialog can
                // be reused with different button wording.
                Text(
                    text = buttonText,
                    color = Color.White,
                    fontSize = 18.nonScaledSp,
                    fontWeight = FontWeight.W400,
                    fontFamily = boldFontFamily
                )
            }
        }
    }
}

/**
 * Studio preview of the list screen with both lists empty, so only the toolbar and the bottom test
 * bar render. The sheet state starts Hidden, so the range sheet stays closed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview
@Composable
private fun PreviewReviewWordScreen() {
    WrongWordListScreen(
        isEdit = false,
        sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden),
        firstSecondWrongList = listOf(),
        thirdUpWrongList = listOf(),
        onWordClick = {},
        onWrongWordCheckClick = {},
        onVoiceClick = {},
        onNoteClick = {},
        onTestRangeClick = {},
        onTestClick = {},
        onBackClick = {},
        onInformationClick = {},
        onDeleteClick = {},
        onConfirmDeleteClick = {}
    )
}
