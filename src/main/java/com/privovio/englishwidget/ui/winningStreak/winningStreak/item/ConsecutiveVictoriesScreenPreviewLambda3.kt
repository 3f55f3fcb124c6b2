/*
 * A no-op callback taking a Uri; the Uri is ignored and nothing happens.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import android.net.Uri

internal object ConsecutiveVictoriesScreenPreviewLambda3 : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {

    }
}
