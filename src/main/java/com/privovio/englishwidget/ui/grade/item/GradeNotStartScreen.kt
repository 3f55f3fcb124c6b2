/*
 * Draws the grade screen: a header showing the current grade image, a line with the grade name, an
 * upgrade or downgrade prompt, and a list of ways to earn points. GradeNotStartScreen reads a
 * GradeNotStartUiState and picks one of two header layouts by comparing the grade name with the
 * king text. It then renders one GetPointMethodItem per entry in pointMethods. Each item gets a
 * click lambda built by the screen that routes the item's resource to a navigation callback, so
 * the item composable knows nothing about navigation. The preview renders a single item on its
 * own.
 */
package com.privovio.englishwidget.ui.grade.item

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.grade.model.GradeNotStartUiState
import com.privovio.englishwidget.ui.grade.model.PointMethod
import com.privovio.englishwidget.ui.grade.model.PointMethodResource
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFB67EEF
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFF9F9F9
import com.privovio.englishwidget.ui.theme.ColorFFFFA537
import com.privovio.englishwidget.utils.WindowUtil

@Composable
fun GradeNotStartScreen(
    activity: Activity?,
    uiState: GradeNotStartUiState,
    goCollectToast: () -> Unit,
    goBattle: () -> Unit,
    goReviewWord: () -> Unit,
    goDailyLearn: () -> Unit
) {
    // Called directly in the composition body, so it runs on every recomposition of this screen,
    // not just once; activity is passed through unchanged even when it is null.
    WindowUtil.setStatusBarColor(activity, Color.White.toArgb())
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null grade or null name never equals the king text, so it takes the non-king layout.
        // The match is on the displayed name text, so grade.name must equal
        // getString(R.string.king) exactly.
        if (uiState.grade?.name == getString(R.string.king)) {
            // 國王等級背景
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 61.dp),
                contentAlignment = Alignment.Center
            ) {
                // Box draws its children in order, so the shiny background goes underneath and the
                // 210 by 110 dp grade image is centred on top of it.
                Image(
                    painter = painterResource(R.drawable.bg_shiny_king),
                    contentDescription = null
                )
                AsyncImage(
                    model = uiState.grade?.image,
                    contentDescription = "gradeImage_prev",
                    modifier = Modifier.size(210.dp, 110.dp),
                    placeholder = painterResource(R.drawable.grade_page_default),
                    error = painterResource(R.drawable.grade_page_default),
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // 非國王等級
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 60.dp, bottom = 26.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The current grade image sits on the left, then an arrow, then the same grade
                // object's lockedImage on the right. Every slot shows grade_page_default while
                // loading or when loading fails.
                AsyncImage(
                    model = uiState.grade?.image,
                    contentDescription = "gradeImage_current",
                    modifier = Modifier.size(140.dp, 110.dp),
                    placeholder = painterResource(R.drawable.grade_page_default),
                    error = painterResource(R.drawable.grade_page_default),
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = painterResource(R.drawable.ic_purple_arrow_bold),
                    contentDescription = null
                )
                AsyncImage(
                    model = uiState.grade?.lockedImage,
                    contentDescription = "gradeImage_next",
                    modifier = Modifier.size(140.dp, 110.dp),
                    placeholder = painterResource(R.drawable.grade_page_default),
                    error = painterResource(R.drawable.grade_page_default),
                    contentScale = ContentScale.Crop
                )
            }
        }
        NormalText(
            text = buildAnnotatedString {
                append(getString(R.string.your_current_grade_level))
                // Only the grade name gets the purple, medium-weight span; the leading label keeps
                // the grey colour passed to NormalText.
                withStyle(style = SpanStyle(color = ColorFFB67EEF, fontWeight = FontWeight.W500, fontSize = 15.nonScaledSp)) {
                    append(uiState.grade?.name)
                }
            },
            color = ColorFF555555,
            fontSize = 15
        )
        // Uses the same king test as the header, so the king grade sees the upgrade prompt and
        // every other grade, including a missing one, sees the downgrade prompt.
        BoldText(
            modifier = Modifier.padding(top = 9.dp, bottom = 45.dp),
            text = if (uiState.grade?.name == getString(R.string.king)) {
                getString(R.string.open_grade_quickly_before_upgrade)
            } else {
                getString(R.string.open_grade_quickly_before_downgrade)
            },
            color = ColorFF555555,
            fontSize = 20
        )
        Column(
            modifier = Modifier.padding(horizontal = 38.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Items appear in list order; an empty pointMethods list leaves this column empty
            // below the prompt.
            uiState.pointMethods.forEach { pointMethod ->
                val clickListener = remember(pointMethod, goCollectToast, goBattle, goReviewWord) {
                    {
                        // The lambda is remembered per item and keyed on the item and the three
                        // callbacks it can call, so a new lambda is built only when one of them
                        // changes. Any resource other than CollectToast, Battle or Review falls to
                        // else, and its click does nothing.
                        when (pointMethod.resource) {
                            PointMethodResource.CollectToast -> goCollectToast()
                            PointMethodResource.Battle -> goBattle()
                            PointMethodResource.Review -> goReviewWord()
                            else -> Unit
                        }
                        // The explicit Unit makes the lambda's type () -> Unit, which matches the
                        // onClick parameter.
                        Unit
                    }
                }

                GetPointMethodItem(
                    pointMethod = pointMethod,
                    onClick = clickListener
                )
            }
        }
    }
}

