/*
 * Shows a dialog that offers lives for sharing the app with a friend, and holds the code that
 * opens the system share sheet. The composable builds the share text and passes it to onShareClick
 * when the button is tapped; dismissal goes through dismissClick. A startShare flag drives a
 * LaunchedEffect that calls shareFriend, and the activity-result callback clears that flag again.
 * shareFriend registers the file-level receiver for the "SHARE_FRIEND" action before it launches
 * the chooser, so the chooser's callback broadcast, which carries the picked target, can reach
 * that receiver.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.repository.receiver.ShareFriendBroadcastReceiver
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * One receiver object at file level, shared by every shareFriend call and registered again on each
 * launch.
 */
private val broadcastReceiver:ShareFriendBroadcastReceiver = ShareFriendBroadcastReceiver()

@Composable
fun ShareFriendDialog(
    dismissClick:() -> Unit,
    onShareClick:(String) -> Unit
) {
    // True starts a share through the effect below. The launcher result sets it back to false,
    // which reruns the effect with nothing to do.
    val startShare = remember { mutableStateOf(false)}
    val context = LocalContext.current
    // Rebuilt on each recomposition. The title resource is used as a format string, filled in
    // order by the app name and then the invite link.
    val shareLink = String.format(getString(R.string.share_friend_title), getString(R.string.app_name), getString(R.string.share_app_link_invite))
    // The result's content is ignored. Its arrival only means the chooser has closed.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()){
        startShare.value = false
    }
    // Keyed on the flag so the effect restarts whenever the flag changes. Only the true branch
    // shares, so the reset to false never reopens the chooser.
    LaunchedEffect(key1 = startShare.value){
        if(startShare.value){
            shareFriend(context, shareLink, launcher)
        }
    }
    Dialog(
        onDismissRequest = dismissClick
    ) {
        Column(
            modifier = Modifier
                .defaultMinSize(minWidth = 400.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(Color.White)
                .padding(horizontal = 30.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                text = getString(R.string.share_friend_get_life),
                fontSize = 26,
                color = colorFF555555
            )
            Image(
                painter = painterResource(id = R.drawable.get_three_life),
                contentDescription = getString(R.string.share_friend_get_life),
                modifier = Modifier.padding(top = 45.dp, bottom = 16.dp)
            )
            // Three pieces joined into one text, with only the middle piece tinted.
            val annotatedString = buildAnnotatedString {
                append(getString(R.string.friend_download_get_life))
                withStyle(SpanStyle(color = colorFFDDAF78)) {
                    append(getString(R.string.three_life))
                }
                append(getString(R.string.oh))
            }
            BoldText(
                text = annotatedString,
                color = colorFF969696,
                fontSize = 16
            )
            // The tap hands the link to the caller instead of calling shareFriend here.
            ToastEnglishButton(
                text = getString(R.string.share_friend_link),
                modifier = Modifier.padding(top = 16.dp)
            ) {
                //分享連結到朋友
                onShareClick(shareLink)
            }
        }
    }
}

/**
 * Wraps the link in a plain-text send intent inside a chooser that reports its choice by
 * broadcast, registers the receiver, and then starts the chooser through the given launcher.
 */
private fun shareFriend(context:Context, shareLink:String, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>){
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)

    // The flag depends on the SDK level: 34 and up gives FLAG_IMMUTABLE, 31 to 33 gives MUTABLE or
    // UPDATE_CURRENT, and lower levels give UPDATE_CURRENT alone. For example, on API 33 the value
    // is FLAG_MUTABLE or FLAG_UPDATE_CURRENT.
    val pendingIntentFlag =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                // Android API level 34+
                PendingIntent.FLAG_IMMUTABLE
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                // Android API level 31 - 33
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }
            else -> {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        }
    // Request code 30 and the "SHARE_FRIEND" action must match the IntentFilter below, or the
    // callback is not delivered to the receiver.
    val callbackIntent: PendingIntent = PendingIntent.getBroadcast(context, 30, Intent("SHARE_FRIEND"), pendingIntentFlag)

    // No chooser title is given. The system fires the callback's IntentSender with the component
    // the user picks.
    val chooseIntent = Intent.createChooser(shareIntent, null, callbackIntent.intentSender)

    // Registration has to happen before launch so the callback finds a listener.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter("SHARE_FRIEND"),
            Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter("SHARE_FRIEND")
        )
    }
    //開啟選擇應用程式 挑選要分享的應用程式
    launcher.launch(chooseIntent)

}

/**
 * Renders the dialog with no-op callbacks for the design preview.
 */
@Preview
@Composable
private fun ShareFriendDialogPreview() {
    ShareFriendDialog(
        dismissClick = { },
        onShareClick = { }
    )
}
