/*
 * Runs the annual recap as a Compose navigation graph with three routes (HOME, TIMELINE, RESULT),
 * all drawing on the report status held by AnnualRecapViewModel. The share callbacks on the
 * timeline and result screens write into remembered state (image Uri, bitmap, page index, pause
 * flag) and then ask ShareBottomSheetViewModel to show the sheet. ShareContentBottomSheet, placed
 * beside the NavHost, reads that state and passes photo content to the Facebook ShareDialog
 * created in onCreate. When a share completes, the stored page index is logged. The dialog must be
 * assigned before setContent, because the sheet's photo callback dereferences the lateinit field.
 */
package com.privovio.englishwidget.ui.report

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.report.overall.OverAllTimeLineDetail
import com.privovio.englishwidget.ui.report.overall.ReportHome
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportResult
import com.privovio.englishwidget.ui.report.overall.ReviewTimeLine
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ShareTarget
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.utils.PhotoUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.socks.library.KLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Feature note:
 * 1. HOME : Overview page.
 * 2. TIMELINE : Flip page view.
 * 3. RESULT : Result view.
 */
class AnnualRecapActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag passed to KLog when a Facebook share reports an error.
         */
        private const val TAG = "AnnualRecapActivity"
    }

    /**
     * 年度回顧頁面的導航路徑
     */
    enum class AnnualRecapReportNavPath(val title: String) {
        /**
         * Each title equals its constant's name, and the titles serve as the NavHost route
         * strings, so renaming a title changes the route that navigate() must match.
         */
        HOME("HOME"),
        TIMELINE("TIMELINE"),
        RESULT("RESULT")
    }

    /**
     * Because super is not called, the system back action neither pops the navigation stack nor
     * closes the activity; leaving happens only through the onGiveUpClick callbacks that call
     * finish().
     */
    override fun onBackPressed() {

    }

    /**
     * 用來統一 Facebook 分享操作
     */
    private lateinit var facebookShareDialog: ShareDialog

    /**
     * Logs the result-screen share click and the completed share chosen in the sheet.
     */
    private val appUserLogger: AppUserLogger by inject()

    /**
     * 整年度回顧 VM
     */
    private val viewModel: AnnualRecapViewModel by viewModel()

    /**
     * ShareBottomSheet Viewmodel,控制sheet顯示狀態的viewmodel
     */
    private val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()

    /**
     * 圖片分享 Usecase
     */
    private val socialShareUseCase: SocialShareUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned here, before setContent, because the bottom sheet's onSharePhotoContent
        // callback uses this field.
        facebookShareDialog = ShareDialog(this)
        val callbackManager = CallbackManager.Factory.create()
        // The callback only writes errors to the log; cancel and success are ignored, and
        // completion logging is handled by the sheet's onShareCompleted instead.
        facebookShareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onError(error: FacebookException) {
                KLog.d(TAG, "Share post failed, ${error.message}")
            }

            override fun onCancel() {}

            override fun onSuccess(result: Sharer.Result) {}

        })

        setContent {
            // Collected as Compose state, so the timeline and result screens recompose when
            // updateReportStatus changes the report.
            val reportStatus by viewModel.reportStatus.collectAsState()
            // Chooses the timeline page the TIMELINE route opens on; RESULT sets it to EDIT_PAGE
            // for edit and to IMAGE_PAGE for review.
            val targetTimeLinePageType by viewModel.targetTimeLinePageType.collectAsState()
            // The graph always starts at HOME, and every later screen is reached with navigate()
            // calls from the screen callbacks.
            val startDestination = AnnualRecapReportNavPath.HOME.title
            /**
             * 分享出去的連結
             */
            val shareLink = "${getString(R.string.recommend_english_king)}${getString(R.string.share_app_link)}"

            /**
             * 分享的圖片檔
             */
            val bmpUri = remember {
                // Image Uri the sheet shares; it holds Uri.EMPTY until a share callback sets it.
                mutableStateOf(Uri.EMPTY)
            }

            val shareBitmap = remember {
                // Starts as a 100×100 ARGB_8888 bitmap and is replaced only by the onShareBitmap
                // callbacks; the Uri-only onShareClick paths leave the previous bitmap in place.
                mutableStateOf(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
            }

            var shareIndex = remember {
                // Stores the timeline page index of the current share, or -1 when sharing from the
                // result screen, and is later logged as pageIndex when a share completes.
                mutableIntStateOf(-1)
            }

            var disableTimeLine = remember {
                // Pauses the timeline while the share sheet is open; it is set true only by the
                // timeline share callbacks and reset on dismiss or on a completed share.
                mutableStateOf(false)
            }

            ToastEnglishTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorFFFEF4DB
                ) {
                    val navController = rememberNavController()
                    // Each navigate() call pushes a new entry, and because the back action is
                    // disabled, the stack only grows until finish() is called.
                    NavHost(navController = navController,
                        startDestination = startDestination,
                        builder = {
                            composable(route = AnnualRecapReportNavPath.HOME.title) {
                                ReportHome(
                                    activity = this@AnnualRecapActivity,
                                    onStartClick = {
                                        navController.navigate(AnnualRecapReportNavPath.TIMELINE.title)
                                    },
                                    onGiveUpClick = {
                                        finish()
                                    }
                                )
                            }
                            composable(route = AnnualRecapReportNavPath.TIMELINE.title) {

                                // For example, a value of IMAGE_PAGE or any other non-EDIT_PAGE
                                // type opens the timeline at index 0, while EDIT_PAGE jumps to the
                                // matching page.
                                val defaultIndex = if (targetTimeLinePageType != ReportPageType.EDIT_PAGE) {
                                    0
                                } else {
                                    // The ordinal of the ReviewTimeLine entry whose type is
                                    // EDIT_PAGE becomes the start index; the !! throws if no entry
                                    // carries that type.
                                    ReviewTimeLine.values().find {
                                        it.type == targetTimeLinePageType
                                    }!!.ordinal
                                }
                                // All ReviewTimeLine entries are passed in declaration order, so a
                                // page's ordinal is its index here and is the value the share
                                // callbacks report.
                                InstagramLikeTimeLineView(
                                    modifier = Modifier.fillMaxSize(),
                                    activity = this@AnnualRecapActivity,
                                    timeLineItemList = ReviewTimeLine.values().toList(),
                                    selectedIndex = defaultIndex,
                                    isPaused = disableTimeLine.value,
                                    onGiveUpClick = {
                                        finish()
                                    }
                                ) { entity ->
                                    OverAllTimeLineDetail(
                                        reportStatus = reportStatus,
                                        timeLineState = entity,
                                        onShareClick = { index, uri ->
                                            shareIndex.value = index
                                            disableTimeLine.value = true
                                            bmpUri.value = uri
                                            shareBottomSheetViewModel.setShowBottomDialog(true)
                                        },
                                        onShareBitmap = { index, bitmap ->
                                            shareIndex.value = index
                                            disableTimeLine.value = true
                                            bmpUri.value = PhotoUtils.convertBitmapToUri(this@AnnualRecapActivity, bitmap)
                                            shareBitmap.value = bitmap
                                            shareBottomSheetViewModel.setShowBottomDialog(true)
                                        },
                                        onTargetConfirm = { userAppellation, userNickname ->
                                            viewModel.updateReportStatus(
                                                target = userAppellation,
                                                nickname = userNickname
                                            )
                                            navController.navigate(AnnualRecapReportNavPath.RESULT.title)
                                        }
                                    )
                                }
                            }
                            composable(route = AnnualRecapReportNavPath.RESULT.title) {
                                // Both share paths set shareIndex to -1 so the completion event
                                // marks the share as coming from the result page; unlike the
                                // timeline callbacks, they do not set the pause flag.
                                ReportResult(
                                    activity = this@AnnualRecapActivity,
                                    reportStatus = reportStatus,
                                    isOverAll = true,
                                    onShareClick = { uri ->
                                        shareIndex.value = -1
                                        bmpUri.value = uri
                                        shareBottomSheetViewModel.setShowBottomDialog(true)
                                    },
                                    onShareBitmap = { bitmap ->
                                        shareIndex.value = -1
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            ShareEvent.ShareFromReviewResultClickedEvent(
                                                isOverAll = true
                                            )
                                        )
                                        bmpUri.value = PhotoUtils.convertBitmapToUri(this@AnnualRecapActivity, bitmap)
                                        shareBitmap.value = bitmap
                                        shareBottomSheetViewModel.setShowBottomDialog(true)
                                    },
                                    onEditClick = {
                                        viewModel.setTargetTimeLinePageType(ReportPageType.EDIT_PAGE)
                                        navController.navigate(AnnualRecapReportNavPath.TIMELINE.title)
                                    },
                                    onReviewClick = {
                                        viewModel.setTargetTimeLinePageType(ReportPageType.IMAGE_PAGE)
                                        navController.navigate(AnnualRecapReportNavPath.HOME.title)
                                    },
                                    onGiveUpClick = {
                                        finish()
                                    }
                                )
                            }
                        })
                }
                // Keyed on the state holder rather than its value, so the same lambda instance is
                // reused across recompositions and passed unchanged to the sheet.
                val onDismiss = remember(disableTimeLine) {
                    {
                        disableTimeLine.value = false
                    }
                }
                // Placed after the NavHost inside the theme, so it sits over whichever route is
                // showing and reads the share state from the latest callback.
                ShareContentBottomSheet(
                    viewModel = shareBottomSheetViewModel,
                    socialShareUseCase = socialShareUseCase,
                    type = ShareTarget.PHOTO,
                    shareLink = shareLink,
                    sharedBitmap = shareBitmap.value,
                    shareBitmapUri = bmpUri.value,
                    onShareLinkContent = {},
                    onSharePhotoContent = { sharePhotoContent ->
                        val canShow = ShareDialog.canShow(SharePhotoContent::class.java)
                        if (canShow) {
                            // canShow is true when the SDK can present photo content, and the
                            // dialog then picks its own mode.
                            facebookShareDialog.show(sharePhotoContent)
                        } else {
                            // Otherwise the native mode is requested explicitly for the same
                            // content.
                            val mode = ShareDialog.Mode.NATIVE
                            facebookShareDialog.show(sharePhotoContent, mode)
                        }
                    },
                    onShareCompleted = { logTarget ->
                        disableTimeLine.value = false
                        appUserLogger.logAndTriggerPurchaseEvent(
                            ShareEvent.ShareFromReviewChooserEvent(
                                isOverAll = true,
                                pageIndex = shareIndex.value,
                                by = logTarget
                            )
                        )
                    },
                    onDismiss = onDismiss
                )
            }
        }
    }
}
