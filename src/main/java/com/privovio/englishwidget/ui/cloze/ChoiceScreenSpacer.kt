/*
 * Adds a fixed 28 dp vertical gap; as a LazyItemScope extension it can only be called where a lazy
 * list item scope is the receiver.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ChoiceScreenSpacer() {
    Spacer(
        modifier = Modifier.height(28.dp)
    )
}
