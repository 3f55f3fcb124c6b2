/*
 * Builds the Compose UI for the grade screen: a swipeable carousel of grade badges with promotion
 * text and a countdown, and a weekly leaderboard card with ranked rows and a bar for the signed-in
 * member. GradeListItem reads a UserGrade and the full grade list, keeps the pager position and
 * the centred grade's title in local state, and vibrates on each page change after the first.
 * GradeRateListItem shows one LazyColumn row per entry of userGrade.rateList, then a footer, then
 * UserGradeItem below the card. GradeRateItem draws one leaderboard row with an optional zone
 * header. calculateTimeDisparity splits the period end into days and hours for the countdown, and
 * the previews feed fixed sample data into GradeListItem.
 */
package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.layout.lerp
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.vibrate
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFF4DCFF
import com.privovio.englishwidget.ui.theme.colorFFFFF1C1
import com.privovio.englishwidget.ui.theme.regularFontFamily
import kotlin.math.absoluteValue
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import com.privovio.englishwidget.ui.theme.colorFFDCDCDC
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.ui.text.style.TextOverflow
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.Rate
import com.privovio.englishwidget.model.grade.RateDirection
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF9AB92B
import com.privovio.englishwidget.ui.theme.colorFFF54A5E
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFFA537
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.englishwidget.model.grade.User
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Grade carousel card. Pages come from list, the user's own grade decides which badges show
 * unlocked, and the text below depends on whether that grade is the last one in list. Only the
 * "how to increase grade" label calls showDescriptionDialog. The whole item is fixed at 260dp
 * high.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun GradeListItem(
	modifier: Modifier,
	list: List<Grade>,
	grade: UserGrade,
	showDescriptionDialog: () -> Unit
) {

	// indexOf returns -1 when the user's grade is not found by equality in list. coerceAtLeast
	// then turns that into page 0. An empty list gives pageCount 0 with initialPage 0.
	val pagerState = rememberPagerState(initialPage = list.indexOf(grade.grade).coerceAtLeast(0),pageCount = { list.size })

	val configuration = LocalConfiguration.current

	val context = LocalContext.current

	// Remembered with the composable, so it resets to true if GradeListItem leaves and re-enters
	// composition, and the first page shown after that does not vibrate.
	var isFirstEnter by remember { mutableStateOf(true) }

	// Vibrate on page changes, but not for the initial page
	LaunchedEffect(key1 = pagerState.currentPage) {
		// The effect restarts only when currentPage changes. It runs once on entry, which flips
		// the flag, and every later settled page change vibrates.
		if (!isFirstEnter) {
			context.vibrate()
		} else {
			isFirstEnter = false
		}
	}

	// The card column and the title box share this Box. The title is declared after the column so
	// it is drawn on top of it.
	Box(modifier = modifier.height(260.dp)) {

		// The 12dp top inset shifts the card down so the centred title image overlaps its upper
		// border.
		Column(Modifier.padding(top = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {


			// The border and background use the same 32dp rounded shape, so the white fill stays
			// inside the rounded outline.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.wrapContentHeight()
					.padding(start = 16.dp, end = 16.dp)
					.border(width = 3.dp, color = colorFFF4DCFF, shape = RoundedCornerShape(size = 32.dp))
					.background(color = Color.White, shape = RoundedCornerShape(size = 32.dp)),
				horizontalAlignment = Alignment.CenterHorizontally
			) {

				// Holds the name of the page last seen exactly centred. It starts empty, so the
				// title line is blank until a page composes with an offset of 0.
				val showGradeTitle = remember { mutableStateOf("") }

				Box(modifier = Modifier.wrapContentHeight()) {
					// Declared before the pager, so the badges are drawn over this background and
					// the title text is drawn over both.
					Image(
						painter = painterResource(id = R.drawable.bg_grade_level),
						contentDescription = "bg_grade_level",
						modifier = Modifier
							.fillMaxWidth()
							.align(androidx.compose.ui.Alignment.BottomCenter)
					)
					// Side padding is computed in whole dp because screenWidthDp is an Int. For a
					// 360dp screen it is (360-38)/2 = 161dp, minus 58dp, giving 103dp on each
					// side, which leaves neighbouring badges visible. Keeping two pages composed
					// beyond the viewport lets those side badges render their scale and alpha
					// before they scroll in.
					HorizontalPager(
						state = pagerState,
						modifier = Modifier
							.padding(top = 20.dp, bottom = 25.dp)
							.align(Alignment.Center)
							.fillMaxWidth(),
						contentPadding = PaddingValues(horizontal = ((configuration.screenWidthDp - 38) / 2).dp - 58.dp),
						beyondViewportPageCount = 2
					) { page ->

						// 計算當前的滾動坐標
						val pageOffset =
							pagerState.currentPage - page + pagerState.currentPageOffsetFraction
						// 設置放大縮小的範圍
						val scaleValue = lerp(
							ScaleFactor(0.6F, 0.6F),
							ScaleFactor(1.2F, 1.2F),
							1F - pageOffset.absoluteValue.coerceIn(0F, 1F)
						)

						// A badge is unlocked when the user's grade id is greater than or equal to
						// this page's id. For example, with user id 3, pages with ids 1 to 3 show
						// image and id 4 shows lockedImage.
						val newGrade = list[page]

						// Worked scale example: currentPage 2, page 3, fraction 0.25 gives
						// pageOffset -0.75. That leaves 1-0.75 = 0.25, so the scale is
						// 0.6+0.6×0.25 = 0.75. The centred page reaches 1.2, and pages one or more
						// pages away stay at 0.6. The same placeholder shows while loading and on
						// a load error.
						AsyncImage(
							model = if (grade.grade.id >= newGrade.id) newGrade.image else newGrade.lockedImage,
							contentDescription = "grade",
							modifier = Modifier
								.size(130.dp)
								.graphicsLayer {
									scaleX = scaleValue.scaleX
									scaleY = scaleValue.scaleY
									// Alpha follows the scale factor, so badges fade as they move
									// away from the centre, down to 0.6 at one page away.
									alpha = scaleValue.scaleX
								},
							placeholder = painterResource(id = R.drawable.grade_page_default),
							error = painterResource(id = R.drawable.grade_page_default)
						)

						// Exact float equality holds only when the pager has settled on this page.
						// While a swipe is in progress the previous title stays shown.
						if (pageOffset == 0F){
							showGradeTitle.value = newGrade.name
						}

					}

					// Aligned to the bottom of the background image, under the pager's 25dp bottom
					// padding, so the name sits below the centred badge.
					BoldText(
						modifier = Modifier
							.fillMaxWidth()
							.padding(vertical = 10.dp)
							.align(Alignment.BottomCenter),
						text = showGradeTitle.value,
						color = colorFFB67EEF,
						fontSize = 14
					)
				}

			}
			//說明文字
			Row(modifier = Modifier.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

				// The last grade has no next rank, so it shows the drop threshold instead. With
				// total 30 and noChangeRate 15, the first argument is 30-15+1 = 16 and the second
				// is 30. An empty list makes lastOrNull return null, so the promote text with
				// upgradeRate is used.
				val text = if (list.lastOrNull() == grade.grade){
					getString(R.string.rank_drop).format(
						grade.grade.total - grade.grade.noChangeRate + 1,
						grade.grade.total
					)
				} else getString(R.string.promote_to_next_rank).format(
					grade.grade.upgradeRate
				)

				BoldText(text = text, color = Color.White, fontSize = 16)

				// The 100dp corner radius on a small box turns the white border into a pill around
				// the label.
				Box(
					modifier = Modifier
						.wrapContentSize()
						.padding(start = 5.dp)
						.border(width = 1.dp, color = Color.White, shape = RoundedCornerShape(100.dp)),
					contentAlignment = Alignment.Center
				) {
					// The clickable is on the Text after its padding, so the 9dp by 4dp padded
					// area is also tappable.
					Text(
						text = getString(R.string.how_to_increase_grade),
						style = TextStyle(
							fontSize = getNonScaledSp(13),
							lineHeight = getNonScaledSp(24),
							fontFamily = regularFontFamily,
							fontWeight = FontWeight(500),
							color = Color.White
						),
						textAlign = TextAlign.Center,
						modifier = Modifier
							.wrapContentSize()
							.padding(horizontal = 9.dp, vertical = 4.dp)
							.clickable {
								showDescriptionDialog()
							}
					)
				}

			}

			//倒數天數
			val timeDisparity = calculateTimeDisparity(grade.periodTo)
			// Whole days are shown while at least one full day remains. Otherwise the remaining
			// whole hours are shown, which is 0 in the last hour and a negative number once
			// periodTo has passed.
			val countDownText = when {
				timeDisparity.first > 0 -> {
					val day = timeDisparity.first
					getString(R.string.count_down_day).format(day)
				}

				else -> {
					val hour = timeDisparity.second
					getString(R.string.count_down_hour).format(hour)
				}
			}

			BoldText(modifier = Modifier.padding(bottom = 14.dp), text = countDownText, color = colorFFFFF1C1, fontSize = 18)

		}

		//title
		Box(modifier = Modifier.align(Alignment.TopCenter)) {

			// The shiny image and the level caption are both centred in this Box, so the caption
			// sits on the image. The Box is aligned to the top centre of the 260dp container.
			Image(
				painter = painterResource(id = R.drawable.ranking_list_shiny_title), contentDescription = "ranking_list_shiny_title",
				modifier = Modifier.align(Alignment.Center)
			)

			BoldText(
				modifier = Modifier.align(Alignment.Center),
				text = getString(R.string.level),
				color = colorFFFFF1C1,
				fontSize = 15
			)
		}

	}
}

/** 取得 GradeListItem 的布林狀態 */
private fun gradeListItemFlag(gradeListItemFlag: MutableState<Boolean>) =
    gradeListItemFlag.value

/** 設定 GradeListItem 的布林狀態 */
private fun setGradeListItemFlag(
    gradeListItemFlag: MutableState<Boolean>,
    isEnable: Boolean
) {
    gradeListItemFlag.value = isEnable
}

/**
 * 顯示使用者的級別列表項
 */
@Composable
internal fun GradeRateListItem(
    modifier: Modifier,
    state: LazyListState,
    userGrade: UserGrade
) {
    // Same layering as GradeListItem: the card column is declared first, and the title box is
    // drawn over its top edge.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier is applied here and again to the inner column and the LazyColumn.
        // Any size, padding or weight it carries therefore takes effect at each of these three
        // levels.
        Column(
            modifier = modifier.padding(top = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The clip after border and background keeps the scrolling rows from drawing past the
            // 32dp rounded corners.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                    .border(
                        width = 3.dp,
                        color = colorFFF4DCFF,
                        shape = RoundedCornerShape(
                            32.dp
                        )
                    )
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(32.dp)
                    )
                    .clip(RoundedCornerShape(32.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The caller supplies the scroll state, so it can read or drive the scroll
                // position of this list.
                LazyColumn(
                    modifier = modifier
                        .padding(4.dp)
                        .background(Color.White, shape = RoundedCornerShape(32.dp)),
                    state = state,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Keys join the index with the rate's string form. An item therefore gets a
                    // new key when either its position or its rate content changes.
                    itemsIndexed(
                        items = userGrade.rateList,
                        key = { index, rate ->
                            "$index${rate}"
                        }
                    ) { index, _ ->
                        GradeRateListItemContent(userGrade.rateList, userGrade)(this, index, androidx.compose.runtime.currentComposer, 0)
                    }

                    // A single footer entry placed after all rate rows, so it appears only when
                    // the list is scrolled to its end.
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                        ) {
                            BoldText(
                                modifier = Modifier.align(alignment = Alignment.Center),
                                text = getString(R.string.footer_grade),
                                color = colorFFDCDCDC,
                                fontSize = 12,
                            )
                        }
                    }
                }
            }
            // Placed outside the rounded card, so the member's own place and points stay visible
            // while the leaderboard scrolls.
            UserGradeItem(userGrade)
        }
        Box(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {

            Image(
                painter = painterResource(R.drawable.ranking_list_shiny_title),
                contentDescription = "ranking_list_shiny_title",
                modifier = Modifier.align(Alignment.Center)
            )
            BoldText(
                modifier = Modifier.align(Alignment.Center),
                text = getString(R.string.weekly_leaderboard_title),
                color = colorFFFFF1C1,
                fontSize = 15,
            )
        }
    }
}

