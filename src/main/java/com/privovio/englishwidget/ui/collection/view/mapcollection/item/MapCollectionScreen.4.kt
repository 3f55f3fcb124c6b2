package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.bounceClick
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.CarInformation
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ProgressState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ToastPosition
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFC3853A
import com.privovio.englishwidget.ui.theme.ColorFFD9D9D9
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.getBoldFontFamily
import kotlinx.coroutines.delay

@Composable
private fun CollectionToastItem(
    density: Float,
    context: Context,
    level: TrackingLevel?,
    collection: MapCollection,
    isProgressing: Boolean,
    needShowToastTutorial: Boolean,
    needShowToastTutorialExt: Boolean,
    onItemClick: (CollectionItemModel) -> Unit,
    setTutorialOffset: (Offset, Offset) -> Unit,
    onCarClick: () -> Unit,
    score: ToeicScore,
    isOnBoarding: Boolean = false
) {
    val clickInteractionSource = remember { MutableInteractionSource() }
    // The composition is null until the asset with this file name loads, so the car draws nothing
    // until then.
    val carComposition by rememberLottieComposition(
        LottieCompositionSpec.Asset(
            collection.mapCertificate.carLottieFileName
        )
    )
    // The car loops for as long as it is composed.
    val carProgress by animateLottieCompositionAsState(
        composition = carComposition,
        iterations = LottieConstants.IterateForever
    )
    val onProgressText = getString(R.string.continue_learning_button)
    val scoreText = getString(R.string.score)
    val collectionItemModel = collection.collectionItemModel
    // The state is rebuilt only when the item model or isProgressing changes. The score and
    // resource text are captured when it is built.
    val progressState by remember(
        key1 = collectionItemModel,
        key2 = isProgressing
    ) {
        derivedStateOf {
            // This is the last completed entry in list order, not the highest id.
            val previousEntryComplete = collectionItemModel
                .items.lastOrNull { item -> item.isComplete() }
            when {
                // A fully completed model wins over isProgressing, so a finished item never shows
                // the bar.
                collectionItemModel.isComplete() -> {
                    ProgressState.Normal("${collection.toeicScore.lowestScore}$scoreText")
                }

                isProgressing -> {
                    // When nothing is complete yet, entry id 0 stands for the start of the path.
                    val progressId = previousEntryComplete?.id ?: 0
                    ProgressState.OnProgress(progressId, "$onProgressText${collection.toeicScore.lowestScore}$scoreText")
                }

                // When the item is not in progress and nothing is complete, it shows the score
                // text instead of a bar.
                previousEntryComplete == null -> {
                    ProgressState.Normal("${collection.toeicScore.lowestScore}$scoreText")
                }

                else -> {
                    ProgressState.OnProgress(
                        entryId = previousEntryComplete.id,
                        text = "$onProgressText${collection.toeicScore.lowestScore}$scoreText"
                    )
                }
            }
        }
    }
    // progressLevel is scaled by thirds, so level 1 gives 0.33, level 3 gives a full bar, and
    // every non-OnProgress state animates back to 0.
    val targetValue = if (progressState is ProgressState.OnProgress) {
        (progressState as? ProgressState.OnProgress)?.let { it.progressLevel / 3f }
    } else {
        0f
    }
    val progress by animateFloatAsState(
        targetValue = targetValue ?: 0f,
        animationSpec = tween(
            durationMillis = 2000
        ),
        label = "toastProgress"
    )
    // 車車的文字資訊(預估多益或今日字數)
    var carInformation by remember {
        mutableStateOf(CarInformation.TodayLearn)
    }
    // Keyed on Unit, this runs once for as long as the item stays composed and is cancelled when
    // it leaves. It first shows TodayLearn for 3 s, then flips the bubble every 3 s.
    LaunchedEffect(
        key1 = Unit,
        block = {
            delay(3000)
            while (true) {
                when (carInformation) {
                    CarInformation.SpeculateToeic -> {
                        carInformation = CarInformation.TodayLearn
                        delay(3000)
                    }

                    CarInformation.TodayLearn -> {
                        carInformation = CarInformation.SpeculateToeic
                        delay(3000)
                    }
                }
            }
        }
    )
    // 今日單字數的結果
    val textMeasurer = rememberTextMeasurer()
    // Goal counts as reached only when words were learned today and the count is at least the
    // daily target. A null level gives false, because the fallbacks compare 0 < Int.MAX_VALUE.
    // Zero words learned is never a goal reached, even with a target of 0. For example, 12 learned
    // against a target of 10 gives true, and 9 against 10 gives false.
    val isReachedGoal = !(level?.todayLearnWord == 0 ||
        (level?.todayLearnWord ?: 0) < (level?.dailyTargetWord ?: Int.MAX_VALUE))

    val smallTextStyle = SpanStyle(
        color = (if (isReachedGoal) collection.mapCertificate.carColor else ColorFF896335).copy(
            alpha = 0.5f
        ),
        fontSize = getNonScaledSp(12)
    )
    val todayWordStyle = SpanStyle(
        color = if (isReachedGoal) collection.mapCertificate.carColor else
            ColorFF896335,
        fontSize = getNonScaledSp(20)
    )
    // Keyed on level, so the styles built from isReachedGoal, which derives only from level, stay
    // in step with the measured text.
    val todayLearnWordTextLayoutResult by remember(
        key1 = level?.todayLearnWord,
        key2 = level
    ) {
        mutableStateOf(
            textMeasurer.measure(
                text = buildAnnotatedString {
                    withStyle(style = todayWordStyle) {
                        append("${level?.todayLearnWord ?: 0} ")
                    }
                    withStyle(style = smallTextStyle) {
                        // With no level there is no target to show, so the not-set label takes its
                        // place.
                        if (level == null) {
                            append(" / ${context.getString(R.string.not_set_status)}")
                        } else {
                            append("/ ${level.dailyTargetWord}")
                        }
                    }
                },
                style = TextStyle(
                    color = ColorFF896335,
                    fontFamily = getBoldFontFamily(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        )
    }

    val titleText = getString(
        if (isReachedGoal) {
            R.string.today_goal_achieved
        } else {
            R.string.today_word_count
        }
    )
    // This is measured on every recomposition, because the title switches with isReachedGoal.
    val todayLearnTitleTextLayoutResult = textMeasurer.measure(
        text = titleText,
        style = TextStyle(
            fontSize = getNonScaledSp(14),
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight.Bold
        )
    )
    // 預估多益的結果
    val toeicResultTextLayoutResult = textMeasurer.measure(
        text = "${score.lowestScore}~${score.maximumScore}分",
        style = TextStyle(
            color = collection.mapCertificate.carColor,
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = getNonScaledSp(17),
            textAlign = TextAlign.Center
        )
    )
    val predictToeicResultTextLayoutResult = textMeasurer.measure(
        text = getString(R.string.predict_toeic_level),
        style = TextStyle(
            fontSize = getNonScaledSp(14),
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight.Bold
        )
    )
    // 引導
    val tutorialOffsetState = remember {
        // The first value is the top-left in root pixels and the second is width and height in
        // pixels, not a position.
        mutableStateOf(Offset(0f, 0f) to Offset(0f, 0f))
    }
    // The base image is shown only while the tutorial points at the item in progress. Otherwise
    // the pokedex image is shown.
    val painterImageUrl by remember(isProgressing, needShowToastTutorial, collectionItemModel) {
        derivedStateOf {
            if (isProgressing && needShowToastTutorial) {
                collectionItemModel.baseImageUrl
            } else {
                collectionItemModel.pokedexImageUrl
            }
        }
    }

    val scale by rememberInfiniteTransition(
        label = "scale_in"
    ).animateFloat(
        initialValue = 0.85f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // The animation grows from 0.85 to 1 by 2000 ms, holds until 2300, shrinks back by
                // 3500 and rests until 3800. Reverse mode then plays the same curve backwards, so
                // the pulse never jumps.
                durationMillis = 3800
                // 放大到 1f 最大又縮小回 0.85f
                0.85f at 0
                1f at 2000
                1f at 2300
                0.85f at 3500
            },
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale_in"
    )
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(if (isProgressing) 10f else 0f)
            .padding(top = 20.dp)
    ) {
        val maxWidth = maxWidth
        val columnAlignment = when (collection.position) {
            ToastPosition.Left -> Alignment.CenterStart
            ToastPosition.Right -> Alignment.CenterEnd
        }
        // Max intrinsic width makes the column as wide as its widest child, which keeps the label
        // centred over the image.
        Column(
            modifier = Modifier
                .bounceClick { onItemClick(collectionItemModel) }
                .width(IntrinsicSize.Max)
                .align(columnAlignment),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bar needs both conditions. A state in progress on an item that is not
            // progressing still falls back to text.
            if (isProgressing && progressState is ProgressState.OnProgress) {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .size(
                            width = 80.dp,
                            height = 14.dp
                        )
                        .clip(shape = RoundedCornerShape(8.dp)),
                    color = ColorFF7BCF7A,
                    backgroundColor = ColorFFD9D9D9.copy(alpha = 0.3f)
                )
            } else {
                Text(
                    text = progressState.text,
                    color = progressState.textColor,
                    fontSize = getNonScaledSp(13),
                    fontFamily = getBoldFontFamily(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            val progressItemModifier = Modifier
                .padding(horizontal = 32.dp, vertical = 8.dp)
                .size(
                    width = 107.dp,
                    height = 57.dp
                )
                .graphicsLayer {
                    // Only the item in progress and not yet complete pulses, and never during
                    // onboarding.
                    if (isProgressing && !isOnBoarding && !collectionItemModel.isComplete()) {
                        scaleX = scale
                        scaleY = scale
                    }
                }
                .onPlaced { layoutCoordinates ->
                    if (isProgressing &&
                        needShowToastTutorial
                    ) {
                        // onPlaced fires on every placement, so the tutorial receives fresh bounds
                        // after each layout change.
                        setTutorialOffset.invoke(
                            layoutCoordinates.boundsInRoot().topLeft,
                            Offset(
                                layoutCoordinates.size.width.toFloat(),
                                layoutCoordinates.size.height.toFloat()
                            )
                        )
                        tutorialOffsetState.value = layoutCoordinates.boundsInRoot().topLeft to Offset(
                            layoutCoordinates.size.width.toFloat(),
                            layoutCoordinates.size.height.toFloat()
                        )
                    }
                }

            // Toast Image
            val painter = rememberAsyncImagePainter(model = painterImageUrl)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = progressItemModifier
            )
        }

        // 進行中的車車
        if (isProgressing) {
            // Indication is null, so tapping the car shows no ripple. The remembered interaction
            // source survives recomposition.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable(
                        interactionSource = clickInteractionSource,
                        indication = null,
                        onClick = {
                            onCarClick()
                        }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (carInformation == CarInformation.TodayLearn) {
                    CarInformationItem(
                        context,
                        maxWidth,
                        DpSize(
                            width = todayLearnWordTextLayoutResult.size.width.dp / density + 45.dp,
                            height = todayLearnWordTextLayoutResult.size.height.dp / density + 24.dp
                        ),
                        todayLearnWordTextLayoutResult,
                        todayLearnTitleTextLayoutResult.size.width,
                        density,
                        if (isReachedGoal) collection.mapCertificate.carColor else ColorFFC3853A,
                        if (isReachedGoal) collection.mapCertificate.carColor else ColorFFDDAF78,
                        (if (isReachedGoal) collection.mapCertificate.carColor else Color.White).copy(alpha = 0.2f),
                        todayLearnTitleTextLayoutResult.layoutInput.text.text
                    )
                } else {
                    CarInformationItem(
                        context,
                        maxWidth,
                        DpSize(
                            width = toeicResultTextLayoutResult.size.width.dp / density + 45.dp,
                            height = todayLearnWordTextLayoutResult.size.height.dp / density + 24.dp
                        ),
                        toeicResultTextLayoutResult,
                        predictToeicResultTextLayoutResult.size.width,
                        density,
                        ColorFFC3853A,
                        titleText = predictToeicResultTextLayoutResult.layoutInput.text.text
                    )
                }

                LottieAnimation(
                    composition = carComposition,
                    progress = { carProgress },
                    modifier = Modifier.size(width = 80.dp, height = 68.dp)
                )
            }
        }
    }
}
