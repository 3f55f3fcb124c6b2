/*
 * Checks TutorialDataStore's grade tutorial state: checkShowGradeTutorial updates the
 * isShowGradeTutorial value, and setHasShowGradeTutorial marks the tutorial so that it is no
 * longer offered. The general tutorial flag is checked separately.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun tutorialMarkedShownStaysShownAndIsNoLongerOffered() = runBlocking {
        val store = get<TutorialDataStore>(TutorialDataStore::class.java)
        store.checkShowGradeTutorial()
        // Before any mark, the assert holds whatever a fresh store contains: isShowGradeTutorial
        // must be the opposite of isNeedShowGradeTutorial().
        assertEquals(!store.isNeedShowGradeTutorial(), store.isShowGradeTutorial.value)

        store.setHasShowGradeTutorial()
        // The mark is written twice to show that repeating it is harmless. The check has to be run
        // again before isShowGradeTutorial reflects the mark.
        store.setHasShowGradeTutorial()
        store.checkShowGradeTutorial()
        assertFalse(store.isShowGradeTutorial.value)
        assertTrue(store.isNeedShowGradeTutorial())

        // The general tutorial flag is separate and is read through the hasShowTutorial flow.
        store.setHasShowTutorial()
        assertTrue(store.hasShowTutorial.first())
    }
}
