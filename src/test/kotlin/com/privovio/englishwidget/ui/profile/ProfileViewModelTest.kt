/*
 * Checks ProfileViewModel.changeNickName against the member store of standIn.server. For a
 * signed-in member, changeNickname takes the new name and the store's record for that pk is
 * updated. After freshLoginState, errorMsg gets a value, changeNickname stays null and no member
 * in the store holds the name.
 */
package com.privovio.englishwidget.ui.profile

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.freshLoginState
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun nicknameChangeReachesTheProfileService() {
        val pk = signInTestMember(standIn.server)
        // The view model comes from the global Koin container, so it uses the same wiring as the
        // app.
        val viewModel = GlobalContext.get().get<ProfileViewModel>()
        viewModel.changeNickName("Night Owl")
        // The value is set asynchronously, so the test waits for it to become non-null before
        // comparing.
        assertTrue(settleUntil { viewModel.changeNickname.value != null })
        assertEquals("Night Owl", viewModel.changeNickname.value)
        assertEquals("Night Owl", standIn.server.store.members.getValue(pk).nickname)
    }

    @Test
    fun nicknameChangeWithoutMemberLoginFails() {
        freshLoginState()
        val viewModel = GlobalContext.get().get<ProfileViewModel>()
        viewModel.changeNickName("Guest Owl")
        // The wait is on errorMsg. changeNickname is checked only after it, so it must still be
        // null once the error has arrived.
        assertTrue(settleUntil { viewModel.errorMsg.value != null })
        assertNull(viewModel.changeNickname.value)
        assertTrue(standIn.server.store.members.values.none { it.nickname == "Guest Owl" })
    }
}
