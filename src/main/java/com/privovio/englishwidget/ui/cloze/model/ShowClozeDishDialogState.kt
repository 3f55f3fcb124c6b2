package com.privovio.englishwidget.ui.cloze.model

/**
 * Dialog the dish-time alert asks to open; null in the view model means none.
 */
sealed class ShowClozeDishDialogState {
    object Purchase : ShowClozeDishDialogState()
}
