/*
 * Walks a guest through the login dialog's email option to a logged-in member. An account is added
 * to the server with the SHA-256 hex of its password. The dialog's mail button starts the login
 * library's page for a result. That page is built from the same intent, filled in and submitted,
 * and is expected to finish with the member's pk stored in XLoginHelper. Handing the result back
 * to the host then closes the dialog and leaves the member logged in as a non-guest.
 */
package com.privovio.englishwidget.view.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.freshLoginState
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginDialogTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aGuestPicksEmailLoginFromTheDialogAndLogsIn() {
        // The nano-time suffix gives each run its own address, so an account left by an earlier
        // run cannot collide.
        val account = "guest.${System.nanoTime()}@example.com"
        // Each byte is printed as two lowercase hex digits, giving a 64-character string. The
        // server is given this hash, while the page is typed the plain password.
        val hashed = MessageDigest.getInstance("SHA-256").digest("secret-guest".toByteArray())
            .joinToString("") { "%02x".format(it) }
        val pk = standIn.server.addAccount(account, hashed)
        freshLoginState()
        Screens.pauseFrames()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LoginDialogFragment.newInstance("", "")
        dialog.show(host.supportFragmentManager, "LoginDialogFragment")
        assertTrue(settleUntil { dialog.view?.isLaidOut == true })
        Screens.settle(500)

        val mail = dialog.requireView().findViewById<View>(R.id.mail_button)
        // The mail button is a ViewGroup whose first child is its label, so the label is checked
        // against the email login string.
        assertEquals(host.getString(R.string.email_login), ((mail as ViewGroup).getChildAt(0) as TextView).text.toString())
        Screens.tap(mail)
        // The tap starts the page for a result. The recorded intent is later needed to deliver
        // that result back.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(LoginLibraryMainActivity::class.java.name, started.intent.component?.className)
        val page = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, started.intent).setup().get()
        Screens.settle(500)
        page.findViewById<EditText>(com.privovio.loginlibrary.R.id.account_editText).setText(account)
        page.findViewById<EditText>(com.privovio.loginlibrary.R.id.password_editText).setText("secret-guest")
        Screens.tap(page.findViewById(com.privovio.loginlibrary.R.id.login_button))
        // Login goes through the server, so the wait allows up to 15 rounds of settling before the
        // test fails.
        assertTrue(settleUntil(15) { page.isFinishing })
        assertEquals(pk.toString(), XLoginHelper.memberPk)

        // Robolectric does not route one activity's result to another by itself, so the page's
        // RESULT_OK is handed back to the host here. That is what lets the dialog close.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertTrue(settleUntil(15) { !dialog.isAdded })
        assertTrue(XLoginHelper.isLogin())
        assertFalse(XLoginHelper.isGuest)
    }
}
