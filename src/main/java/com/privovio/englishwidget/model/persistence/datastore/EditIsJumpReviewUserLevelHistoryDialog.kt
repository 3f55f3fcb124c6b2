/*
 * Saves the caller's flag unchanged under the jump-review user-level-history dialog key, so true
 * and false can both be written.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editIsJumpReviewUserLevelHistoryDialog(
    isJumpReview: Boolean
) {
    this[SettingsDataStore.IS_JUMP_REVIEW_USER_LEVEL_HISTORY_DIALOG] = isJumpReview
}
