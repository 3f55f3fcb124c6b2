package com.privovio.loginlibrary.module.callback

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Receives the SMS consent intent from SmsMessageConsentReceiver.
 */
interface IHandleSmsBroadcast {
    val activity: AppCompatActivity

    fun handleIntent(intent: Intent)
}
