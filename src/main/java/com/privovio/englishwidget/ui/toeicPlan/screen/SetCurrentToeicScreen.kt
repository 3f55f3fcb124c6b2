/*
 * Renders a screen where the user picks their current TOEIC certificate level from a list, then
 * confirms or goes to a level test. The state comes from the caller: selections are reported
 * through onSelectCert, and the screen re-renders from the updated ToeicPlanState it receives.
 * Whether a current or target certificate is set decides whether the back button shows, how the
 * confirm button looks and responds, and whether the level-test button appears. CertificateItem
 * draws one selectable row and reports taps back through its callback.
 */
package com.privovio.englishwidget.ui.toeicPlan.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanState

@Composable
fun SetCurrentToeicScreen(
    toeicState: ToeicPlanState,
    onSelectCert: (certificate: Certificate) -> Unit,
    onBackClick: () -> Unit,
    onConfirmClick: (toeicState: ToeicPlanState) -> Unit,
    onGoTestLevelClick: () -> Unit
) {
    // Holds every Certificate enum value, in declaration order; nothing reassigns it, so the list
    // stays fixed for the life of this composition.
    val certificates by remember {
        mutableStateOf(Certificate.values().toList())
    }

    // The back button appears only once the state holds a current or target certificate; with both
    // null the user cannot go back from here.
    Scaffold(
        topBar = {
            ToastEnglishCenterTopAppBar(
                title = "",
                showBackButton = toeicState.targetCertificate != null || toeicState.currentCertificate != null,
            ) {
                onBackClick()
            }
        },
        backgroundColor = colorFFFEF4DB
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(
                    innerPadding.calculateTopPadding()
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                text = getString(R.string.your_current_level),
                color = colorFF896335,
                fontSize = 21
            )

            // Because reverseLayout is true, the first enum value is drawn at the bottom and later
            // values stack above it; weight(1f) lets the list take the space left between the
            // title and the buttons.
            LazyColumn(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                reverseLayout = true
            ) {
                items(certificates) {
                    // Returning from the item lambda emits nothing for NoPlan, so that value is
                    // never offered as a current level.
                    if (it == Certificate.NoPlan) return@items
                    // Matches by toeicCertTextId rather than by enum identity, so any certificate
                    // sharing the stored text id also counts as selected.
                    val isSelected = toeicState.currentCertificate?.toeicCertTextId == it.toeicCertTextId
                    // Passing null while no current certificate exists tells CertificateItem to
                    // draw every row at full opacity with no border; once one is chosen, only the
                    // match gets a border and the others dim.
                    CertificateItem(
                        certificate = it,
                        isSelected = when {
                            toeicState.currentCertificate != null -> isSelected
                            else -> null
                        },
                        onSelected = {
                            onSelectCert(it)
                        }
                    )
                }
            }

            // The click is forwarded only when a current or target certificate is set, and the
            // alpha drops to 0.4 in exactly the opposite case, so the button looks disabled when
            // it would do nothing.
            Button(
                onClick = {
                    if (toeicState.targetCertificate != null || toeicState.currentCertificate != null)
                        onConfirmClick(toeicState)
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorFFDDAF78,
                ),
                modifier = Modifier
                    .padding(horizontal = 45.dp)
                    .padding(
                        top = 15.dp,
                        bottom = 20.dp
                    )
                    .clip(RoundedCornerShape(30.dp))
                    .fillMaxWidth()
                    .alpha(if (toeicState.targetCertificate == null && toeicState.currentCertificate == null) .4f else 1f),
                content = SetCurrentToeicScreenSingletons.nextStepLabel
            )

            // When both certificates are set, the Column content ends here and the "don't know my
            // level" button is left out; if either is null it is shown.
            if (toeicState.targetCertificate != null && toeicState.currentCertificate != null) return@Column

            Button(
                onClick = { onGoTestLevelClick() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorFFFEF4DB,
                ),
                modifier = Modifier
                    .padding(horizontal = 45.dp)
                    .padding(
                        top = 15.dp,
                        bottom = 55.dp
                    )
                    .clip(RoundedCornerShape(30.dp))
                    .border(width = 2.dp, color = colorFFDDAF78, shape = RoundedCornerShape(30.dp))
                    .fillMaxWidth(),
                content = SetCurrentToeicScreenSingletons.doNotKnowLevelLabel
            )
        }

    }
}

@Composable
fun CertificateItem(certificate: Certificate, isSelected: Boolean?, onSelected: (certificate: Certificate) -> Unit) {
    // Modifier order matters: clip comes before clickable so the touch ripple follows the rounded
    // shape, and the background sits inside the border, with the vertical padding applied inside
    // both.
    Box(
        modifier = Modifier
            .fillMaxWidth(.8f)
            .padding(
                vertical = 6.dp
            )
            .clip(RoundedCornerShape(28.dp))
            .clickable {
                onSelected(certificate)
            }
            .alpha(if (isSelected == null || isSelected) 1f else 0.5f)
            .border(
                width = 3.dp,
                color = if (isSelected == true) colorFFDDAF78 else Color.Transparent,
                shape = RoundedCornerShape(28.dp)
            )
            .background(Color.White)
            .padding(
                vertical = 18.dp
            )
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(
                text = getString(certificate.toeicCertTextId.textId),
                color = certificate.textColor,
                fontSize = 21
            )
            // The score range, such as "  (under~up分)", is added only for certificates whose score
            // is non-empty.
            if (certificate.score.isNotEmpty()) {
                NormalText(
                    text = "  (${certificate.underScore}~${certificate.upScore}分)",
                    color = colorFF896335,
                    fontSize = 16
                )
            }
        }
    }
}

//region view prev

@Preview(showBackground = true, heightDp = 640)
@Composable
private fun PreviewSetCurrentToeicScreen() {
    // Previews the initial state from a default ToeicPlanState; the trailing lambda fills
    // onGoTestLevelClick.
    SetCurrentToeicScreen(
        toeicState = ToeicPlanState(),
        onSelectCert = {},
        onBackClick = {},
        onConfirmClick = {},
    ) {}
}

//endregion view prev
