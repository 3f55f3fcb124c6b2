package com.privovio.loginlibrary.module.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast

/**
 * Receives the SMS user-consent broadcast. Stand-in: the SMS Retriever / User Consent API (Play
 * services) is a sign-in service not run here, so no broadcast is registered for it; an intent
 * that does arrive is handed to the handler as the consent intent.
 */
class SmsMessageConsentReceiver(
    private val handler: IHandleSmsBroadcast
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        handler.handleIntent(intent)
    }
}
