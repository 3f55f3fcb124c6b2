/*
 * Builds the Compose screen for browsing teams. It is a lazily scrolling list whose first row is a
 * sort dropdown and whose other rows are team cards, with a floating create button over the
 * bottom-right corner. Team data comes in as a list of MyGroup plus the current TeamSort. Every
 * user action goes back out through a callback that receives the affected group or sort, so the
 * screen keeps no team data of its own. The sort row logs a GroupPriorityChange event through
 * AppUserLogger before it forwards a choice. Reaching the end of the list calls loadMore for
 * paging.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.OnBottomReached
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent.GroupPriorityChange
import com.privovio.englishwidget.ui.team.explore.model.TeamSort
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFEAEAEA
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5
import com.privovio.englishwidget.ui.theme.colorFFF9F9F9

/**
 * Draws one team card from plain values rather than a MyGroup, so it can be driven from any
 * source. Tapping the card body calls onGroupClick, while the join button calls onAddClick only
 * while canAdd is true. The card shows an avatar, the name with an optional lock, the member and
 * word counts, the join button, a divider and the description.
 */
@Composable
fun TeamInformationItem(
    teamAvatar: String,
    teamName: String,
    teamDescription: String,
    teamMember: Int,
    teamWordTotal: Int,
    isPublic: Boolean,
    maxMember: Int,
    onAddClick: () -> Unit,
    onGroupClick: () -> Unit
) {
    // Full only when the member count equals maxMember exactly. The remembered value is recomputed
    // whenever teamMember or maxMember changes.
    var canAdd by remember(teamMember, maxMember) { mutableStateOf(teamMember != maxMember) }
    // The clip comes before background and clickable, so both the grey fill and the click ripple
    // keep the rounded 13dp corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 28.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(colorFFF9F9F9)
            .clickable {
                onGroupClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // teamAvatar is handed to Coil as the model, so the string is loaded as an image
            // source and cropped to an 84dp circle.
            AsyncImage(
                model = teamAvatar,
                contentDescription = null,
                modifier = Modifier
                    .size(84.dp)
                    .clip(CircleShape)
            )
            Column(
                modifier = Modifier
                    .padding(start = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 7.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = teamName,
                        color = colorFFB67EEF,
                        fontSize = getNonScaledSp(17),
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                    // The lock icon appears only for private teams; public teams show the name
                    // alone.
                    if (isPublic.not()) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_lock),
                            contentDescription = null,
                            modifier = Modifier.padding(3.dp)
                        )
                    }
                }
                // The string resource is used as a format pattern with two arguments, member count
                // first and maximum second. For example, 3 and 10 fill its two placeholders in
                // that order.
                Text(
                    text = getString(R.string.team_member_info)
                        .format(teamMember, maxMember),
                    modifier = Modifier
                        .padding(bottom = 7.dp),
                    color = colorFF555555,
                    fontSize = getNonScaledSp(15),
                    fontWeight = FontWeight.W500,
                    fontFamily = boldFontFamily
                )
                // The label and the number are joined with one space, so a total of 250 shows as
                // the total_words text followed by " 250".
                Text(
                    text = "${getString(R.string.total_words)} $teamWordTotal",
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    color = colorFF555555,
                    fontSize = getNonScaledSp(15),
                    fontWeight = FontWeight.W500,
                    fontFamily = boldFontFamily
                )
                // With 9 of 10 members, canAdd is true: the button is enabled, gold and reads
                // join_button. With 10 of 10, it is disabled and reads max_people_reached.
                Button(
                    onClick = onAddClick,
                    enabled = canAdd,
                    shape = RoundedCornerShape(30.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (canAdd) colorFFDDAF78 else colorFFF5F5F5,
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The padding sits on the text because the button's own contentPadding is
                    // zero. The 18dp by 5dp inset therefore sets the button's whole size.
                    Text(
                        text = if (canAdd) getString(R.string.join_button) else getString(R.string.max_people_reached),
                        modifier = Modifier.padding(
                            horizontal = 18.dp,
                            vertical = 5.dp
                        ),
                        color = Color.White,
                        fontSize = getNonScaledSp(15),
                        fontWeight = FontWeight.W500,
                        fontFamily = boldFontFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // startIndent is zero, so the line spans the card's width minus the 15dp side padding,
        // matching the description text below it.
        Divider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
            color = colorFFEAEAEA,
            thickness = 1.dp,
            startIndent = 0.dp
        )
        Text(
            text = teamDescription,
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            color = colorFF555555,
            fontSize = getNonScaledSp(15),
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily
        )
    }
}

/**
 * Wraps GroupFilterSpinner so that every sort interaction is logged before the screen learns of
 * it. Opening the menu logs GroupPriorityChange.Default. Picking an entry logs the event mapped
 * from that TeamSort, then passes the sort to onFilterClick.
 */
