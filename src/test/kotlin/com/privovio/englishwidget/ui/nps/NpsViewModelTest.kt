/*
 * Answers the NPS questionnaire through NpsViewModel as a signed-in member and checks what the
 * standIn server stored. A finished questionnaire posts one form with the four answers and yields
 * a prize, while leaving early posts one form and no prize.
 */
package com.privovio.englishwidget.ui.nps

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NpsViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun finishingTheQuestionnairePostsTheFormAndWinsACapsule() {
        val pk = signInTestMember(standIn.server)
        val viewModel = GlobalContext.get().get<NpsViewModel>()
        viewModel.setFirstAnswer("25-34")
        viewModel.setSecondAnswer("student")
        viewModel.setThirdAnswer("widgets")
        viewModel.setForthAnswer("more words")
        // Each step is followed by a wait whose condition is never met, so it only lets time pass
        // between the steps.
        repeat(4) { viewModel.setNextStep(); settleUntil(1) { false } }

        assertTrue(settleUntil { viewModel.isCompleteCanGetPrize.value != null })
        // The pair holds whether the result came from finishing, and the prize if there is one.
        val (fromFinish, prize) = viewModel.isCompleteCanGetPrize.value!!
        assertTrue(fromFinish)
        assertNotNull(prize)
        // Exactly one form reaches the server for the member, with the four answers in the order
        // they were given.
        val form = standIn.server.store.members.getValue(pk).npsForms.single()
        assertEquals(listOf("25-34", "student", "widgets", "more words"),
            listOf(form.userAge, form.occupation, form.perfect, form.better))
    }

    @Test
    fun leavingEarlyPostsTheFormWithoutAPrize() {
        val pk = signInTestMember(standIn.server)
        val viewModel = GlobalContext.get().get<NpsViewModel>()
        viewModel.setFirstAnswer("widgets")
        viewModel.sendAnswer(isFromFinish = false)
        assertTrue(settleUntil { viewModel.isCompleteCanGetPrize.value != null })
        assertNull(viewModel.isCompleteCanGetPrize.value!!.second)
        assertEquals(1, standIn.server.store.members.getValue(pk).npsForms.size)
        assertTrue(standIn.server.store.prizes.values.none { it.memberPk == pk })
    }
}
