/*
 * Shows a full-screen white panel with a life image, two bold text lines and a confirm button, for
 * use in the wrong-word quiz result flow. The first tap on confirm sets local state that disables
 * the button and shows a loading indicator, then calls the caller's onConfirmClick. Because the
 * state lives only in this composable, the caller decides what happens after confirmation.
 */
package com.privovio.englishwidget.ui.quiz.result.wrongWordItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

@Composable
fun LifeRecoverItem(onConfirmClick: () -> Unit) {
    // Starts true. Only the click handler sets it to false, and nothing here sets it back, so the
    // button stays disabled while this item remains in composition.
    var isButtonEnable by remember { mutableStateOf(true) }
    // Remembered so the clickable below gets the same interaction source on every recomposition.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Keyed on the flag and the callback, so the lambda is rebuilt when either changes. The flag
    // is cleared before onConfirmClick runs, so the disabled state is already set when the
    // callback starts.
    val onClick = remember(isButtonEnable, onConfirmClick) {
        { isButtonEnable = false; onConfirmClick() }
    }
    // The clickable has an empty handler and no indication, so taps on the blank area are consumed
    // without a ripple.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = { }
            )
    ) {
        Image(
            painter = painterResource(id = R.drawable.get_life),
            contentDescription = "get_life",
            modifier = Modifier.padding(bottom = 20.dp)
        )
        BoldText(
            modifier = Modifier.padding(bottom = 10.dp),
            text = getString(R.string.get_life),
            color = colorFFDDAF78,
            fontSize = 24
        )
        BoldText(
            text = getString(R.string.review_more),
            color = colorFF555555,
            fontSize = 18
        )
        // Enablement follows isButtonEnable, so after the first tap the button is disabled and
        // onConfirmClick cannot run again from it.
        ToastEnglishButton(
            modifier = Modifier.padding(top = 40.dp),
            text = getString(R.string.confirm),
            onClick = onClick,
            enable = isButtonEnable
        )
    }
    // Emitted after the column and only once confirm has been tapped.
    if (!isButtonEnable) {
        ToastEnglishLoading(color = colorFF896335)
    }
}

/**
 * Passes an empty callback, so tapping confirm in the preview only switches the item to its
 * disabled and loading state.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewLifeRecoverItem() {
    LifeRecoverItem {

    }
}
