/*
 * Builds a modal dialog where the user sees their current heart count and asks team members to
 * help restore a life. The public entry point reads state flows from LifeViewModel and
 * AskGroupRecoverLifeViewModel and passes plain values to a stateless layout. Every user action
 * goes back up as a callback, and the entry point logs an event for it before calling the view
 * model or the caller's close handler. The heart count, the member list and the info dialog's
 * visibility all live in the view models. This composable only renders them and reports clicks.
 */
package com.privovio.englishwidget.ui.life.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.collectAsState
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.life.model.AskGroupRecoverLifeViewModel
import com.privovio.englishwidget.ui.life.model.GroupHelpItem
import com.privovio.englishwidget.ui.life.model.Info
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFE9E9E9
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Connects the injected view models and logger to the stateless layout below. Each callback logs
 * an event through logAndTriggerPurchaseEvent first and then runs the real action.
 */
@Composable
fun AskGroupRecoverLifeDialog(
    lifeViewModel: LifeViewModel = koinViewModel(),
    viewModel: AskGroupRecoverLifeViewModel = koinViewModel(),
    appUserLogger: AppUserLogger = get(),
    onClickClose: () -> Unit
) {
    // collectAsState makes this composable recompose whenever the flow emits, so the heart count,
    // the list and the info flag always show the latest value.
    val lifeInfo by lifeViewModel.lifeInfo.collectAsState()
    val teamMemberInfoList by viewModel.groupHelpItems.collectAsState()
    val showInfoDialog by viewModel.showInfoDialog.collectAsState()
    // The HeartGroupRequest value is counted from the list as it stands at click time, before
    // askHelp runs. For example, with three members who can help and one of them already marked
    // hasHelp, it logs "2".
    AskGroupRecoverLifeDialogItem(
        lifeInfo = lifeInfo,
        teamMemberInfoList = teamMemberInfoList,
        onClickHelp = { item ->
            appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupRequest(teamMemberInfoList.count { it.canHelp && !it.hasHelp }.toString()))
            viewModel.askHelp(item)
        },
        refreshLife = {
            appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupRefresh(lifeInfo.currentLife.toString()))
            lifeViewModel.refreshLifeInfo()
        },
        onClickClose = {
            appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClose())
            onClickClose()
        },
        onClickInfo = {
            appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupInformation())
            viewModel.setShowInfoDialog(true)
        }
    )

    // The info dialog's visibility is kept in the view model. The trailing lambda clears the flag,
    // and that removes the dialog on the next recomposition.
    if (showInfoDialog) {
        InfoDialog {
            viewModel.setShowInfoDialog(false)
        }
    }
}

/**
 * Stateless layout of the dialog, driven only by its parameters, so the preview can render it with
 * fake data.
 */
@Composable
private fun AskGroupRecoverLifeDialogItem(
    lifeInfo: LifeInfo,
    teamMemberInfoList: List<GroupHelpItem>,
    onClickHelp: (GroupHelpItem) -> Unit,
    refreshLife: () -> Unit,
    onClickClose: () -> Unit,
    onClickInfo: () -> Unit
) {

    // Filtered once per recomposition. Both the counter text and the choice between the empty
    // message and the list read this same list.
    val canHelpList = teamMemberInfoList.filter { it.canHelp }
    // onDismissRequest is empty, so a back press or an outside tap does not remove the dialog.
    // Closing depends on the caller reacting to onClickClose.
    Dialog(onDismissRequest = {}) {
        // The dialog fills 80% of the available height, and a weighted child below takes whatever
        // that height leaves after the fixed header rows.
        Column(
            modifier = Modifier
                .fillMaxHeight(0.8f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // Aligned to End inside a Start-aligned column so only this image sits at the
                // right edge. clip comes before clickable so the touch ripple stays circular.
                Image(
                    painter = painterResource(id = R.drawable.ic_group_close),
                    contentDescription = getString(id = R.string.close_button),
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 15.dp, end = 20.dp)
                        .clip(CircleShape)
                        .clickable {
                            onClickClose()
                        }
                )
            }
            HeartItem(
                modifier = Modifier.padding(bottom = 18.dp),
                heartCount = lifeInfo.currentLife
            )
            Row(
                modifier = Modifier.padding(bottom = 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BoldText(
                    text = getString(id = R.string.help_click),
                    color = colorFF563C1C,
                    fontSize = 17
                )
                // Shown here as a static, non-clickable sample of the button the rows use. Its
                // default hasHelp of false gives it the active colors.
                HelpItem(modifier = Modifier.padding(horizontal = 2.dp))
                BoldText(
                    text = getString(id = R.string.notification_recover_life),
                    color = colorFF563C1C,
                    fontSize = 17
                )
            }
            Row(
                modifier = Modifier.padding(bottom = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first format argument counts members who can help and have not yet been
                // marked hasHelp. The second is the size of the whole team, including those who
                // cannot help. With 5 members, 3 of them able to help and 1 of those already
                // marked, the text gets 2 and 5.
                NormalText(
                    text = String.format(
                        getString(id = R.string.ask_team_num),
                        canHelpList.count { it.canHelp && !it.hasHelp },
                        teamMemberInfoList.size
                    ),
                    color = colorFF896335,
                    fontSize = 15
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_question),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(16.dp)
                        .clickable {
                            onClickInfo()
                        },
                    colorFilter = ColorFilter.tint(colorFFDDAF78)
                )
            }
            // When nobody can help, a centered message fills the weighted space, and the refresh
            // hint and button are not shown at all.
            if (canHelpList.isEmpty()) {
                Column(
                    modifier = Modifier
                        .weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    BoldText(
                        text = getString(id = R.string.no_member_can_help),
                        color = colorFF969696,
                        fontSize = 15
                    )
                }
            } else {
                // weight(1f) lets the list take the leftover height and scroll inside it, so the
                // hint and the button below stay on screen even with a long list.
                CanHelpMemberItem(
                    modifier = Modifier.weight(1f),
                    canHelpTeamMemberInfoList = canHelpList,
                    onClickHelp = onClickHelp
                )
                NormalText(
                    text = getString(id = R.string.no_show_refresh_life),
                    color = colorFF969696,
                    fontSize = 15,
                    modifier = Modifier.padding(top = 20.dp, bottom = 12.dp)
                )
                // refreshLife logs the current heart count and then asks LifeViewModel to reload
                // the life info. The new count reaches HeartItem through the collected flow.
                ToastEnglishButton(
                    modifier = Modifier.padding(bottom = 29.dp),
                    text = getString(R.string.refresh_life),
                    onClick = { refreshLife() }
                )
            }
        }
    }
}

