/*
 * Logs a new member into the standIn server and checks that LifeViewModel's hearts match the
 * server at each step: five of five at the start, four after minusLife, and five again after
 * addLife for reviewed words.
 */
package com.privovio.englishwidget.ui.life.model

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** Hearts come from the server, a heart spent and a refill (reviewed words) are stored there. */
@RunWith(RobolectricTestRunner::class)
class LifeViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun heartsFollowTheServer() {
        val pk = standIn.server.loginNewMember()
        // Reads the hearts the server computes for the member, holding the store's lock as the
        // other direct store reads in these tests do.
        fun serverHearts() = synchronized(standIn.server.store) { standIn.server.store.lifeNow(standIn.server.store.member(pk)) }
        val viewModel = getKoin().get<LifeViewModel>()
        waitUntil { viewModel.lifeInfo.value.maxLife == 5 }
        assertEquals(5, viewModel.lifeInfo.value.currentLife)

        viewModel.minusLife()
        waitUntil { viewModel.lifeInfo.value.currentLife == 4 }
        // A drop in the local count is not enough; the spent heart must also be stored on the
        // server.
        assertEquals(4, serverHearts())

        viewModel.addLife(AddLifeReason.ReviewWords)
        waitUntil { viewModel.lifeInfo.value.currentLife == 5 }
        assertEquals(5, serverHearts())
    }
}
