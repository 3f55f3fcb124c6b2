/*
 * Draws a white back arrow icon with a string resource as its content description; tapping it
 * calls onBackClick through a PurchaseScreenBackAction.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString

@Composable
fun PurchaseScreenBackIcon(
    onBackClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the 15 dp padding is part of the tappable
    // area.
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back_ios_black_24dp),
        contentDescription = getString(R.string.return_back),
        modifier = Modifier
            .clickable(
                onClick = remember(onBackClick) { PurchaseScreenBackAction(onBackClick) }
            )
            .padding(15.dp),
        tint = Color.White
    )
}
