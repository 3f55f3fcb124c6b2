/*
 * Returns the content lambda for an AnimatedVisibility block that draws a bold sentence of up to
 * two lines, with the year's total word count set in a larger span. The caller passes three
 * things: the recap response, the BoxScope of the enclosing Box for positioning, and the colour of
 * the number. Nothing is drawn when the recap is null or when hasAnnualRecap is false.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.extension.toNumberFormat
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * 年度回顧中單字總數的文字，僅在有年度回顧資料時顯示
 *
 * @param annualRecap [ResponseAnnualRecap?]
 * @param boxScope [BoxScope]
 * @param valueTextColor [Color]
 */
internal fun AnnualRecapText(
    annualRecap: ResponseAnnualRecap?,
    boxScope: BoxScope,
    valueTextColor: Color
): @Composable AnimatedVisibilityScope.() -> Unit = {
    annualRecap?.let {
        // The lambda's own receiver is AnimatedVisibilityScope, so this with(boxScope) is what
        // lets align(Alignment.TopStart) below place the text against the outer Box.
        with(boxScope) {
            if (it.hasAnnualRecap){
                BoldText(
                    annotatedString = buildAnnotatedString {
                        // The sentence is built from two string resources, s2 and s3, with the
                        // count placed between them.
                        append(getString(R.string.personal_recap_p2_content_year_s2))
                        // This span overrides the base style that BoldText gets, which is size 20
                        // and colorFF896335. It sets weight W700, valueTextColor and 32
                        // nonScaledSp only for the number.
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.W700,
                                color = valueTextColor,
                                fontSize = 32.nonScaledSp
                            )
                        ) {
                            // toNumberFormat is asked to add thousands separators to sumOfWords,
                            // and spaces on both sides keep the number apart from the text around
                            // it.
                            append(" ${it.annualRecap.vocabularyQuiz.sumOfWords.toNumberFormat(addThousandsSign = true)} ")
                        }
                        append(getString(R.string.personal_recap_p2_content_year_s3))
                    },
                    textColor = colorFF896335,
                    fontSize = 20,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .padding(
                            start = 36.dp,
                            top = 30.dp
                        )
                        .align(Alignment.TopStart),
                    maxLines = 2,
                    lineHeight = 39.nonScaledSp
                )

            }
        }
    }
}
