/*
 * A two-way side choice: Left or Right.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

enum class ToastPosition {
    Left,
    Right
}
