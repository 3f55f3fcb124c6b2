package com.privovio.englishwidget.ui.fight.result

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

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
}
