/*
 * Implements a row-scoped composable as a function object that takes the row scope, the composer
 * and change flags. When not skipped, it draws a white, bold, centred label inside the row,
 * wrapped in trace events when tracing is on.
 */
package com.privovio.englishwidget.ui.team.my

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily

import kotlin.jvm.internal.Lambda

/**
 * Row content for the button: its label is the search_similar_teams string.
 */
internal object SearchSimilarTeamsLabel : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit>{
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        i: Int
    ) {
        // Skips when the flags in i report no change and the composer allows skipping. Otherwise
        // the text is drawn again.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The key 922646867 matches the one this object is registered under in
                // EmptyTeamScreenSingletons, so its trace events line up with that entry.
                traceEventStart(
                    922646867,
                    i,
                    -1,
                    "com.privovio.englishwidget.ui.team.my.ComposableSingletons\$EmptyTeamScreenKt.lambda-3.<anonymous> (EmptyTeamScreen.kt:139)"
                )
            }
            // The Text is wrapped in a composable lambda under the same key and invoked at once
            // with this composer and 0 change flags, so it is composed as part of this call.
            composableLambdaInstance(922646867, false, @Composable {
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                text = getString(id = R.string.search_similar_teams),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = getNonScaledSp(19),
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.Bold,
            )
            }).invoke(composer, 0)
            // This is guarded the same way as the start, so the end event is emitted only while
            // tracing is on.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
