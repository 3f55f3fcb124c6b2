/*
 * Holds one composable label as a single shared lambda in an object, so every caller gets the same
 * instance. Its text is looked up by resource id each time the lambda runs, not fixed when the
 * object is created.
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

object CertificateScreenSingletons {
  /**
   * The RowScope receiver means this can only be passed where Row content is expected. It passes
   * BoldText white text, a font size of 21 and 10 dp of vertical padding.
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
}
