/*
 * Draws the header item of a cloze test result list: a top app bar with cancel and finish actions,
 * then a white card with the pass rate and a hint about wrong or correct answers. The class is
 * itself a `@Composable LazyItemScope.() -> Unit`, so an instance can go wherever a lazy-list item
 * content lambda is expected. All data arrives through the constructor and nothing else is stored.
 * The activity supplies the strings and the collection item whose first cloze item name fills the
 * hint. The shared `selectedIndex` state is passed on to the cancel action.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.colorFF55B453
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

/**
 * `correctPercentage` sets both the large number and its colour. `inCorrectQs` and `correctQs` are
 * counts used only in the hint text, and `inCorrectQs > 0` decides which hint is shown.
 */
internal class ClozeResultDetailItem(
    private val activity: ClozeResultActivity,
    private val correctPercentage: Double,
    private val onFinished: () -> Unit,
    private val onCancelTest: () -> Unit,
    private val results: List<ClozeQuestionModel>,
    private val selectedIndex: MutableIntState,
    private val inCorrectQs: Int,
    private val correctQs: Int
): @Composable LazyItemScope.() -> Unit {
    /**
     * The `itemScope` receiver is not used, so the layout is the same in any lazy list.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorFFFEF4DB),
            contentAlignment = Alignment.Center
        ) {
            // Aligned to `TopCenter` inside a `Box` that already fills the width and wraps its
            // height, so the column begins at the top edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.TopCenter)
            ) {
                // The finish action on the right is wrapped in `remember`, but the cancel action
                // on the left is built again on each recomposition from the results list and the
                // shared selected index.
                ToastEnglishCenterTopAppBar(
                    title = activity.getString(R.string.jump_test_results),
                    titleColor = colorFF896335,
                    iconRes = R.drawable.ic_brown_back,
                    isShowIcon = true,
                    rightActionItem = remember(correctPercentage, onFinished, onCancelTest) {
                        activity.ClozeResultFinishAction(
                            correctPercentage = correctPercentage,
                            onFinished = onFinished,
                            onCancelTest = onCancelTest
                        )
                    },
                    leftActionItem = activity.ClozeResultCancelAction(
                        results = results,
                        selectedIndex = selectedIndex,
                        activity = activity
                    )
                )
                // Padding comes before `background`, so the white rounded card is inset 16dp from
                // the screen edges rather than filling them.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(16.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(22.dp))
                ) {
                    // Only the bottom corners of this label background are rounded. It has no top
                    // padding, so it sits flush against the top of the card.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 13.dp)
                            .background(
                                color = colorFFFFEDBD,
                                shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
                            )
                    ) {
                        BoldText(
                            text = activity.getString(R.string.result_pass_rate),
                            color = colorFF896335,
                            textSize = 18,
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(horizontal = 12.dp, vertical = 4.dp)
                        )
                    }
                    // `toInt` truncates, so 66.67 shows as " 66% ", and 99.9 shows as 99% and
                    // stays brown. The text turns green only for values from 100.0 up to, but not
                    // including, 101.0.
                    BoldText(
                        text = " ${correctPercentage.toInt()}% ",
                        color = if (correctPercentage.toInt() == 100) colorFF55B453 else colorFF896335,
                        textSize = 40,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
                    )
                    // `first()` needs `clozeItem` to be non-empty and throws on an empty list. The
                    // chosen string is formatted with a count and that item's name, in that order.
                    BoldText(
                        text = if (inCorrectQs > 0) {
                            // With 3 wrong answers, the wrong-answer hint is filled with 3 and the
                            // name.
                            activity.getString(R.string.cloze_result_wrong_hint)
                                .format(inCorrectQs, activity.collectionItemModel.clozeItem.first().name)
                        } else {
                            activity.getString(R.string.cloze_result_correct_hint)
                                .format(correctQs, activity.collectionItemModel.clozeItem.first().name)
                        },
                        color = if (inCorrectQs > 0) {
                            colorFF896335
                        } else {
                            // Reached only when there are no wrong answers. The hint turns green
                            // only if the truncated percentage is exactly 100, so a zero wrong
                            // count with a lower percentage still shows brown.
                            if (correctPercentage.toInt() == 100) colorFF55B453 else colorFF896335
                        },
                        textSize = 17,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                            .padding(bottom = 16.dp)
                    )
                }
            }
        }
    }
}
