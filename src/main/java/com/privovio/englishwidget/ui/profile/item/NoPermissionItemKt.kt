/*
 * Shows a prompt asking the user to turn on notifications: two bold headline lines, an
 * illustration and a button that hands the tap to the caller's openPermission callback. The image
 * absorbs leftover height, so the headlines, button and bottom gap keep their sizes.
 */
package com.privovio.englishwidget.ui.profile.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFF896335

@Composable
fun NoPermissionItem(openPermission: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        BoldText(
            modifier = Modifier.padding(top = 33.dp),
            text = getString(R.string.open_notiofication),
            color = colorFFDDAF78,
            fontSize = 24,
        )
        BoldText(text = getString(R.string.everyday_learn_no_forget), color = colorFF896335, fontSize = 24)
        // weight(1f) gives the image the height left after the texts, button and spacer are
        // measured, so it shrinks first on short screens.
        Image(
            painter = painterResource(id = R.drawable.remind_notification),
            contentDescription = getString(R.string.open_notiofication),
            modifier = Modifier.weight(1f),
        )
        ToastEnglishButton(
            modifier = Modifier.padding(top = 23.dp),
            text = getString(R.string.go_to_notification),
            onClick = openPermission,
        )
        // The bottom gap is 20% of the available height, capped at 137dp; for example 500dp
        // available gives 100dp, while 1000dp stops at 137dp.
        Spacer(modifier = Modifier.fillMaxHeight(0.2f).heightIn(max = 137.dp))
    }
}

/**
 * The preview passes an empty callback, so its button does nothing.
 */
@Preview
@Composable
private fun NoPermissionItemPreview() {
    NoPermissionItem { }
}
