/*
 * Shows a modal reward dialog announcing a new level and a newly granted avatar frame. The caller
 * supplies image sources for the user's avatar and the frame, plus two callbacks. Back presses or
 * taps outside go to onDismissClick, and the accept button goes to onStartClick. Neither callback
 * closes the dialog here, so the caller must stop composing it to hide it. The avatar and frame
 * share one Box so that the frame image overlays the round avatar.
 */
package com.privovio.englishwidget.ui.grade.item.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

@Composable
fun GradeNewAvatarFrameDialog(
    onStartClick: () -> Unit,
    onDismissClick: () -> Unit,
    newAvatarFrame: String,
    userAvatar: String,
){
    // Dialog only forwards the dismiss request; whether it stays visible depends on the caller's
    // state.
    Dialog(onDismissRequest = { onDismissClick() }) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(25.dp))
                .background(Color.White)
        ) {
            Column(
                modifier = Modifier.padding(25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BoldText(
                    text = R.string.congrats_new_level.getString(),
                    color = ColorFFDDAF78,
                    fontSize = 26,
                )
                BoldText(
                    text = R.string.receive_avatar_frame_reward.getString(),
                    color = ColorFF896335,
                    fontSize = 22,
                )
                // The Box wraps to its largest child, the 195 by 219 dp frame, so the 150 dp
                // avatar aligned to the bottom sits 69 dp below the top and 22.5 dp in from each
                // side.
                Box(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .wrapContentHeight()
                ){
                    // Clipped to a circle so it fits inside the frame; if loading fails, the
                    // empty-avatar drawable is drawn instead.
                    AsyncImage(
                        model = userAvatar,
                        contentDescription = "userImage",
                        modifier = Modifier
                            .size(150.dp)
                            .clip(CircleShape)
                            .align(Alignment.BottomCenter),
                        error = painterResource(id = R.drawable.ic_empty_avatar)
                    )
                    // Drawn after the avatar, so it paints on top of it; it has no error painter,
                    // so a failed load leaves only the avatar showing.
                    AsyncImage(
                        model = newAvatarFrame,
                        contentDescription = "avatarFrame",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .size(195.dp, 219.dp)
                    )
                }
                // The span color applies only to the middle phrase and overrides the gray base
                // color there; the three strings are joined with single spaces in a fixed order.
                BoldText(
                    text = buildAnnotatedString {
                        append(R.string.go_visit.getString())
                        append(" ")
                        withStyle(style = SpanStyle(color = ColorFFDDAF78)){
                            append(R.string.more_avatar_frames.getString())
                        }
                        append(" ")
                        append(R.string.apply_new_avatar_frame.getString())
                    },
                    color = ColorFF969696,
                    fontSize = 16,
                    modifier = Modifier.padding(bottom = 20.dp)
                )
                // The accept button only reports the click through onStartClick and does nothing
                // else itself.
                ToastEnglishButton(
                    text = R.string.accept_reward.getString(),
                    horizontalPadding = 0,
                    shadowHeight = 7,
                    onClick = { onStartClick() },
                )
            }
        }
    }
}

@Composable
@Preview
private fun PreviewGradeNewAvatarFrameDialog(){
    // No-op callbacks let the preview render without any host state.
    GradeNewAvatarFrameDialog(
        onStartClick = {},
        onDismissClick = {},
        newAvatarFrame = "",
        userAvatar = "",
    )
}
