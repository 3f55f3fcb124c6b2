package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Spacer item used in the MapCollectionScreen list.
 *
 * */
internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.padding(top = 130.dp)
    )
}
