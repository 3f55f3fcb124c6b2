/*
 * Shows a two-level share picker as Compose modal bottom sheets whose visibility is kept in step
 * with flags in ShareBottomSheetViewModel. ShareContentBottomSheet syncs the outer sheet with
 * showBottomSheet in both directions and picks a text-link flow or a photo flow by ShareTarget.
 * Each flow stacks a main sheet, which lists the ShareItemInfo entries for that target, and a
 * sub-sheet, which lists the chosen ShareItemTarget's ShareTo options; the sub-sheet follows
 * showSubBottomSheet in the same way. Clicks go to handler factories that share remembered state
 * with the flow, such as the selected target, the link and the app-not-installed flag, and that
 * flag shows a dialog offering a fallback share through the use case.
 */
package com.privovio.englishwidget.ui.share

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * Entry point; the view model and use case default to Koin lookups. Both sync effects run for
 * every type, but only TEXT and PHOTO compose a sheet, and any other value renders nothing. The
 * photo flow receives shareLink as its share text.
 */
@Composable
fun ShareContentBottomSheet(
    viewModel: ShareBottomSheetViewModel = get(),
    socialShareUseCase: SocialShareUseCase = get<SocialShareUseCase>(),
    type: ShareTarget = ShareTarget.TEXT,  //分享目標
    shareLink: String = "",
    sharedBitmap: Bitmap? = null,
    shareBitmapUri: Uri? = null,
    onShareLinkContent: (ShareLinkContent) -> Unit,
    onSharePhotoContent: (SharePhotoContent) -> Unit,
    onShareCompleted: (String) -> Unit = {},
    onDismiss: () -> Unit = {}  //不分享直接離開
) {
    // Turns the flag flow into Compose state, so the effect keyed on its value restarts each time
    // the flag flips.
    val showBottomSheet = viewModel.showBottomSheet.collectAsState()

    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )

    // Reports Hidden back to the view model whenever the sheet settles there by any route. Without
    // this reset the flag could stay true after the sheet closed, and setting it to true again
    // would not change the key, so show() would not run a second time.
    LaunchedEffect(key1 = sheetState.currentValue) {
        when (sheetState.currentValue) {
                ModalBottomSheetValue.Hidden -> viewModel.setShowBottomDialog(false)
                else -> {}
        }
    }
    //監聽 showBottomSheet
    LaunchedEffect(key1 = showBottomSheet.value) {
        // show() and hide() are suspending animations. Running them in the keyed effect means a
        // flip in the middle of an animation cancels it and starts the opposite one.
        when (showBottomSheet.value) {
            true -> sheetState.show()
            else -> sheetState.hide()
        }
    }

    when(type) {
        ShareTarget.TEXT -> ShareLinkToBottomSheet(viewModel,
            socialShareUseCase,
            sheetState,
            shareLink,
            onShareLinkContent,
            onShareCompleted
        ) {
            // Clears the flag first so the hide effect animates the sheet away, then tells the
            // caller that nothing was shared.
            viewModel.setShowBottomDialog(false)
            onDismiss()
        }
        ShareTarget.PHOTO -> SharePhotoToBottomSheet(viewModel,
            socialShareUseCase,
            sheetState,
            shareLink,
            sharedBitmap,
            shareBitmapUri,
            onSharePhotoContent,
            onShareCompleted
        ) {
            viewModel.setShowBottomDialog(false)
            onDismiss()
        }
        else -> {}
    }
}

/**
 * Text-link flow: a main sheet of TEXT options, a sub-sheet for the chosen target's options and a
 * fallback dialog. The default sheetState is only used when none is passed;
 * ShareContentBottomSheet always passes its own.
 */
