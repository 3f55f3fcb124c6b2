/*
 * Builds the learning screen and a three-card pager for one word group. LearningScreen keeps a
 * view model for the life of its composition, collects that model's item flow as Compose state
 * starting from Idle, and reruns a keyed effect each time the item changes. WordCardGroupItem
 * holds the shown card's index (0 to 2) as remembered state. Two image buttons step that index
 * down or up, and AnimatedContent swaps the card with a horizontal slide whose direction follows
 * whether the index rose or fell.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFFFFFF
import com.privovio.englishwidget.ui.theme.boldFontFamily
import kotlinx.coroutines.launch

/**
 * 學習畫面
 */
@Composable
fun LearningScreen(
    modifier: Modifier = Modifier,
    groupItem: CollectionItemModel.Group
) {
    // remember keeps one instance across recompositions; a new one is created if LearningScreen
    // leaves composition and later returns.
    val learningViewModel = remember { LearningScreenViewModel() }
    // Idle is the value until the flow first emits; each later emission updates item and triggers
    // recomposition.
    val item by learningViewModel.item.collectAsState(CollectionItemModel.Item.Idle)

    // Keyed on item, so the effect is cancelled and started again whenever a new value arrives; a
    // value equal to the current key does not restart it.
    LaunchedEffect(item) {
        // Copying the delegated item into a local val lets the when branches smart cast it, which
        // a delegated property does not allow.
        when(val wordCard = item) {
            is CollectionItemModel.WordList -> {

            }
            is CollectionItemModel.WordCard -> {

            }
            else -> {

            }
        }
    }

    // Fills all the space it is given with a white background.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorFFFFFFFF)
    ) {
    }
}

/**
 * 三個字卡互動的畫面
 */
@Composable
private fun WordCardGroupItem(
    modifier: Modifier = Modifier
) {
    // Index of the visible card: 0 is the word card, 1 the sentence card and 2 the practice card.
    // It resets to 0 if this composable leaves composition.
    var currentItemIndex by remember { mutableIntStateOf(0) }
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Keyed on the index; while a slide runs, both the outgoing and incoming index are
        // composed through the content lambda.
        AnimatedContent(
            targetState = currentItemIndex,
            label = "animatedWordCard",
            transitionSpec = {
                if (targetState > initialState) {
                    // Moving forward, for example from 0 to 1, the new card enters from the right
                    // and the old one leaves to the left, each over 300 ms.
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(300)
                    ) togetherWith slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(300)
                    )
                } else {
                    // Moving back, for example from 2 to 1, both slides run to the right instead.
                    // SizeTransform with clip off lets cards draw past the container bounds while
                    // its size animates.
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(300)
                    ) togetherWith slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(300)
                    )
                }.using(SizeTransform(clip = false))
            }
        ) { index ->
            when(index + 1) {
                // index + 1 maps 0, 1 and 2 to 1, 2 and 3; any other value falls back to the word
                // card, although both buttons keep the index within 0 to 2.
                1 -> {
                    LearningWordCard()
                }
                2 -> LearningSentenceCard()
                3 -> LearningPracticeCard()
                else -> LearningWordCard()
            }
        }

        // SpaceBetween in the parent column pushes this row below the card, with the back and
        // forward buttons at opposite ends.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back button. It has no content description, so accessibility services get no label
            // for it.
            Image(
                modifier = Modifier.clickable {
                                              coroutineScope.launch {
                                                  // Kept at 0 or above, so the first card stays in place.
                                                  currentItemIndex = currentItemIndex.dec().coerceAtLeast(0)
                                              }
                                              },
                painter = painterResource(id = R.drawable.bg_image_circle_button),
                contentDescription = null
            )
            // Forward button; at index 2 a tap leaves the value unchanged, so no slide runs.
            Image(
                modifier = Modifier.clickable {
                    coroutineScope.launch {
                        // Kept at 2 or below, so the last card stays in place.
                        currentItemIndex = currentItemIndex.inc().coerceAtMost(2)
                    }
                },
                painter = painterResource(id = R.drawable.bg_image_circle_button),
                contentDescription = null
            )
        }
    }
}
