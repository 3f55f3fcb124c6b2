/*
 * Builds the Compose bottom sheet and dialog a quiz shows when the player runs out of lives. The
 * public RecoverLifeBottomSheet resolves an AppUserLogger through Koin and hands the rest to a
 * private sheet builder, which chooses the sheet body from QuizLifeState. In the NoLife state it
 * shows the wait time until the next life, one row per RecoverLife option and a dismiss link. In
 * the LifeRecover state it shows a confirmation card, and confirming first logs a purchase event
 * and then calls onDismissClick. ConfirmGiveUpRecoverLifeDialog is a separate prompt that lets the
 * user keep answering or give up.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.RecoverLifeItem
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.quiz.model.QuizLifeState
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import java.util.concurrent.TimeUnit
import org.koin.androidx.compose.get

/**
 * 恢復血量介面
 * @param sheetState 狀態
 * @param content Compose 元件
 * @param scrimColor 外部sheet 背景色
 * @param title 主題
 * @param dividerText 分隔文字
 * @param dismissText 放棄回復生命文字
 * @param quizLifeState 回復生命狀態
 */
@Composable
fun RecoverLifeBottomSheet(
    sheetState: ModalBottomSheetState,
    nextLifeSeconds: Long,
    recoverLives: List<RecoverLife>,
    onDismissClick: () -> Unit,
    content: @Composable () -> Unit,
    scrimColor: Color = Color.Transparent,
    title: String,
    dividerText: String,
    dismissText: String,
    quizLifeState: QuizLifeState = QuizLifeState.NoLife,
    logger: AppUserLogger = get()
) {
    // The confirm callback only picks the event type from isVip and logs it through
    // logAndTriggerPurchaseEvent. VIP recoveries send HeartGroupVipConfirm and all others send
    // HeartGroupConfirm, so the private builder never touches the logger itself.
    RecoverLifeBottomSheetItem(
        sheetState = sheetState,
        nextLifeSeconds = nextLifeSeconds,
        recoverLives = recoverLives,
        onDismissClick = onDismissClick,
        content = content,
        scrimColor = scrimColor,
        title = title,
        dividerText = dividerText,
        dismissText = dismissText,
        quizLifeState = quizLifeState,
        lifeRecoverConfirm = {
            val event = if (it.isVip) {
                LifeEvent.HeartGroupVipConfirm()
            } else {
                LifeEvent.HeartGroupConfirm()
            }
            logger.logAndTriggerPurchaseEvent(event)
        }
    )
}

@Composable
private fun RecoverLifeBottomSheetItem(
    sheetState: ModalBottomSheetState,
    nextLifeSeconds: Long,
    recoverLives: List<RecoverLife>,
    onDismissClick: () -> Unit,
    content: @Composable () -> Unit,
    scrimColor: Color = Color.Transparent,
    title: String,
    dividerText: String,
    dismissText: String,
    quizLifeState: QuizLifeState = QuizLifeState.NoLife,
    lifeRecoverConfirm: (QuizLifeState.LifeRecover) -> Unit,
) {
    // Only the top corners are rounded. The same shape is applied again inside
    // NeedRecoverLifeItem, because the sheet background below is transparent and the child must
    // clip its own white area.
    val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    // Elevation is zero and the sheet background is transparent, so only what the child
    // composables draw is visible. In the LifeRecover card this leaves the top 100dp padding
    // see-through, so the image can stick out above the white card.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        scrimColor = scrimColor,
        sheetElevation = 0.dp,
        sheetShape = shape,
        sheetBackgroundColor = Color.Transparent,
        sheetContent = {
            when (quizLifeState) {
                // The when covers both states, so every state gets a body: NoLife shows the
                // wait-and-recover options and LifeRecover shows the confirmation card.
                QuizLifeState.NoLife -> {
                    NeedRecoverLifeItem(
                        nextLifeSeconds = nextLifeSeconds,
                        recoverLives = recoverLives,
                        onDismissClick = onDismissClick,
                        title = title,
                        dividerText = dividerText,
                        dismissText = dismissText
                    )
                }
                is QuizLifeState.LifeRecover -> {
                    LifeRecoverItem(
                        recover = quizLifeState
                    ) {
                        // The event is logged before dismissing, so the event is recorded with the
                        // state that was just confirmed.
                        lifeRecoverConfirm.invoke(quizLifeState)
                        onDismissClick.invoke()
                    }
                }
            }
        },
        content = content
    )
}

