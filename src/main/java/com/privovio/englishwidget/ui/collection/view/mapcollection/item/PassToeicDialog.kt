/*
 * Shows a modal that marks a passed certificate tier and points the user to the next tier, or to
 * sharing once the top tier is reached. On first composition it logs a pass event for the current
 * tier. The tier then picks the background, the badge, and either a tier toast image or the gold
 * certificate image. The single button's label comes from the remembered next tier, and tapping it
 * logs a click or share event before calling onClick. Back presses and outside taps do not dismiss
 * the dialog, so dismissClick is reached only through the close icon shown in the gold layout.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

import org.koin.androidx.compose.get

/**
 * The logger defaults to the instance resolved from Koin, so callers such as the preview only pass
 * the tier and the two callbacks.
 */
@Composable
fun PassToeicDialog(
    appUserLogger: AppUserLogger = get(),
    currentCert: Certificate,
    onClick: () -> Unit,
    dismissClick: () -> Unit
) {
    // Keyed on Unit, so the pass event is logged once when the dialog enters composition and not
    // again on recomposition.
    LaunchedEffect(key1 = Unit) {
        appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastCertificatePass(currentCert.description))
    }
    var isShowPassGoldCert by remember { mutableStateOf(false) }
    // Built once per composition through remember with no key, as the tier after currentCert, for
    // example Blue gives Gold. NoPlan and Gold give null, which later switches the button to the
    // share label.
    var nextCert = remember {
        mutableStateOf(
            when (currentCert) {
                Certificate.NoPlan -> null
                Certificate.Orange -> Certificate.Brown
                Certificate.Brown -> Certificate.Green
                Certificate.Green -> Certificate.Blue
                Certificate.Blue -> Certificate.Gold
                Certificate.Gold -> null
            }
        )
    }
    // Both dismiss flags are false, so onDismissRequest is not triggered by back or by an outside
    // tap. Outside the gold layout, the caller has to close the dialog from onClick.
    Dialog(onDismissRequest = { dismissClick() },
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false
        ),
        content = {

            Box(
                modifier = Modifier
                    .width(400.dp)
                    .clip(RoundedCornerShape(21.dp))
                    .background(Color.White)
                    .border(2.dp, ColorFFDDAF78, RoundedCornerShape(21.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Gold gets its own background drawable and every other tier shares one. FillWidth
                // stretches it across the 400 dp box that sits under the content column.
                Image(
                    painter = if (currentCert == Certificate.Gold) painterResource(R.drawable.pass_toeic_bg_gold) else painterResource(
                        R.drawable.pass_toeic_bg
                    ),
                    contentDescription = "pass_toeic_bg",
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                // Only the gold layout has a close button, placed in the top-right corner and
                // clipped to a circle so the ripple stays round.
                if (currentCert == Certificate.Gold) {
                    Image(
                        modifier = Modifier
                            .padding(
                                top = 18.dp,
                                end = 18.dp
                            )
                            .align(Alignment.TopEnd)
                            .clip(CircleShape)
                            .clickable { dismissClick() },
                        painter = painterResource(id = R.drawable.ic_group_close),
                        contentDescription = ""
                    )
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 28.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Picks the badge drawable for the passed tier. NoPlan maps to -1 because it
                    // has no drawable of its own.
                    val passOrangeCertificate = when (currentCert) {
                        Certificate.NoPlan -> -1
                        Certificate.Orange -> R.drawable.pass_orange_certificate
                        Certificate.Brown -> R.drawable.pass_brown_certificate
                        Certificate.Green -> R.drawable.pass_green_certificate
                        Certificate.Blue -> R.drawable.pass_blue_certificate
                        Certificate.Gold -> R.drawable.pass_gold_certificate
                    }
                    Image(
                        painter = painterResource(id = passOrangeCertificate),
                        contentDescription = ""
                    )

                    // The gold tier shows the certificate image with wider side padding and a 60
                    // dp bottom gap. Every other tier shows its colored toast image instead.
                    if (currentCert == Certificate.Gold) {
                        Image(
                            modifier = Modifier
                                .padding(horizontal = 34.dp)
                                .padding(top = 31.dp, bottom = 60.dp),
                            painter = painterResource(id = R.drawable.pass_gold_cert),
                            contentDescription = "cert"
                        )
                    } else {
                        // Maps each tier to its toast drawable. The Gold entry is there because
                        // the when has to cover every tier, though the gold path never reaches
                        // this branch.
                        val toastOrange = when (currentCert) {
                            Certificate.NoPlan -> -1
                            Certificate.Orange -> R.drawable.toast_orange
                            Certificate.Brown -> R.drawable.toast_brown
                            Certificate.Green -> R.drawable.toast_green
                            Certificate.Blue -> R.drawable.toast_blue
                            Certificate.Gold -> R.drawable.toast_gold
                        }
                        Image(
                            modifier = Modifier
                                .padding(top = 16.dp, bottom = 10.dp),
                            painter = painterResource(id = toastOrange),
                            contentDescription = "cert"
                        )
                    }


                    // Joins the go_to text with the next tier's label, for example Blue gives
                    // go_to plus Gold's text. When nextCert is null, as for Gold or NoPlan, the
                    // label falls back to share_out.
                    ToastEnglishButton(
                        modifier = Modifier
                            .padding(bottom = 33.dp),
                        text = nextCert.value?.let { "${R.string.go_to.getString()}${it.toeicCertTextId.textId.getString()}" }
                            ?: R.string.share_out.getString(),
                        onClick = {
                            if (currentCert == Certificate.Gold) {
                                // On gold, the share event is logged, and onClick still runs
                                // afterwards like on every other tier.
                                isShowPassGoldCert = true
                                appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastCertificateShare())
                            } else {
                                // For non-gold tiers the click event carries the next tier's
                                // description. With NoPlan, nextCert is null, so nothing is logged
                                // but onClick is still called.
                                nextCert.value?.let {
                                    appUserLogger.logAndTriggerPurchaseEvent(
                                        NewCollectionEvent.ToastCertificatePassClick(
                                            to = it.description
                                        )
                                    )
                                }
                            }
                            onClick()
                        })
                }
            }
        })
}

/**
 * Previews the Blue tier, so it shows the non-gold layout with no close icon and a button that
 * goes to Gold.
 */
@Preview
@Composable
private fun PreviewPassToeicDialog() {
    PassToeicDialog(
        currentCert = Certificate.Blue,
        onClick = {},
        dismissClick = {}
    )
}
