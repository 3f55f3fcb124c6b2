/*
 * Draws a panel that slides down from above to show the player's hearts, and offers ways to get
 * more. LifeDetailItem chooses between a fixed VIP card and a non-VIP card. The non-VIP card draws
 * one icon per possible heart in a five-column grid. Below the grid it shows either a "full"
 * message or a countdown and a list of recovery options. Each option row dispatches on its
 * RecoverLife subtype to pick its layout. Tapping a row calls that entry's recover(). The share
 * option reads its enabled state from the entry's canShare stream.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ReviewWrongWordRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFD8D8D8
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5
import com.privovio.englishwidget.ui.theme.colorFF896335
import java.util.concurrent.TimeUnit

@Composable
fun LifeDetailItem(
    modifier: Modifier = Modifier,
    lifeInfo: LifeInfo,
    isVip: Boolean,
    isShow: Boolean,
    recoverLifeList: List<RecoverLife>,
) {
    // The offset lambdas return the negative full height of the content, so the panel enters from
    // exactly its own height above and leaves the same way. It looks like a sheet dropping down
    // rather than fading in.
    AnimatedVisibility(
        modifier = modifier,
        visible = isShow,
        enter = slideInVertically(
            initialOffsetY = { -it }
        ),
        exit = slideOutVertically(
            targetOffsetY = { -it }
        )
    ) {
        // For VIP users, lifeInfo and recoverLifeList are ignored entirely; only the fixed
        // "infinite" card is drawn.
        if (isVip) {
            VipItem()
        } else {
            UnVipItem(
                lifeInfo = lifeInfo,
                recoverLifeList = recoverLifeList,
            )
        }
    }
}

@Composable
private fun VipItem() {
    // Only the bottom corners are rounded, so the card reads as hanging from the top edge. Both
    // paddings come after background, so they add space inside the white area, not around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomStart = 25f.dp, bottomEnd = 25f.dp))
            .background(color = Color.White)
            .padding(horizontal = 35.dp)
            .padding(top = 50.dp, bottom = 27.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.padding(bottom = 22.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.height(44.dp),
                painter = painterResource(id = R.drawable.svg_heart),
                contentDescription = "",
                contentScale = ContentScale.FillHeight
            )

            BoldText(
                modifier = Modifier.padding(start = 13.dp),
                text = R.string.infinite.getString(),
                color = colorFFE3714D,
                maxTextSize = 30
            )
        }

        Row(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(
                text = R.string.infinite_love.getString(),
                color = colorFFE3714D,
                maxTextSize = 18
            )

            // The first padding sits outside the clip and background and acts as a gap from the
            // title. The second padding comes after the background, so the label is drawn inside a
            // rounded coloured pill.
            BoldText(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .clip(shape = RoundedCornerShape(size = 41.dp))
                    .background(color = colorFFDDAF78)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                text = R.string.scholar_version.getString(),
                color = Color.White,
                maxTextSize = 11
            )
        }

        NormalText(
            text = R.string.no_afraid_remove_heart.getString(),
            color = colorFF969696,
            textSize = 15
        )
    }
}

@Composable
private fun UnVipItem(
    lifeInfo: LifeInfo,
    recoverLifeList: List<RecoverLife>,
) {
    // The layout is the same white, bottom-rounded container as the VIP card. That keeps both
    // variants the same shape when AnimatedVisibility swaps between them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomStart = 25f.dp, bottomEnd = 25f.dp))
            .background(color = Color.White)
            .padding(horizontal = 35.dp)
            .padding(top = 50.dp, bottom = 27.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Five fixed columns mean maxLife icons wrap into rows of five; for example, maxLife 10
        // gives two full rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            horizontalArrangement = Arrangement.Center,
        ) {
            // One cell is created per possible heart. If maxLife is 0 or less, the grid is empty.
            items(lifeInfo.maxLife) {
                // Indices below currentLife use svg_heart and the rest use svg_heart_full. With
                // currentLife 8 and maxLife 10, cells 0 to 7 get svg_heart and cells 8 and 9 get
                // svg_heart_full.
                val iconId = if (it < lifeInfo.currentLife) R.drawable.svg_heart else R.drawable.svg_heart_full
                LifeIcon(
                    modifier = Modifier.padding(end = 15.dp),
                    iconId = iconId
                )
            }
        }

        // The check uses >=, so a currentLife above maxLife is also treated as full and hides the
        // countdown and recovery list.
        if (lifeInfo.currentLife >= lifeInfo.maxLife) {
            FullLifeItem(modifier = Modifier.fillMaxWidth())
        } else {
            UnFullLifeItem(
                modifier = Modifier.fillMaxWidth(),
                nextLifeSeconds = lifeInfo.nextLifeSeconds,
                recoverLifeList = recoverLifeList
            )
        }
    }
}

@Composable
private fun UnFullLifeItem(
    modifier: Modifier = Modifier,
    nextLifeSeconds: Long,
    recoverLifeList: List<RecoverLife>,
) {
    // toHours truncates: 5,400,000 gives 1, so an hour and a half is shown as 1 hour. Minutes are
    // only computed when the result is 0.
    val hours = TimeUnit.MILLISECONDS.toHours(nextLifeSeconds).toInt()
    // Under an hour the remaining time is shown in minutes instead
    val minutes = if (hours == 0) TimeUnit.MILLISECONDS.toMinutes(nextLifeSeconds).toInt() else null

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The sentence is built as plain prefix, coloured count, plain suffix, with two spaces
        // separating each part. Only the middle span gets the highlight colour.
        val text = buildAnnotatedString {
            append("${R.string.heart_need_more.getString()}  ")

            withStyle(
                style = SpanStyle(
                    color = colorFFE3714D
                )
            ) {
                if (minutes != null) {
                    // One is added because toMinutes truncates. For example, 1,500,000 gives 25
                    // and shows 26, and any value under a minute shows 1 rather than 0.
                    append(R.string.heart_num_min.getString().format(minutes + 1))
                } else {
                    // The hour branch adds nothing, so the hour count is shown truncated, unlike
                    // the minute count.
                    append(R.string.heart_num_hour.getString().format(hours))
                }
            }

            append("  ${R.string.recover_life.getString()}")
        }
        BoldText(
            text = text,
            color = colorFF555555,
            size = 18
        )

        // Each Divider has weight 1, so the two lines split the space left after the centred label
        // equally.
        Row(
            modifier = Modifier.padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Divider(
                modifier = Modifier.weight(weight = 1f)
            )

            NormalText(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = R.string.recover_heart.getString(),
                color = colorFF969696,
                textSize = 15
            )

            Divider(
                modifier = Modifier.weight(weight = 1f)
            )
        }

        LazyColumn(modifier = Modifier.padding(top = 10.dp)) {
            // Rows appear in the list's own order. No filtering or sorting happens here, so the
            // caller decides which options show and in what sequence.
            items(items = recoverLifeList) {
                RecoverLifeItem(modifier = Modifier, recoverLife = it)
            }
        }
    }
}

@Composable
fun RecoverLifeItem(modifier: Modifier, recoverLife: RecoverLife) {
    // This shared row wrapper supplies the pill shape, background, click handling and padding. The
    // when block below only supplies the content for each type.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(size = 30.dp))
            .background(
                color = if (recoverLife is UpgradeRecoverLife) {
                    colorFFFFEDBD
                } else {
                    colorFFF5F5F5
                }
            )
            .clickable {
                // Every row is clickable, whatever its type. For the share entry, canShare changes
                // only colours in this file; the tap still reaches recover().
                recoverLife.recover()
            }
            .padding(horizontal = 25.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (recoverLife) {
            is UpgradeRecoverLife -> UpgradeRecoverLifeItem()

            is AskTeamMemberRecoverLife -> TextLifeItem(R.string.ask_for_help)

            is ReviewWrongWordRecoverLife -> TextLifeItem(R.string.review_wrong_word)

            is ShareFriendRecoverLife -> {
                // collectAsState subscribes to canShare for as long as this branch is in
                // composition. Any new value recomposes the share row with updated colours.
                val canShare by recoverLife.canShare.collectAsState()
                ShareFriendRecoverLifeItem(canShare)
            }
        }
    }
}

@Composable
private fun TextLifeItem(@StringRes textId: Int) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label takes 80% of the row's width first. The spacer then absorbs whatever the "+ "
        // text and the heart leave over, which keeps them pinned to the right end.
        BoldText(
            modifier = Modifier.fillMaxWidth(fraction = 0.8f),
            text = textId.getString(),
            color = colorFF555555,
            maxTextSize = 17,
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.weight(weight = 1f))

        BoldText(
            modifier = Modifier.padding(end = 5.dp),
            text = "+ ",
            color = colorFFE3714D,
            maxTextSize = 17
        )

        Image(
            modifier = Modifier.height(15.dp),
            painter = painterResource(id = R.drawable.svg_heart),
            contentDescription = ""
        )
    }
}

@Composable
private fun ShareFriendRecoverLifeItem(canShare: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Unlike TextLifeItem, this label has no width fraction, so a long text can push the
        // marker group further right until the spacer shrinks to zero.
        BoldText(
            text = R.string.share_friend_download.getString(),
            color = if (canShare) colorFF555555 else colorFFD8D8D8,
            maxTextSize = 17
        )

        Spacer(modifier = Modifier.weight(weight = 1f))

        BoldText(
            modifier = Modifier.padding(end = 5.dp),
            text = "+ ",
            color = if (canShare) colorFFE3714D else colorFFD8D8D8,
            maxTextSize = 17
        )

        Image(
            modifier = Modifier.height(15.dp),
            painter = painterResource(id = R.drawable.svg_heart),
            contentDescription = "",
            colorFilter = if (canShare) {
                null
            } else {
                ColorFilter.tint(
                    color = colorFFD8D8D8
                )
            }
        )

        // This count label is a fixed literal and only its colour follows canShare.
        BoldText(
            modifier = Modifier.padding(horizontal = 5.dp),
            text = "3",
            color = if (canShare) colorFFE3714D else colorFFD8D8D8,
            maxTextSize = 17
        )
    }
}

@Composable
private fun UpgradeRecoverLifeItem() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The upgrade text is built like the countdown: plain prefix, then a highlighted span that
        // reuses the infinite_love string from the VIP card.
        val text = buildAnnotatedString {
            append(R.string.upgrade_version.getString())
            withStyle(
                style = SpanStyle(
                    color = colorFFE3714D
                )
            ) {
                append(R.string.infinite_love.getString())
            }
        }
        BoldText(
            modifier = Modifier.fillMaxWidth(fraction = 0.8f),
            text = text,
            color = colorFF896335,
            size = 17,
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.weight(weight = 1f))

        // Instead of the "+ " marker the other rows show, the upgrade row shows the infinite text
        // before the heart.
        BoldText(
            modifier = Modifier.padding(end = 5.dp),
            text = R.string.infinite.getString(),
            color = colorFFE3714D,
            maxTextSize = 17
        )

        Image(
            modifier = Modifier.height(15.dp),
            painter = painterResource(id = R.drawable.svg_heart),
            contentDescription = ""
        )
    }
}

@Composable
private fun FullLifeItem(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoldText(
            text = R.string.heart_full.getString(),
            color = colorFF555555,
            maxTextSize = 18
        )

        NormalText(
            text = R.string.keep_learn_words.getString(),
            color = colorFF969696,
            textSize = 15
        )
    }
}

/**
 * The sample has 8 of 10 hearts, so the non-full branch with the recovery list is drawn.
 * nextLifeSeconds 0 gives 0 hours and 0 minutes, so the countdown reads 1 minute.
 */
@Composable
private fun LifeDetailItemPreview() {
    LifeDetailItem(
        lifeInfo = LifeInfo(
            currentLife = 8,
            maxLife = 10,
            nextLifeSeconds = 0L
        ),
        isVip = false,
        isShow = true,
        recoverLifeList = listOf(
            @Suppress("CanSealedSubClassBeObject")
            object : UpgradeRecoverLife() {
                // These bodies are empty, so tapping a row in this sample has no effect.
                override fun recover() {

                }
            },
            @Suppress("CanSealedSubClassBeObject")
            object : AskTeamMemberRecoverLife() {
                override fun recover() {

                }
            },
            @Suppress("CanSealedSubClassBeObject")
            object : ReviewWrongWordRecoverLife() {
                override fun recover() {

                }
            },
            @Suppress("CanSealedSubClassBeObject")
            object : ShareFriendRecoverLife(from = LifeEvent.HeartInviteClick.HeartInviteClickFrom.Toast) {
                // The share entry overrides doRecover and logEvent rather than recover, so its
                // recover() is the one inherited from ShareFriendRecoverLife.
                override fun doRecover() {

                }

                override fun logEvent(trackEvent: TrackEvent) {

                }
            },
        )
    )
}
