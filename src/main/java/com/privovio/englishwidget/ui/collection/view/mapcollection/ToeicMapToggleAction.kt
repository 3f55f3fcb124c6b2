/*
 * Sets the choose-TOEIC-map panel to the requested visibility, but only for logged-in or guest
 * users. Anyone else gets a not-logged-in toast, and the panel state stays unchanged.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper

internal class ToeicMapToggleAction(
    private val fragment: MapCollectionFragment,
) : (Boolean) -> Unit {
    override fun invoke(showChooseMapStatus: Boolean) {
        if (XLoginHelper.isLogin.not() && XLoginHelper.isGuest.not()) {
            fragment.viewModel.showToast(R.string.not_logged_in_cannot_use)
        } else {
            fragment.viewModel.setShowChooseToeicMap(isShow = showChooseMapStatus)
        }
    }
}
