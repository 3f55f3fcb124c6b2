/*
 * Drives the level and plan use cases against standIn.server and checks what the server's store
 * then holds for the logged-in member. The first test calls the use cases and
 * PersonalPlanViewModel directly. The other two build the plan activities under Robolectric and
 * reach their buttons through touch, which waits for a label to show, taps it and then idles. Each
 * test keeps the member's pk from logging in and looks the member up in standIn.server.store. It
 * then polls until goal or placement is set, rather than assuming the write has already landed.
 */
package com.privovio.englishwidget.ui.toeicPlan

import android.app.Activity
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanNavPath
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanViewModel
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A finished placement test sets the current certificate, and the personal plan is saved as the v3 LearningGoal. */
@RunWith(RobolectricTestRunner::class)
class PlacementPlanTest {

    /**
     * JUnit applies this rule around each test, so standIn.server is ready when a test body
     * starts.
     */
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun placementResultSetsTheLevelAndThePlanIsSaved() {
        // pk is the key later passed to standIn.server.store.member to read what the server
        // recorded.
        val pk = Learner.logIn(standIn.server)
        val levels = get<LevelUseCase>(LevelUseCase::class.java)
        val plans = get<ToeicPlanUseCase>(ToeicPlanUseCase::class.java)
        // Three level-1 words are fetched and only their sequence values are kept, since
        // recordUserLevelTest takes that list together with a final level.
        val words = Learner.await { levels.getLevelWords(level = 1, questionCount = 3) }.map { it.sequence }
        // Recording level 1 gives Orange. Recording the same words again at level 3 gives Brown,
        // so the latest placement replaces the earlier one.
        Learner.await { levels.recordUserLevelTest(words, 1) }
        assertEquals(Certificate.Orange, Learner.await { plans.getCurrentLevel() })
        Learner.await { levels.recordUserLevelTest(words, 3) }
        val current = Learner.await { plans.getCurrentLevel() }
        assertEquals(Certificate.Brown, current)

        val viewModel = get<PersonalPlanViewModel>(PersonalPlanViewModel::class.java)
        // The plan goes from the level just read to Green over 12 months. The assertions below
        // expect the months to be stored as 12 * 30 = 360 days.
        viewModel.initPersonalPlan(Certificate.Green, current!!, 12, PlanFrom.App(TestAndGoalState.NoGoalGrade))
        val member = standIn.server.store.member(pk)
        // The goal is written after initPersonalPlan returns, so the member is polled until goal
        // is non-null before any field is read.
        Learner.until { member.goal != null }
        // personalPlan is read only after the save. Its dailyWord must match the stored
        // wordCountEveryDay, so what the screen would show and what the server holds agree.
        val plan = viewModel.personalPlan.value!!
        // The stored level is an index, so it is compared with Certificate.Green.backendIndex
        // rather than with the enum value.
        assertEquals(Certificate.Green.backendIndex, member.goal!!.englishGoalLevel)
        assertEquals(12 * 30, member.goal!!.dayToReachGoal)
        assertEquals(plan.dailyWord, member.goal!!.wordCountEveryDay)
    }

    /** A finger's tap at the centre of the control showing [id]'s text, once it shows. */
    private fun touch(screen: Activity, id: Int) = screen.getString(id).let { text ->
        Learner.until { text in Screens.texts(screen) }
        Screens.tap(screen, text)
        // Idling after the tap lets work started by it run before the next touch or store read.
        Learner.idle()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tappedRecommendedPlanIsTheOneStored() {
        val pk = Learner.logIn(standIn.server)
        // Koin and frame pausing are set up before the activity is built, so the screen starts
        // under them.
        Learner.freshComposeKoin()
        Screens.pauseFrames()
        // Gold from Green in 2 months is 58 words a day; the recommended plan is 32 a day over 3 months.
        val intent = PersonalPlanActivity.createIntent(RuntimeEnvironment.getApplication(), Certificate.Green, Certificate.Gold, 2, PlanFrom.App(TestAndGoalState.NoGoalGrade))
        // setup() takes the activity through create, start and resume before the first tap.
        val screen = Robolectric.buildActivity(PersonalPlanActivity::class.java, intent).setup().get()
        touch(screen, R.string.recommended_plan)
        touch(screen, R.string.confirm_selection)
        val member = standIn.server.store.member(pk)
        Learner.until { member.goal != null }
        // The plan asked for 2 months, but 32 words and 90 days are stored. This shows the tapped
        // recommendation is what gets saved, not the requested duration.
        assertEquals(32, member.goal!!.wordCountEveryDay)
        assertEquals(3 * 30, member.goal!!.dayToReachGoal)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    // Compose updates only in the first test of a Robolectric sandbox; another graphics mode gives this one its own.
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun levelSetByHandIsRecordedAsThePlacement() {
        val pk = Learner.logIn(standIn.server)
        Learner.freshComposeKoin()
        Screens.pauseFrames()
        // The activity opens directly on its set-level page through GO_SET_LEVEL.title.
        val intent = ToeicPlanActivity.createIntent(RuntimeEnvironment.getApplication(), PlanFrom.App(TestAndGoalState.NoGoalGrade), ToeicPlanNavPath.GO_SET_LEVEL.title)
        val screen = Robolectric.buildActivity(ToeicPlanActivity::class.java, intent).setup().get()
        touch(screen, R.string.brown_certificate)
        touch(screen, R.string.next_step)
        val member = standIn.server.store.member(pk)
        // A level chosen by hand is expected to arrive as a placement record, so that record is
        // polled for rather than the goal.
        Learner.until { member.placement != null }
        // finalLevel must equal the first entry of Certificate.Brown.backendLevel.
        assertEquals(Certificate.Brown.backendLevel.first(), member.placement!!.finalLevel)
        // Reading the current level back through the use case closes the loop: the hand-set Brown
        // is what getCurrentLevel reports.
        assertEquals(Certificate.Brown, Learner.await { get<ToeicPlanUseCase>(ToeicPlanUseCase::class.java).getCurrentLevel() })
    }
}
