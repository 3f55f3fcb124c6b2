package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.settle
import com.privovio.englishwidget.model.test.QuestionModel.AnswerState
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.facebook.FacebookSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Logged-in tests keep to one test per class: objects such as XLoginHelper keep the Koin instances
 * of the first test in the JVM.
 *
 * A wrong answer in the unit quiz costs a non-VIP member a heart on the server; a VIP none. */
@RunWith(RobolectricTestRunner::class)
class CollectionChoiceQuizActivityTest {

    @get:Rule
    val standIn = StandInRule()

    private fun heartsAfterOneWrongAnswer(vip: Boolean): Int {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication()) // the SDK's own init provider is not in this manifest
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the quiz screen animates without end
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) } // the word's sound
        val pk = standIn.server.loginNewMember(vip)
        if (vip) standIn.server.revokeVip(pk) // the app keeps the flag it stored at login
        val useCase = getKoin().get<CollectionUseCase>()
        val unit = runBlocking {
            val level = useCase.getUserMapCollectionList()!!.first.first()
            val words = useCase.getCollectionStageWordsByVersionType(level.id, CollectionVersionType.MapCollection)!!.first().words
            level.copy(items = level.items.map { if (it.id == 1) it.copy(word = words) else it })
        }
        val intent = CollectionChoiceQuizActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1, unit)
        val activity = Robolectric.buildActivity(CollectionChoiceQuizActivity::class.java, intent).setup().get()
        waitUntil { activity.viewModel.quizUiState.value.questionModel != null && activity.lifeViewModel.lifeInfo.value.maxLife > 0 }
        waitUntil { activity.purchaseViewModel.isVip.value == vip }
        val wrong = activity.viewModel.quizUiState.value.questionModel!!.answer.first { !it.isAnswer && it.answerState == AnswerState.UNSELECTED }
        activity.viewModel.checkAnswer(wrong)
        settle()
        return synchronized(standIn.server.store) { standIn.server.store.lifeNow(standIn.server.store.member(pk)) }
    }

    @Test
    fun wrongAnswerCostsANonVipMemberAHeartAndAVipNone() {
        assertEquals(4, heartsAfterOneWrongAnswer(vip = false))
        assertEquals(5, heartsAfterOneWrongAnswer(vip = true))
    }
}
