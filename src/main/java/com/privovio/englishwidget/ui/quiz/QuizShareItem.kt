/*
 * Builds the quiz screen: a top bar with a title picked from the quiz type and a heart counter, a
 * prompt line, the caller's question content and a footer showing the word count.
 * QuizTopAppBarItem reports where the heart row was placed through a callback, and QuizScreen
 * keeps that position and size in remembered state. It then hands them to NoLifeAnimateItem, which
 * dims the screen except for a circle that shrinks onto the hearts. FinishAnimationItem is
 * composed last so its scrim and confetti draw over everything else.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizTestType
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.theme.colorFF53443B
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFF1D4A1
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.tools_android.extension.dpToPx
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

@Composable
fun QuizScreen(
    quizType: QuizType,
    totalWord: Int,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit,
    finishType: QuizFinishType?,
    isShowQuestion: Boolean,
    lifeInfo: LifeInfo? = null,
    isVip: Boolean = false,
    quizLifeAnimation: QuizLifeAnimation? = null
) {

    // Both values stay zero until the heart row is placed, and the heart row is only composed when
    // heartCount is non-null. With zero values the spotlight targets a zero radius at the root
    // origin.
    val lifeOffset: MutableState<Offset> = remember {
        mutableStateOf(Offset.Zero)
    }
    val lifeSize: MutableState<IntSize> = remember {
        mutableStateOf(IntSize.Zero)
    }
    // The callback writes into the remembered states, so each placement recomposes this screen and
    // passes fresh geometry to NoLifeAnimateItem.
    Scaffold(topBar = {
        QuizTopAppBarItem(
            quizType = quizType,
            isPlayMinusLife = quizLifeAnimation?.isPlayMinusHeart,
            heartCount = lifeInfo?.currentLife,
            isVip = isVip,
            onBackClick = onBackClick,
            setLifeOffsetAndSize = { offset, size ->
                lifeOffset.value = offset
                lifeSize.value = size
            }
        )
    }, containerColor = colorFFFEF4DB, content = { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A prompt is shown only when isShowQuestion is true. CollectToast has its own branch
            // because its prompt comes from examType rather than from the quiz type itself.
            if (isShowQuestion && quizType !is QuizType.CollectToast) {
                BoldText(
                    text = when {
                        // Choice is matched with is because it carries data such as isEnToCh,
                        // while Listen and GramLeak are compared by equality as single values.
                        quizType is QuizType.Choice -> getString(R.string.choose_based_question)
                        quizType == QuizType.Listen -> getString(R.string.select_chinese_listen_vocab)
                        quizType == QuizType.GramLeak -> getString(R.string.spelling_arrangement_prompt)
                        else -> ""
                    },
                    textColor = colorFF896335,
                    fontSize = 15
                )
            } else if (isShowQuestion && quizType is QuizType.CollectToast) {
                // A CollectToast that is not a multi test shows no prompt at all. The when over
                // examType has no else branch, so every test type must be listed here.
                if (quizType.isMultiTest)
                    BoldText(
                        text = when (quizType.examType) {
                            QuizTestType.CH_TO_EN, QuizTestType.EN_TO_CH -> getString(R.string.choose_based_question)
                            QuizTestType.LISTENING -> getString(R.string.select_chinese_listen_vocab)
                            QuizTestType.SPELLING -> getString(R.string.spelling_arrangement_prompt)
                        },
                        textColor = colorFF896335,
                        fontSize = 15
                    )
            }

            // weight(1f) gives the content all the height left after the prompt and footer, which
            // keeps the footer at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
            // The totalWord count is formatted into the random_questions_from_words resource
            // string.
            BoldText(
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                text = String.format(getString(R.string.random_questions_from_words), totalWord),
                textColor = colorFFF1D4A1,
                fontSize = 15
            )
        }
    })
    // The overlay is composed only when an animation object is supplied, and its hole only appears
    // while isShowRecoverLife is true.
    if (quizLifeAnimation != null) {
        NoLifeAnimateItem(
            isPlayNoLifeAnimation = quizLifeAnimation.isShowRecoverLife,
            size = lifeSize.value,
            offset = lifeOffset.value
        )
    }
    // This is composed after the Scaffold so it draws above the bar and the content.
    FinishAnimationItem(
        finishType = finishType
    )
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun QuizTopAppBarItem(
    quizType: QuizType,
    isPlayMinusLife: Boolean?,
    onBackClick: () -> Unit,
    heartCount: Int?,
    setLifeOffsetAndSize: (offset: Offset, size: IntSize) -> Unit,
    isVip: Boolean?
) {
    // A target of 1 means fully visible, and the heart row's alpha follows the animated value.
    val minusLifeTargetFloat = remember {
        mutableFloatStateOf(1f)
    }
    val minusLifeFloat = animateFloatAsState(
        targetValue = minusLifeTargetFloat.floatValue,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearEasing
        ),
        label = "minusLife"
    )
    // The effect is keyed on the flag, so the blink runs once each time the flag becomes true, and
    // a flag that stays true does not replay it. The alpha fades to 0 over 300 ms, waits 300 ms
    // for that tween to finish, then fades back, giving a blink of about 600 ms.
    LaunchedEffect(key1 = isPlayMinusLife, block = {
        if (isPlayMinusLife == true) {
            minusLifeTargetFloat.floatValue = 0f
            delay(300)
            minusLifeTargetFloat.floatValue = 1f
        }
    })
    // A multi-test CollectToast takes its title from examType, with any type not listed falling to
    // the spelling title. A single CollectToast shows its itemName instead.
    CenterAlignedTopAppBar(title = {
        BoldText(text = when (quizType) {
            is QuizType.CollectToast -> if (quizType.isMultiTest) getString(
                when (quizType.examType) {
                    QuizTestType.EN_TO_CH -> R.string.english_to_chinese_mcq
                    QuizTestType.CH_TO_EN -> R.string.chinese_to_english_mcq
                    QuizTestType.LISTENING -> R.string.listener_choice_title
                    else -> R.string.spelling_quiz
                }
            )
            else quizType.itemName

            is QuizType.Choice -> getString(
                if (quizType.isEnToCh) R.string.english_to_chinese_mcq else R.string.chinese_to_english_mcq
            )

            QuizType.Listen -> getString(R.string.listener_choice_title)
            QuizType.GramLeak -> getString(R.string.spelling_quiz)
        }, textColor = colorFF563C1C, fontSize = 21)
    }, navigationIcon = {
        Icon(painter = painterResource(id = R.drawable.ic_brown_back),
            contentDescription = "backArrow",
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .clip(CircleShape)
                .clickable(onClick = { onBackClick() }),
            tint = colorFF53443B)
    }, actions = {
        heartCount?.let { count ->
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .graphicsLayer { alpha = minusLifeFloat.value }
                    .onPlaced { coordinates ->
                        setLifeOffsetAndSize(coordinates.positionInRoot(), coordinates.size)
                    }) {
                // The enclosing row reports its root position and size on every placement, and
                // that geometry drives the spotlight. The icon and the count are greyed to 10%
                // alpha only when the count is at or below zero and the user is not VIP. For
                // example, a count of 0 without VIP shows a faded "0", while the same count with
                // VIP shows the infinite string in the accent colour.
                Icon(painter = painterResource(id = R.drawable.heart),
                    contentDescription = "heart",
                    tint = if (count <= 0 && isVip != true) colorFF563C1C.copy(alpha = 0.1f) else colorFFE3714D)
                BoldText(
                    modifier = Modifier.padding(start = 3.dp, end = 15.dp),
                    text = if (isVip == true) getString(R.string.infinite) else count.toString(),
                    textColor = if (count <= 0 && isVip != true) colorFF563C1C.copy(alpha = 0.1f) else colorFFE3714D,
                    fontSize = 17
                )
            }
        }
    }, colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = colorFFFEF4DB
    ))
}

@Composable
fun FinishAnimationItem(finishType: QuizFinishType?) {
    // This source is paired with indication = null, so clicks on the scrim show no ripple.
    val finishAnimationAlpha = remember {
        MutableInteractionSource()
    }
    // The value is keyed on finishType, so the text resource is recomputed whenever the finish
    // type changes. A null finishType, or any type not listed, yields null and hides the overlay.
    val finishText = remember(finishType) {
        mutableStateOf(when (finishType) {
            QuizFinishType.AllCorrect -> R.string.all_correct
            QuizFinishType.HasWrong -> R.string.complete_test
            QuizFinishType.GiveUp -> R.string.end_quiz
            else -> null
        })
    }
    // The animation starts at its first target, so a screen that is already finished shows the
    // text at full scale with no animation. A later change from null to a finish type grows the
    // text from 0 to 1 over 500 ms. When the text becomes null, the Box leaves composition at
    // once, so the shrink back is never seen.
    val finishScale = animateFloatAsState(
        targetValue = if (finishText.value != null) 1f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = LinearEasing
        ),
        label = ""
    )
    // Confetti is shown only for AllCorrect. It is a single burst fired in all directions from the
    // horizontal centre at 30% of the height, emitting up to 100 particles over 100 ms.
    if (finishType == QuizFinishType.AllCorrect) {
        KonfettiView(modifier = Modifier.fillMaxSize(),
            parties = listOf(Party(
                spread = 360,
                speed = 0f,
                maxSpeed = 30f,
                damping = 0.9f,
                colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
                position = Position.Relative(0.5, 0.3),
                emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100)
            )))
    }
    // The scrim exists only while a finish text is resolved, and its empty click handler consumes
    // taps.
    finishText.value?.let { text ->
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(interactionSource = finishAnimationAlpha, indication = null) {
                // Swallows clicks so the content underneath can't be touched
            }, contentAlignment = Alignment.Center) {
            // Scaling in graphicsLayer changes only the drawing, not the measured size, so the
            // layout does not jump while the text grows.
            BoldText(modifier = Modifier.graphicsLayer {
                scaleX = finishScale.value
                scaleY = finishScale.value
            },
                text = getString(text),
                textColor = Color.White,
                fontSize = 79)
        }
    }
}

@Composable
fun NoLifeAnimateItem(
    isPlayNoLifeAnimation: Boolean, offset: Offset, size: IntSize
) {
    val config = LocalConfiguration.current
    val minusLifeTargetFloat = remember {
        // The starting radius is screenWidthDp multiplied by densityDpi, which far exceeds the
        // screen. For example, a width of 400 dp at 420 dpi gives 168000. remember has no keys, so
        // a later configuration change does not reset this value.
        val result = config.screenWidthDp * config.densityDpi
        mutableFloatStateOf(result.toFloat())
    }
    val minusLifeOffsetTarget = remember {
        // The starting centre is x 0, with y at half the screen width converted to pixels.
        mutableStateOf(Offset(0f, config.screenWidthDp.dpToPx() / 2))
    }
    // The radius and the centre below both use an 800 ms linear tween, so the hole moves and
    // shrinks in step.
    val minusLifeFloat = animateFloatAsState(
        targetValue = minusLifeTargetFloat.floatValue,
        animationSpec = tween(
            durationMillis = 800, delayMillis = 0, easing = LinearEasing
        ),
        label = "minusLife"
    )

    val minusLifeOffset = animateOffsetAsState(targetValue = minusLifeOffsetTarget.value,
        animationSpec = tween(
            durationMillis = 800, delayMillis = 0, easing = LinearEasing
        ),
        label = "minusLife")

    // The effect is keyed only on the flag, so offset and size are read when the flag changes, and
    // later moves of the heart row do not retarget the hole. The radius becomes the row width
    // divided by 1.35. The centre moves right by radius/2.5 and up by half the row height, using
    // integer division. For example, a row 90×60 at (900,100) gives a radius of about 66.7 and a
    // centre of about (926.7, 70).
    LaunchedEffect(key1 = isPlayNoLifeAnimation, block = {
        if (isPlayNoLifeAnimation) {
            minusLifeTargetFloat.floatValue = size.width / 1.35f
            minusLifeOffsetTarget.value = offset.copy(
                x = offset.x + (minusLifeTargetFloat.floatValue / 2.5f),
                y = offset.y - (size.height) / 2
            )
        } else {
            // These targets restore a full-width radius at the screen centre. The Canvas draws
            // nothing while the flag is false, so this return is not visible.
            minusLifeTargetFloat.floatValue = config.screenWidthDp.dpToPx()
            minusLifeOffsetTarget.value = Offset(
                config.screenWidthDp.dpToPx() / 2, config.screenHeightDp.dpToPx() / 2
            )
        }
    })
    Canvas(modifier = Modifier.fillMaxSize()) {
        if (isPlayNoLifeAnimation) {
            // Rect(center, radius) is a square bounding box, so addOval produces a circle.
            val circle = Path().apply {
                addOval(
                    oval = Rect(
                        center = minusLifeOffset.value, radius = minusLifeFloat.value
                    )
                )
            }
            // Dims everything except the circular hole around the heart
            clipPath(path = circle, clipOp = ClipOp.Difference) {
                drawRect(color = Color.Black.copy(alpha = 0.5f))
            }
        }
    }
}
