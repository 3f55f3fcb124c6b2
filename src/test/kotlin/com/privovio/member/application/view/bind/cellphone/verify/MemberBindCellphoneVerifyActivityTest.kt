/*
 * Checks that the bind-cellphone verify screen, opened through its createIntent with a number,
 * shows that number, formats the code-validity text and carries its declared theme.
 */
package com.privovio.member.application.view.bind.cellphone.verify

import android.widget.TextView
import com.privovio.englishwidget.StandInRule
import com.privovio.member.application.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MemberBindCellphoneVerifyActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun inflatesItsLayoutWithTheThemeAndFormatsTheCodeValidity() {
        val app = RuntimeEnvironment.getApplication()
        val intent = MemberBindCellphoneVerifyActivity.createIntent(app, "0912345678")
        Robolectric.buildActivity(MemberBindCellphoneVerifyActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()
            assertEquals("0912345678", activity.findViewById<TextView>(R.id.verify_account_textView)!!.text.toString())
            // The expected text fills the format string with the Long 5, so the screen must
            // produce this same text for a validity of 5.
            assertEquals(
                app.getString(R.string.cmoney_member_verify_code_edit_info, 5L),
                activity.findViewById<TextView>(R.id.verify_code_input_info_textView)!!.text.toString()
            )
            // ActivityInfo.theme is the theme declared for the activity in the manifest, not one
            // applied at runtime.
            assertEquals(R.style.Theme_CMoney_Member_Bind_Cellphone_Verify, activity.packageManager.getActivityInfo(activity.componentName, 0).theme)
        }
    }
}
