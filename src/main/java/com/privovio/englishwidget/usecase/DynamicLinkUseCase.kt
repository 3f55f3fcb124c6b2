/*
 * Creates and reads invitation links for groups. createInvitationLink sends a group id and the
 * invitation type's text to the backend through Network. getDynamicsLinksParam suspends until
 * Firebase Dynamic Links resolves the link carried by an intent, then turns that link into a
 * Payload through NotificationHelper. createInviteTeamLink asks Firebase for a short dynamic link
 * whose long form carries the group id, and it suspends until the request succeeds or fails. Both
 * Firebase calls bridge Task listeners to coroutines with suspendCoroutine, and each listener path
 * resumes the coroutine once.
 */
package com.privovio.englishwidget.usecase

import android.content.Intent
import android.net.Uri
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.InvitationType
import com.privovio.englishwidget.repository.request.RequestInvitationParam
import com.privovio.englishwidget.repository.response.ResponseInvitationLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.socks.library.KLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DynamicLinkUseCase(
    val notificationHelper: NotificationHelper,
    private val network: Network
) {

    private val TAG = "DynamicLinkUseCase"


    suspend fun createInvitationLink(
        groupId: String,
        invitationType: InvitationType
    ): Result<ResponseInvitationLink> {
        // Sends the type's text property rather than the enum constant, so the backend receives
        // whatever string InvitationType.text holds.
        val param = RequestInvitationParam(groupId, invitationType.text)
        return network.createInvitationLink(param)
    }

    /**
     * Resolves to null when the task fails, when there is no pending link data, or when the data
     * has no link; otherwise it resolves to what getShareIntentPayload returns for the link.
     */
    suspend fun getDynamicsLinksParam(intent: Intent) =
        suspendCoroutine<Payload?> { continuation ->
            var intentParam: Payload? = null
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val pendingDynamicLinkData = task.result
                        pendingDynamicLinkData?.link?.let {
                            intentParam = notificationHelper.getShareIntentPayload(it)
                        }
                    }
                    // Placed outside the success branch so that the suspended caller is released
                    // even when the lookup fails.
                    continuation.resume(intentParam)
                }
        }


    /**
     * 產生邀請連結
     * @return 成功回傳連結失敗null
     */
    suspend fun createInviteTeamLink(groupId: String) = suspendCoroutine<String?> {
        // The group id is appended as it is, without encoding, as a query parameter of the long
        // link.
        val linkStr = "https://play.google.com/store/apps/details?id=com.privovio.englishwidget" +
                "&targetType=9&groupId=${groupId}"

        // The SHORT suffix requests the shorter path form; the empty android and iOS blocks set
        // only the package and bundle identifiers.
        Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
            link = Uri.parse(linkStr)
            domainUriPrefix = "https://invite.example/"
            androidParameters("com.privovio.englishwidget") {
            }
            iosParameters("CMoney.EnglishWidget") {
            }
        }
            .addOnSuccessListener { result ->
                // Short link created

                val shortLink = result.shortLink
                KLog.i(TAG, "createInviteTeamLink:${shortLink}")
                // On success the caller receives the short link as a string, and the failure
                // listener resumes with null, which matches the documented null-on-failure return.
                it.resume(shortLink.toString())
            }
            .addOnFailureListener { e ->
                it.resume(null)
            }
    }
}
