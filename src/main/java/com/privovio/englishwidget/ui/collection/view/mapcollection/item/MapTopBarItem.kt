/*
 * Draws the map's top bar: a certificate-map picker with its toast count, the win streak, the
 * first daily mission's prize button, lives, and a profile button. Under the bar come an optional
 * certificate list and the life detail panel. Open/closed state for the list and the panel is
 * owned by the caller and only read or toggled through callbacks here. Three arrays are lined up
 * by index: Certificate values without NoPlan, toeicChoices and MapCertificate values. Entry i of
 * each must describe the same certificate. Button positions are passed out through onPlaced so
 * other layers, such as a tutorial, can point at them.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCertificate
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapToeicChoice
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.rate.RateState
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.winningStreak.model.WinningType

/** 一顆愛心圖示 */
@Composable
internal fun LifeIcon(modifier: Modifier = Modifier, @DrawableRes iconId: Int) {
    // The size is added after the caller's modifier, so a size already fixed in that modifier
    // takes precedence over 24dp, because the first size in a chain sets the constraints.
    Image(
        painter = painterResource(id = iconId),
        contentDescription = null,
        modifier = modifier.size(24.dp)
    )
}

/**
 * 地圖上方列：證照地圖選擇、連勝、每日任務、愛心與個人頁按鈕；其下是證照清單與愛心詳情。
 *
 * @param toeicChoices 每張證照地圖的完成數（依證照順序）
 * @param onChooseCertificate 選擇證照地圖（證照, 頁面）
 * @param currentPage 目前顯示的地圖頁
 * @param isTutorialShowing 教學中不開啟選單
 */