@Composable
private fun ShareLinkToBottomSheet(
    model: ShareBottomSheetViewModel,
    ssuc: SocialShareUseCase,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
    shareLink: String = "",
    onShareLinkContent: (ShareLinkContent) -> Unit,
    onShareCompleted: (String) -> Unit,
    onDismiss: () -> Unit  //不分享直接離開
){
    // Used only to launch onDismiss from the give-up click.
    val coroutineScope = rememberCoroutineScope()

    val showSubBottomSheet = model.showSubBottomSheet.collectAsState()
    val subSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    // Set by the FaceBook item, the only one that opens the sub-sheet.
    val shareItemTarget = remember { mutableStateOf(ShareItemTarget.FaceBook) }
    // Starts empty, and the dialog's goShare reads whatever value it holds then. It is passed to
    // the main-sheet handler so that handler can fill it before the dialog appears.
    val shareLinkTo = remember { mutableStateOf("") }
    // Both click handlers receive this state; while it is true the dialog below is composed.
    val showAppNotInstallDialog = remember { mutableStateOf(false) }

    //監聽 subSheetState
    LaunchedEffect(key1 = subSheetState.currentValue) {
        when (subSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> model.setShowSubBottomDialog(false)
            else -> {}
        }
    }
    //監聽 showSubBottomSheet
    LaunchedEffect(key1 = showSubBottomSheet.value) {
        // Opens or closes the sub-sheet whenever the view model flips its flag.
        when (showSubBottomSheet.value) {
            true -> subSheetState.show()
            else -> subSheetState.hide()
        }
    }

    // Main sheet with an empty content slot, so only the sheet and its scrim are drawn. Swipe
    // gestures are off, so it closes through the flag, the close icon or the give-up callback.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            ShowShareBottomSheet(
                onShareClick = ShareItemClickHandler(
                    onDismiss, shareLinkTo, shareLink, ssuc, onShareCompleted, shareItemTarget, model, showAppNotInstallDialog
                ),
                onGiveUpClick = {
                    coroutineScope.launch { onDismiss() }
                }
            )
        },
        sheetGesturesEnabled = false,  //關閉滑動手勢開關
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    ) {

    }

    // Sub-sheet; it reads shareItemTarget.value during composition, so its title, colours and
    // options follow whichever target the main-sheet handler last selected.
    ModalBottomSheetLayout(
        sheetState = subSheetState,
        sheetContent = {
            ShowSubBottomSheet(
                shareTarget = shareItemTarget.value,
                onShareClick = ShareToItemClickHandler(
                    model, ssuc, shareLinkTo, onShareCompleted, onShareLinkContent, showAppNotInstallDialog
                ),
                onGiveUpClick = {
                    model.setShowSubBottomDialog(false)
                }
            )
        },
        sheetGesturesEnabled = false,  //關閉滑動手勢開關
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    ) {

    }

    // The dialog hides itself before either action, so a second tap cannot run goShare twice from
    // the same open dialog.
    if (showAppNotInstallDialog.value) {
        appNotInstallDialog(
            onClose = {
                showAppNotInstallDialog.value = false
            },
            goShare = {
                showAppNotInstallDialog.value = false
                ssuc.share(shareLinkTo.value)

            }
        )
    }


}

/**
 * Photo variant of the text flow. Options are filtered for PHOTO, and a null photoUri reaches the
 * click handlers as Uri.EMPTY, while the fallback dialog passes the raw, possibly null, uri to
 * defaultShare. onShareCompleted is wrapped with orEmpty, so a null result from a handler arrives
 * at the caller as "".
 */
