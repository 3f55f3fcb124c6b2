/*
 * The object holds the word review screen's list-item slots and button labels as fields that are
 * created once, so every use gets the same lambda instance. The tip and the two header slots have
 * a LazyItemScope receiver and go inside lazy list items. Both headers delegate to
 * WrongWordListHeaderItem with a string and a colour. The three labels have a RowScope receiver
 * and are plain Text calls with 5dp padding. Every font size goes through getNonScaledSp.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF8E8E8E
import com.privovio.englishwidget.ui.theme.colorFFE3714D

// Shared composable content used by the word review screen.
object ReviewWordActivitySingletons {
    /**
     * The tip is centred and grey (colorFF8E8E8E) with weight W500 at size 15. It uses 15dp
     * padding, three times the 5dp of the button labels.
     */
    @JvmField
    val selectLearnedWordsTip: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = getString(R.string.select_learned_words),
            modifier = Modifier.padding(15.dp),
            color = colorFF8E8E8E,
            fontSize = getNonScaledSp(15),
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Both headers share WrongWordListHeaderItem and differ only in text and colour: colorFFE3714D
     * here, colorFF896335 in fewMistakesHeader.
     */
    @JvmField
    val thriceIncorrectHeader: @Composable LazyItemScope.() -> Unit = {
        WrongWordListHeaderItem(
            getString(R.string.thrice_incorrect),
            colorFFE3714D
        )
    }

    /**
     * This is the second header from the shared WrongWordListHeaderItem. Only the
     * made_few_mistakes string and colorFF896335 set it apart from thriceIncorrectHeader.
     */
    @JvmField
    val fewMistakesHeader: @Composable LazyItemScope.() -> Unit = {
        WrongWordListHeaderItem(getString(R.string.made_few_mistakes), colorFF896335)
    }

    /**
     * This label is styled apart from its siblings, using size 21 and weight W600 instead of 20
     * and Bold.
     */
    @JvmField
    val startLearningWordsLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.start_learning_words),
            modifier = Modifier.padding(5.dp),
            fontSize = getNonScaledSp(21),
            fontWeight = FontWeight.W600,
            fontFamily = boldFontFamily
        )
    }

    /**
     * The text is passed by position as Text's first parameter. Size 20, bold and 5dp padding
     * match closeLabel in ReviewResultActivitySingletons.
     */
    @JvmField
    val startTestLabel: @Composable RowScope.() -> Unit = {
        Text(
            getString(R.string.start_test),
            modifier = Modifier.padding(5.dp),
            fontSize = getNonScaledSp(20),
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily
        )
    }

    /**
     * Size 15 makes this label smaller than the 20 and 21 used by the other labels in this object,
     * while the weight stays Bold.
     */
    @JvmField
    val removeLabel: @Composable RowScope.() -> Unit = {
        Text(
            getString(R.string.remove),
            modifier = Modifier.padding(5.dp),
            fontSize = getNonScaledSp(15),
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily
        )
    }
}
