/*
 * Supplies button, header and list-row content for the review screens. The factory functions
 * return lambdas stored in the two singletons objects, so each call hands out the same instance.
 * The scoped @Composable wrappers call those stored lambdas with their own scope as receiver. The
 * two header composables style their Text here, both with the same brown colour, 17 sp size, W700
 * weight and bold font.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * Button / list pieces of the wrong-word review and review result screens. The texts live in
 * [ReviewWordActivitySingletons] and [ReviewResultActivitySingletons].
 */
internal fun emptyTipButtonContent(): @Composable RowScope.() -> Unit = ReviewWordActivitySingletons.startLearningWordsLabel

internal fun startReviewButtonContent(): @Composable RowScope.() -> Unit = ReviewWordActivitySingletons.startTestLabel

internal fun confirmDeleteButtonContent(): @Composable RowScope.() -> Unit = ReviewWordActivitySingletons.removeLabel

/**
 * Builds a new lambda on every call because the label text is an argument; the inner call's result
 * is invoked at once inside the row.
 */
internal fun wrongWordsButtonContent(buttonText: String): @Composable RowScope.() -> Unit = {
    WrongWordsDialogButtonText(buttonText)()
}

@Composable
internal fun RowScope.CloseButtonContent() {
    // A RowScope extension lambda can be called with its receiver as the first argument, so this
    // hands the button's own row scope on to the stored label.
    ReviewResultActivitySingletons.closeLabel(this)
}

@Composable
internal fun RowScope.AddNoteButtonContent() {
    ReviewResultActivitySingletons.addToNotesLabel(this)
}

/**
 * 編輯模式最上方的提示列
 */
@Composable
internal fun LazyItemScope.WrongWordsEdit() {
    ReviewWordActivitySingletons.selectLearnedWordsTip(this)
}

/**
 * 錯字列表的分段標題 (sticky header)
 */
@Composable
internal fun WrongWordHeaderTextView(titleRes: Int, paddingValues: PaddingValues) {
    // The white background comes before the padding in the chain, so the padded area is painted
    // too and the header is opaque across its full width.
    Text(
        text = getString(titleRes),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(paddingValues),
        color = colorFF896335,
        fontSize = getNonScaledSp(17),
        fontWeight = FontWeight.W700,
        fontFamily = boldFontFamily
    )
}

/**
 * 手動註記的單字列表標題
 */
@Composable
internal fun AlreadyKnowHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
        color = colorFF896335,
        fontSize = getNonScaledSp(17),
        fontWeight = FontWeight.W700,
        fontFamily = boldFontFamily
    )
}
