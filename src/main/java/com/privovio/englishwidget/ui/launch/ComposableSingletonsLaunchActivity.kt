/*
 * Defines the launch screen as a composable lambda that takes the padding a surrounding layout
 * gives to its content. It centres a column that holds an image above two bold lines of text, the
 * app name and a subtitle, on a solid background colour.
 */
package com.privovio.englishwidget.ui.launch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import androidx.compose.foundation.layout.PaddingValues

/**
 * Held as a top-level val, this lambda is created once and shared by every caller. Padding is
 * applied before background, so the inset area from values stays unpainted and only the inner
 * region is filled.
 */
internal val launchScreenContent: @Composable (PaddingValues) -> Unit = { values ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
            .background(colorFFFEF4DB),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 221dp width keeps the image size independent of the screen, and the 10dp bottom
        // padding spaces it from the text.
        Image(
            painter = painterResource(id = R.drawable.resource_bg_toast),
            contentDescription = "resource_bg_toast",
            modifier = Modifier
                .width(221.dp)
                .padding(bottom = 10.dp)
        )
        // Size 29 makes the app name the heading over the size 20 line that follows.
        BoldText(
            text = getString(R.string.app_name),
            size = 29,
            color = colorFF896335,
        )
        BoldText(
            text = getString(R.string.toast_english),
            size = 20,
            color = colorFF896335,
        )
    }

}