@Composable
internal fun MapTopBarItem(
    modifier: Modifier,
    toeicChoices: List<MapToeicChoice>,
    winningType: WinningType,
    winDay: Int,
    isShowChooseToeicMap: Boolean,
    setShowChooseToeicMap: (Boolean) -> Unit,
    onChooseCertificate: (Certificate, Int) -> Unit,
    currentPage: Int,
    lifeInfo: LifeInfo,
    isVip: Boolean,
    isShowLifeDetail: Boolean,
    recoverLifeList: List<RecoverLife>,
    isLogin: Boolean,
    onWinningStreakClick: () -> Unit,
    onLifeClick: () -> Unit,
    certButtonOffset: (Offset, Offset) -> Unit,
    isTutorialShowing: Boolean,
    trackingLevel: TrackingLevel?,
    rateState: RateState?,
    dailyMission: DailyTask?,
    onGoEvent: (PointReasonType) -> Unit,
    onGetPrize: (MapDialog) -> Unit,
    eventButtonOffset: (Offset, Offset) -> Unit,
    profileButtonOffset: (Offset, Offset) -> Unit,
    onProfileClick: () -> Unit,
) {
    // dropWhile removes only leading NoPlan entries. Index i of this list is paired with
    // toeicChoices[i] and MapCertificate.values()[i] further down.
    val certificates = Certificate.values().dropWhile { it == Certificate.NoPlan }
    // A page index outside MapCertificate's range, such as -1 or one past the end, falls back to
    // Orange, so the picker always has a colour and a label.
    val currentMapCertificate = MapCertificate.values().getOrNull(currentPage) ?: MapCertificate.Orange
    // The Column stacks three parts: the bar, then the list when open, then the life panel.
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // 證照地圖選擇
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(currentMapCertificate.color.copy(alpha = 0.2f))
                    .clickable(enabled = !isTutorialShowing, onClick = ToeicMapToggle(setShowChooseToeicMap, isShowChooseToeicMap))
                    .onPlaced(MapTopBarButtonOffsetLayout(certButtonOffset))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and its 20%-alpha background both take the current certificate's
                // colour.
                Text(
                    text = getString(currentMapCertificate.text),
                    color = currentMapCertificate.color,
                    fontSize = getNonScaledSp(15),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700
                )
                // The count appears only when a choice exists for this page. Seven of 20 toasts
                // done renders " 7/20" after the name.
                toeicChoices.getOrNull(currentPage)?.let {
                    Text(
                        text = " ${it.completeToast}/${it.totalToast}",
                        color = ColorFF896335,
                        fontSize = getNonScaledSp(13),
                        fontFamily = boldFontFamily
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
            // The weighted spacer takes all free width, pushing the streak, mission, life and
            // profile items to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // 連勝
            Row(
                modifier = Modifier.clickable(onClick = onWinningStreakClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only HasWin and NoWinHasUseShield have their own icons. Every other WinningType
                // gets the plain no-win icon.
                Image(
                    painter = painterResource(
                        id = when (winningType) {
                            WinningType.HasWin -> R.drawable.ic_toast_has_win
                            WinningType.NoWinHasUseShield -> R.drawable.ic_toast_no_win_has_shield
                            else -> R.drawable.ic_toast_no_win
                        }
                    ),
                    contentDescription = getString(R.string.win_streak),
                    modifier = Modifier.size(28.dp)
                )
                Text(
                    text = winDay.toString(),
                    color = ColorFF896335,
                    fontSize = getNonScaledSp(15),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700
                )
            }
            // 每日任務
            dailyMission?.missions?.firstOrNull()?.let { mission ->
                val isComplete = mission.currentCount >= mission.targetCount
                // Only the first mission is considered. The prize icon is enabled only when the
                // mission is complete and the prize is unclaimed. For example, currentCount 5
                // against targetCount 5, not yet received, shows enable_prize.
                Image(
                    painter = painterResource(
                        id = if (isComplete && !mission.hasReceivedPrize) R.drawable.enable_prize else R.drawable.disable_prize
                    ),
                    contentDescription = getString(R.string.mission),
                    modifier = Modifier
                        .size(28.dp)
                        .onPlaced(MapTopBarButtonOffsetLayout(eventButtonOffset))
                        .clickable {
                            // Branch order matters. A claimed mission is also complete, so
                            // hasReceivedPrize must be checked first, or it would offer the
                            // completion dialog again. An incomplete mission sends the user to the
                            // event that matches its category.
                            when {
                                mission.hasReceivedPrize -> onGetPrize(MapDialog.AlreadyGetPrize)
                                isComplete -> onGetPrize(MapDialog.CompleteDailyMission)
                                else -> onGoEvent(
                                    when (mission.category) {
                                        DailyMissionCategory.Battle -> PointReasonType.BATTLE_COMPLETE
                                        DailyMissionCategory.DailyNewWord -> PointReasonType.TARGET_VOCABULARY
                                        DailyMissionCategory.ToastCollect -> PointReasonType.COLLECT_MATERIAL
                                    }
                                )
                            }
                        }
                )
            }
            // 愛心
            Row(
                modifier = Modifier.clickable(onClick = onLifeClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // VIP wins over login state: a VIP sees the crown and "∞" even when logged out. A
                // logged-out non-VIP sees "-", and lifeInfo is read only when logged in.
                LifeIcon(iconId = if (isVip) R.drawable.ic_crown else R.drawable.svg_heart)
                Text(
                    text = when {
                        isVip -> "∞"
                        isLogin -> lifeInfo.currentLife.toString()
                        else -> "-"
                    },
                    color = ColorFF896335,
                    fontSize = getNonScaledSp(15),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700
                )
            }
            // 個人頁
            Image(
                painter = painterResource(id = R.drawable.ic_tab_profile),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .onPlaced(ProfileButtonOffsetLayout(profileButtonOffset))
                    .clickable(onClick = onProfileClick)
            )
        }
        // 證照地圖清單：未解鎖的證照不能選
        if (isShowChooseToeicMap) {
            // The list appears directly under the bar and is closed again by a pick.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // A certificate with no MapCertificate at its index is skipped. One with no choice
                // at its index counts as locked, because isUnlock requires choice?.isUnlock to be
                // true.
                certificates.forEachIndexed { index, certificate ->
                    val choice = toeicChoices.getOrNull(index)
                    val mapCertificate = MapCertificate.values().getOrNull(index) ?: return@forEachIndexed
                    val isUnlock = choice?.isUnlock == true
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (isUnlock) 1f else 0.5f)
                            .clickable(enabled = isUnlock) {
                                // The pick is reported first and then the list is closed, so the
                                // caller handles the new page before the list goes away.
                                onChooseCertificate(certificate, index)
                                setShowChooseToeicMap(false)
                            }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(mapCertificate.color)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Only the row for the page being shown takes the certificate colour. All
                        // other rows use the brown text colour.
                        Text(
                            text = getString(mapCertificate.text),
                            color = if (index == currentPage) mapCertificate.color else ColorFF896335,
                            fontSize = getNonScaledSp(15),
                            fontFamily = boldFontFamily,
                            fontWeight = FontWeight.W700,
                            modifier = Modifier.weight(1f)
                        )
                        if (isUnlock) {
                            Text(
                                text = "${choice?.completeToast ?: 0}/${choice?.totalToast ?: 0}",
                                color = ColorFFDDAF78,
                                fontSize = getNonScaledSp(13),
                                fontFamily = boldFontFamily
                            )
                        } else {
                            // A locked row shows a lock icon and a label in place of the count,
                            // and its click is disabled at half alpha.
                            Image(
                                painter = painterResource(id = R.drawable.ic_lock),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp)
                            )
                            Text(
                                text = getString(R.string.not_locked),
                                color = ColorFF969696,
                                fontSize = getNonScaledSp(13)
                            )
                        }
                    }
                }
            }
        }
        // The life panel is always composed, and its visibility is passed in as isShow.
        LifeDetailItem(
            lifeInfo = lifeInfo,
            isVip = isVip,
            isShow = isShowLifeDetail,
            recoverLifeList = recoverLifeList
        )
    }
}