@Composable
private fun NeedRecoverLifeItem(
    nextLifeSeconds: Long,
    recoverLives: List<RecoverLife>,
    onDismissClick: () -> Unit,
    title: String,
    dividerText: String,
    dismissText: String,
) {
    // nextLifeSeconds is converted as milliseconds, and toHours truncates, so 5,400,000 gives 1
    // hour.
    val hour = TimeUnit.MILLISECONDS.toHours(nextLifeSeconds).toInt()
    // Minutes are only computed when less than a full hour remains; otherwise min stays null and
    // the hour text is used.
    val min = if (hour == 0) {
        TimeUnit.MILLISECONDS.toMinutes(nextLifeSeconds).toInt()
    } else null
    val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoldText(
            modifier = Modifier.padding(top = 20.dp),
            text = title,
            color = colorFF555555,
            fontSize = 24
        )
        val needText = getString(R.string.heart_need_more)
        // A null min selects the hour string, so 5,400,000 shows 1 hour. With minutes, one is
        // added to the truncated value: 60,000 (the preview's value) gives 1 minute and shows 2,
        // and 59,999 gives 0 and shows 1.
        val consumeText = if (min == null) {
            getString(R.string.heart_num_hour).format(hour)
        } else {
            getString(R.string.heart_num_min).format(min + 1)
        }
        val recoverText = getString(R.string.recover_life)
        // Only the time part is coloured. The sentence is the need text, a space, the highlighted
        // time, a space and the recover text.
        val content = buildAnnotatedString {
            append(needText)
            append(" ")
            withStyle(
                style = SpanStyle(
                    color = colorFFE3714D
                )
            ) {
                append(consumeText)
            }
            append(" ")
            append(recoverText)
        }
        BoldText(
            annotatedString = content,
            color = colorFF555555,
            fontSize = 18,
            modifier = Modifier.padding(top = 10.dp)
        )
        // Each Divider has weight 1f, so the two lines split the width left after the divider
        // label equally, one on each side.
        Row(
            modifier = Modifier.padding(
                vertical = 20.dp,
                horizontal = 30.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Divider(Modifier.weight(1f))
            NormalText(
                text = dividerText,
                color = colorFF969696,
                fontSize = 15,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Divider(Modifier.weight(1f))
        }

        // One RecoverLifeItem is drawn per option, in list order. An empty list leaves just the
        // divider followed by the dismiss text.
        recoverLives.forEach { recoverLife ->
            RecoverLifeItem(
                modifier = Modifier.padding(
                    start = 30.dp,
                    end = 30.dp,
                    bottom = 14.dp
                ),
                recoverLife = recoverLife
            )
        }
        // This text is the NoLife body's only way out besides the sheet's own gestures. It calls
        // onDismissClick directly and logs no event.
        BoldText(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clickable {
                    onDismissClick.invoke()
                },
            text = dismissText,
            color = colorFF969696,
            fontSize = 20
        )
    }
}

@Composable
private fun LifeRecoverItem(
    recover: QuizLifeState.LifeRecover,
    onConfirmClick: () -> Unit
) {
    // The Box stacks its children. The image is declared after the Column, so it is drawn on top,
    // aligned to the top centre over the 100dp transparent gap.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(top = 100.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isVip decides both the headline here and the image below, so the two always match.
            val text = if (recover.isVip) {
                getString(R.string.infinite_life)
            } else {
                getString(R.string.life_reply)
            }
            // The 95dp top padding pushes the headline below the part of the image that overlaps
            // the white card.
            BoldText(
                modifier = Modifier.padding(top = 95.dp),
                text = text,
                color = colorFF555555,
                fontSize = 24
            )
            BoldText(
                modifier = Modifier.padding(top = 15.dp),
                text = getString(R.string.continue_quiz),
                color = colorFF969696,
                fontSize = 18
            )
            // The confirm button runs the callback from RecoverLifeBottomSheetItem, which logs the
            // event and then dismisses the sheet.
            ToastEnglishButton(
                modifier = Modifier.padding(
                    top = 20.dp,
                    bottom = 50.dp
                ),
                text = getString(R.string.confirm),
                outSidePadding = 50,
                textVerticalPadding = 8,
                fontSize = 21,
                onClick = onConfirmClick
            )
        }
        // The VIP case uses the infinite-life picture; every other recovery uses the normal one.
        val imageId = if (recover.isVip) {
            R.drawable.toast_life_recover_infinite
        } else {
            R.drawable.toast_life_recover
        }
        Image(
            painter = painterResource(id = imageId),
            contentDescription = "toast_life_recover",
            modifier = Modifier.align(alignment = Alignment.TopCenter)
        )
    }
}

