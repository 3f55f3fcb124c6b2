/*
 * Sends each tracked event to several analytics sinks and, for purchase-related events, decides
 * whether to show a purchase dialog or let the caller continue. Both logAndTriggerPurchaseEvent
 * and log go through defaultLog. defaultLog casts the event to UserEvent and always sends it to
 * Firebase. It sends it to Mixpanel and the appier adapter only when the event's flags allow, and
 * then hands it to AnalyticsEventController. recordUserInfo identifies the user in Mixpanel and
 * then calls updateUserProperty, which reads identity, version, VIP and expiry values on a
 * main-thread coroutine and pushes them to the appier adapter. Each async path starts its own
 * CoroutineScope that is not kept anywhere, so nothing here can cancel it.
 */
package com.privovio.englishwidget.tracking

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.model.AppierUserPropertyFactory
import com.privovio.englishwidget.usecase.PurchaseTriggerUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.greenman.CMoneyLogger
import com.privovio.greenman.EventType
import com.privovio.greenman.LogData
import com.privovio.page.feature.analytics.extension.taipeiTime
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.KoinComponent

class AppUserLoggerImpl(
    val context: Application,
    val firebase: FirebaseAnalytics,
    private val mixpanel: MixpanelAPI,
    private val backend2Manager: GlobalBackend2Manager,
    private val appier: AppierAdapter,
    private val purchaseTriggerUseCase: PurchaseTriggerUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    private val settingsDataStore: SettingsDataStore,
    private val userUseCase: UserUseCase
) : AppUserLogger, KoinComponent {

    /**
     * Read once at construction, so every identify call in recordUserInfo uses the value
     * getDefaultUUID returned at that time.
     */
    private val mixpanelUUID = userUseCase.getDefaultUUID()

    override fun recordUserInfo() {
        mixpanel.identify(mixpanelUUID)
        // The backslash stops Kotlin from reading $name as a string template, so the literal key
        // "$name" is sent to the people profile.
        mixpanel.people.set("\$name", XLoginHelper._nickName)
        mixpanel.people.set("\$email", XLoginHelper.mail)
        mixpanel.people.set("\$member_ID", XLoginHelper.memberPk)

        // The profile fields above are set at once, but the property update only starts its
        // coroutine here and completes after recordUserInfo returns.
        updateUserProperty()
    }

    override fun updateUserProperty() {
        // Runs on Main because the VIP lookup suspends on a data store flow; the method returns
        // before any property is set.
        CoroutineScope(Dispatchers.Main).launch {
            val identity = backend2Manager.identityToken
            val memberPk = identity.memberId
            val version = backend2Manager.appVersionName
            val updateDateTimestamp = taipeiTime.timeInMillis
            // Only the flow's first emission is read; a flow that completes without emitting
            // counts as not VIP.
            val isVip = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull() ?: false
            val authorizationExpiredDateTimestamp = identity.expiredTime

            appier.setUserId(memberPk)
            appier.setUserProperty(AppierUserPropertyFactory.createAppVersion(version))
            appier.setUserProperty(AppierUserPropertyFactory.createUpdatedAt(updateDateTimestamp))
            appier.setUserProperty(AppierUserPropertyFactory.createMemberGrade(isVip))
            appier.setUserProperty(AppierUserPropertyFactory.createAuthorizationExpiredDate(authorizationExpiredDateTimestamp))
        }
    }

    /**
     * Logs the event at once, then decides asynchronously what follows. A VIP skips the purchase
     * trigger and continues. For anyone else, the trigger use case, keyed by event name, either
     * has the settings store show a purchase dialog with its message or lets onContinue run.
     * onContinue therefore runs on the main thread after this method returns, and never runs when
     * a dialog is shown.
     */
    override fun logAndTriggerPurchaseEvent(event: TrackEvent, onContinue: () -> Unit) {
        defaultLog(
            event = event
        )

        CoroutineScope(Dispatchers.Main).launch {
            val isVip = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull()
            // Comparing with true treats both false and null (no emission) as non-VIP, so those
            // users go through the trigger.
            if (isVip == true) {
                onContinue()
                return@launch
            }

            // The first component decides whether the dialog is shown; the second is the message
            // passed to showPurchaseDialog.
            val (shouldShowDialog, remoteMessage) = purchaseTriggerUseCase.triggerEvent(event.name)
            if (shouldShowDialog) {
                settingsDataStore.showPurchaseDialog(remoteMessage)
            } else {
                onContinue()
            }
        }
    }

    override fun log(event: TrackEvent) {
        defaultLog(event)
    }

    private fun defaultLog(event: TrackEvent) {
        // Precondition: every TrackEvent passed here must also be a UserEvent, or a
        // ClassCastException is thrown before any sink is called; after the cast, event is
        // smart-cast to UserEvent.
        event as UserEvent

        // Firebase gets every event; Mixpanel and the appier adapter only get it when the event's
        // own flags allow it.
        logFirebase(event)

        if (event.isMixpanel) {
            logMixpanel(event)
        }

        if (event.isAppier) {
            appier.logEvent(event)
        }

        // Analytics
        AnalyticsEventController.logEvent(event)
    }

    private fun logMixpanel(
        event: UserEvent
    ) {
        // Copies each parameter into a map that becomes the Mixpanel properties; if iteration
        // throws JSONException, the entries copied before it are kept and still sent.
        val propertiesMap = hashMapOf<String, Any?>()
        try {
            event.parameters.forEach { parameter ->
                propertiesMap[parameter.key] = parameter.value
            }
        } catch (e: JSONException) {
        }
        // With no parameters the name-only track overload is used instead of sending an empty map.
        if (propertiesMap.isEmpty()) {
            mixpanel.track(event.name)
        } else {
            mixpanel.trackMap(event.name, propertiesMap)
        }
    }

    private fun logFirebase(event: UserEvent) {
        val eventParams = event.parameters
        // Parameters become string extras of a Bundle, the form FirebaseAnalytics.logEvent takes.
        firebase.logEvent(event.name, eventParams.toBundle())
    }

    private fun logToHover(eventName: String, bundle: Bundle, type: EventType) {
        // Builds one "key: value" line per Bundle key, with a missing or non-string value shown as
        // empty; joinToString also adds its default ", " separator, so page=home and grade=1 give
        // "page: home\n, grade: 1\n".
        val content = bundle.keySet()
            .map { key -> key to (bundle.getString(key) ?: "") }
            .joinToString { (key, value) -> "$key: $value\n" }

        CMoneyLogger.log(LogData(eventName, content, type))
    }

    /**
     * Every value goes in with putString, so a later parameter with the same key overwrites an
     * earlier one.
     */
    private fun Set<UserEvent.Parameter>.toBundle(): Bundle {
        val bundle = Bundle()
        for (parameter in this) {
            bundle.putString(parameter.key, parameter.value)
        }
        return bundle
    }

    private fun debugLog(context: Context, eventName: String, eventParams: Set<UserEvent.Parameter>) {
    }

}
