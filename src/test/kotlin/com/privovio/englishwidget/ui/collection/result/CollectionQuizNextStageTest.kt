/*
 * Opens the unit quiz result screen for the member's first unit and checks that, after a full
 * score, its next-stage button starts the unit screen and finishes the result screen. The shared
 * helper builds the screen's intent from words fetched through the use case. Its questions carry
 * the answer value 0 for the first `wrong` entries and 1 for the rest. It returns only after the
 * screen's view model has a score.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.Intent
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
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
import org.robolectric.annotation.Config

/** Opens the unit quiz's result page after a quiz of the member's first unit with [wrong] answers wrong. */
fun StandInRule.openUnitQuizResult(wrong: Int): CollectionQuizAnswerActivity {
    // Logs in before the use-case calls below, which run for the logged-in account.
    Learner.logIn(server)
    val useCase = getKoin().get<CollectionUseCase>()
    // Takes the first unit of the first list in the map collection result, and the words of that
    // unit's first stage.
    val (unit, words) = runBlocking {
        val unit = useCase.getUserMapCollectionList()!!.first.first()
        unit to useCase.getCollectionStageWordsByVersionType(unit.id, CollectionVersionType.MapCollection)!!.first().words
    }
    // Question numbers run from 1 to words.size. For example, with wrong = 2 and four words the
    // answer values are 0, 0, 1, 1.
    val questions = words.mapIndexed { i, w -> QuestionModel(i + 1, words.size, w, emptyList(), if (i < wrong) 0 else 1) }
    val intent = Intent(RuntimeEnvironment.getApplication(), CollectionQuizAnswerActivity::class.java)
        .putExtra(CollectionQuizAnswerActivity.EXTRA_WORDS, words.toTypedArray())
        .putExtra(CollectionQuizAnswerActivity.EXTRA_QUESTIONS, questions.toTypedArray())
        .putExtra(CollectionQuizAnswerActivity.EXTRA_ITEM_ID, 1)
        .putExtra(CollectionQuizAnswerActivity.EXTRA_COLLECTION, unit)
    Screens.pauseFrames()
    val activity = Robolectric.buildActivity(CollectionQuizAnswerActivity::class.java, intent).setup().get()
    // Waiting for the score means the result views are filled before any test taps them.
    Learner.until { activity.viewModel.score.value != null }
    Screens.settle()
    return activity
}

/** On a full score the result page's next-stage button, tapped, opens the next unit and closes the page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionQuizNextStageTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun fullScoreGoesOnToTheNextStage() {
        val activity = standIn.openUnitQuizResult(wrong = 0)
        Screens.tap(activity.findViewById<android.view.View>(R.id.item_score).findViewById(R.id.next_stage_button))
        // peek leaves the started intent queued, so the next line can still take it with
        // nextStartedActivity.
        Learner.until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(UnitActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The result page must close itself as it opens the next unit.
        assertTrue(activity.isFinishing)
    }
}
