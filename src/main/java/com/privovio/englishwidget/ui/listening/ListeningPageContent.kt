/*
 * Renders the listening page as a scrollable column with two cards: today's test count and points,
 * then the question count and reward for the current listening config, the speed and
 * vocabulary-level pickers, and a start button. The dialogs are composed after the page content.
 * All changing data comes in as Compose state objects passed to the constructor, so reading their
 * values during composition makes the page recompose when the owner updates them. User actions go
 * to the fragment, such as the help icon, start, the VIP page, the grade-level page and dismiss.
 * Only the two selected indices and the VIP dialog flag are written from here.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.model.listening.OptionLevel
import com.privovio.englishwidget.model.listening.OptionType
import com.privovio.englishwidget.model.test.TodayStatistics
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.CommonTwoVerticalButtonDialog
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFFA537

/**
 * Holds the state handles the page reads and writes and keeps no state of its own, so another
 * instance built with the same handles renders the same UI.
 */
internal class ListeningPageContent(
    private val fragment: ListeningFragment,
    private val showLimitVipDialog: MutableState<Boolean>,
    private val dialogState: State<ListeningDialogState?>,
    private val vertScrollState: ScrollState,
    private val todayStatistics: State<TodayStatistics?>,
    private val speedSelectedIndex: MutableIntState,
    private val levelSelectedIndex: MutableIntState,
    private val listeningConfig: State<Int>
) {

    /**
     * Composes the whole page; values is applied as padding on the outermost Box so the content
     * stays clear of whatever area the caller reserves.
     */
    @Composable
    operator fun invoke(values: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorFFFEF4DB)
                .padding(values)
        ) {
            // Scrolls with the hoisted vertScrollState, so the scroll position lives with the
            // owner rather than in this composable; the dialogs further down are composed outside
            // this column and do not scroll with it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 40.dp, vertical = 30.dp)
                    .verticalScroll(vertScrollState)
            ) {
                // Statistics card, with a white rounded background, a header row, a 1dp separator
                // and then a 76dp row holding two figures.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(color = Color.White, shape = RoundedCornerShape(16.dp))
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(vertical = 6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        BoldText(
                            text = fragment.getString(R.string.listening_result_today),
                            color = colorFF896335,
                            fontSize = 18
                        )
                        // Tapping the question-mark icon only hands off to the fragment's
                        // showQuestionMark; this page does not open any explanation itself.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_question_mark),
                            contentDescription = "question_mark",
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    fragment.showQuestionMark()
                                },
                            tint = colorFFDDAF78
                        )
                    }
                    // Thickness is zero, so the visible 1dp line comes from the background fill on
                    // a 1dp-tall modifier rather than from the divider's own stroke.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(color = colorFFFEF4DB),
                        thickness = 0.dp
                    )
                    // A fixed-height row split into two equal halves by weight(1F) on each column,
                    // with a vertical divider between them.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(76.dp)
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.spacedBy(1.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // wrapContentSize after weight lets the column size to its text and sit
                        // centered inside its half of the row.
                        Column(
                            modifier = Modifier
                                .weight(1F)
                                .wrapContentSize()
                                .align(Alignment.CenterVertically),
                        ) {
                            BoldText(
                                text = fragment.getString(R.string.listening_test_count),
                                color = colorFF896335,
                                fontSize = 13,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                            BoldText(
                                annotatedString = buildAnnotatedString {
                                    withStyle(SpanStyle(fontSize = 24.nonScaledSp)) {
                                        // Shows 0 when either the statistics state or its
                                        // testCount is null; only the number is enlarged to 24
                                        // nonScaledSp, and the unit appended after it keeps the 16
                                        // base size.
                                        append(todayStatistics.value?.testCount?.toString() ?: "0")
                                    }
                                    append(getString(R.string.times))
                                },
                                color = colorFFFFA537,
                                fontSize = 16,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                        }

                        // Same zero-thickness trick as the horizontal separator: the visible
                        // vertical line is the 1dp-wide background fill stretched to the row
                        // height.
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(color = colorFFFEF4DB),
                            thickness = 0.dp
                        )
                        Column(
                            modifier = Modifier
                                .weight(1F)
                                .wrapContentSize()
                                .align(Alignment.CenterVertically),
                        ) {
                            BoldText(
                                text = fragment.getString(R.string.points),
                                color = colorFF896335,
                                fontSize = 13,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                            BoldText(
                                annotatedString = buildAnnotatedString {
                                    withStyle(SpanStyle(fontSize = 24.nonScaledSp)) {
                                        // Prefixes a plus sign, so rewardPoints 12 shows as +12,
                                        // and a null statistics object shows +0.
                                        append(
                                            todayStatistics.value
                                                ?.let { "+${it.rewardPoints}" }
                                                ?: "+0"
                                        )
                                    }
                                    append(getString(R.string.score))
                                },
                                color = colorFFFFA537,
                                fontSize = 16,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                        }
                    }
                }

                // Second card; the top padding comes before the background in the modifier chain,
                // so the 30dp gap above the card stays uncolored instead of turning white.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 30.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(16.dp))
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 17.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        BoldText(
                            text = fragment.getString(R.string.answer_question),
                            color = colorFF896335,
                            fontSize = 18
                        )
                        BoldText(
                            annotatedString = buildAnnotatedString {
                                append(getString(R.string.listen_qs_left))
                                append(" ")
                                withStyle(SpanStyle(color = colorFFFFA537, fontSize = 16.nonScaledSp)) {
                                    // Maps the config id to that group's question count. GroupB,
                                    // GroupC and GroupD match by id, and any other value,
                                    // including an id no group defines, falls back to GroupA. For
                                    // example, if listeningConfig holds GroupC.id, the highlighted
                                    // number is GroupC.qsCount.
                                    append(
                                        when (listeningConfig.value) {
                                            ListeningViewModel.ListenConfig.GroupB.id -> {
                                                ListeningViewModel.ListenConfig.GroupB.qsCount.toString()
                                            }

                                            ListeningViewModel.ListenConfig.GroupC.id -> {
                                                ListeningViewModel.ListenConfig.GroupC.qsCount.toString()
                                            }

                                            ListeningViewModel.ListenConfig.GroupD.id -> {
                                                ListeningViewModel.ListenConfig.GroupD.qsCount.toString()
                                            }

                                            else -> {
                                                ListeningViewModel.ListenConfig.GroupA.qsCount.toString()
                                            }
                                        }
                                    )
                                }
                                append(" ")
                                append(getString(R.string.listen_qs_right))
                            },
                            color = colorFFDDAF78,
                            fontSize = 16,
                            modifier = Modifier
                                .padding(start = 10.dp)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .drawBehind {

                            },
                    ) {
                        // The rule texts and the image share this Box; the Image is composed after
                        // the Column, so where they overlap the image draws above the text.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .zIndex(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            Column {
                                BoldText(
                                    text = fragment.getString(R.string.listening_question_rule_title),
                                    color = colorFF896335,
                                    fontSize = 16,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 17.dp, vertical = 8.dp),
                                    textAlign = TextAlign.Left
                                )
                                BoldText(
                                    annotatedString = buildAnnotatedString {
                                        append(getString(R.string.points))
                                        append(" ")
                                        withStyle(SpanStyle(color = colorFFFFA537, fontSize = 24.nonScaledSp)) {
                                            // Same id-to-group mapping as the question count
                                            // above, here reading score; the two when blocks must
                                            // stay in step so the count and the reward describe
                                            // the same group.
                                            append(
                                                "+" + when (listeningConfig.value) {
                                                    ListeningViewModel.ListenConfig.GroupB.id -> {
                                                        ListeningViewModel.ListenConfig.GroupB.score.toString()
                                                    }

                                                    ListeningViewModel.ListenConfig.GroupC.id -> {
                                                        ListeningViewModel.ListenConfig.GroupC.score.toString()
                                                    }

                                                    ListeningViewModel.ListenConfig.GroupD.id -> {
                                                        ListeningViewModel.ListenConfig.GroupD.score.toString()
                                                    }

                                                    else -> {
                                                        ListeningViewModel.ListenConfig.GroupA.score.toString()
                                                    }
                                                })
                                            // The unit is appended inside the styled span, so it
                                            // shares the orange 24-size style with the number,
                                            // while the rule text after the span uses the base
                                            // color and size.
                                            append(getString(R.string.score))
                                        }
                                        append(getString(R.string.listening_question_rule))
                                    },
                                    color = colorFFDDAF78,
                                    fontSize = 16,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 17.dp, bottom = 9.dp),
                                    textAlign = TextAlign.Left
                                )
                            }
                            // Decorative image with an empty contentDescription, pinned to the
                            // bottom-right corner by its own align even though the Box centers its
                            // other content.
                            Image(
                                painter = painterResource(R.drawable.toastman_listening_test),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .align(Alignment.BottomEnd)
                            )
                        }
                    }

                    // The options are the OptionLevel values filtered to the speed type, so the
                    // stored index is a position in this filtered list, not in
                    // OptionLevel.values(). onStartListening receives that position, so reordering
                    // the enum entries or changing their types shifts what a stored index means.
                    fragment.TabRowOptionView(
                        text = fragment.getString(R.string.speaking_speed),
                        option = OptionLevel.values().filter { it.type == OptionType.ListenSpeedLevel },
                        selectedOptionIndex = speedSelectedIndex.intValue,
                        onOptionSelected = { index -> speedSelectedIndex.intValue = index }
                    )

                    // Same contract for vocabulary level: the index points into the
                    // VocabularyLevel subset and is written back to levelSelectedIndex, which
                    // keeps the selection in the caller's state and triggers recomposition.
                    fragment.TabRowOptionView(
                        text = fragment.getString(R.string.vocabulary_level),
                        option = OptionLevel.values().filter { it.type == OptionType.VocabularyLevel },
                        selectedOptionIndex = levelSelectedIndex.intValue,
                        onOptionSelected = { index -> levelSelectedIndex.intValue = index }
                    )

                    // The lambda reads the state objects when it is clicked, not during
                    // composition, so the fragment gets whatever selection and config are current
                    // at tap time.
                    Button(
                        onClick = {
                            fragment.onStartListening(
                                speedSelectedIndex.intValue,
                                levelSelectedIndex.intValue,
                                listeningConfig.value
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 16.dp)
                            .padding(top = 19.dp, bottom = 13.dp),
                        shape = RoundedCornerShape(30.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = colorFF896335,
                            contentColor = Color.White,
                            disabledContentColor = Color.White
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The button label is delegated to StartAnswerButtonContent, which is
                        // constructed with the fragment on every composition of this button.
                        with(StartAnswerButtonContent(fragment)) { Content() }
                    }
                }
            }
        }

        // Takes no arguments from this page, so whether anything is shown is decided entirely by
        // the fragment's composable.
        fragment.ShowToastNotFinishDialog()

        // A null isVip is treated as not VIP. Visibility follows the showLimitVipDialog flag, and
        // both callbacks reset it to false. The confirm path clears it before calling toVipPage,
        // so the dialog is no longer requested when this page composes again.
        fragment.ShowLimitVipRightsDialog(
            fragment.viewModel.isVip.value ?: false,
            showLimitVipDialog.value,
            {
                showLimitVipDialog.value = false
            },
            {
                showLimitVipDialog.value = false
                fragment.toVipPage()
            }
        )

        //顯示Dialog
        if (dialogState.value == ListeningDialogState.PointDescription) {
            // Builds the body from the detail text and then a parenthesised note. The weekly
            // settlement time inside the note is highlighted in W700 weight, a different color and
            // 15 nonScaledSp, with single spaces appended on either side of it.
            val content = buildAnnotatedString {
                append(fragment.getString(R.string.play_listening_to_earn_points_detail))
                append("(")
                append(fragment.getString(R.string.leaderboard_at))
                append(" ")
                withStyle(
                    SpanStyle(
                        color = colorFFDDAF78,
                        fontSize = 15.nonScaledSp,
                        fontWeight = FontWeight.W700
                    )
                ) {
                    append(fragment.getString(R.string.weekly_sunday_midnight))
                }
                append(" ")
                append(fragment.getString(R.string.settlement))
                append(")")
            }

            // Confirm goes to the fragment's grade-level page and give-up asks the fragment to
            // dismiss; neither callback touches dialogState directly.
            CommonTwoVerticalButtonDialog(
                titleText = fragment.getString(R.string.play_listening_to_earn_points),
                titleTextColor = colorFF563C1C,
                contentText = content,
                contentTextColor = colorFF896335,
                contentTextSize = 15,
                toastImageRes = R.drawable.grade,
                confirmText = fragment.getString(R.string.go_and_see_grade_level),
                giveText = fragment.getString(R.string.stay_here),
                onConfirmClick = {
                    fragment.goToGradeLevel()
                },
                onGiveUpClick = {
                    fragment.dismissDialog()
                },
            )
        }
    }
}
