/*
 * Holds two RowScope label lambdas as shared instances in one object. Each looks up its text from
 * a string resource whenever it runs and draws it with BoldText at font size 21 with 10 dp of
 * vertical padding. Because they share this layout, changing the padding or size in only one would
 * make them look different when shown together.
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
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

object SetCurrentToeicScreenSingletons {
  /**
   * White next_step text. Its receiver is RowScope, so it can only be passed as Row content.
   */
  internal val nextStepLabel: @Composable RowScope.() -> Unit = {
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

  /**
   * Secondary label. Only the text and the colorFFDDAF78 tint differ from nextStepLabel.
   */
  internal val doNotKnowLevelLabel: @Composable RowScope.() -> Unit = {
    BoldText(
      modifier = Modifier
          .padding(
              vertical = 10.dp
          ),
      text = getString(R.string.do_not_know_level),
      textColor = colorFFDDAF78,
      fontSize = 21
    )
  }
}