/**
 * Renders one HelpItem per member in a lazily composed column. Every row is clickable; hasHelp
 * only changes its colors.
 */
@Composable
private fun CanHelpMemberItem(
    modifier: Modifier = Modifier,
    canHelpTeamMemberInfoList: List<GroupHelpItem>,
    onClickHelp: (GroupHelpItem) -> Unit
) {
    LazyColumn(modifier = modifier) {
        // No key is given, so rows are identified by their position in the list.
        items(canHelpTeamMemberInfoList) { groupHelpItem ->
            HelpItem(
                modifier = Modifier.clickable { onClickHelp(groupHelpItem) },
                hasHelp = groupHelpItem.hasHelp
            )
        }
    }
}

/**
 * Shows the heart icon and the count in one color. Any value above 0 uses the accent color, and 0
 * or below uses the light grey.
 */
@Composable
private fun HeartItem(
    modifier: Modifier = Modifier,
    heartCount: Int
) {
    // One color is computed here and applied to both the icon tint and the text so the two always
    // match.
    val color = if (heartCount > 0) colorFFE3714D else colorFFE9E9E9
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.svg_heart),
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp),
            colorFilter = ColorFilter.tint(color)
        )
        BoldText(
            text = heartCount.toString(),
            color = color,
            fontSize = 23
        )
    }
}

/**
 * A pill-shaped label with a small heart. hasHelp switches the background, text and icon colors
 * together to a grey set.
 */
@Composable
internal fun HelpItem(
    modifier: Modifier = Modifier,
    hasHelp: Boolean = false
) {
    val backgroundColor = if (hasHelp) colorFFE9E9E9 else colorFFDDAF78
    val textColor = if (hasHelp) colorFF969696 else Color.White
    val iconTint = if (hasHelp) colorFF969696 else colorFFE3714D
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(30.dp))
            .background(backgroundColor)
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BoldText(
            modifier = Modifier.padding(end = 4.dp),
            text = getString(id = R.string.ask_help),
            color = textColor,
            fontSize = 10
        )
        // Height is fixed at 10dp, and FillHeight scales the width in proportion so the heart
        // keeps its aspect ratio next to the 10-size text.
        Image(
            painter = painterResource(id = R.drawable.svg_heart),
            contentDescription = "",
            modifier = Modifier.height(10.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(iconTint)
        )
    }
}

/**
 * Renders the layout with nine fake members. Because each one gets a random Boolean, the preview
 * can differ from one render to the next, including showing the empty-state branch.
 */
@Preview(showBackground = true)
@Composable
private fun AskTeamMemberRecoverLifePreview() {
    AskGroupRecoverLifeDialogItem(
        lifeInfo = LifeInfo(0, 0, 0L),
        teamMemberInfoList = listOf(
            getFakeData(),
            getFakeData(),
            getFakeData(),
            getFakeData(),
            getFakeData(),
            getFakeData(),
            getFakeData(),
            getFakeData(),
            getFakeData()
        ),
        onClickHelp = {},
        refreshLife = {},
        onClickClose = {},
        onClickInfo = {}
    )
}

/**
 * Passes a random true or false as the first GroupHelpItem constructor argument, together with
 * fixed sample Info values.
 */
private fun getFakeData(): GroupHelpItem {
    return GroupHelpItem(
        listOf(true, false).random(),
        Info("sit", 9951, "autem", "Sample Member")
    )
}
