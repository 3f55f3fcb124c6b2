package com.privovio.englishwidget.ui.fight.result

import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.ui.battle.BattleActivity
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCertificate
import com.privovio.englishwidget.ui.fight.AnswerButtonModel
import com.privovio.englishwidget.ui.fight.FightActivity
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The fight scores answers by System.currentTimeMillis, which keeps Robolectric's clock only in instrumented classes.
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.privovio.englishwidget.ui.fight"])
@RunWith(RobolectricTestRunner::class)
class FightResultViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun winPostsOneSeasonStar() {
        val pk = signInTestMember(standIn.server)
        val viewModel = GlobalContext.get().get<FightResultViewModel>()
        viewModel.calculateResult(myScore = 80, isWin = true)
        val member = standIn.server.store.members.getValue(pk)
        assert(settleUntil { viewModel.isShowShare.value != null })
        assertEquals(listOf(1), member.seasonStars.values.toList())
    }

    /** A member's battle from the battle screen to the result, its report, stars and share. */
    @Test
    fun memberBattleRunsToTheResultAndItsShare() {
        val pk = signInTestMember(standIn.server)
        // Two wins in a row before: this third one opens the share.
        GlobalContext.get().get<LocalSharedPreferences>().fightWinStreak = 2
        Learner.freshComposeKoin()
        Screens.pauseFrames()
        val battle = Robolectric.buildActivity(BattleActivity::class.java).setup().get()
        Screens.settle(2000)
        Screens.tap(battle, battle.getString(R.string.challenge))
        val transitions = Robolectric.buildActivity(TransitionsActivity::class.java, shadowOf(battle).nextStartedActivity).setup().get()
        // The first question is answered wrong, the others right, each tapped as it shows (the clock moves 1 ms a
        // step, and a tap's click runs at the next frame, within the first second): 92 points each, while the rival
        // answers a second or more later (87 at most), so the member wins.
        val fight = transitions.answerFightByTaps { it > 0 }

        val result = Robolectric.buildActivity(FightResultActivity::class.java, shadowOf(fight).nextStartedActivity).setup().get()
        val member = standIn.server.store.members.getValue(pk)
        assertTrue(settleUntil { result.supportFragmentManager.findFragmentByTag("SharePopDialogFragment") != null })
        assertEquals(listOf(Triple(10, 9, 828)), member.battles.map { Triple(it.stat.answeredQuestions, it.stat.correctQuestions, it.stat.userTotalScore) })
        assertEquals(listOf(1), member.seasonStars.values.toList())
        // The win's Lottie files, the map's cars and the learning screen's button load from the assets.
        assertTrue(settleUntil { result.findViewById<LottieAnimationView>(R.id.my_lottieAnimView).composition != null })
        (MapCertificate.entries.map { it.carLottieFileName } + "toast_button.json")
            .forEach { assertNotNull(it, LottieCompositionFactory.fromAssetSync(result, it).value) }
    }
}

/**
 * Opens the fight that [this] transitions screen starts and taps an answer to each question as it shows, the right
 * one where [right] holds for the question's index (the clock moves 1 ms a step); returns once the fight finishes.
 */
fun TransitionsActivity.answerFightByTaps(right: (Int) -> Boolean): FightActivity {
    assertTrue(settleUntil { shadowOf(this).peekNextStartedActivity() != null })
    val fight = Robolectric.buildActivity(FightActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    val number = fight.findViewById<TextView>(R.id.number_question_textView)
    val answers = listOf(R.id.answer1_LinearLayout, R.id.answer2_LinearLayout, R.id.answer3_LinearLayout, R.id.answer4_LinearLayout)
        .map { fight.findViewById<View>(it) }
    var answered = ""
    var questions = 0
    var steps = 0
    while (!fight.isFinishing) {
        if (number.text.toString() != answered && answers.all { it.width > 0 }) {
            val isRight = right(questions++)
            Screens.tap(answers.first { (it.tag as AnswerButtonModel).isCorrect == isRight })
            answered = number.text.toString()
        }
        check(steps++ < 200_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    }
    return fight
}
