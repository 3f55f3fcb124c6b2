/*
 * Draws the audio row of the result page inside a ConstraintLayout: a toggle icon, a progress
 * slider and an elapsed/total time label, linked left to right. Every value is read from the state
 * holders passed in, so any change to them redraws the row. Taps and drag ends go to handlers
 * built from the activity, the view-model play state and the play flag. The slider's range and the
 * label's total both come from the same millisecond duration.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.color33896335
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * 試題結果頁的音訊控制區元件
 *
 * 包含三個 constraintLayout 子項目：
 * 1. 播放/暫停圖示（Volume 圖示）
 * 2. Slider 進度條
 * 3. 時間顯示文字（已播放時間 / 總時長）
 *
 * @param playState 播放狀態，true = 播放中
 * @param sliderPosition Slider 當前位置
 * @param durationSeconds 音訊總時長（毫秒）
 * @param currentPositionString 當前播放時間字串
 * @param activity [ListeningResultActivity] 參考
 * @param audioInPlayState ViewModel 的音訊播放狀態
 */
@Composable
internal fun ConstraintLayoutScope.QuestionResultAudioControls(
    playState: MutableState<Boolean>,
    sliderPosition: MutableFloatState,
    durationSeconds: MutableLongState,
    currentPositionString: MutableState<String>,
    activity: ListeningResultActivity,
    audioInPlayState: State<ListeningViewModel.AudioInPlayState>
) {
    // There is one reference per child, and the constraints below link neighbours in both
    // directions, so the three positions are resolved together.
    val (playRef, progressRef, playTimeRef) = createRefs()

    // The icon shows the pause drawable while playState is true and the volume drawable otherwise,
    // so it flips on every change to that flag.
    Image(
        painter = painterResource(
            if (playState.value) {
                R.drawable.ic_pause_small
            } else {
                R.drawable.ic_volume_small
            }
        ),
        contentDescription = "volume",
        modifier = Modifier
            .width(24.dp)
            .wrapContentHeight()
            .padding(vertical = 11.dp)
            .constrainAs(playRef) {
                start.linkTo(parent.start)
                end.linkTo(progressRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .clip(CircleShape)
            .clickable(
                onClick = playClickHandler(activity, audioInPlayState, playState)
            )
    )
    // The range is the duration divided by 100: 60000 ms gives 0f..600f, and a zero duration
    // collapses it to 0f..0f. With 100 steps the slider snaps to 100 stops between its ends. Its
    // value comes only from sliderPosition, with sliderValueChangeNoOp as the change callback.
    Slider(
        value = sliderPosition.floatValue,
        onValueChange = sliderValueChangeNoOp,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .constrainAs(progressRef) {
                start.linkTo(playRef.end)
                end.linkTo(playTimeRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .clip(RoundedCornerShape(20.dp)),
        valueRange = 0f..durationSeconds.longValue / 100f,
        steps = 100,
        colors = SliderDefaults.colors(
            thumbColor = colorFF896335,
            activeTickColor = colorFF896335,
            inactiveTrackColor = color33896335
        ),
        onValueChangeFinished = sliderFinishedHandler(audioInPlayState, playState, activity)
    )
    // The total uses integer division to whole seconds, so 65432 ms becomes 65 before the
    // activity's convertAudioDurationToString formats it.
    BoldText(
        modifier = Modifier
            .wrapContentWidth()
            .constrainAs(playTimeRef) {
                start.linkTo(progressRef.end)
                end.linkTo(parent.end)
                // The label is centred against the icon's top and bottom rather than the parent's.
                top.linkTo(playRef.top)
                bottom.linkTo(playRef.bottom)
            },
        text = "${currentPositionString.value}/${
            with(activity) { convertAudioDurationToString(durationSeconds.longValue / 1000) }
        }",
        textColor = colorFF896335,
        textSize = 16
    )
}
