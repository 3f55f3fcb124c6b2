package com.privovio.englishwidget.extension

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.getDataStore
import com.privovio.englishwidget.repository.receiver.ClockAlarmReceiver
import com.privovio.englishwidget.repository.receiver.LifeBroadcastReceiver
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * This is an unbuilt Builder shared by the login, register, forgot-password and verify-code
 * styles, so changing it changes the buttons on all of those pages.
 */
val buttonStyleSetting: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()
    .setEnableBackgroundColor(R.color.color_ddaf78)
    .setActiveBackgroundColor(R.color.color_ddaf78)
    .setUnableBackgroundColor(android.R.color.transparent)
    .setUnableBorderColor(R.color.color_ddaf78)
    .setEnableBorderColor(R.color.color_ddaf78)
    .setActiveBorderColor(R.color.color_ddaf78)
    .setEnableTextColor(R.color.white)
    .setActiveTextColor(R.color.white)
    .setUnableTextColor(R.color.color_ddaf78)

val loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder()
    .setBackgroundImgResId(R.color.color_fef4db)
    .setTopForegroundImgResId(android.R.color.transparent)
    .setTopAppLogoImgResId(R.drawable.resource_bg_toast)
    .setEditTextBackgroundColor(R.color.color_ECDEC7)
    .setEditTextTextColor(R.color.color_181818)
    .setEditTextHintColorLogin(R.color.white)
    .setLoginMethodDividerAndTextColor(R.color.color_ddaf78)

    .setEditTextLoginAccountStartNoInputDrawable(R.drawable.login_person)
    .setEditTextLoginAccountStartActiveDrawable(R.drawable.login_person)
    .setEditTextLoginPasswordStartNoInputDrawable(R.drawable.login_password)
    .setEditTextLoginPasswordStartActiveDrawable(R.drawable.login_password)
    .setForgotPasswordTextColor(R.color.color_896335)
    .setRegistryTextColor(R.color.color_896335)
    .setRememberTextColor(R.color.color_896335)
    .setOperationBackgroundColor(android.R.color.transparent)
    .setPageCanClose(true)
    .setLoginRequestButtonStyleSettingBuilder(buttonStyleSetting)
    .build()

val registerStyleSetting: RegisterStyleSetting = RegisterStyleSetting.Builder()
    .setTitleTextColor(R.color.white)
    .setBackgroundColor(R.color.color_fef4db)
    .setPageInfoTextColor(R.color.color_ddaf78)
    .setCountryCodeTextColor(R.color.gray_9e9e9e)
    .setCountryCodeSeparateLineColor(R.color.gray_9e9e9e)
    .setEditTextTitleInfoTextColor(R.color.color_ddaf78)
    .setEditTextTextColor(R.color.black)
    .setEditTextHintTextColor(R.color.gray_9e9e9e)
    .setEditTextBackgroundColor(R.color.white)
    .setEditTextInvalidBorderColor(R.color.red_ff0000)
    .setEditTextInvalidTextColor(R.color.red_ff0000)
    .setSeparateLineColor(R.color.gray_9e9e9e)
    .setSeparateTextColor(R.color.gray_9e9e9e)
    .setPolicyTextColor(R.color.gray_9e9e9e)
    .setRegisterButtonStyleSettingBuilder(buttonStyleSetting)
    .setRegisterIsNeedGuest(false)
    .setRegistryCellphoneSuggestTextColor(android.R.color.transparent)
    .build()

val forgotPasswordStyleSetting: ForgotPasswordStyleSetting = ForgotPasswordStyleSetting.Builder()
    .setBackgroundColor(R.color.white)
    .setTitleColor(R.color.white)
    .setBackgroundColor(R.color.color_fef4db)
    .setPageInfoTextColor(R.color.color_ddaf78)
    .setTabIndicatorColor(R.color.color_ddaf78)
    .setSelectedTabTextColor(R.color.white)
    .setUnselectedTabBackground(R.color.color_ECDEC7)
    .setUnselectedTabTextColor(R.color.white)
    .setTabBorderColor(R.color.color_ECDEC7)
    .setEditTextHintTextColor(R.color.gray_c5c5c5)
    .setEditTextTextColor(R.color.black)
    .setEditTextBackgroundColor(R.color.white)
    .setCountryCodeTextColor(R.color.gray_b0b0b0)
    .setCountryCodeSeparateLineColor(R.color.gray_d7d7d7)
    .setNextStepButtonStyleSettingBuilder(buttonStyleSetting)
    .build()

val verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder()
    .setTitleTextColor(R.color.white)
    .setBackgroundColor(R.color.color_fef4db)
    .setVerifyCodeDurationTextColor(R.color.gray_a0a0a0)
    .setVerifyCodeSendHasDoneInfoTextColor(R.color.white)
    .setCellphoneTextColor(R.color.color_ddaf78)
    .setEditTextInputInfoTextColor(R.color.white)
    .setEditTextBackgroundColor(R.color.white)
    .setEditTextTextColor(R.color.black)
    .setEditTextHintTextColor(R.color.white)
    .setResendButtonEnableTextColor(R.color.color_ddaf78)
    .setResendButtonUnableTextColor(R.color.gray_a0a0a0)
    .setVerifySuccessImage(R.drawable.ic_singup_ok)
    .setVerifySuccessInfoTextColor(R.color.color_ddaf78)
    .setRequestButtonStyleSettingBuilder(buttonStyleSetting)
    .setSuccessAndUseAppButtonStyleSettingBuilder(buttonStyleSetting)
    .build()

