/*
 * Shows a modal dialog that asks the user to review mistaken words to earn hearts, offering a
 * button to start the review now and a link to do it later. It holds no state: the caller decides
 * when it is shown and learns the outcome only through the two callbacks, and every way of leaving
 * the dialog runs dismissDialog.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * dismissDialog must hide the dialog in the caller's state, since nothing here removes it;
 * goReviewPage is called only from the "go now" button, always after dismissDialog.
 */
@Composable
fun ReviewWordGetLifeDialog(
    dismissDialog: () -> Unit,
    goReviewPage: () -> Unit
) {
    // A back press or a tap outside the card goes to the same dismissDialog callback as the "go
    // later" link, so the caller cannot tell these exits apart.
    Dialog(
        onDismissRequest = dismissDialog
    ) {
        // clip comes before background so the white fill is cut to the 22dp rounded corners; with
        // the order swapped, the fill would paint square corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        vertical = 30.dp,
                        horizontal = 30.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 5dp bottom padding is the only gap between the title and the subtitle, since
                // the Column's Top arrangement adds no spacing.
                BoldText(
                    modifier = Modifier.padding(
                        bottom = 5.dp
                    ),
                    text = getString(R.string.review_mistakes),
                    color = colorFF555555,
                    textSize = 26
                )
                BoldText(
                    text = getString(R.string.correct_mistakes_get_hearts),
                    color = colorFF969696,
                    textSize = 16
                )
                // The width is fixed at 190dp while the height follows the picture, and Crop
                // scales the picture to cover those bounds, cutting off whatever spills over.
                Image(
                    painter = painterResource(id = R.drawable.toast_fighting),
                    contentDescription = "toast_fighting",
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .width(190.dp),
                    contentScale = ContentScale.Crop
                )
                // The click first dismisses the dialog, then calls goReviewPage, so the dialog is
                // already closed when the review page opens.
                ToastEnglishButton(
                    modifier = Modifier.padding(
                        bottom = 16.dp
                    ),
                    text = getString(R.string.go_now),
                    horizontalPadding = 0,
                    verticalPadding = 5,
                    textSize = 21,
                    shape = RoundedCornerShape(61.dp),
                    onClick = {
                        dismissDialog()
                        goReviewPage()
                    }
                )
                // The "later" link only dismisses, so it behaves like a tap outside the card.
                BoldText(
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                dismissDialog()
                            }
                        ),
                    text = getString(R.string.go_later),
                    color = colorFFDDAF78,
                    textSize = 21
                )
            }
        }
    }
}

/**
 * The preview passes empty callbacks, so the button and the link do nothing there.
 */
@Preview
@Composable
private fun PreviewReviewWordGetLifeDialog() {
    ReviewWordGetLifeDialog(
        dismissDialog = {},
        goReviewPage = {}
    )
}
