package com.privovio.loginlibrary.module.sms

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast

/**
 * SMS one-time code helper. Stand-in for the SMS User Consent API (not available here):
 * no receiver is registered, and a returned consent result is read for a one-time code.
 */
object SmsVerifyUtil {
    /**
     * Key under which the consent activity returns the message (SmsRetriever.EXTRA_SMS_MESSAGE).
     */
    private const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

    private val CODE_REGEX = Regex("(\\d{4,8})")

    fun registerReceiver(handler: IHandleSmsBroadcast): SmsMessageConsentReceiver? {
        return null
    }

    fun unregisterReceiver(receiver: SmsMessageConsentReceiver, context: Context) {
        runCatching { context.unregisterReceiver(receiver) }
    }

    fun onActivityResult(resultCode: Int, data: Intent?, onCode: (String) -> Unit) {
        if (resultCode != Activity.RESULT_OK) return
        val message = data?.getStringExtra(EXTRA_SMS_MESSAGE) ?: return
        val code = CODE_REGEX.find(message)?.value ?: return
        onCode(code)
    }
}