fun Context.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Check if the package is installed.
 *
 * @param packageName The package name.
 * @return True if the package is installed, false otherwise.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        // On API 30+ this only sees packages declared as visible in the manifest, so an installed
        // but hidden package also returns false.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.setAlarmClock(
    calendar: Calendar,
    broadcastReceiver: BroadcastReceiver = ClockAlarmReceiver()
) {
    // Only the receiver's class is used; the instance passed in is never delivered to, as the
    // system creates a fresh receiver when the alarm fires.
    val intent = Intent(this, broadcastReceiver::class.java)
    // One fixed request code, so each new time reuses the pending PendingIntent and
    // FLAG_UPDATE_CURRENT replaces its alarm rather than adding a second one. FLAG_IMMUTABLE is
    // needed because API 31+ requires a mutability flag.
    val pendingIntent = PendingIntent.getBroadcast(
        this,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // RTC_WAKEUP uses wall-clock time and wakes the device, and this call may fire during Doze,
    // but the system may defer it, so the delivery time is not exact.
    alarmManager.setAndAllowWhileIdle(
        AlarmManager.RTC_WAKEUP,
        calendar.timeInMillis,
        pendingIntent
    )
}


fun Context.shareTo(subject: String, body: String, chooserTitle: String) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
    // createChooser shows the picker every time instead of reusing a remembered default app.
    startActivity(Intent.createChooser(sharingIntent, chooserTitle))
}

/**
 * Triggers a vibration effect.
 * This function checks the SDK version and uses the appropriate method to vibrate the device.
 */
fun Context.vibrate() {
    // Unlike shortVibrate and longVibrate, this ignores the shake setting and always vibrates for
    // 50 ms.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                50, VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(50)
    }
}

/**
 * Triggers a short vibration effect.
 * This function checks if shaking is enabled in the settings and uses the appropriate method to vibrate the device for a short duration.
 */
fun Context.shortVibrate() {
    val settingsDataStore = SettingsDataStore(getDataStore())
    // runBlocking blocks the calling thread until DataStore emits the first value, so this stalls
    // the UI when called from the main thread.
    runBlocking {
        val isShakeEnabled = settingsDataStore.isShake().first()
        if (isShakeEnabled) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION") vibrator.vibrate(200)
            }
        }
    }
}

/**
 * Triggers a long vibration effect.
 * This function checks if shaking is enabled in the settings and uses the appropriate method to vibrate the device for a longer duration.
 */
fun Context.longVibrate() {
    val settingsDataStore = SettingsDataStore(getDataStore())
    runBlocking {
        val isShakeEnabled = settingsDataStore.isShake().first()
        if (isShakeEnabled) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        400, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION") vibrator.vibrate(400)
            }
        }
    }
}

/**
 * Start an activity of the specified type.
 *
 * @param T The type of the activity to start.
 * @param block The block of code to execute with the intent.
 */
inline fun <reified T : Activity> Context.startActivity(block: (Intent.() -> Unit) = {}) {
    val intent = Intent(this, T::class.java)
    // The block runs before launch, so any extras or flags it sets are applied; launching from a
    // non-Activity Context needs FLAG_ACTIVITY_NEW_TASK set in the block.
    block(intent)
    startActivity(intent)
}

/**
 * Create an intent with the given body.
 *
 * @param T The type of the intent.
 * @param body The body of the intent.
 * @return The created intent.
 */
inline fun <reified T> Context.intent(body: Intent.() -> Unit): Intent {
    val intent = Intent(this, T::class.java)
    body(intent)
    return intent
}

/**
 * Create an intent of the specified type.
 *
 * @param T The type of the intent.
 * @return The created intent.
 */
inline fun <reified T> Context.intent(): Intent {
    return Intent(this, T::class.java)
}

/**
 * Open the app store to rate the app.
 */
fun Context.goAppStore() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.packageName)
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
            )
        )
    }
}

/**
 * Show a toast message.
 *
 * @param msg The message to show.
 */
fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Share a message with friends.
 *
 * @param shareMsg The message to share.
 */
fun Context.share(shareMsg: String) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg)
    startActivity(Intent.createChooser(sharingIntent, "分享給好友"))
}

/**
 * Share a bitmap image.
 *
 * @param bitmap The bitmap image to share.
 */
