/*
 * Shows a screen for picking a study duration from every ToeicTime value and then confirming it.
 * ToeicTimeScreen reads the current choice from ToeicPlanState.learnMonth. It sends row taps to
 * onSelectTime and sends the whole state to onSelectTimeConfirmed. It keeps no selection of its
 * own, so the caller must pass in an updated state before the highlight, warning or button change.
 * TopicTimeItem draws one row, and its look depends on a nullable selection flag.
 */
package com.privovio.englishwidget.ui.toeicPlan.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicTime

@Composable
fun ToeicTimeScreen(
    toeicPlanState: ToeicPlanState,
    navController: NavHostController,
    onSelectTime: (time: ToeicTime) -> Unit,
    onSelectTimeConfirmed: (ToeicPlanState) -> Unit
) {
    // The enum list is built once per composition and never changes; remember only keeps it from
    // being rebuilt on every recomposition.
    val toeicTimes by remember { mutableStateOf(ToeicTime.values().toList()) }
    Scaffold(
        topBar = {
            ToastEnglishCenterTopAppBar(
                "",
                hasBack = true,
                onBackClick = {
                    navController.popBackStack()
                }
            )
        },
        backgroundColor = colorFFFEF4DB
    ) {
        Column(
            modifier = Modifier
                .padding(it.calculateTopPadding())
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                text = getString(id = R.string.duration_preference_query_you_want),
                color = colorFF896335,
                fontSize = 21
            )
            // weight(1f) gives the list whatever height is left after the title, the optional
            // warning and the button, so the button stays at the bottom and the list scrolls.
            LazyColumn(modifier = Modifier
                .padding(top = 32.dp)
                .weight(1f)) {
                items(toeicTimes) { toeicTime ->
                    val isSelected =
                        if (toeicPlanState.learnMonth != null)
                            toeicTime.month == toeicPlanState.learnMonth
                        else
                            null
                    TopicTimeItem(time = toeicTime, isSelected = isSelected, onSelected = {
                        onSelectTime(it)
                    })
                }
            }

            // The screen only shows this warning; whether to show it is decided by whoever builds
            // ToeicPlanState.
            if (toeicPlanState.showRemindLearnHard) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.warning),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 2.dp)
                        )
                        NormalText(
                            text = getString(id = R.string.target_certificate_challenge),
                            color = colorFFE3714D,
                            fontSize = 15
                        )
                    }
                    // The format string from resources must have a placeholder that accepts the
                    // integer 2.
                    BoldText(
                        text = String.format(
                            getString(id = R.string.short_duration_warning),
                            2
                        ),
                        color = colorFFE3714D,
                        fontSize = 15
                    )
                }
            }

            // Disabled colours use the same hues at 40% alpha, so the button looks faded until a
            // duration is chosen.
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White,
                disabledBackgroundColor = colorFFDDAF78.copy(alpha = .4f),
                disabledContentColor = Color.White.copy(alpha = .4f)
            )
            // The button is enabled only after learnMonth is set, and it confirms with the state
            // passed in on this composition.
            Button(
                onClick = {
                    onSelectTimeConfirmed(toeicPlanState)
                },
                modifier = Modifier
                    .padding(horizontal = 45.dp)
                    .padding(top = 15.dp, bottom = 55.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .fillMaxWidth(),
                enabled = toeicPlanState.learnMonth != null,
                colors = buttonColors
            ) {
                Text(
                    text = getString(id = R.string.duration_preference_query_want_confirmed),
                    modifier = Modifier.padding(vertical = 5.dp)
                )
            }
        }
    }
}

/**
 * Draws one duration row with a three-way look. Null is full opacity with no border, true adds a
 * border, and false is half opacity. A tap always reports this row's time, even when the row is
 * already selected.
 */
@Composable
private fun TopicTimeItem(
    time: ToeicTime,
    isSelected: Boolean?,
    onSelected: (ToeicTime) -> Unit
) {
    // Clipping comes before clickable so the ripple keeps the rounded shape. Alpha comes before
    // border and background, so dimming also fades the white fill.
    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = .8f)
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(28.dp))
            .clickable { onSelected(time) }
            .alpha(
                if (isSelected == false)
                    .5f
                else
                    1f
            )
            .border(
                width = 3.dp,
                color = when (isSelected) {
                    // Only a selected row gets a border; for false and null the border is
                    // transparent, and alpha is what tells those two apart.
                    true -> colorFFDDAF78
                    else -> Color.Transparent
                },
                shape = RoundedCornerShape(28.dp)
            )
            .background(Color.White)
            .padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title text comes from the enum entry's own string resource.
        BoldText(
            text = getString(id = time.titleId),
            color = colorFF896335,
            fontSize = 21
        )
    }
}
