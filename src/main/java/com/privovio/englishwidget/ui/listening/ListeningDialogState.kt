/*
 * Closed set of listening dialog states, currently holding only PointDescription.
 */
package com.privovio.englishwidget.ui.listening

sealed class ListeningDialogState {
    object PointDescription: ListeningDialogState()
}
