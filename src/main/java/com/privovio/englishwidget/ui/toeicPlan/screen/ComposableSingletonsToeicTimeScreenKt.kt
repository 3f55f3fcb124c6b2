/*
 * Keeps a single RowScope label lambda in an object, so all uses share one instance rather than
 * each building its own. The label text is read from a string resource whenever the lambda runs.
 */
package com.privovio.englishwidget.ui.toeicPlan.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText

object `ComposableSingletons$ToeicTimeScreenKt` {
  /**
   * This draws the next_step string with BoldText in white at font size 21, with 10 dp of vertical
   * padding. The RowScope receiver limits it to Row content slots.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    BoldText(
      modifier = Modifier
          .padding(
              vertical = 10.dp
          ),
      text = getString(R.string.next_step),
      textColor = Color.White,
      fontSize = 21
    )
  }
}
