/*
 * Shows a modal team-invitation dialog as a centered white rounded card holding a title, a prompt,
 * the team avatar loaded from the teamAvatar string, the team name, and two tappable action rows.
 * The caller owns all state, and the composable only reports taps through onInviteClick and
 * onDismissClick. A back press, a tap outside the card and the bottom row all go to
 * onDismissClick, so the caller must stop showing the dialog there.
 */
package com.privovio.englishwidget.ui.team

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import coil.compose.AsyncImage

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF3C3C43
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFB67EEF

@Composable
fun TeamInviteDialog(
    teamName: String,
    teamAvatar: String,
    onDismissClick: () -> Unit,
    onInviteClick: () -> Unit,
) {
    // Size 17 is shared by the title, the team name and both action rows, while the prompt uses
    // 15; every size is passed through getNonScaledSp.
    val fontSize = 17

    // Dialog raises onDismissRequest on a back press or a tap outside the content, and it only
    // forwards the callback, so it stays open until the caller removes it from composition.
    Dialog(
        onDismissRequest = { onDismissClick() },
    ) {
        // Padding comes before clip and background, so the 52dp side insets stay transparent and
        // the white card is the dialog width minus 104dp. Swapping the order would paint the
        // insets white too.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 52.dp)
                .clip(shape = RoundedCornerShape(18.dp))
                .background(Color.White),
        ) {
            Text(
                modifier = Modifier.padding(top = 15.dp),
                text = getString(R.string.recruit_teammates),
                color = colorFF555555,
                fontSize = fontSize.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                text = getString(R.string.invite_friends_prompt),
                color = colorFF555555,
                fontSize = 15.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
            )
            // Coil loads teamAvatar into a fixed 72dp box whatever the image size. The null
            // contentDescription makes accessibility services skip it.
            AsyncImage(
                modifier = Modifier
                    .size(72.dp),
                model = teamAvatar,
                contentDescription = null,
            )
            // The team name is shown exactly as passed, in the accent colour. With no maxLines
            // set, a long name wraps onto more lines.
            Text(
                modifier = Modifier.padding(vertical = 15.dp),
                text = teamName,
                color = colorFFB67EEF,
                fontSize = fontSize.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
            )
            // A 1dp translucent divider runs across the full card width, above the invite row.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorFF3C3C43.copy(alpha = 0.36f),
                thickness = 1.dp,
            )
            // Clickable is applied before padding and fillMaxWidth, so the tap target and ripple
            // cover the whole padded row. onInviteClick does not close the dialog itself.
            Text(
                modifier = Modifier
                    .clickable { onInviteClick() }
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                text = getString(R.string.share_link),
                color = colorFF896335,
                fontSize = fontSize.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
            )
            // A matching divider separates the invite row from the dismiss row.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorFF3C3C43.copy(alpha = 0.36f),
                thickness = 1.dp,
            )
            // This row uses the same handler as onDismissRequest, so tapping it acts just like
            // tapping outside the card.
            Text(
                modifier = Modifier
                    .clickable { onDismissClick() }
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                text = getString(R.string.not_now_option),
                color = colorFF896335,
                fontSize = fontSize.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Renders the dialog in the IDE with a sample team name and a remote image URL. The empty
 * callbacks make both rows do nothing when tapped.
 */
@Preview
@Composable
private fun PreviewTeamInviteDialog() {
    TeamInviteDialog(
        teamName = "aaaaaaaa",
        teamAvatar = "https://s3-alpha-sig.figma.com/img/13f0/388e/f0671087a61c552e13e9eaf4115b207c?Expires=1689552000&Signature=SIGNATURE_PLACEHOLDER&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER",
        onDismissClick = {},
        onInviteClick = {},
    )
}
