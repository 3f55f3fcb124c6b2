/*
 * Tracks which page, if any, shows the unfinished-task toast alert. The choice is kept in memory
 * and stored as an enum ordinal in LocalSharedPreferences, so it is restored when a new instance
 * is built.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences

class StateControlUseCase(private val localSharedPreferences: LocalSharedPreferences) {

    enum class ShowOnPage {
        NONE, TEAM, WORD, PROFILE, LISTENING
    }

    private var showOnPage: ShowOnPage = ShowOnPage.NONE

    /**
     * Turns the stored integer back into a page: for example, 2 gives WORD. NONE's ordinal 0, or
     * any number outside 0 to 4, gives NONE. Reordering ShowOnPage would change what stored values
     * mean.
     */
    init {

        localSharedPreferences.getNotFinishToastAlertOnPage().let {
            showOnPage = when {
                it == ShowOnPage.TEAM.ordinal -> {
                    ShowOnPage.TEAM
                }
                it == ShowOnPage.WORD.ordinal -> {
                    ShowOnPage.WORD
                }

                it == ShowOnPage.PROFILE.ordinal -> {
                    ShowOnPage.PROFILE
                }

                it == ShowOnPage.LISTENING.ordinal -> {
                    ShowOnPage.LISTENING
                }
                else -> {
                    ShowOnPage.NONE
                }
            }
        }
    }

    fun isNotShowingAlert() = showOnPage == ShowOnPage.NONE

    /**
     * With the default argument this gives the same answer as isNotShowingAlert.
     */
    fun isShowOnCurrentPage(page: ShowOnPage = ShowOnPage.NONE) = page == this.showOnPage

    /**
     * Writes to the field and to preferences together, so later reads and the next instance's init
     * see the same page.
     */
    fun setShowOnPage(page: ShowOnPage = ShowOnPage.NONE) {
        this.showOnPage = page
        localSharedPreferences.setNotFinishToastAlertOnPage(page.ordinal)
    }

}
