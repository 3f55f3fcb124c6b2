/*
 * Draws only an empty Box with the default, empty Modifier and no content.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CollectionQuizAnswerActivityLambda1() {
    Box(Modifier)
}
