/*
 * Shows a rank-up result screen: a grade badge, a heading, a scrollable ranking list with a
 * movement arrow per row, and a continue button pinned below the list. Two public entry points
 * decide whether to show it, one reading the view model's rateState itself and one taking a
 * RateState from the caller. Both route into CheckRateUpScreenItem, which scrolls the list near
 * the signed-in member and renders each entry through RateUpItem. The continue action always calls
 * model.onBack() before the caller's onContinue.
 */
package com.privovio.englishwidget.ui.rate

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.Rate
import com.privovio.englishwidget.model.grade.User
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFFA537
import com.privovio.englishwidget.utils.WindowUtil
import org.koin.androidx.compose.koinViewModel

/**
 * Variant that reads its state from the view model instead of from the caller.
 */
@Composable
fun CheckRateUpScreen(
    model: RateViewModel = koinViewModel(),
    onContinue: () -> Unit,
) {
    // collectAsState subscribes to the view model's flow, so this composable recomposes whenever
    // rateState emits a new value.
    val state by model.rateState.collectAsState()
    // When showRateUp is false nothing is drawn and onContinue is never called, unlike
    // ShowRateUpScreen, which skips ahead in that case.
    if (state.showRateUp) {
        // The wrapped callback calls model.onBack() first and only then the caller's onContinue,
        // so the view model is told before the caller moves on.
        CheckRateUpScreenItem(
            onContinue = {
                model.onBack()
                onContinue()
            },
            grade = state.userGrade,
            memberId = XLoginHelper.memberPk
        )
    }
}

/**
 * Variant for callers that already hold a RateState; the model is used only for the onBack() call
 * when continuing.
 */
@Composable
fun ShowRateUpScreen(
    activity: Activity?,
    model: RateViewModel = koinViewModel(),
    rateState: RateState,
    onContinue: () -> Unit,
) {
    // This call sits in the composable body, so it runs again on every recomposition of this
    // function, not just once.
    WindowUtil.setStatusBarColor(activity, Color.White.toArgb())
    if (rateState.showRateUp) {
        CheckRateUpScreenItem(
            onContinue = {
                model.onBack()
                onContinue()
            },
            grade = rateState.userGrade,
            memberId = XLoginHelper.memberPk
        )
    } else {
        // onContinue runs inside LaunchedEffect rather than directly in composition, so it fires
        // once when this branch enters composition and not on every recomposition.
        LaunchedEffect(Unit) {
            onContinue()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CheckRateUpScreenItem(
    modifier: Modifier = Modifier,
    onContinue: () -> Unit,
    grade: UserGrade?,
    memberId: String?,
) {

    val localDensity = LocalDensity.current
    // A null grade or null rateList becomes an empty list, so the LazyColumn simply shows no rows.
    val gradeList: List<Rate> = (grade?.rateList ?: emptyList())
    // indexOfFirst gives -1 when no row matches memberId and a null grade gives 0; both fall under
    // the "< 3" branch below and start the list at the top.
    val userIndex = grade?.rateList?.indexOfFirst { it.user.id.toString() == memberId } ?: 0
    // Keep up to three rows above the current user in view
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = if (userIndex < 3) 0 else userIndex - 3
    )
    // rememberLazyListState uses its initial index only once, so this effect scrolls again when
    // userIndex changes later. Example: userIndex 7 gives first visible item 4, leaving rows 4, 5
    // and 6 above the member.
    LaunchedEffect(userIndex) {
        lazyListState.scrollToItem(if (userIndex < 3) 0 else userIndex - 3)
    }

    // Bottom padding for the list. It starts at 50dp and is replaced by the measured button height
    // plus 30dp once the button is laid out.
    var buttonBottomHeight by remember {
        mutableStateOf(50.dp)
    }

    // The clickable with an empty handler and no indication consumes taps anywhere on the screen
    // without a ripple, so they do not reach composables drawn beneath it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .then(Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
            })
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A grade_default drawable is shown while the image loads and when loading fails; the
        // grade name doubles as the content description.
        AsyncImage(
            modifier = Modifier
                .padding(top = 22.dp)
                .defaultMinSize(minHeight = 130.dp),
            model = grade?.grade?.image,
            contentDescription = grade?.grade?.name,
            placeholder = painterResource(id = R.drawable.grade_default),
            error = painterResource(id = R.drawable.grade_default),
            contentScale = ContentScale.FillHeight
        )
        BoldText(
            modifier = Modifier.padding(top = 17.dp),
            text = getString(R.string.rank_up),
            color = colorFF896335,
            fontSize = 24,
        )
        // The list and the button share this Box: the list is aligned to the top and the button
        // overlays the bottom.
        Box(
            modifier = Modifier
                .padding(vertical = 30.dp)
                .wrapContentHeight()
                .fillMaxWidth()
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // The bottom padding equal to buttonBottomHeight keeps the last rows from being hidden
            // behind the button.
            LazyColumn(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp, bottom = buttonBottomHeight)
                    .align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
                state = lazyListState
            ) {
                // Keys join user id and nickname; each pair must be unique in the list because
                // LazyColumn rejects duplicate keys. Stable keys also let animateItemPlacement
                // animate rows that move.
                items(gradeList,
                    key = {
                        "${it.user.id}${it.user.nickname}"
                    }) {
                    // A smaller rate counts as a better rank. Example: upgradeRate 3 and
                    // noChangeRate 10 give rate 2 → Upgrade, 7 → Maintain, 12 → Downgrade. The
                    // upgrade test must come first, since a rate under upgradeRate also passes the
                    // noChangeRate test. Without a grade every row is Maintain.
                    val gradeChange = when {
                        grade?.grade == null -> GradeChange.Maintain
                        it.rate <= grade.grade.upgradeRate -> GradeChange.Upgrade
                        it.rate <= grade.grade.noChangeRate -> GradeChange.Maintain
                        else -> GradeChange.Downgrade
                    }
                    RateUpItem(
                        modifier = Modifier.animateItemPlacement(),
                        rate = it,
                        isUser = it.user.id.toString() == memberId,
                        change = gradeChange
                    )
                }
            }
            // The measured button size feeds buttonBottomHeight. Example: a 48dp tall button gives
            // 78dp of list padding.
            ToastEnglishButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned {
                        buttonBottomHeight = with(localDensity) {
                            it.boundsInParent().size.height.toDp()
                        } + 30.dp
                    },
                text = getString(R.string.continuing),
                onClick = {
                    onContinue()
                }
            )
        }
    }
}