@Composable
private fun SharePhotoToBottomSheet(
    model: ShareBottomSheetViewModel,
    ssuc: SocialShareUseCase,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
    shareText: String = "",
    bitmap: Bitmap? = null,
    photoUri: Uri? = null,
    onSharePhotoContent: (SharePhotoContent) -> Unit,
    onShareCompleted: (String) -> Unit,
    onDismiss: () -> Unit  //不分享直接離開
){
    val coroutineScope = rememberCoroutineScope()

    val showSubBottomSheet = model.showSubBottomSheet.collectAsState()
    val subSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    val shareItemTarget = remember { mutableStateOf(ShareItemTarget.FaceBook) }
    val shareLinkTo = remember { mutableStateOf("") }
    val showAppNotInstallDialog = remember { mutableStateOf(false) }

    //監聽 subSheetState
    LaunchedEffect(key1 = subSheetState.currentValue) {
        when (subSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> model.setShowSubBottomDialog(false)
            else -> {}
        }
    }
    //監聽 showSubBottomSheet
    LaunchedEffect(key1 = showSubBottomSheet.value) {
        when (showSubBottomSheet.value) {
            true -> subSheetState.show()
            else -> subSheetState.hide()
        }
    }

    // Same sheet setup as the text flow, but this handler also receives the photo uri, bitmap and
    // text so it can act without opening the sub-sheet.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            ShowShareBottomSheet(
                target = ShareTarget.PHOTO,
                onShareClick = SharePhotoItemClick(
                    onDismiss, shareItemTarget, model, { onShareCompleted(it.orEmpty()) }, ssuc,
                    photoUri ?: Uri.EMPTY, shareText, bitmap, showAppNotInstallDialog
                ),
                onGiveUpClick = {
                    coroutineScope.launch { onDismiss() }
                }
            )
        },
        sheetGesturesEnabled = false,  //關閉滑動手勢開關
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    ) {

    }

    // The sub-sheet receives onSharePhotoContent, so in this flow the sub-sheet handler is the one
    // that can produce photo content for the caller.
    ModalBottomSheetLayout(
        sheetState = subSheetState,
        sheetContent = {
            ShowSubBottomSheet(
                target = ShareTarget.PHOTO,
                shareTarget = shareItemTarget.value,
                onShareClick = SharePhotoShareToClick(
                    model, ssuc, photoUri ?: Uri.EMPTY, { onShareCompleted(it.orEmpty()) }, bitmap,
                    showAppNotInstallDialog, shareText, onSharePhotoContent
                ),
                onGiveUpClick = {
                    model.setShowSubBottomDialog(false)
                }
            )
        },
        sheetGesturesEnabled = false,  //關閉滑動手勢開關
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    ) {

    }

    // Fallback for a missing app: it shares the text and photo through ssuc.defaultShare instead
    // of the link share used by the text flow.
    if (showAppNotInstallDialog.value) {
        appNotInstallDialog(
            onClose = {
                showAppNotInstallDialog.value = false
            },
            goShare = {
                showAppNotInstallDialog.value = false
                ssuc.defaultShare(shareText, photoUri)

            }
        )
    }


}

/**
 * Main picker content. The whole Box is clickable, so a tap on blank sheet space acts like the
 * close icon. The item and icon clickables sit inside it and receive their own taps first.
 */
@Composable
private fun ShowShareBottomSheet(
    target: ShareTarget = ShareTarget.TEXT,
    onShareClick: (ShareItemInfo) -> Unit,
    onGiveUpClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { onGiveUpClick() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = getString(id = R.string.share_title),
                modifier = Modifier.padding(top = 30.dp),
                color = colorFF896335,
                fontSize = getNonScaledSp(21),
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily
            )

            // Four fixed columns; for example, six matching options lay out as a row of four and a
            // row of two. Every cell is 125dp tall, so the staggered grid lines up like a plain
            // grid.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(4),
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Keeps the enum declaration order and keeps only entries whose typeList contains
                // the requested target.
                val shareOptionList = ShareItemInfo.values().filter {
                    it.typeList.contains(target)
                }
                items(shareOptionList.size) {
                    ShareItem(info = shareOptionList[it], onClick = onShareClick)
                }
            }

        }

        // Drawn after the Column inside the Box, so it overlays the top-right corner of the title
        // area instead of pushing content down.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 30.dp, end = 20.dp)
                .align(Alignment.TopEnd)
                .clickable { onGiveUpClick() },
            tint = colorFF896335
        )
    }

}

/**
 * Fixed 64dp by 125dp cell; minLines = 2 reserves two text lines, so one-line and two-line titles
 * give cells of equal height.
 */
@Composable
internal fun ShareItem(
    info: ShareItemInfo,
    onClick: (ShareItemInfo) -> Unit
) {
    Column(
        modifier = Modifier
            .width(64.dp)
            .height(125.dp)
            .clickable { onClick(info) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = info.resId),
            contentDescription = "resId",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            contentScale = ContentScale.Inside
        )

        Text(
            text = getString(id = info.titleResId),
            modifier = Modifier
                .padding(vertical = 13.dp),
            color = colorFF896335,
            fontSize = getNonScaledSp(15),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            minLines = 2
        )
    }
}

