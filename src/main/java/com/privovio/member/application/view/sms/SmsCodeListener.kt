package com.privovio.member.application.view.sms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Fills the verification code from the incoming SMS with the SMS User Consent API: once an SMS
 * arrives, Google Play services asks the user to share it ([launcher] shows that dialog), and the
 * code is read from the shared message by [parseCode]. Without Google Play services nothing
 * arrives and the user types the code.
 */
internal class SmsCodeListener {

    companion object {
        private val CODE_REGEX = Regex("\\d{4,8}")

        /**
         * The code in a shared message (the first run of 4 to 8 digits), or null.
         */
        fun parseCode(resultCode: Int, data: Intent?): String? {
            if (resultCode != Activity.RESULT_OK) return null
            val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return null
            return CODE_REGEX.find(message)?.value
        }
    }

    private var context: Context? = null
    private var receiver: BroadcastReceiver? = null

    fun listen(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        stop()
        val appContext = activity.applicationContext
        val smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val status = intent.extras?.let {
                    IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_STATUS, Status::class.java)
                }
                if (status?.statusCode != CommonStatusCodes.SUCCESS) return
                val consentIntent = IntentCompat.getParcelableExtra(
                    intent, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java
                ) ?: return
                runCatching { launcher.launch(consentIntent) }
            }
        }
        runCatching {
            SmsRetriever.getClient(appContext).startSmsUserConsent(null)
            ContextCompat.registerReceiver(
                appContext,
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
            context = appContext
            receiver = smsReceiver
        }
    }

    fun stop() {
        val registered = receiver ?: return
        runCatching { context?.unregisterReceiver(registered) }
        receiver = null
        context = null
    }
}