@Composable
fun ConfirmGiveUpRecoverLifeDialog(
    onConfirmGiveUpClick: () -> Unit,
    onKeepAnswerClick: () -> Unit
) {
    // A back press or a tap outside the dialog is treated like keep answering, so giving up only
    // happens through the explicit text button.
    Dialog(onDismissRequest = onKeepAnswerClick) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(25.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                modifier = Modifier.padding(top = 40.dp, bottom = 15.dp),
                text = getString(R.string.confirm_leave),
                color = colorFF555555,
                fontSize = 32
            )
            BoldText(
                text = getString(R.string.restart_quiz_when_leave),
                color = colorFF969696,
                fontSize = 17
            )
            Image(
                modifier = Modifier.padding(vertical = 25.dp),
                painter = painterResource(id = R.drawable.toast_cry),
                contentDescription = "toast_cry"
            )
            // Keep answering is the full-width button, while giving up is plain clickable text
            // below it.
            ToastEnglishButton(
                modifier = Modifier.fillMaxWidth(),
                text = getString(R.string.keep_answer),
                outSidePadding = 15,
                textVerticalPadding = 5,
                fontSize = 21,
                onClick = onKeepAnswerClick
            )
            // The click only forwards to onConfirmGiveUpClick; whatever happens to the quiz is
            // left to the caller.
            BoldText(
                modifier = Modifier
                    .padding(
                        top = 20.dp,
                        bottom = 40.dp
                    )
                    .clickable { onConfirmGiveUpClick.invoke() },
                text = getString(R.string.giveup),
                color = colorFFDDAF78,
                fontSize = 21
            )
        }
    }
}

@Preview
@Composable
private fun PreviewRecoverLifeBottomSheet() {
    // Both options are anonymous subclasses whose recover does nothing, so tapping them in the
    // preview has no effect.
    val list = listOf(
        object : UpgradeRecoverLife() {
            override fun recover() {

            }
        },
        object : AskTeamMemberRecoverLife() {
            override fun recover() {

            }
        }
    )
    // The sheet starts Expanded so the preview shows the sheet body without any gesture.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
    // The preview calls the private builder directly, so no AppUserLogger is resolved through
    // Koin. It renders the non-VIP LifeRecover card, so the NoLife arguments are passed but not
    // shown.
    RecoverLifeBottomSheetItem(
        sheetState = sheetState,
        nextLifeSeconds = 60000L,
        recoverLives = list,
        onDismissClick = {},
        content = {},
        title = getString(R.string.need_heart_start_testing),
        dividerText = getString(R.string.recover_heart),
        dismissText = getString(R.string.next_time),
        quizLifeState = QuizLifeState.LifeRecover(false),
        lifeRecoverConfirm = {}
    )
}