@Composable
fun TeamSearchItem(
    onFilterClick: (TeamSort) -> Unit,
    currentSort: TeamSort,
    appUserLogger: AppUserLogger,
    filterList: List<TeamSort>) {
    GroupFilterSpinner(
        items = filterList,
        current = currentSort,
        onSelect = {
            val change = when ( it ) {
                // The when has no else branch, so it compiles only while these five branches cover
                // every TeamSort value. Adding a sort requires a new GroupPriorityChange mapping
                // here.
                TeamSort.CanAddTeam -> GroupPriorityChange.CanJoin
                TeamSort.CloseLevel -> GroupPriorityChange.LevelFirst
                TeamSort.UpdateTime -> GroupPriorityChange.NewFirst
                TeamSort.MemberCount -> GroupPriorityChange.PopulationFirst
                TeamSort.Contribution -> GroupPriorityChange.WordFirst
            }
            appUserLogger.logAndTriggerPurchaseEvent(change)
            onFilterClick(it)
        },
        onClick = {
            appUserLogger.logAndTriggerPurchaseEvent(GroupPriorityChange.Default)
        }
    )
}

/**
 * A pill-shaped gold button with a plus icon and the create_team label. The caller supplies the
 * modifier, which is how ExploreScreen pins it to the corner of its Box.
 */
@Composable
private fun TeamCreateItem(
    modifier: Modifier,
    onCreateClick: () -> Unit
) {
    Button(
        onClick = onCreateClick,
        modifier = modifier,
        shape = RoundedCornerShape(30.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorFFDDAF78,
            contentColor = Color.White
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = null
            )
            Text(
                text = getString(R.string.create_team),
                modifier = Modifier
                    .padding(horizontal = 5.dp),
                color = Color.White,
                fontSize = getNonScaledSp(15),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily
            )
        }
    }
}

/**
 * Composes the full explore screen. teamList, currentSort and filterList are rendered as given.
 * Taps and sort choices are forwarded unchanged through the callbacks, each bound to the group or
 * sort it concerns.
 */
@Composable
fun ExploreScreen(
    teamList: List<MyGroup>,
    onAddClick: (MyGroup) -> Unit,
    onGroupClick: (MyGroup) -> Unit,
    onFilterClick: (TeamSort) -> Unit,
    onCreateClick: () -> Unit,
    loadMore: () -> Unit,
    currentSort: TeamSort,
    appUserLogger: AppUserLogger,
    filterList: List<TeamSort>) {
    // The same list state is shared by the LazyColumn and the OnBottomReached call below, so the
    // bottom check reflects this list's scroll position.
    val state = rememberLazyListState()
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = state
        ) {
            // The sort dropdown is the first lazy item, not a fixed header, so it scrolls out of
            // view with the teams.
            item {
                TeamSearchItem(
                    onFilterClick = onFilterClick,
                    currentSort = currentSort,
                    appUserLogger = appUserLogger,
                    filterList = filterList
                )
            }
            // Keys come from group.id, so the ids must be unique within teamList because Compose
            // rejects duplicate keys. Stable keys also keep each card's remembered canAdd tied to
            // its own group when the list is reordered or extended.
            items(
                items = teamList,
                key = { it.id }
            ) { group ->
                TeamInformationItem(
                    teamAvatar = group.iconImageUrl,
                    teamName = group.name,
                    teamDescription = group.description,
                    teamMember = group.members.size,
                    teamWordTotal = group.totalContribution,
                    isPublic = group.isPublic,
                    maxMember = group.maxMember,
                    onAddClick = { onAddClick(group) },
                    onGroupClick = { onGroupClick(group) }
                )
            }
        }
        // It is declared after the LazyColumn, so the Box draws it on top of the list. The 50dp
        // vertical padding lifts it above the bottom edge.
        TeamCreateItem(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 10.dp, vertical = 50.dp),
            onCreateClick = onCreateClick
        )
    }
    // Runs on every composition of ExploreScreen with a fresh lambda that calls loadMore. Any
    // limiting of repeated calls is not done in this function.
    state.OnBottomReached { loadMore() }
}

/**
 * A dropdown whose open or closed state lives only in this composable's remembered flag. The
 * header shows the current sort's text. The menu lists every entry of items, including the current
 * one, in list order.
 */
@Composable
fun GroupFilterSpinner(
    items: List<TeamSort>,
    current: TeamSort,
    onSelect: (TeamSort) -> Unit,
    onClick: () -> Unit
) {
    // expanded is not keyed to items or current, so it survives changes to either and resets only
    // when this composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    // 與 DropdownMenu 對齊的容器，高度由內容撐開
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(13.dp))
                .background(Color.White)
                .clickable {
                    // onClick runs before the toggle on every header tap, whether the tap opens or
                    // closes the menu.
                    onClick()
                    expanded = !expanded
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = getString(current.text),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 10.dp),
                color = colorFF555555,
                fontSize = getNonScaledSp(17),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily
            )
            Icon(painter = painterResource(id = R.drawable.ic_drop_down_arrow), contentDescription = null, tint = colorFF555555)
        }

        // Dismissing by tapping outside only closes the menu, so neither onSelect nor onClick
        // fires. The 40dp x offset shifts the popup right from its anchor.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .align(Alignment.TopCenter)                 // 對齊容器頂部
                .padding(horizontal = 24.dp)
                .background(Color.White),
            offset = DpOffset(x = 40.dp, y = 0.dp)
        ) {
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .clickable {
                            // onSelect runs before the menu closes. Choosing the entry that is
                            // already current still calls onSelect.
                            onSelect(item)
                            expanded = false
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = getString(item.text),
                        color = colorFF555555,
                        fontSize = getNonScaledSp(17),
                        fontWeight = FontWeight.W500,
                        fontFamily = boldFontFamily,
                        modifier = Modifier.padding(start = 12.dp)
                    )
                }
            }
        }
    }
}
