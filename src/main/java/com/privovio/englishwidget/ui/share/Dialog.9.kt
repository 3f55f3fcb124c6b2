package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * APP 未安裝的提示視窗
 *
 */
@Composable
fun appNotInstallDialog(
    onClose: () -> Unit,
    goShare: () -> Unit
) {
    // Turning off the platform default width lets the dialog span the whole screen, so the card's
    // width comes only from its own 25dp side padding. Back press and outside taps go to onClose,
    // the same as the close icon.
    Dialog(onDismissRequest = { onClose() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // Fills the dialog window so the card is centered vertically.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Padding comes before clip and background, so the white rounded card is inset 25dp
            // from each edge. Swapping the order would paint white into the margin.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A Box lets the close icon overlay the content's top-end corner. The icon is
                // declared last, so it draws on top.
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // The 53dp top padding leaves room for the close icon above the title.
                        BoldText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 25.dp)
                                .padding(top = 53.dp, bottom = 18.dp),
                            text = getString(R.string.app_not_install_title),
                            color = colorFF896335,
                            fontSize = 24,
                            maxLines = 2,
                        )
                        BoldText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 25.dp)
                                .padding(bottom = 21.dp),
                            text = getString(R.string.app_not_install_content),
                            color = colorFF896335,
                            fontSize = 18,
                            maxLines = 2,
                        )
                        Image(
                            painter = painterResource(id = R.drawable.toastman_app_not_install),
                            contentDescription = "notification_image",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 42.dp, end = 32.dp),
                            contentScale = ContentScale.Crop
                        )
                        // The dialog does not dismiss itself here, so goShare must close it if
                        // that is wanted.
                        ToastEnglishButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 27.dp),
                            text = getString(R.string.try_another_way),
                            fontSize = 15,
                            verticalPadding = 5,
                            cornerRadius = 18,
                            onClick = goShare
                        )
                    }
                    // The padding comes before clickable, so the touch target is only the icon,
                    // not its padding.
                    Icon(
                        painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        tint = colorFF896335,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(
                                end = 25.dp,
                                top = 23.dp,

                                )
                            .align(Alignment.TopEnd)
                            .clickable {
                                onClose()
                            }
                    )
                }
            }
        }
    }
}