/**
 * 等級資訊Item畫面
 *
 * @param modifier Modifier物件
 * @param rate 等級資訊
 * @param isUser 是否為使用者本人
 * @param gradeChange 升降等狀態
 */
@Composable
fun GradeRateItem(
    modifier: Modifier = Modifier,
    rate: Rate,
    isUser: Boolean,
    gradeChange: GradeChange
) {
    // The given modifier is applied to the header row and the data row, not to this outer column.
    // Each row is 57dp tall with 4dp vertical padding.
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        // A header is drawn only when showHeader is set and the direction is RATE_UP or RATE_DOWN.
        // Any other direction draws nothing even with the flag on.
        if (rate.showHeader) {
            when (rate.direction) {
                RateDirection.RATE_UP -> {
                    Row(
                        modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .height(57.dp)
                            .background(Color.Transparent),
                        Arrangement.Center,
                        Alignment.CenterVertically,
                    ) {
                        // Three arrow icons on each side of the zone label, tinted with the
                        // upgrade colour.
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_up),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFF9AB92B
                            )
                        }
                        BoldText(
                            Modifier
                                .padding(horizontal = 12.dp)
                                .wrapContentSize(),
                            text = getString(R.string.up_grade_area),
                            color = colorFF9AB92B,
                            fontSize = 20
                        )
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_up),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFF9AB92B
                            )
                        }
                    }
                }
                RateDirection.RATE_DOWN -> {
                    Row(
                        modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .height(57.dp)
                            .background(Color.Transparent),
                        Arrangement.Center,
                        Alignment.CenterVertically,
                    ) {
                        // The downgrade header mirrors the upgrade header, using the down icon,
                        // the down-zone label and the downgrade colour.
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_down),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFFF54A5E
                            )
                        }
                        BoldText(
                            Modifier
                                .padding(horizontal = 12.dp)
                                .wrapContentSize(),
                            text = getString(R.string.down_grade_area),
                            color = colorFFF54A5E,
                            fontSize = 20
                        )
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_down),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFFF54A5E
                            )
                        }
                    }
                }
                else -> {}
            }
        }
        // The signed-in user's row gets a tinted background, and other rows stay transparent.
        Row(
            modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .height(57.dp)
                .background(if (isUser) colorFFFEF4DB else Color.Transparent),
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            // The 0.8 and 0.3 weights share the row width left after fixed-size children in an 8:3
            // ratio. The rank, avatar and name get about 73% of it, and the points get the rest.
            Row(
                Modifier
                    .weight(0.8f)
                    .padding(start = 16.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // Upgrade, Maintain and Downgrade each draw their own arrow. Any other GradeChange
                // value draws no arrow and leaves no gap.
                when (gradeChange) {
                    GradeChange.Upgrade -> Image(
                        painterResource(R.drawable.ic_up_arrow),
                        "up_arrow",
                        Modifier.padding(end = 12.dp)
                    )

                    GradeChange.Maintain -> Image(
                        painterResource(R.drawable.ic_flat_arrow),
                        "flat_arrow",
                        Modifier.padding(end = 12.dp)
                    )

                    GradeChange.Downgrade -> Image(
                        painterResource(R.drawable.ic_down_arrow),
                        "down_arrow",
                        Modifier.padding(end = 12.dp)
                    )

                    else -> {}
                }
                // 顯示RATE圖片
                if (rate.rate in 1..3) {
                    // Places 1 to 3 show a medal image. The when only sees values in 1..3 here, so
                    // the else branch always means place 3.
                    Image(
                        painter = painterResource(
                            when (rate.rate) {
                                1 -> R.drawable.ic_grade_1
                                2 -> R.drawable.ic_grade_2
                                else -> R.drawable.ic_grade_3
                            }
                        ),
                        contentDescription = "ic_grade",
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(width = 23.dp, height = 31.dp)
                    )
                } else {
                    // The text slot is 23dp wide like the medal image, so avatars line up in every
                    // row. Ranks 0, negative or 4 and up are printed as numbers.
                    BoldText(
                        Modifier
                            .padding(end = 12.dp)
                            .width(23.dp),
                        text = rate.rate.toString(),
                        color = if (isUser) colorFF896335 else colorFF555555,
                        fontSize = 14
                    )
                }
                // The round photo is centred, and the frame, drawn second, is bottom-aligned and
                // lifted 10.5dp so it sits over the photo.
                Box(
                    Modifier
                        .padding(end = 12.dp),
                    Alignment.TopStart
                ) {
                    // 顯示大頭貼
                    AsyncImage(
                        model = rate.user.image,
                        contentDescription = "userImage",
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .align(Alignment.Center),
                        placeholder = painterResource(R.drawable.ic_empty_avatar)
                    )
                    // The frame has no placeholder, so nothing is drawn around the photo while it
                    // loads or if it fails.
                    AsyncImage(
                        model = rate.user.avatarFrame,
                        contentDescription = "avatarFrame",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = (10.5f).dp)
                            .width(47.dp)
                    )
                }
                // 顯示暱稱
                BoldText(
                    Modifier.padding(end = 12.dp),
                    text = rate.user.nickname,
                    color = if (isUser) colorFF896335 else colorFF555555,
                    fontSize = 16,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // 顯示積分
            BoldText(
                Modifier
                    .weight(0.3f)
                    .padding(end = 16.dp),
                text = (rate.point).toString(),
                color = colorFFFFA537,
                fontSize = 16,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }
    }
}

// Draws the user's grade row: the rank label, the ranking place and the points of the signed-in member.
@Composable
private fun UserGradeItem(
    grade: UserGrade
) {
    // SpaceEvenly splits the free width equally around the place group and the points group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(colorFFB67EEF),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NormalText(
                text = getString(R.string.my_rank),
                color = Color.White,
                fontWeight = FontWeight.W700,
                fontSize = 14
            )

            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .width(80.dp)
                    .height(25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(color = Color.White),
                contentAlignment = Alignment.Center
            ) {
                // currentRate from UserGrade is shown as the place. It does not depend on whether
                // the member appears in rateList.
                val place = grade.currentRate
                val placeTxt =  getString(R.string.nth_place).format(place)
                BoldText(
                    text = placeTxt,
                    fontSize = 14,
                    color = colorFFDDAF78,
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NormalText(
                text = getString(R.string.points),
                color = Color.White,
                fontWeight = FontWeight.W700,
                fontSize = 14
            )

            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .width(80.dp)
                    .height(25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(color = Color.White),
                contentAlignment = Alignment.Center // Box内部的内容居中对齐
            ) {
                // The member is matched by comparing the user id, turned into a string, with
                // XLoginHelper.memberPk. For example, id 55555 matches memberPk "55555". If no row
                // matches, or the list is empty, 0 is shown.
                val myPoint = grade.rateList.firstOrNull {
                    it.user.id.toString() == XLoginHelper.memberPk
                }?.point ?: 0
                BoldText(
                    text = myPoint.toString(),
                    color = colorFFDDAF78,
                    fontSize = 16
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewGradeStartScreen() {
    // Five sample rate rows with places 1 to 5 and five sample grades, all sharing grade id 1.
    // Every page therefore passes the unlock check and shows image.
    val gradeRateCount = 5
    val fakeCurrentUserGradeInformation = UserGrade(
        currentRate = 3,
        grade = Grade(
            id = 1,
            lockedImage = "https://images.example/grade/novice.png",
            image = "https://images.example/grade/proficient.png",
            name = "勇士",
            total = 30,
            upgradeRate = 15,
            noChangeRate = 15,
            downgradeRate = -1
        ),
        periodTo = Calendar.getInstance().apply {
            add(Calendar.DATE, 5)
            add(Calendar.HOUR_OF_DAY, 5)
        }.timeInMillis,
        rateList = buildList {
            repeat(gradeRateCount) {
                add(
                    Rate(
                        point = 12345,
                        rate = it + 1,
                        user = User(
                            image = "",
                            avatarFrame = "",
                            nickname = "",
                            id = 55555
                        ),
                        showHeader = false
                    )
                )
            }
        }
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 0.35 weight gives the item 35% of the preview column's height, but GradeListItem
        // also applies its own fixed 260dp height.
        GradeListItem(modifier = Modifier.weight(0.35f),
            list = buildList {
                repeat(gradeRateCount) {
                    add(
                        Grade(
                            id = 1,
                            lockedImage = "https://images.example/grade/novice.png",
                            image = "https://images.example/grade/proficient.png",
                            name = "勇士",
                            total = 30,
                            upgradeRate = 15,
                            noChangeRate = 15,
                            downgradeRate = -1
                        )
                    )
                }
            },
            grade = fakeCurrentUserGradeInformation,
            showDescriptionDialog = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewGradeStartScreenForDefault() {
    // Builds the same sample UserGrade and grade list as PreviewGradeStartScreen.
    val gradeRateCount = 5
    val fakeCurrentUserGradeInformation = UserGrade(
        currentRate = 3,
        grade = Grade(
            id = 1,
            lockedImage = "https://images.example/grade/novice.png",
            image = "https://images.example/grade/proficient.png",
            name = "勇士",
            total = 30,
            upgradeRate = 15,
            noChangeRate = 15,
            downgradeRate = -1
        ),
        periodTo = Calendar.getInstance().apply {
            add(Calendar.DATE, 5)
            add(Calendar.HOUR_OF_DAY, 5)
        }.timeInMillis,
        rateList = buildList {
            repeat(gradeRateCount) {
                add(
                    Rate(
                        point = 12345,
                        rate = it + 1,
                        user = User(
                            image = "",
                            avatarFrame = "",
                            nickname = "",
                            id = 55555
                        ),
                        showHeader = false
                    )
                )
            }
        }
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GradeListItem(modifier = Modifier.weight(0.35f),
            list = buildList {
                repeat(gradeRateCount) {
                    add(
                        Grade(
                            id = 1,
                            lockedImage = "https://images.example/grade/novice.png",
                            image = "https://images.example/grade/proficient.png",
                            name = "勇士",
                            total = 30,
                            upgradeRate = 15,
                            noChangeRate = 15,
                            downgradeRate = -1
                        )
                    )
                }
            },
            grade = fakeCurrentUserGradeInformation,
            showDescriptionDialog = {})
    }
}

// Whole days and remaining whole hours from now until the given time.
private fun calculateTimeDisparity(timeInMillis: Long): Pair<Long, Long> {
    // Positive when timeInMillis is in the future.
    val sourceToTargetDisparity = timeInMillis - System.currentTimeMillis()
    val oneDay = TimeUnit.DAYS.toMillis(1)
    val oneHour = TimeUnit.HOURS.toMillis(1)
    // Long division truncates toward zero. For 5 days 5 hours left, 450,000,000 ms / 86,400,000 =
    // 5 days, and the remainder 18,000,000 / 3,600,000 = 5 hours. Thirty minutes left gives (0,
    // 0). Two hours in the past gives (0, -2), since the remainder keeps the sign of the
    // difference.
    val dayDisparity = sourceToTargetDisparity / oneDay
    val hourDisparity = (sourceToTargetDisparity % oneDay) / oneHour
    return dayDisparity to hourDisparity
}

/**
 * Writing floatValue marks the state as changed, so composables that read it recompose with the
 * new value.
 */
private fun setGradeStartScreenFloat(state: MutableFloatState, value: Float) {
    state.floatValue = value
}
