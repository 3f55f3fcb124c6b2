package com.privovio.englishwidget.ui.widget

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.usecase.WidgetUseCase
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun firstCategoryFeedsWidgetAndPreview() {
        Learner.logOut()
        Learner.freshComposeKoin()
        val widgetUseCase = get<WidgetUseCase>(WidgetUseCase::class.java)
        widgetUseCase.setWidgetNotes(emptyList())
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        assertTrue(settleUntil(15) { widgetUseCase.getWidgetNotes().isNotEmpty() })
        val first = widgetUseCase.getWidgetNotes().first()
        assertTrue(settleUntil(5) { Screens.texts(activity).any { it.startsWith(first.text + "\n") && it.endsWith(first.translations) } })
    }
}
