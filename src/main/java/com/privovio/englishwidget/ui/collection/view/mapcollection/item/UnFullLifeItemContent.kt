package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife

/**
 * Item content of the recovered-life list: one RecoverLifeItem per entry.
 *
 * */
internal fun unFullLifeItemContent(
    items: List<RecoverLife>
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val life = items[index]

    RecoverLifeItem(
        Modifier.padding(bottom = 14.dp),
        life
    )
}
