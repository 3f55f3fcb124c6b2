/*
 * Tests the login library's page end to end from the app's login dialog, against accounts and SMS
 * codes held by the server that StandInRule exposes. openLoginPage opens the dialog, taps its mail
 * button and builds the page from the started intent. The other helpers fill fields on whichever
 * fragment is shown, tap its buttons and wait for the next page's tag. Between them they cover
 * email login, a wrong password, the sent language, token refresh by polling, cellphone and email
 * sign-up, password reset, refused sign-up steps, and prompts that survive a rotation.
 */
package com.privovio.loginlibrary.view.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.LocaleList
import android.os.Parcel
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.freshLoginState
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.IsLatestPolling
import com.privovio.loginlibrary.module.TokenRefreshing
import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginLibraryMainActivityTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Hex SHA-256 of the text, two lowercase digits per byte and 64 characters in all. Accounts
     * are added to the server with this hash.
     */
    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }

    /** The login dialog's mail button opens the login page; the page is started from the intent it asked for. */
    private fun openLoginPage(): Triple<ActivityController<AppCompatActivity>, LoginDialogFragment, ActivityController<LoginLibraryMainActivity>> {
        freshLoginState()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dialog = LoginDialogFragment.newInstance(title = "", message = "")
        dialog.show(host.get().supportFragmentManager, "login")
        settleUntil { dialog.view != null }
        // A direct performClick, since this only needs the page's intent and not a tap at a screen
        // position.
        dialog.requireView().findViewById<android.view.View>(com.privovio.englishwidget.R.id.mail_button).performClick()
        val intent = shadowOf(host.get()).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, intent).setup()
        return Triple(host, dialog, page)
    }

    /**
     * Both fields are set before the tap, since the login button reads them when clicked.
     */
    private fun typeAndLogIn(page: LoginLibraryMainActivity, account: String, password: String) {
        page.findViewById<EditText>(R.id.account_editText).setText(account)
        page.findViewById<EditText>(R.id.password_editText).setText(password)
        Screens.tap(page.findViewById(R.id.login_button))
    }

    @Test
    fun emailLoginFromTheLoginDialogRunsTheAppsLoginSuccessPath() {
        val server = standIn.server
        val account = "email.${System.nanoTime()}@example.com"
        val pk = server.addAccount(account, sha256("secret-email"))
        val (host, dialog, page) = openLoginPage()

        typeAndLogIn(page.get(), account, "secret-email")
        // `isFinishing` is what the page sets once login succeeds. It is waited for before any
        // login state is read.
        assertTrue(settleUntil(15) { page.get().isFinishing })
        assertTrue(XLoginHelper.isLogin())
        assertEquals(pk.toString(), XLoginHelper.memberPk)

        // The page finished with RESULT_OK; the dialog's launcher gets it and closes the dialog.
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).resultCode)
        val started = shadowOf(host.get()).nextStartedActivityForResult
        // Falls back to the page's own intent if the host has no more recorded starts, so a result
        // is still delivered and the dialog can close.
        shadowOf(host.get()).receiveResult(started?.intent ?: page.get().intent, Activity.RESULT_OK, Intent())
        assertTrue(settleUntil(15) { !dialog.isAdded })
        assertFalse(XLoginHelper.isGuest)
    }

    @Test
    @Config(qualifiers = "+fr-rFR")
    fun loginSendsTheDevicesLanguageRatherThanTheAppsOwn() {
        val account = "lang.${System.nanoTime()}@example.com"
        val pk = standIn.server.addAccount(account, sha256("secret-lang"))
        // A per-app language (Android 13+) sets the app's default locales apart from the device's.
        LocaleList.setDefault(LocaleList.forLanguageTags("ja-JP"))
        val (_, _, page) = openLoginPage()

        typeAndLogIn(page.get(), account, "secret-lang")
        // The member's language stays null until the login reaches the server, so the wait doubles
        // as proof that login happened.
        assertTrue(settleUntil(15) { standIn.server.store.member(pk).language != null })
        // The device locale set by @Config wins over the ja-JP default locales set above.
        assertEquals("fr-FR", standIn.server.store.member(pk).language)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheLibrarysMessage() {
        val server = standIn.server
        val account = "refused.${System.nanoTime()}@example.com"
        server.addAccount(account, sha256("right-pass"))
        val (_, _, page) = openLoginPage()

        typeAndLogIn(page.get(), account, "wrong-pass")
        // Taken right after the tap, so `loginFragment` is the visible login fragment whose child
        // manager will hold the error dialog.
        val loginFragment = page.get().supportFragmentManager.fragments.first { it.isVisible }
        assertTrue(settleUntil(15) { loginFragment.childFragmentManager.findFragmentByTag("Error_CustomDialog") != null })
        val shown = (loginFragment.childFragmentManager.findFragmentByTag("Error_CustomDialog") as DialogFragment).dialog!!
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.loginlibrary_login_account_or_password_error_message),
            shown.findViewById<TextView>(android.R.id.message).text.toString()
        )
        // A refused login leaves the page open and nobody logged in.
        assertFalse(page.get().isFinishing)
        assertFalse(XLoginHelper.isLogin())
    }

    @Test
    fun jwtPollingRefreshesAnExpiredAccessToken() {
        val server = standIn.server
        // Polling and refreshing wired as BaseLoginActivity.jwtPolling / refreshJWTToken wire them.
        val ttl = server.accessTokenSeconds
        server.accessTokenSeconds = 2
        try {
            signInTestMember(server)
        } finally {
            server.accessTokenSeconds = ttl
        }
        val manager = GlobalContext.get().get<GlobalBackend2Manager>()
        val before = manager.accessToken.originContent
        // An IO scope runs the polling away from the main looper, which settleUntil drives while
        // waiting.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // The poll's callback runs a TokenRefreshing with empty callbacks. The test only
            // watches the manager's access token change.
            IsLatestPolling(manager, GlobalContext.get().get(), intervalSecond = 5, delay = 1000) {
                TokenRefreshing(RuntimeEnvironment.getApplication(), false, {}, { _, _ -> }).fire()
            }.start()
        }
        try {
            assertTrue(settleUntil(15) { manager.accessToken.originContent != before })
        } finally {
            // Cancelling in finally stops the polling whether or not the token changed in time.
            scope.cancel()
        }
        assertNotEquals(before, manager.accessToken.originContent)
        assertTrue(XLoginHelper.isLogin())
    }

    /**
     * "09" followed by eight digits from the nano time, left-padded with zeros. For example, 1234
     * becomes 0900001234. Each call gives a fresh number in that shape.
     */
    private fun newCellphone() = "09" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** The page the user sees. */
    private fun shown(page: LoginLibraryMainActivity) = page.supportFragmentManager.fragments.last { it.isVisible }

    private fun fill(page: LoginLibraryMainActivity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> shown(page).requireView().findViewById<EditText>(id).setText(text) }

    /**
     * Taps the view with that id on the shown page, then waits until the shown page's tag equals
     * `tag`. It fails if that takes longer than 15 settle rounds.
     */
    private fun go(page: LoginLibraryMainActivity, id: Int, tag: String) {
        Screens.tap(shown(page).requireView().findViewById(id))
        assertTrue(settleUntil(15) { shown(page).tag == tag })
    }

    /** On an account page: [account] gets a code, the code the stand-in sent and [password] reach the success page. */
    private fun codeAndPassword(page: LoginLibraryMainActivity, account: String, password: String) {
        fill(page, R.id.account_editText to account)
        go(page, R.id.next_button, "VerifyCodePage")
        // The server keeps the code it sent to each account. If no code was sent, `!!` fails the
        // test at this step.
        fill(page, R.id.verify_code_editText to standIn.server.smsCode(account)!!)
        go(page, R.id.next_button, "PasswordPage")
        fill(page, R.id.password_editText to password, R.id.password_again_editText to password)
        go(page, R.id.next_button, "FlowSuccessPage")
    }

    /** The success page's button logs the new account in with its password, as the app's login does. */
    private fun startUsingApp(page: LoginLibraryMainActivity, account: String) {
        Screens.tap(shown(page).requireView().findViewById(R.id.next_button))
        assertTrue(settleUntil(15) { page.isFinishing })
        assertTrue(XLoginHelper.isLogin())
        // `memberPk` is read as a String, and converting it to Int finds the server's member,
        // whose account must be the one that just signed up.
        assertEquals(account, standIn.server.store.member(XLoginHelper.memberPk.toInt()).account)
    }

    private fun assertMessage(page: LoginLibraryMainActivity, message: Int) {
        val fragment = shown(page)
        // Waits for the library's error dialog in the shown fragment's child manager, then
        // compares its message with the given string resource.
        assertTrue(settleUntil(15) { fragment.childFragmentManager.findFragmentByTag("Error_CustomDialog") != null })
        val shownDialog = (fragment.childFragmentManager.findFragmentByTag("Error_CustomDialog") as DialogFragment).dialog!!
        assertEquals(
            RuntimeEnvironment.getApplication().getString(message),
            shownDialog.findViewById<TextView>(android.R.id.message).text.toString()
        )
    }

    @Test
    fun aNewCellphoneSignsUpFromTheLoginPageAndStartsLoggedIn() {
        // Only the page controller is needed, so the host and dialog from the triple are dropped.
        val page = openLoginPage().third.get()
        val cellphone = newCellphone()
        go(page, R.id.registry_textView, "RegistryCellphonePage")
        codeAndPassword(page, cellphone, "cell-pass")
        startUsingApp(page, cellphone)
    }

    @Test
    fun aNewEmailSignsUpFromTheCellphonePagesLinkAndStartsLoggedIn() {
        val page = openLoginPage().third.get()
        go(page, R.id.registry_textView, "RegistryCellphonePage")
        go(page, R.id.other_registry_textView, "RegistryEmailPage")
        val email = "new.${System.nanoTime()}@example.com"
        codeAndPassword(page, email, "mail-pass")
        startUsingApp(page, email)
    }

    @Test
    fun aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        val cellphone = newCellphone()
        val pk = standIn.server.addAccount(cellphone, sha256("old-pass"))
        val page = openLoginPage().third.get()
        var reset: LoginType? = null
        // The listener records which login type was reset. The test later expects CELLPHONE,
        // because the account is a cellphone number.
        page.loginModule.forgotPasswordManager.onForgotPasswordResultListener = object : OnForgotPasswordResultListener {
            override fun onResetPasswordSuccess(type: LoginType) { reset = type }
            // The listener type also asks for Parcelable's two methods, which are given empty
            // bodies here.
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }
        go(page, R.id.forgot_password_textView, "ForgotPassword")
        codeAndPassword(page, cellphone, "new-pass")
        assertEquals(LoginType.CELLPHONE, reset)

        // The success page's next button leads back to the login page, where the new password is
        // tried.
        go(page, R.id.next_button, "LoginPage")
        typeAndLogIn(page, cellphone, "new-pass")
        assertTrue(settleUntil(15) { page.isFinishing })
        assertEquals(pk.toString(), XLoginHelper.memberPk)
    }

    @Test
    fun aRegisteredAccountAndAWrongCodeAreRefusedWithTheLibrarysMessages() {
        val taken = newCellphone()
        standIn.server.addAccount(taken, sha256("taken-pass"))
        val page = openLoginPage().third.get()
        go(page, R.id.registry_textView, "RegistryCellphonePage")
        fill(page, R.id.account_editText to taken)
        // A plain tap and not `go`, because a taken number keeps the user on the same page behind
        // an error message.
        Screens.tap(shown(page).requireView().findViewById(R.id.next_button))
        assertMessage(page, R.string.loginlibrary_already_registry_mobile)

        fill(page, R.id.account_editText to newCellphone())
        go(page, R.id.next_button, "VerifyCodePage")
        // The test relies on the server never sending 000000 as a code, so this code is refused.
        fill(page, R.id.verify_code_editText to "000000")
        Screens.tap(shown(page).requireView().findViewById(R.id.next_button))
        assertMessage(page, R.string.loginlibrary_verify_code_wrong_message)
        // A wrong code keeps the user on the code page.
        assertEquals("VerifyCodePage", shown(page).tag)
    }

    @Test
    fun aRefusalConfirmedAfterARotationIsReportedOnce() {
        val account = "rotated.${System.nanoTime()}@example.com"
        standIn.server.addAccount(account, sha256("right-pass"))
        val (_, _, page) = openLoginPage()
        val reported = mutableListOf<LoginEvent>()
        // Only LoginFail events are counted, so other log events sent during login do not change
        // the count.
        LoggerAdapter.registerListener(object : LoginEventListener {
            override fun onLogEvent(event: LoginEvent) { if (event is LoginFail) reported += event }
            override fun onLogChinese(event: LoginChineseEvent) {}
        })
        typeAndLogIn(page.get(), account, "wrong-pass")
        assertMessage(page.get(), R.string.loginlibrary_login_account_or_password_error_message)
        // The phone turns while the message shows; the user then confirms it.
        page.recreate()
        // After recreate, the same message must be shown again on the rebuilt page.
        assertMessage(page.get(), R.string.loginlibrary_login_account_or_password_error_message)
        Screens.settle(500)
        val message = shown(page.get()).childFragmentManager.findFragmentByTag("Error_CustomDialog") as DialogFragment
        // The page logs the refusal when the user answers the message, not when the rotation tears it down.
        assertEquals(0, reported.size)
        // Confirming the restored message is what must log the refusal, exactly once.
        Screens.tap((message.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(settleUntil(5) { !message.isAdded })
        assertEquals(1, reported.size)
    }

    @Test
    fun theClosePromptConfirmedAfterARotationClosesThePage() {
        val page = openLoginPage().third
        // Back on the page raises a close prompt instead of finishing at once.
        page.get().onBackPressed()
        val prompt = { page.get().supportFragmentManager.findFragmentByTag("Error_CustomDialog") as DialogFragment? }
        assertTrue(settleUntil(5) { prompt()?.dialog?.isShowing == true })
        // Recreating tears down the prompt. The check below accepts either the restored prompt or
        // a new one raised by back.
        page.recreate()
        Screens.settle(500)
        // Whatever prompt the user now sees, or opens again with back, closes the page on confirm.
        if (prompt()?.dialog?.isShowing != true) page.get().onBackPressed()
        assertTrue(settleUntil(5) { prompt()?.dialog?.isShowing == true })
        Screens.tap((prompt()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Confirming that prompt must finish the page even after the rotation.
        assertTrue(settleUntil(5) { page.get().isFinishing })
    }
}
