package com.privovio.member.application.view.anonymousconvert.cellphone.verify

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.freshLoginState
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.settleUntil
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.member.application.R
import com.privovio.member.application.di.memberAccountRepository
import com.privovio.member.application.view.anonymousconvert.cellphone.password.AnonymousConvertCellphonePasswordActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnonymousConvertCellphoneVerifyActivityTest {

    @get:Rule
    val standIn = StandInRule()

    private fun loginModule(): LoginModule {
        // GlobalContext.get() throws when no Koin application has been started, and each
        // koin.get() resolves its argument by parameter type, so every dependency below must
        // already be declared in the running graph.
        val koin = GlobalContext.get()
        return LoginModule(
            RuntimeEnvironment.getApplication(), null, koin.get(), koin.get(), koin.get(), koin.get(),
            object : FaceBookLoginProvider {
                override fun fbLogin(
                    callback: () -> Unit,
                    errorCallback: (Boolean, com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode,
                                    com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction) -> Unit
                ) = Unit
            },
            koin.get(), koin.get(), koin.get(), koin.get(), null
        )
    }

    /** A guest login as BaseLoginActivity.anonymousLogin does it, then the SMS sent through the member library. */
    private fun guestWithSmsSent(cellphone: String): String {
        // Order matters: reset the login state, build the module, sign the Firebase guest in, log
        // the module in with its ID token, and run XLoginHelper.update before the SMS is sent and
        // before memberPk is read.
        freshLoginState()
        val module = loginModule()
        runBlocking {
            // Task.result does not wait and throws IllegalStateException if the task has not
            // completed, so these reads rely on both Firebase tasks being finished when they
            // return here.
            val user = FirebaseAuth.getInstance().signInAnonymously().result.user!!
            module.anonymousLogin(user.getIdToken(false).result.token!!)
            XLoginHelper.update()
            memberAccountRepository().sendSms(cellphone)
        }
        return XLoginHelper.memberPk
    }

    /**
     * Ten digits starting with 09, with the remainder padded to eight: nanoTime 123_456_789_012
     * gives 56_789_012 and so 0956789012, while 4_321 gives 0900004321.
     */
    private fun cellphone() = "09" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @Test
    fun guestConvertsToAPhoneAccountWithTheSentCode() {
        val server = standIn.server
        val cellphone = cellphone()
        guestWithSmsSent(cellphone)
        val code = server.smsCode(cellphone)!!

        val verify = Robolectric.buildActivity(
            AnonymousConvertCellphoneVerifyActivity::class.java,
            AnonymousConvertCellphoneVerifyActivity.createIntent(RuntimeEnvironment.getApplication(), cellphone)
        ).setup()
        verify.get().findViewById<EditText>(R.id.verify_code_editText).setText(code)
        Screens.tap(verify.get().findViewById(R.id.sendRequest_button))
        // The verify request settles asynchronously; peek leaves the started intent in place, so
        // the next line can still take it.
        assertTrue(settleUntil(15) { shadowOf(verify.get()).peekNextStartedActivityForResult() != null })
        val toPassword = shadowOf(verify.get()).nextStartedActivityForResult.intent
        assertEquals(AnonymousConvertCellphonePasswordActivity::class.java.name, toPassword.component!!.className)

        val password = Robolectric.buildActivity(AnonymousConvertCellphonePasswordActivity::class.java, toPassword).setup()
        password.get().findViewById<EditText>(R.id.password_input_editText).setText("newpass123")
        password.get().findViewById<EditText>(R.id.password_again_editText).setText("newpass123")
        Screens.tap(password.get().findViewById(R.id.nextStep_sendRequest_button))
        assertTrue(settleUntil(15) { password.get().isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(password.get()).resultCode)

        // The stand-in used the code up in the conversion; the verify screen closes with RESULT_OK too.
        assertEquals(null, server.smsCode(cellphone))
        // Robolectric does not pass a finished activity's result back to the one that started it,
        // so the result is delivered here with the started intent.
        shadowOf(verify.get()).receiveResult(toPassword, Activity.RESULT_OK, null)
        assertTrue(settleUntil(5) { verify.get().isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(verify.get()).resultCode)
    }

    @Test
    fun wrongCodeIsRefusedAndStaysOnTheVerifyScreen() {
        val server = standIn.server
        val cellphone = cellphone()
        guestWithSmsSent(cellphone)
        val code = server.smsCode(cellphone)!!
        // Swaps the last digit so the code is surely wrong: 4830 becomes 4831, and 4831 becomes
        // 4830.
        val wrong = if (code.endsWith("0")) code.dropLast(1) + "1" else code.dropLast(1) + "0"

        val verify = Robolectric.buildActivity(
            AnonymousConvertCellphoneVerifyActivity::class.java,
            AnonymousConvertCellphoneVerifyActivity.createIntent(RuntimeEnvironment.getApplication(), cellphone)
        ).setup()
        verify.get().findViewById<EditText>(R.id.verify_code_editText).setText(wrong)
        verify.get().findViewById<android.view.View>(R.id.sendRequest_button).performClick()
        // Waits until the newest dialog is an AlertDialog whose message text is not empty, that
        // is, until the refusal has been shown.
        assertTrue(settleUntil(15) {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true
        })
        assertNotNull(ShadowDialog.getLatestDialog())
        assertEquals(null, shadowOf(verify.get()).peekNextStartedActivityForResult())
        assertFalse(verify.get().isFinishing)
    }
}
