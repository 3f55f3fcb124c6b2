/*
 * Covers the logout row of SettingActivity. For a signed-in member the row is visible, laid out
 * and labelled member_logout. Tapping it leaves XLoginHelper with a different memberPk, which the
 * store holds as a guest, and isLogin false. After freshLoginState the row is GONE.
 */
package com.privovio.englishwidget.ui.profile

import android.view.View
import android.widget.TextView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.freshLoginState
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun logoutMakesTheUserAGuestAgain() {
        val pk = signInTestMember(standIn.server)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val logout = activity.findViewById<TextView>(R.id.logout_textView)
        assertEquals(View.VISIBLE, logout.visibility)
        // A width above zero shows the row was laid out, not only marked visible.
        assertTrue(logout.text == activity.getString(R.string.member_logout) && logout.width > 0)

        Screens.tap(logout)

        val store = standIn.server.store
        // memberPk is a string, so it is compared with pk.toString(). The wait needs it both
        // non-empty and changed before toInt is used for the store lookup below.
        assertTrue(settleUntil { XLoginHelper.memberPk.isNotEmpty() && XLoginHelper.memberPk != pk.toString() })
        assertFalse(XLoginHelper.isLogin())
        // getValue throws when the store has no member under the new pk, which would fail the test
        // as well.
        assertTrue(store.members.getValue(XLoginHelper.memberPk.toInt()).isGuest)
    }

    @Test
    fun logoutIsHiddenWithoutMemberLogin() {
        freshLoginState()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.logout_textView).visibility)
    }
}
