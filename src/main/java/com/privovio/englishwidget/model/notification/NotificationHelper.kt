/*
 * NotificationHelper turns push data into Payload objects, maps a Payload's numeric target type to
 * a TargetType destination, and builds notifications. Push data comes from a foreground
 * CustomNotification, background intent extras, a share link URI, or popup and side-button
 * parameters. Creating the helper registers two channels, a default one and a "life" one at
 * maximum importance. The two push paths log an arrival event through AppUserLogger before
 * returning. convertPayloadToTargetType and the payload builders decode JSON through getParameter
 * with the injected gson. getStyle0 downloads its large icon on the calling thread before
 * returning a builder.
 */
package com.privovio.englishwidget.model.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.model.remote.Param
import com.privovio.englishwidget.model.remote.SideButtonInfo
import com.privovio.englishwidget.model.wrongword.WrongWordReviewRange
import com.privovio.englishwidget.service.ImageUrl
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.socks.library.KLog

import java.net.URL
import java.net.URLDecoder

import org.json.JSONObject

/**
 * An helper to create Notification.
 */
class NotificationHelper(
    application: Application,
    val gson: Gson,
    private val appUserLogger: AppUserLogger
) : ContextWrapper(application) {

    /**
     * Resource-defined id of the normal-importance channel; getStyle0 posts to it unless given
     * another id.
     */
    val defaultChannelId: String

    private val defaultChannelIdMessage: String

    /**
     * Resource-defined id of the channel that init creates with IMPORTANCE_MAX.
     */
    val lifeChannelId: String

    private val lifeChannelIdMessage: String

    val manager: NotificationManager

    /**
     * manager must be assigned before the createChannels calls, because createChannels reads it.
     */
    init {
        defaultChannelId = getString(R.string.default_notification_channel_id)
        defaultChannelIdMessage = getString(R.string.default_notification_channel_message)
        lifeChannelId = getString(R.string.life_notification_channel_id)
        lifeChannelIdMessage = getString(R.string.life_notification_channel_message)
        manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannels(defaultChannelId, defaultChannelIdMessage)
        createChannels(
            lifeChannelId,
            lifeChannelIdMessage,
            importance = NotificationManager.IMPORTANCE_MAX
        )
    }

    /**
     * Create the Notification Channel if it does not exist yet.
     */
    private fun createChannels(
        id: String,
        message: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    ) {
        // Channels exist only from Android O on; on older versions nothing is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel = manager.getNotificationChannel(id)
            // An existing channel is left as it is, so a changed name or importance only applies
            // to a channel id not created yet.
            if (channel == null) {
                channel = NotificationChannel(id, message, importance)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                manager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Create message from a notification received in the foreground.
     */
    fun getPayloadFromForeground(customNotification: CustomNotification): Payload {
        val commonParameter = customNotification.commonParameter
        val commonTargetType = customNotification.commonTargetType
        val targetType = customNotification.targetType
        val sn = customNotification.sn
        val analyticsId = customNotification.analyticsId
        val customData = customNotification.customData
        // customData is decoded as ImageUrl; text that fails to parse gives null, and the payload
        // then has no image.
        val imageUrl = getParameter<ImageUrl>(customData)
        val titleAndMessage = customNotification.run {
            title to message
        }
        // Logs the raw targetType. The background path logs the target after resolving -1.
        appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.BroadcastArrive(targetType))
        return titleAndMessage.let { (title, message) ->
            Payload(
                sn,
                title,
                message,
                commonTargetType,
                commonParameter,
                targetType,
                customData,
                analyticsId,
                imageUrl?.imageUrl
            )
        }
    }

    /**
     * Create message from the intent bundle, or null if it has no valid target type.
     */
    fun getPayloadFromBackground(intent: Intent): Payload? {
        // An intent without extras yields no payload.
        val bundle = intent.extras ?: return null
        val commonParameter = bundle.getString("commonParameter") ?: ""
        val commonTargetType = bundle.getString("commonTargetType")?.toIntOrNull()
        // The bundle value is read untyped and turned into text, so both String and Int extras
        // parse. A missing key becomes "null", which does not parse, and the method returns null.
        val targetType = "${bundle["targetType"]}".toIntOrNull()
        if (targetType != null) {
            val sn = bundle.getString("sn")?.toLongOrNull()
            val title = bundle.getString("title") ?: ""
            val message = bundle.getString("msg") ?: ""
            // -1 defers to commonTargetType, falling back to 0. Example: targetType "-1" with
            // commonTargetType "9" gives target 9.
            val target = if (targetType == -1) {
                commonTargetType ?: 0
            } else targetType
            val parameter = bundle.getString("parameter") ?: ""
            val analyticsId = bundle.getString("analyticsId")?.toLongOrNull()
            // The image URL is taken from parameter, not from commonParameter.
            val imageUrl = getParameter<ImageUrl>(parameter)
            appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.BroadcastArrive(target))
            return Payload(
                sn,
                title,
                message,
                commonTargetType ?: 0,
                commonParameter,
                target,
                parameter,
                analyticsId,
                imageUrl?.imageUrl
            )
        } else
            return null
    }

    /**
     * Builds a payload from a share link. It URL-decodes the URI once as UTF-8, parses it again,
     * and picks commonTargetType unless that is missing or -1, else targetType, else 0. Example:
     * ?targetType=9&groupId=abc gives 9 and parameter {"groupId":"abc"}.
     */
    fun getShareIntentPayload(uri: Uri): Payload {
        var targetType = Uri.parse(URLDecoder.decode("$uri", "utf-8")).let {
            val commonTargetType = it.getQueryParameter("commonTargetType")?.toIntOrNull() ?: -1
            if (commonTargetType == -1) {
                it.getQueryParameter("targetType")?.toIntOrNull() ?: 0
            } else {
                commonTargetType
            }
        }
        // A missing groupId becomes an empty string.
        val groupId = Uri.parse(URLDecoder.decode("$uri", "utf-8")).getQueryParameter("groupId") ?: ""
        val parameter = Gson().toJson(GroupModel(groupId))
        return Payload(commonTargetType = targetType, targetType = targetType, parameter = parameter)
    }

    /**
     * Gson serialises this as a JSON object holding only groupId.
     */
    private class GroupModel(val groupId: String)

    /**
     * Only parameter and commonParameter are set, both to the same JSON of the popup's parameter;
     * every other Payload field keeps its default.
     */
    fun convertCustomPopToTargetType(customPopUpsModel: CustomPopUpsModel): TargetType? {
        val parameter = Gson().toJson(customPopUpsModel.parameter)
        val commonParameter = Gson().toJson(customPopUpsModel.parameter)
        return convertPayloadToTargetType(
            payload = Payload(
                parameter = parameter,
                commonParameter = commonParameter
            )
        )
    }

    /**
     * A null sideButtonInfo, or a null parameter inside it, serialises as the JSON literal null.
     */
    fun convertPromoteToTargetType(sideButtonInfo: SideButtonInfo?): TargetType? {
        val parameter = Gson().toJson(sideButtonInfo?.parameter)
        val commonParameter = Gson().toJson(sideButtonInfo?.parameter)
        return convertPayloadToTargetType(
            payload = Payload(
                parameter = parameter,
                commonParameter = commonParameter
            )
        )
    }

    /**
     * Same conversion as above for a bare Param; a null param serialises as the JSON literal null.
     */
    fun convertPromoteToTargetType(param: Param?): TargetType? {
        val parameter = Gson().toJson(param)
        val commonParameter = Gson().toJson(param)
        return convertPayloadToTargetType(
            payload = Payload(
                parameter = parameter,
                commonParameter = commonParameter
            )
        )
    }

    /**
     * Convert [Payload.targetType] into [TargetType].
     *
     * Target type 0 reads the real target type from the "targetType" or "TargetType" key of [Payload.parameter].
     */
    fun convertPayloadToTargetType(payload: Payload): TargetType? {
        KLog.i(TAG, "convertPayloadToTargetType:${payload.targetType}")
        // Codes 1, 2, 3, 9, 13 and 14 decode extra fields from parameter; the other listed codes
        // map to fixed destinations, and several codes share one.
        return when (payload.targetType) {
            // Example: parameter {"targetType":9,"groupId":"a"} resolves to 9 and recurses with
            // {"groupId":"a"}. The lowercase key wins over the uppercase one. Both keys are
            // removed and the recursive target is non-zero, so recursion goes at most one level
            // deep. If both keys are absent or 0, the result is null.
            0 -> if (payload.parameter.isNotEmpty()) {
                // JSONObject throws JSONException for text that is not a JSON object, and nothing
                // here catches it, so it reaches the caller.
                val jsonObject = JSONObject(payload.parameter)
                val lowerTargetType = jsonObject.optInt("targetType", 0)
                jsonObject.remove("targetType")
                val upperTargetType = jsonObject.optInt("TargetType", 0)
                jsonObject.remove("TargetType")
                val target = if (lowerTargetType != 0) lowerTargetType else upperTargetType
                if (target == 0) {
                    null
                } else {
                    convertPayloadToTargetType(
                        payload.copy(targetType = target, parameter = jsonObject.toString())
                    )
                }
            } else {
                null
            }
            1 -> getParameter<TargetType.MainPageWord>(payload.parameter)
            2 -> getParameter<TargetType.CategoryPage>(payload.parameter)
            3 -> getParameter<TargetType.WebView>(payload.parameter)
            4 -> TargetType.NotePage
            5 -> TargetType.ToolPage
            6 -> TargetType.ProfilePage
            7 -> TargetType.BattlePage
            8 -> TargetType.GroupPage()
            9 -> getParameter<TargetType.Group>(payload.parameter)
            10 -> TargetType.AvatarPage
            11 -> TargetType.WordPage
            12 -> TargetType.ToastPage
            13 -> getParameter<TargetType.WrongWordPage>(payload.parameter)
            14 -> getParameter<TargetType.WrongWordPage>(payload.parameter)
            15 -> TargetType.GroupPage()
            16 -> TargetType.GradePage
            17 -> TargetType.MainPage
            18 -> TargetType.MainPage
            19 -> TargetType.ToastPage
            20 -> TargetType.ToastPage
            // Codes 21 and 22 both review yesterday's wrong words; 23 reviews all days.
            21 -> TargetType.WrongWordReview(WrongWordReviewRange.YESTERDAY)
            22 -> TargetType.WrongWordReview(WrongWordReviewRange.YESTERDAY)
            23 -> TargetType.WrongWordReview(WrongWordReviewRange.ALL_DAY)
            24 -> TargetType.NpsPage
            25 -> TargetType.MainPage
            26 -> TargetType.MainPage
            27 -> TargetType.MainPage
            28 -> TargetType.MainPage
            29 -> TargetType.MainPage
            30 -> TargetType.MainPage
            31 -> TargetType.GroupPage(true)
            32 -> TargetType.MainPage
            33 -> TargetType.GradePage
            34 -> TargetType.GradePage
            35 -> TargetType.GradePage
            36 -> TargetType.FillHeartPage
            37 -> TargetType.LearnPlanPage
            38 -> TargetType.ListeningPage
            39 -> TargetType.ShowOverallAnnualRecap
            40 -> TargetType.ShowPersonalAnnualRecap
            else -> getParameter<TargetType.MainPage>(payload.parameter)
        }
    }

    /**
     * The reified T supplies T::class.java to Gson. Only JsonParseException and its subclasses
     * become null, so other exceptions still propagate.
     */
    private inline fun <reified T> getParameter(originalMessage: String): T? {
        return try {
            val list = gson.fromJson<T>(originalMessage, T::class.java)
            list
        } catch (e: JsonParseException) {
            null
        }
    }

    /**
     * Opens a blocking connection and decodes the stream into a bitmap; use closes the stream. A
     * null URL or any exception yields null, so the notification is simply built without an image.
     */
    private fun loadBitmapFromUrl(imageUrl: String?): Bitmap? {
        try {
            return if(imageUrl != null) URL(imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            else null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Builds but does not post the notification. A null bitmap leaves out the large icon.
     * BigTextStyle lets long bodies expand, and auto-cancel removes the notification when tapped.
     * Priority only matters below Android O, where channel importance is not used.
     */
    fun getStyle0(title: String, body: String, imageUrl: String? = null, channelId: String = defaultChannelId): NotificationCompat.Builder {
        var imageBitmap  = loadBitmapFromUrl(imageUrl)
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_tab_toast)
            .setLargeIcon(imageBitmap)
            .setColor(ContextCompat.getColor(this, R.color.color_ddaf78))
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body))
    }

    companion object {
        /**
         * Log tag passed to KLog.
         */
        private const val TAG = "NotificationHelper"
    }
}
