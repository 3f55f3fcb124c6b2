/*
 * Builds share intents for specific social apps (Facebook, Messenger, LINE, Instagram, Threads),
 * copies text to the clipboard, opens the system share chooser, and saves bitmaps to shared
 * picture storage. Most targeted shares pin the intent to one package and wrap startActivity in
 * runCatching, so a missing or refusing app shows up only through the caller's onFailure callback.
 * Every launch starts from an Application context, which is why each intent carries
 * FLAG_ACTIVITY_NEW_TASK. takeScreenshot and saveMediaToStorage return a content Uri that can be
 * passed into the image share methods.
 */
package com.privovio.englishwidget.usecase

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Context.CLIPBOARD_SERVICE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.View
import androidx.core.content.FileProvider
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.socks.library.KLog
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Date

/**
 * Holds the Application context used for every startActivity, getString and content resolver call.
 * It also holds the logger that records a ShareEvent for the Facebook, Messenger, LINE and
 * Instagram shares; the Threads, link, chooser and save paths log nothing.
 */
class SocialShareUseCase(
    private val context: Application,
    private val appUserLogger : AppUserLogger
) {
    /**
     * setPackage with these names makes Android deliver an intent only to that app. If the app is
     * absent, startActivity throws, and the surrounding runCatching turns that into onFailure.
     */
    companion object {
        private const val FaceBookPackageName = "com.facebook.katana"
        private const val MessengerPackageName = "com.facebook.orca"
        private const val LinePackageName = "jp.naver.line.android"
        private const val InstagramPackageName = "com.instagram.android"
        private const val ThreadsPackageName = "com.instagram.barcelona"
        private const val TAG = "ShareTo"
    }

    /**
     * 分享到FB的限時動態
     */
    fun shareFBStory(bmpUri: Uri? = null, onFailure: () -> Unit = {}) {
        KLog.i(TAG, "shareFb")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareFB())
        // The image travels as the intent data, and FLAG_GRANT_READ_URI_PERMISSION lets the
        // Facebook app read that content Uri for the duration of the activity.
        val intent = Intent("com.facebook.stories.ADD_TO_STORY")
        intent.setDataAndType(bmpUri, "image/jpeg")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)

        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", context.getString(R.string.facebook_app_id))
        intent.setPackage(FaceBookPackageName)
        // runCatching catches any Throwable from startActivity, not only a missing-activity error,
        // and reports all of them the same way through onFailure.
        runCatching {
            context.startActivity(intent)
        }.onFailure {
            onFailure()
        }
    }

    /**
     * Starts no activity. It only builds a ShareLinkContent with shareMessage as its hashtag and
     * hands it to onComplete for the caller to publish. The event is logged before the install
     * check, so it is recorded even when onFailure runs.
     */
    fun shareFBNewsStory(shareMessage: String = "", onComplete: (ShareLinkContent) -> Unit, onFailure: () -> Unit) {

        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareFB())

        // The install check is made up front because nothing is launched here, so no startActivity
        // failure could report a missing Facebook app.
        if (isPackageInstalled(FaceBookPackageName)) {
            onComplete(ShareLinkContent.Builder().setShareHashtag(ShareHashtag.Builder().setHashtag(shareMessage).build()).build())
        } else {
            onFailure()
        }
    }

    fun shareFBNewsFeed(shareMessage: String = "", bitmap: Bitmap, onComplete: (SharePhotoContent) -> Unit, onFailure: () -> Unit) {

        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareFB())

        if (isPackageInstalled(FaceBookPackageName)) {
            // Same flow as shareFBNewsStory, but the bitmap is wrapped in a single SharePhoto and
            // the hashtag is attached to the photo content.
            val photo = SharePhoto.Builder()
                .setBitmap(bitmap).build()
            onComplete(

                SharePhotoContent.Builder().addPhoto(photo)
                    .setShareHashtag(ShareHashtag.Builder().setHashtag(shareMessage).build()).build()
            )
        } else {
            onFailure()
        }
    }


    /**
     * 分享到FB的聊天區
     */
    fun shareFacebookMessenger(shareMessage: String = "", bmpUri: Uri? = null, videoUri: Uri? = null, onFailure: () -> Unit = {}) {
        KLog.i(TAG, "shareFacebookMessenger")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareFB())

        // Nothing happens, not even onFailure, when the message is empty and there is neither an
        // image nor a video. An image wins over a
        // video, and either one drops the text.
        if (shareMessage.isNotEmpty() || bmpUri != null || videoUri != null) {
            val intent = Intent(Intent.ACTION_SEND)
            if (bmpUri != null) {
                intent.type = "image/*";
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            } else if (videoUri != null) {
                intent.type = "video/*";
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            } else {
                intent.type = "text/plain";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The intent is restricted to Messenger, so when that app is missing, the catch below
            // reports failure rather than another app opening.
            intent.setPackage(MessengerPackageName);

            runCatching {
                context.startActivity(intent)
            }.onFailure {
                onFailure()
            }
        }
    }


    /**
     * 分享到LINE
     */
    fun shareLine(shareMessage: String, onFailure: () -> Unit = {}) {
        KLog.i(TAG, "shareLine - Text")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareLine())
        // Uri.encode percent-escapes the message so it stays one query value. For example, "Hi &
        // bye" becomes "Hi%20%26%20bye", so the ampersand cannot split the query.
        val url = "https://line.me/R/share?text=" + Uri.encode(shareMessage)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // Pinning the VIEW intent to LINE keeps a browser from opening the share link instead.
        // Without LINE installed, the launch fails into onFailure.
        intent.setPackage(LinePackageName)
        runCatching {
            context.startActivity(intent)
        }.onFailure {
            onFailure()
        }
    }

    /**
     * Kotlin picks this overload over the text one whenever the first argument is a Uri or is
     * omitted, because the text overload's shareMessage has no default.
     */
    fun shareLine(bmpUri: Uri? = null, onFailure: () -> Unit = {}) {
        KLog.i(TAG, "shareLine - Photo")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareLine())
        val intentShare = Intent(Intent.ACTION_SEND)
        intentShare.putExtra(Intent.EXTRA_STREAM, bmpUri)
        // setDataAndType returns the same Intent, so the apply block sets flags and package on
        // intentShare itself. The image Uri is sent both as data and as EXTRA_STREAM.
        intentShare.setDataAndType(bmpUri, "image/png").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            setPackage(LinePackageName)
        }

        runCatching {
            context.startActivity(intentShare)
        }.onFailure {
            onFailure()
        }
    }

    /**
     * 分享到IG限時動態
     */
    fun shareInstagramStory(bmpUri: Uri? = null, onFailure: () -> Unit = {}) {
        KLog.i(TAG, "shareInstagramStory")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareIG())

        val intent = Intent("com.instagram.share.ADD_TO_STORY")

        intent.setDataAndType(bmpUri, "image/jpeg")
        // The Instagram story intent carries the app's Facebook app id from resources under the
        // source_application key.
        intent.putExtra("source_application", context.getString(R.string.facebook_app_id))
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_GRANT_READ_URI_PERMISSION
        intent.setPackage(InstagramPackageName)

        runCatching {
            context.startActivity(intent)
        }.onFailure {
            onFailure()
        }
    }

    fun shareInstagramMessenger(
        shareMessage: String = "",
        bmpUri: Uri? = null,
        videoUri: Uri? = null,
        onFailure: () -> Unit = {}
    ) {
        KLog.i(TAG, "shareInstagramMessenger")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareIG())

        // Same rule as Messenger: an empty message with no image or video does nothing, and a video
        // is only used when there is no image.
        if (shareMessage.isNotEmpty() || bmpUri != null || videoUri != null) {
            val intent = Intent(Intent.ACTION_SEND)
            if (bmpUri != null) {
                intent.type = "image/*";
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            } else if (videoUri != null) {
                intent.type = "video/*";
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            } else {
                intent.type = "text/plain";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            }
            // Assigning flags replaces any earlier flags rather than adding to them, so this
            // intent carries only FLAG_ACTIVITY_NEW_TASK.
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            intent.setPackage(InstagramPackageName)

            runCatching {
                context.startActivity(intent)
            }.onFailure {
                onFailure()
            }
        }
    }


    /**
     * Unlike the other targeted shares, this logs no ShareEvent and takes no video. An image drops
     * the text, and an empty message with no image launches nothing and does not call onFailure.
     */
    fun shareThreads(
        shareMessage: String = "",
        bmpUri: Uri? = null,
        onFailure: () -> Unit = {}
    ) {
        KLog.i(TAG, "shareThreads")

        if (shareMessage.isNotEmpty() || bmpUri != null) {
            val intent = Intent(Intent.ACTION_SEND)
            if (bmpUri != null) {
                intent.type = "image/*";
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            } else {
                intent.type = "text/plain";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            }

            intent.flags = FLAG_ACTIVITY_NEW_TASK
            intent.setPackage(ThreadsPackageName)

            runCatching {
                context.startActivity(intent)
            }.onFailure {
                onFailure()
            }
        }
    }


    /**
     * Launches no app. An empty message does nothing, and the copy_success toast appears only when
     * copyToClipboard reports true.
     */
    fun shareLink(shareMessage: String) {
        KLog.i(TAG, "shareLink")
        if (shareMessage.isNotEmpty()) {
            val isCopy = copyToClipboard(context, shareMessage)
            if (isCopy) {
                val message = context.getString(R.string.copy_success)
                context.showToast(message)
            }
        }
    }


    /**
     * 檢查APP是否安裝
     * @param packageName APP 的 packageName
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package it cannot see. On API 30 and
        // above, what it can see also depends on package visibility declared in the manifest.
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 複製文字到剪貼簿
     * @param context Context
     * @param text String 文字
     */
    private fun copyToClipboard(context: Context, text: String?): Boolean {
        // Any exception, such as the cast failing, is turned into false. The text serves as both
        // the clip label and its content.
        return try {
            val clipboard =
                context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(text, text)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }


    /**
     * 預設分享
     * @param shareMessage String
     * @param bmpUri Uri?
     */
    fun defaultShare(shareMessage: String, bmpUri: Uri?) {
        if (bmpUri != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "*/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)

            val shareActivity =
                Intent.createChooser(shareIntent, "Share Image")
            // The chooser intent is what actually gets started, so it is the one that needs
            // NEW_TASK when launched from the Application context.
            shareActivity.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(shareActivity)
        } else {
            share(shareMessage)
        }
    }

    /**
     * 分享用
     * @param shareMsg String
     */
    fun share(shareMsg: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg)
        val share = Intent.createChooser(intent, "分享給好友")
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(share)
    }

    /**
     * 截取畫面並儲存
     * @param activity Activity
     * @return Uri?
     */
    fun takeScreenshot(activity: Activity): Uri? {
        // The drawing cache is copied into a new bitmap before caching is switched off, because
        // turning it off releases the cached bitmap. The copy is then saved, so the result is
        // saveMediaToStorage's Uri or null.
        val v1: View = activity.window.decorView.rootView
        v1.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(v1.drawingCache)
        v1.isDrawingCacheEnabled = false

        return saveMediaToStorage(bitmap)
    }

    /**
     * 儲存分享出去的圖片
     * @param bitmap Bitmap
     * @return Uri?
     */
    fun saveMediaToStorage(bitmap: Bitmap): Uri? {
        val date = Date()
        // The name only changes once per second, so two saves within the same second produce the
        // same file name.
        val fileName = "EnglishWidget_${DateFormat.format("yyyy-MM-dd_HH:mm:ss", date)}.jpg"
        var fos: OutputStream? = null
        var uri: Uri? = null
        // On Android Q and later, a MediaStore row is inserted under Pictures through
        // RELATIVE_PATH, and the returned content Uri becomes the result. If insert returns null,
        // both uri and fos stay null and nothing is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                uri = imageUri
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            // Before Q, the file goes directly into the public Pictures directory. The
            // FileProvider authority must match a provider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            val imagesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            val image = File(imagesDir, fileName)
            uri = FileProvider.getUriForFile(context, "com.privovio.englishwidget.provider", image)
            fos = FileOutputStream(image)
        }
        // use closes the stream even if compress throws. The success toast runs inside that block,
        // so it appears only when a stream was obtained, and the JPEG is written at quality 100.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            val message = context.getString(R.string.save_picture_success)
            context.showToast(message)
        }
        return uri
    }
}
