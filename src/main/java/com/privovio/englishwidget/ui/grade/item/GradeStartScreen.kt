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

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GradeListItem(
	modifier: Modifier,
	list: List<Grade>,
	grade: UserGrade,
	showDescriptionDialog: () -> Unit
) {

	// indexOf gives -1 when the user's grade is not in the list, so the pager then opens on the
	// first page. pageCount reads list.size, so every page index is valid for list[page].
	val pagerState = rememberPagerState(initialPage = list.indexOf(grade.grade).coerceAtLeast(0),pageCount = { list.size })

	val configuration = LocalConfiguration.current

	val context = LocalContext.current

	// This flag is remembered state, so it resets if the item leaves composition and the next
	// initial page is again not vibrated.
	var isFirstEnter by remember { mutableStateOf(true) }

	// Vibrate on page changes, but not for the initial page
	LaunchedEffect(key1 = pagerState.currentPage) {
		if (!isFirstEnter) {
			context.vibrate()
		} else {
			isFirstEnter = false
		}
	}

	Box(modifier = Modifier.height(260.dp)) {

		Column(modifier.padding(top = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {


			Column(
				modifier = modifier
					.fillMaxWidth()
					.wrapContentHeight()
					.padding(start = 16.dp, end = 16.dp)
					.border(width = 3.dp, color = colorFFF4DCFF, shape = RoundedCornerShape(size = 32.dp))
					.background(color = Color.White, shape = RoundedCornerShape(size = 32.dp)),
				horizontalAlignment = Alignment.CenterHorizontally
			) {

				val showGradeTitle = remember { mutableStateOf("") }

				Box(modifier = Modifier.wrapContentHeight()) {
					Image(
						painter = painterResource(id = R.drawable.bg_grade_level),
						contentDescription = "bg_grade_level",
						modifier = Modifier
							.fillMaxWidth()
							.align(androidx.compose.ui.Alignment.BottomCenter)
					)
					// The side padding centers one page and shows neighbours beside it. For
					// example, a 390 dp wide screen gives (390 - 38) / 2 = 176, minus 58 = 118 dp
					// on each side, using integer division.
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

						val newGrade = list[page]

						// A grade whose id is above the user's grade id shows its locked image.
						// The placeholder and the error case both fall back to the default
						// drawable.
						AsyncImage(
							model = if (grade.grade.id >= newGrade.id) newGrade.image else newGrade.lockedImage,
							contentDescription = "grade",
							modifier = Modifier
								.size(130.dp)
								.graphicsLayer {
									// The scale runs from 0.6 at an offset of one page or more up
									// to 1.2 on the centered page, so an offset of 0.5 gives 0.9.
									// Alpha reuses the same value, so pages fade as they shrink.
									scaleX = scaleValue.scaleX
									scaleY = scaleValue.scaleY
									alpha = scaleValue.scaleX
								},
							placeholder = painterResource(id = R.drawable.grade_page_default),
							error = painterResource(id = R.drawable.grade_page_default)
						)

						// The title changes only when this page sits exactly centered. While
						// dragging, it keeps the last settled name, and it stays empty until a
						// page settles.
						if (pageOffset == 0F){
							showGradeTitle.value = newGrade.name
						}

					}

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

				// The last grade in the list shows the rank-drop range instead of a promotion
				// rate. For example, total 50 and noChangeRate 10 give 41 of 50. An empty list
				// makes lastOrNull null, so the promotion text is used.
				val text = if (list.lastOrNull() == grade.grade){
					getString(R.string.rank_drop).format(
						grade.grade.total - grade.grade.noChangeRate + 1,
						grade.grade.total
					)
				} else getString(R.string.promote_to_next_rank).format(
					grade.grade.upgradeRate
				)

				BoldText(text = text, color = Color.White, fontSize = 16)

				Box(
					modifier = Modifier
						.wrapContentSize()
						.padding(start = 5.dp)
						.border(width = 1.dp, color = Color.White, shape = RoundedCornerShape(100.dp)),
					contentAlignment = Alignment.Center
				) {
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
			// Whole days are shown while any remain. Otherwise hours are shown, which can be zero.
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

			// This title is drawn over the top edge of the card, which the 12 dp top padding
			// leaves room for.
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