fun Context.shareBitmap(bitmap: Bitmap) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "image/*"
    // The fixed name means each call overwrites the previous shared image in the cache directory.
    val file = File(cacheDir, "shared_image.png")
    // Save the bitmap to a file
    try {
        val outputStream = FileOutputStream(file)
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.flush()
        outputStream.close()
    } catch (e: IOException) { e.printStackTrace() }

    // Create the Uri
    val uri = FileProvider.getUriForFile(this, "com.privovio.englishwidget.provider", file)
    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
    // Lets the receiving app read the content URI without holding any storage permission itself.
    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(sharingIntent)
}

fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
    val bytes = ByteArrayOutputStream()
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
    val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
    return Uri.parse(path)
}

/**
 * Open the app store to rate the app.
 */
fun Context.rating() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
            )
        )
    }
}

/**
 * Open a Chrome Custom Tab.
 *
 * @param uri The URI to open in the Chrome Custom Tab.
 */
fun Context.openCustomTab(uri: Uri) {
    val customTabsIntent = CustomTabsIntent.Builder()
        .setToolbarColor(ContextCompat.getColor(this, R.color.color_ffedbd))
        .setShowTitle(true)
        .build()
    customTabsIntent.launchUrl(this, uri)
}

@JvmName("openCustomTabFor")
fun openCustomTab(context: Context, uri: Uri) = context.openCustomTab(uri)

/**
 * Create a login intent.
 *
 * @param idealLoginSuccess The callback to handle successful login.
 * @return The created login intent.
 */
fun Context.createLoginIntent(idealLoginSuccess: IDealLoginSuccess): Intent {
    val cmServerUrl = getString(R.string.cm_server_url)
    // Every login intent uses the shared top-level style settings and opens on the login page.
    return LoginLibraryMainActivity.IntentBuilder(
        this,
        LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            resources.getInteger(R.integer.app_id),
            cmServerUrl,
            null,
            XLoginHelper.userAccount,
            XLoginHelper.userPassword,
            XLoginHelper.notificationToken
        ),
        idealLoginSuccess
    ).setLoginStyleSetting(loginStyleSetting).setRegisterStyleSetting(
        registerStyleSetting
    ).setForgotPasswordStyleSetting(forgotPasswordStyleSetting)
        .setVerifyCodeStyleSetting(verifyCodeStyleSetting).setLoginAction(LoginAction.TO_LOGIN)
        .build()
}

@JvmName("createLoginIntentFor")
fun createLoginIntent(context: Context, activity: IDealLoginSuccess): Intent = context.createLoginIntent(activity)

/**
 * Check if network is available.
 *
 * @return True if network is available, false otherwise.
 */
fun Context.isNetworkAvailable(): Boolean {
    var result = false
    val connectivityManager =
        applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (connectivityManager != null) {
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            // Only Wi-Fi and cellular count; a device whose active network is, for example,
            // Ethernet alone returns false, as does a device with no active network.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                result = true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                result = true
            }
        }
    }
    return result
}

/**
 * Convert dp to px.
 *
 * @param dipValue The value in dp.
 * @return The converted value in px.
 */
fun Context.dpToPx(dipValue: Float): Float {
    // Scales by screen density, for example 16 dp on a density of 2.0 gives 32 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dipValue,
        resources.displayMetrics
    )
}

/**
 * Only one receiver is tracked here, so calling registerLifeReceiver twice overwrites the
 * reference without unregistering the first one.
 */
private var receiver: LifeBroadcastReceiver? = null

/**
 * Register the life refresh receiver.
 *
 * @param onReceive The callback to handle received broadcasts.
 */
fun Context.registerLifeReceiver(onReceive: (Boolean) -> Unit) {
    receiver = object : LifeBroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A missing intent or extra counts as false.
            val showRecoverLife = intent?.getBooleanExtra("SHOW_RECOVER_LIFE", false) ?: false
            onReceive.invoke(showRecoverLife)
        }
    }
    val filter = IntentFilter().apply { addAction("REFRESH_LIFE") }
    // API 33+ requires an explicit export flag; the receiver is kept non-exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        receiver?.let {
            this.registerReceiver(it, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    } else {
        registerReceiver(receiver, filter)
    }
}

/**
 * Unregister the life refresh receiver.
 */
fun Context.unRegisterLifeReceiver() {
    // Must be called on the same Context that registered the receiver, otherwise
    // unregisterReceiver throws; clearing the field makes a second call a no-op.
    receiver?.let {
        unregisterReceiver(it)
        receiver = null
    }
}

/**
 * Check if the app has permission to write to the calendar.
 *
 * @return True if the permission is granted, false otherwise.
 */
fun Context.isOpenCalendarPermission(): Boolean {
    // Checks only WRITE_CALENDAR; read access is a separate permission.
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.WRITE_CALENDAR
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Retrieves the resource ID for a given resource name, type, and package name.
 *
 * @param resName The name of the resource.
 * @param type The type of the resource (e.g., "drawable", "string").
 * @param packageName The package name where the resource is located.
 * @return The resource ID.
 */
fun Context.getResIDByName(resName: String, type: String, packageName: String): Int {
    // Returns 0 when no resource matches the given name, type and package.
    return resources.getIdentifier(resName, type, packageName)
}