/**
 * Draws one earning option as a rounded card: icon, title and optional description on the left,
 * and the point reward plus a start button on the right. onClick fires only from the button, not
 * from taps on the card.
 */
@Composable
fun GetPointMethodItem(
    pointMethod: PointMethod,
    onClick: () -> Unit
) {
    // The bottom padding comes before clip and background, so the 12dp gap sits outside the grey
    // rounded card. Of the 75dp height, 63dp is card and 12dp is spacing before the next item.
    Row(
        modifier = Modifier
            .height(75.dp)
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFFF9F9F9),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this side whatever width the points text and button leave. A long title
        // therefore narrows here instead of pushing the button off the card.
        Row(
            modifier = Modifier.weight(1f).padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(pointMethod.resource.icon),
                contentDescription = "getPointMethodIcon",
                modifier = Modifier.size(35.dp)
            )
            Column(
                modifier = Modifier.padding(start = 11.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BoldText(
                    text = getString(pointMethod.resource.title),
                    color = ColorFF563C1C,
                    fontSize = 16
                )
                // content is optional; when it is null only the title is drawn, and the parent row
                // still centres the shorter column vertically.
                pointMethod.resource.content?.let {
                    NormalText(
                        text = getString(it),
                        color = ColorFF969696,
                        fontSize = 14
                    )
                }
            }
        }
        Row(
            modifier = Modifier.padding(end = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The point value is concatenated as is. With point "100", as in the preview, this
            // reads "+ 100" followed by the score text.
            BoldText(
                modifier = Modifier.padding(end = 8.dp),
                text = "+ " + pointMethod.point + getString(R.string.score),
                color = ColorFFFFA537,
                fontSize = 16
            )
            // The button is a fixed 50dp-wide pill. Because the modifier's padding is applied
            // outside the button surface, the 16dp vertical padding leaves space above and below
            // it within the card.
            Button(
                onClick = { onClick() },
                modifier = Modifier
                    .width(50.dp)
                    .padding(vertical = 16.dp),
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.textButtonColors(contentColor = Color.White, backgroundColor = ColorFFDDAF78),
                contentPadding = PaddingValues(0.dp)
            ) {
                // Zero content padding lets the start label use the full 50dp width instead of the
                // button's default inner padding.
                NormalText(
                    text = getString(R.string.start),
                    color = Color.White,
                    fontSize = 12
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewGetPointMethodItem() {
    // Shows one CollectToast item with a no-op click, so the card layout can be checked without
    // the surrounding screen or navigation.
    GetPointMethodItem(
        pointMethod = PointMethod(PointMethodResource.CollectToast, "100"),
        onClick = {}
    )
}
