package com.privovio.englishwidget.ui.toeicPlan

import android.app.Activity
import android.content.Intent
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanActivity
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity
import com.privovio.englishwidget.ui.userLevel.UserLevelResultActivity
import com.privovio.englishwidget.ui.userLevel.UserLevelTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * "Start build" leads through the plan's pages (target, time, test offer) to the placement test, which moves
 * up and down from level 8 to its result and the personal plan; the goal is stored as the v3 LearningGoal, and on a
 * 360x640 screen a finger's tap on "Start learning words" under the Green-to-Blue pills finishes the plan.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ToeicPlanActivityTest {

    @get:Rule
    val standIn = StandInRule()

    private lateinit var screen: Activity

    private fun tap(id: Int) = screen.getString(id).let { text -> Learner.until { Screens.click(screen, text) } }

    private fun next(type: Class<out Activity>) {
        var intent: Intent? = null
        Learner.until { intent = shadowOf(screen).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component?.className)
        screen = Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun startBuildRunsThePlacementTestToAStoredGoal() {
        Screens.pauseFrames()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val pk = standIn.server.loginNewMember()
        val app = RuntimeEnvironment.getApplication()
        screen = Robolectric.buildActivity(UserGoToTestActivity::class.java, UserGoToTestActivity.newIntent(app, TestAndGoalState.NoGoalGrade)).setup().get()
        tap(R.string.start_build)
        next(ToeicPlanActivity::class.java)
        tap(R.string.blue_certificate)
        tap(R.string.next_step)
        tap(R.string.one_year_duration)
        tap(R.string.duration_preference_query_want_confirmed)
        tap(R.string.test_level)
        next(UserLevelTestActivity::class.java)

        // Six right (up to level 11), eight wrong ("don't know", then the revealed answer; down to 3), six right (up to 6).
        val test = screen as UserLevelTestActivity
        val done = mutableSetOf<String>()
        val levels = mutableSetOf<Int>()
        Learner.until(120) {
            val q = test.viewModel.userLevelState.value.questionModel
            levels += test.viewModel.currentLevel
            val key = "${q.position}/${q.isAnswerCorrect}"
            // Frames are paused, so the screen shows a new question only some frames after the view model holds it;
            // until then a tap meant for it lands on the last question's button with the same text (words recur there).
            val shown = q.answer.isNotEmpty() && "${q.position + 1}/${q.size}" in Screens.texts(test)
            if (shown && q.isAnswerCorrect != 1 && key !in done && !test.viewModel.getIsRun()) {
                val pick = if (q.isAnswerCorrect == 0 || q.position !in 6..13) q.answer.first { it.isAnswer } else q.answer.last()
                if (Screens.click(test, pick.descriptionId?.let(test::getString) ?: pick.description)) done += key
            }
            shadowOf(test).peekNextStartedActivity() != null
        }
        assertEquals(3..11, levels.min()..levels.max())
        next(UserLevelResultActivity::class.java)
        val placement = standIn.server.store.member(pk).placement!!
        assertEquals(6, placement.finalLevel)
        assertEquals(20, placement.wordIds.toSet().size)

        tap(R.string.create_study_plan)
        next(PersonalPlanActivity::class.java)
        val member = standIn.server.store.member(pk)
        Learner.until { member.goal != null }
        assertEquals(Certificate.Blue.backendIndex, member.goal!!.englishGoalLevel)
        assertEquals(12 * 30, member.goal!!.dayToReachGoal)

        val start = screen.getString(R.string.start_learning_words)
        Learner.until { start in Screens.texts(screen) }
        Screens.tap(screen, start)
        assertTrue(screen.isFinishing)
    }
}
