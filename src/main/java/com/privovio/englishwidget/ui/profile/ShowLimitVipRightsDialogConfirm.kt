/*
 * Draws the limited VIP rights notice as a Material 3 alert dialog with centred text and a single
 * confirm button whose click action is supplied by the caller.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.englishwidget.R

/**
 * The dialog has no dismiss path of its own: onDismissRequest does nothing, so closing it depends
 * on onConfirmClick changing the state that shows it.
 */
@Composable
private fun ShowLimitVipRightsDialog(
  modifier: Modifier = Modifier,
  onConfirmClick: () -> Unit,
) {
  // The title is null, so only the body text shows, capped at three lines; a tonal elevation of 0
  // adds no tonal overlay to the white container.
  AlertDialog(
    modifier = modifier,
    onDismissRequest = {
      // no-op
    },
    title = null,
    text = {
      Text(
        textAlign = TextAlign.Center,
        text = stringResource(id = R.string.limit_vip_right_dialog_content),
        fontSize = 16.sp,
        color = colorResource(id = R.color.LightTextColorPrimary),
        maxLines = 3
      )
    },
    confirmButton = {
      TextButton(onClick = onConfirmClick) {
        // Button label in bold at 15 sp, slightly smaller than the 16 sp body text.
        Text(
          text = stringResource(id = R.string.limit_vip_right_dialog_confirm),
          fontSize = 15.sp,
          fontWeight = FontWeight.Bold
        )
      }
    },
    containerColor = colorResource(id = R.color.white),
    textContentColor = colorResource(id = R.color.LightTextColorPrimary),
    tonalElevation = 0.dp
  )
}