/**
 * Draws one ranking row: movement arrow, rank, avatar with frame, nickname and points. The
 * signed-in member's row is tinted.
 */
@Composable
internal fun RateUpItem(
    modifier: Modifier = Modifier,
    rate: Rate,
    isUser: Boolean,
    change: GradeChange
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // Every row has a fixed 57dp height; only the member's row gets the colorFFFEF4DB
        // background.
        Row(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .height(57.dp)
                .background(
                    if (isUser) colorFFFEF4DB else Color.Transparent
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights split the row width 0.8 : 0.3, about 73% for the identity block and 27%
            // for the points.
            Row(
                modifier = Modifier
                    .weight(0.8f)
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Any GradeChange value other than the three handled here falls through to else
                // and draws no arrow.
                when (change) {
                    GradeChange.Upgrade -> Image(
                        painter = painterResource(id = R.drawable.ic_up_arrow),
                        contentDescription = "up_arrow",
                        modifier = Modifier.padding(end = 12.dp)
                    )

                    GradeChange.Maintain -> {
                        Image(
                            painter = painterResource(id = R.drawable.ic_flat_arrow),
                            contentDescription = "flat_arrow",
                            modifier = Modifier.padding(end = 12.dp)
                        )
                    }

                    GradeChange.Downgrade -> {
                        Image(
                            painter = painterResource(id = R.drawable.ic_down_arrow),
                            contentDescription = "down_arrow",
                            modifier = Modifier.padding(end = 12.dp)
                        )
                    }

                    else -> {}
                }
                // Ranks 1 to 3 get an image (for example rank 2 uses ic_grade_2). Any other rank,
                // including 0 or negative values, is printed as text.
                if (rate.rate in 1..3) {
                    Image(
                        painter = painterResource(
                            id = when (rate.rate) {
                                1 -> R.drawable.ic_grade_1
                                2 -> R.drawable.ic_grade_2
                                else -> R.drawable.ic_grade_3
                            }
                        ),
                        contentDescription = "ic_grade",
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(23.dp, 31.dp)
                    )
                } else {
                    // A fixed 23dp width matches the rank images, so nicknames line up whether a
                    // row shows an image or a number.
                    BoldText(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .width(23.dp),
                        text = rate.rate.toString(),
                        color = if (isUser) colorFF896335 else colorFF555555,
                        fontSize = 14
                    )
                }
                // The frame image is drawn after the avatar, so it sits on top. It is 47dp wide
                // against the 36dp avatar and is lifted by 10.5dp of bottom padding.
                Box(
                    modifier = Modifier.padding(end = 12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .align(Alignment.Center),
                        model = rate.user.image,
                        error = painterResource(R.drawable.ic_empty_avatar),
                        contentDescription = "userImage",
                    )
                    AsyncImage(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 10.5.dp)
                            .width(47.dp),
                        model = rate.user.avatarFrame,
                        contentDescription = "avatarFrame",
                    )
                }
                // Long nicknames are cut to one line with an ellipsis, so the row height stays
                // 57dp.
                BoldText(
                    modifier = Modifier.padding(end = 12.dp),
                    text = rate.user.nickname,
                    color = if (isUser) colorFF896335 else colorFF555555,
                    fontSize = 16,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Points are right-aligned in their weighted slot and kept to one line.
            BoldText(
                modifier = Modifier
                    .weight(0.3f)
                    .padding(end = 16.dp),
                text = rate.point.toString(),
                color = colorFFFFA537,
                fontSize = 16,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }
    }
}

@Composable
@Preview
private fun CheckRateUpScreenPreview() {
    // Sample data for the preview only; the four extra rows vary the user fields by index, so
    // their list keys differ.
    val rate = Rate(2004, 75, User("eius", 2866, "posse", "Russ Mathews"))
    val userGrade = UserGrade(
        2567,
        Grade(3300, "dissentiunt", "", "Lacy Black", 7767, 6861, 0, 4581),
        8373L,
        listOf(rate) + List(4) { i ->
            Rate(2004, 75, User("eius${i + 1}", 2867 + i, "posse${i + 1}", "Russ Mathews ${i + 1}"))
        }
    )
    // memberId "75" is compared against each row's user.id.toString() to choose the highlighted
    // row and the initial scroll position.
    CheckRateUpScreenItem(
        onContinue = {

        },
        grade = userGrade,
        memberId = "75"
    )
}
