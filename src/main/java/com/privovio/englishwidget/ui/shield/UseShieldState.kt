/*
 * Holds the screen's check items and the current collection item, null until fetched.
 */
package com.privovio.englishwidget.ui.shield

import com.privovio.englishwidget.model.achievement.CollectionItemModel

data class UseShieldState(
    val toastCheckItems: List<ToastCheckItem>,
    val currentCollectionItemModel: CollectionItemModel?
)