/**
 * Sub-picker for one ShareItemTarget. The same blank-space tap closes it, but the caller wires
 * that to hiding only the sub-sheet.
 */
@Composable
private fun ShowSubBottomSheet(
    target: ShareTarget = ShareTarget.TEXT,
    shareTarget: ShareItemTarget = ShareItemTarget.FaceBook,
    onShareClick: (ShareTo) -> Unit,
    onGiveUpClick: () -> Unit
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { onGiveUpClick() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Joins the two strings with no separator, so any spacing must come from the string
            // resources themselves.
            Text(
                text = "${getString(id = R.string.share_to_title)}${getString(shareTarget.parentStringId)}",
                modifier = Modifier.padding(top = 30.dp),
                color = colorFF896335,
                fontSize = getNonScaledSp(21),
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily
            )

            // One brush built from the target's two colours is shared by every option button in
            // the row.
            val gradientBrush = Brush.horizontalGradient(
                colors = listOf(
                    shareTarget.startColor,
                    shareTarget.endColor
                )
            )

            // Filtering before the grid is built lets the column count equal the number of
            // options.
            val shareOptionList = shareTarget.targetOption.filter {
                it.typeList.contains(target)
            }

            // Puts all options on a single row. StaggeredGridCells.Fixed requires a positive
            // count, so the target must offer at least one option for the given ShareTarget.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(shareOptionList.size),
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                items(shareOptionList.size) {
                    ShareTargetItem(gradientBrush, shareOptionList[it], onShareClick)
                }
            }

        }

        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 30.dp, end = 20.dp)
                .align(Alignment.TopEnd)
                .clickable { onGiveUpClick() },
            tint = colorFF896335
        )
    }

}

/**
 * Option button: an image above a pill-shaped label. A null brush falls back to a fully
 * transparent gradient, leaving the white label with no visible background.
 */
@Composable
internal fun ShareTargetItem(
    bgBrush: Brush? = null,
    shareTo: ShareTo,
    onClick: (ShareTo) -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .clickable { onClick(shareTo) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 139dp height minus 5dp of padding above and below leaves a 89dp by 129dp image area.
        // ContentScale.Inside only shrinks a larger image and never enlarges it.
        Image(
            painter = painterResource(id = shareTo.resId),
            contentDescription = "resId",
            modifier = Modifier
                .size(89.dp, 139.dp)
                .padding(vertical = 5.dp),
            contentScale = ContentScale.Inside
        )

        // Modifier order matters here: height(55) comes first and background comes after
        // padding(top = 14). The gradient pill is therefore 41dp tall and sits below a 14dp gap.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(55.dp)
                .padding(top = 14.dp)
                .background(
                    bgBrush ?: Brush.horizontalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Transparent
                        )
                    ),
                    RoundedCornerShape(100.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = getString(id = shareTo.stringId),
                modifier = Modifier
                    .padding(horizontal = 10.dp),
                color = Color.White,
                fontSize = getNonScaledSp(20),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                minLines = 1,
            )
        }

    }
}

/**
 * Preview with the default TEXT target and no-op callbacks.
 */
@Preview(heightDp = 600)
@Composable
private fun previewShowBottomSheet() {
    ShowShareBottomSheet(onShareClick = {}, onGiveUpClick = {})
}

@Preview
@Composable
private fun PreviewShareItem() {
    ShareItem(ShareItemInfo.Line) {}
}

@Preview(heightDp = 600)
@Composable
private fun previewShowSubBottomSheet() {
    // Preview of the FaceBook sub-sheet; it uses the default TEXT target, so only FaceBook options
    // of that type appear.
    ShowSubBottomSheet(shareTarget = ShareItemTarget.FaceBook, onShareClick = {}, onGiveUpClick = {})
}

@Preview
@Composable
private fun PreviewShareTargetItem() {
    // Indexes the first option directly, so FaceBook's targetOption list must not be empty for
    // this preview.
    ShareTargetItem(shareTo = ShareItemTarget.FaceBook.targetOption[0]) {}
}
