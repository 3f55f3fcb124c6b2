/*
 * Renders a cloze multiple-choice question as a scrolling stack: a question card, one button per
 * option, and an explanation panel. ChoiceTestScreen builds the stack, and each option's colour,
 * star and enabled look come from the entry at the same index in model.answer, which is paired by
 * index with question.options. Taps go back to the caller as the position plus that answer entry.
 * The screen keeps no state of its own, so it only changes when the caller passes a new model or
 * button state.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.model.word.ClozeQuestionModel.AnswerState
import com.privovio.englishwidget.model.word.ClozeQuestionModel.ClozeQuizAnswer
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

/**
 * 克漏字 選擇題
 */
@Composable
fun ChoiceTestScreen(
    model: ClozeQuestionModel?,
    onClickAnswer: (Int, ClozeQuizAnswer) -> Unit,
    buttonEnable: QuizButtonState
) {
    // This is null when model or its answer list is null; the `== true` check below treats null as
    // "no error".
    val hasError = model?.answer?.any { it.answerState == AnswerState.SELECTED_ERROR }
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        ) {
            item {// 問題
                ChoiceQuestionItem(model)
            }
            item {// 回答按鈕
                ChoiceButtonItem(model, onClickAnswer, buttonEnable)
            }

            item {
                // 空白間格
                Spacer(modifier = Modifier.height(10.dp))
            }

            // 錯誤才顯示解析
            item {
                // The check sits inside the item, so the LazyColumn always has four items and the
                // last one is just empty when there is no wrong pick. The null check also
                // smart-casts model for the non-null parameter.
                if (hasError == true && model != null)
                    ChoiceExplanationItem(model)
            }

        }

    }
}

/**
 * 問題
 */
@Composable
private fun ChoiceQuestionItem(model: ClozeQuestionModel?) {
    // A missing model, question or text falls back to an empty string, so the card still draws at
    // its fixed 240dp height.
    val question = model?.question?.text.orEmpty()
    // The padding comes before clip, so the padding is an outer margin and the clipped background
    // gets rounded corners.
    Column(
        modifier = Modifier
            .padding(horizontal = 32.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .height(240.dp)
            .background(colorFFFFEDBD),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The inner column fills the fixed-height card and centres the text vertically within it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                text = question,
                color = colorFF563C1C,
                fontSize = 18,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * 選項
 */
@Composable
fun ChoiceButtonItem(
    model: ClozeQuestionModel?,
    onClickAnswer: (Int, ClozeQuizAnswer) -> Unit,
    buttonState: QuizButtonState
) {
    Column(
        modifier = Modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        model?.let {
            // The loop count comes from options, asserted non-null with !!, so a model with a null
            // question or options throws here. Each index is also used on model.answer, so answer
            // must have at least as many entries as there are options.
            val size = model.question?.options?.size!!
            for (position in 0 until size) {
                // Within the loop range, getOrNull always finds an option; only the null-safe
                // chain can leave it null.
                val option = model.question?.options?.getOrNull(position)

                // 按鈕名稱
                val name = option?.text.orEmpty()
                // id
                val id = model.answer[position].optionId

                // 按鈕顏色
                val color = when (model.answer[position].answerState) {
                    // A correct pick and a revealed correct option share the same green. The star
                    // decides which is which, and every other state gets the default option
                    // colour.
                    AnswerState.SELECTED_CORRECT -> colorFF7BCF7A
                    AnswerState.SELECTED_ERROR -> colorFFE3714D
                    AnswerState.SELECTED_I_DO_NOT_KNOWN -> colorFF896335
                    AnswerState.CORRECT -> colorFF7BCF7A
                    else -> colorFFDDAF78
                }

                // The star is only for the CORRECT state, which the colour mapping treats as
                // separate from an option the user picked correctly.
                val hasStar = model.answer[position].answerState == AnswerState.CORRECT

                // 點擊按鈕
                val action = {
                    onClickAnswer(position, model.answer[position])
                }
                // The first button gets no gap because the column already has 10dp of top padding.
                val paddingTop: Dp = if (position == 0) 0.dp else 20.dp
                // && binds tighter than ||, so this reads (isAnswer && ClickCorrect) || CanAnswer.
                // In CanAnswer every bar is at full colour. After ClickCorrect only the bar with
                // isAnswer set stays full, and in any other state all bars are dimmed.
                val enable = if (
                    model.answer[position].isAnswer &&
                    buttonState == QuizButtonState.ClickCorrect ||
                    buttonState == QuizButtonState.CanAnswer
                ) true else false

                // The enable value only changes the alpha. clickAble is true, so every bar still
                // forwards taps whatever the button state is.
                ToastEnglishButton(
                    modifier = Modifier.padding(top = paddingTop),
                    text = name,
                    id = id,
                    color = color,
                    hasStar = hasStar,
                    enable = enable,
                    clickAble = true, //隨時都可以點
                    onClick = {
                        action.invoke()
                    }
                )

            }
        }
    }
}

/**
 * 解析 & 翻譯
 */
@Composable
private fun ChoiceExplanationItem(model: ClozeQuestionModel) {
    // The background is applied after both paddings, so the white panel is inset 32dp at the sides
    // and sits 40dp above the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 32.dp)
            .padding(bottom = 40.dp)
            .background(Color.White, RoundedCornerShape(22.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //提示
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 13.dp)
                .background(
                    color = colorFFFFEDBD,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 12.dp,
                        bottomStart = 12.dp
                    )
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // This label sits in a tab hanging from the panel's top edge, rounded only on its
            // bottom corners.
            val tips = getString(R.string.tips)
            BoldText(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                text = tips,
                color = colorFF896335,
                fontSize = 18
            )
        }
        // fillMaxSize then wrapContentHeight gives full width while the height follows the
        // content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 翻譯
            val translation = model.question?.translation.orEmpty()
            // The translation comes first, then one line for every answer entry as "(id) text:
            // explanation", whichever option was picked.
            BoldText(
                text = translation,
                color = colorFF896335,
                fontSize = 18,
                textAlign = TextAlign.Start
            )
            // 額外選項解釋
            model.answer.forEach { item ->
                BoldText(
                    text = "(${item.optionId}) ${item.text}: ${item.explanation}",
                    color = colorFF896335,
                    fontSize = 16,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * Answer button of a cloze option: "(id) text" on a rounded bar in [color], with a star on the
 * revealed correct option. [enable] only dims the bar; taps go through while [clickAble].
 */
@Composable
private fun ToastEnglishButton(
    modifier: Modifier = Modifier,
    text: String,
    id: String,
    color: Color,
    hasStar: Boolean = false,
    enable: Boolean = true,
    clickAble: Boolean = enable,
    onClick: () -> Unit
) {
    // The outer padding comes before clip, which keeps the margin outside the bar. clickable comes
    // after clip, so the tap area takes the rounded shape. The inner padding comes last, so the
    // whole padded bar responds to taps. When disabled, the bar keeps its colour at half alpha.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(if (enable) color else color.copy(alpha = 0.5f))
            .clickable(enabled = clickAble, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the remaining width, which pushes the star to the
        // trailing end.
        BoldText(
            modifier = Modifier.weight(1f),
            text = "($id) $text",
            color = Color.White,
            fontSize = 18,
            textAlign = TextAlign.Start,
        )
        // The star is drawn with no content description.
        if (hasStar) {
            Image(
                painter = painterResource(id = R.drawable.ic_star),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
