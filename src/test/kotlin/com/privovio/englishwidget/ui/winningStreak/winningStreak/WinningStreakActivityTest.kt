/*
 * Checks that a member's first full-score unit quiz of the day opens the streak screen, which
 * shows day 1 and then leads on to the quiz result screen. A new member logs in on the server that
 * StandInRule exposes. A unit is built from the use case's first map level and handed to the
 * choice quiz, which is then answered. The intent the quiz starts drives the streak activity. The
 * server's record for that member is then checked before the streak screen's button is tapped.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.ui.collection.quiz.CollectionChoiceQuizActivity
import com.privovio.englishwidget.ui.collection.result.CollectionQuizAnswerActivity
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** A unit quiz's first full score of the day shows the streak screen (day 1), which goes on to the quiz result. */
@RunWith(RobolectricTestRunner::class)
class WinningStreakActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun firstFullScoreShowsTheStreakThenTheResult() {
        Screens.pauseFrames()
        // Every MediaPlayer the quiz creates reports a duration of 1,000 ms and no preparation
        // delay, so sound playback can prepare and finish under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val pk = standIn.server.loginNewMember()
        val useCase = getKoin().get<CollectionUseCase>()
        // The use case is suspending, so the unit is built inside runBlocking. The item whose id
        // is 1 is given the first stage's words so the quiz has words to ask, and every other item
        // stays as loaded.
        val unit = runBlocking {
            // The `!!` and `first()` calls fail the test at once if the map list is null or empty.
            val level = useCase.getUserMapCollectionList()!!.first.first()
            val words = useCase.getCollectionStageWordsByVersionType(level.id, CollectionVersionType.MapCollection)!!.first().words
            level.copy(items = level.items.map { if (it.id == 1) it.copy(word = words) else it })
        }
        val intent = CollectionChoiceQuizActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1, unit)
        val quiz = Robolectric.buildActivity(CollectionChoiceQuizActivity::class.java, intent).setup().get()
        Learner.until { quiz.viewModel.quizUiState.value.questionModel != null }
        Learner.answerQuiz(quiz.viewModel) { true }
        // The quiz must finish before its next started activity can be read, so the test waits for
        // `isFinishing`.
        Learner.until { quiz.isFinishing }

        // The intent the quiz started is reused unchanged to build the streak activity, so the
        // streak screen gets whatever extras the quiz passed.
        val next = shadowOf(quiz).nextStartedActivity
        assertEquals(WinningStreakActivity::class.java.name, next.component?.className)
        val streak = Robolectric.buildActivity(WinningStreakActivity::class.java, next).setup().get()
        val button = streak.getString(R.string.what_is_win)
        // The button's label appearing shows the screen has drawn its content, so the day count
        // can be checked without racing the load.
        Learner.until { button in Screens.texts(streak) }
        assertTrue(Screens.texts(streak).containsAll(listOf("1", streak.getString(R.string.day_wins))))
        // The member's `winDays` must hold exactly one entry, with value 1. The store is read
        // while holding its monitor, so the read does not interleave with other code that locks
        // it.
        assertEquals(listOf(1), synchronized(standIn.server.store) { standIn.server.store.member(pk).winDays.values.toList() })

        Screens.click(streak, button)
        Learner.until { streak.isFinishing }
        assertEquals(CollectionQuizAnswerActivity::class.java.name, shadowOf(streak).nextStartedActivity.component?.className)
    }
}
