/*
 * Hosts the personal annual recap screen. onCreate inflates the view binding, sets up a Facebook
 * share dialog, requests recap data and the grade list, and then builds the Compose content. That
 * content reads view model flows as state and creates mutable state for the shared page index,
 * pause flag, image Uri, bitmap and fromResult. The same state objects go to both the action
 * objects and the report composable, so values the actions write are seen by the report. Nothing
 * is drawn until recap data arrives, and a user without a recap is sent to AnnualRecapActivity.
 */
package com.privovio.englishwidget.ui.report

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityAnnualRecapBinding
import com.privovio.englishwidget.extension.applyWindowInsets
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.grade.GradeViewModel
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalAnnualRecapActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAnnualRecapBinding

    /**
     * title is the route string handed to navigate and used as the start route, so the enum value
     * and the route string must stay in step.
     */
    enum class PersonalAnnualRecapReportNavPath(val title: String) {
        HOME("PERSONAL_HOME"),
        TIMELINE("PERSONAL_TIMELINE"),
        RESULT("PERSONAL_RESULT")
    }

    companion object {
        const val TAG = "PersonalAnnualRecapActivity"
    }

    /**
     * Injected by Koin on first access, like the other injected and viewModel-delegated properties
     * below.
     */
    val appUserLogger: AppUserLogger by inject()

    /**
     * Public because ReportResultNavigateAction calls updateReportStatus on it when leaving for
     * the result route.
     */
    val viewModel: AnnualRecapViewModel by viewModel()
    private val gradeViewModel: GradeViewModel by viewModel()
    /**
     * Public because both share actions read it to open the share bottom sheet.
     */
    val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()

    val socialShareUseCase: SocialShareUseCase by inject()

    //fb分享
    lateinit var facebookShareDialog: ShareDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityAnnualRecapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyWindowInsets(false) { _ ->
        }

        facebookShareDialog = ShareDialog(this@PersonalAnnualRecapActivity)
        val callbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        })

        val recapYear = "2024"
        // Both loads are started once here, and the Compose content in initView redraws when their
        // flows emit.
        viewModel.getAnnualRecapData(recapYear)
        gradeViewModel.loadGradeList()

        initView()
    }

    private fun initView() {
        binding.composeView.setContent {
            // Each collectAsState turns a view model flow into Compose state, so a new emission
            // recomposes this content.
            val reportStatus = viewModel.reportStatus.collectAsState()
            val targetPageType = viewModel.targetTimeLinePageType.collectAsState()
            val annualRecap = viewModel.annualRecapData.collectAsState()
            val gradeList = gradeViewModel.gradeList.collectAsState()
            // The graph starts on the timeline route rather than on home.
            val startRoute = PersonalAnnualRecapReportNavPath.TIMELINE.title
            val shareText =
                getString(R.string.recommend_english_king) + getString(R.string.share_app_link)
            // Starts as Uri.EMPTY until a share action stores a real Uri for the selected page.
            val bmpUri = remember {
                mutableStateOf(Uri.EMPTY)
            }
            // Starts as a 100x100 ARGB_8888 bitmap so the state always holds a bitmap before any
            // page is shared.
            val bitmap = remember {
                mutableStateOf(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
            }
            // The remember blocks keep these states across recompositions, so values set by the
            // actions are not reset on redraw.
            val sharedPageIndex = remember {
                mutableIntStateOf(0)
            }
            val isPaused = remember {
                mutableStateOf(false)
            }
            val fromResult = remember {
                mutableStateOf(false)
            }

            //年度回顧資料取得後才顯示畫面
            if (annualRecap.value != null) {
                //沒有活動參加資格，轉到AnnualRecapActivity並結束此頁
                val hasAnnualRecap = annualRecap.value
                // The recap is non-null here, so only its hasAnnualRecap flag decides whether to
                // leave this screen.
                if (hasAnnualRecap != null && !hasAnnualRecap.hasAnnualRecap) {
                    // LaunchedEffect(Unit) runs once per composition entry, so the other activity
                    // is started and this one finished only once, not on every recomposition.
                    LaunchedEffect(Unit) {
                        startActivity(
                            Intent(
                                this@PersonalAnnualRecapActivity,
                                AnnualRecapActivity::class.java
                            )
                        )
                        finish()
                    }
                    // Returning here keeps the report from being composed for a user who is being
                    // redirected.
                    return@setContent
                }

                ToastEnglishTheme {
                    // The annualRecap state is passed both as annualRecap and as
                    // personalReportDataModel, and sharedPageIndex is passed both to the actions
                    // and as changeSharedPageIndex.
                    PersonalAnnualRecapReport(
                        openShareBitmapAction = ShareBitmapSelectedAction(
                            sharedPageIndex = sharedPageIndex,
                            isPaused = isPaused,
                            bmpUri = bmpUri,
                            activity = this,
                            sharedBitmap = bitmap
                        ),
                        openWithUriAction = ShareUriSelectedAction(
                            sharedPageIndex = sharedPageIndex,
                            isPaused = isPaused,
                            bmpUri = bmpUri,
                            activity = this,
                        ),
                        reportAction = ReportResultNavigateAction(
                            activity = this,
                            navController = rememberNavController()
                        ),
                        backAction = ActivityFinishAction(
                            activity = this
                        ),
                        shareText = shareText,
                        shareBitmap = bitmap,
                        bmpUri = bmpUri,
                        annualRecap = annualRecap,
                        pauseIcon = isPaused,
                        startRoute = startRoute,
                        fromResult = fromResult,
                        targetPageType = targetPageType,
                        personalReportDataModel = annualRecap,
                        gradeList = gradeList,
                        targetPageStatus = reportStatus,
                        changeSharedPageIndex = sharedPageIndex
                    )
                }

            }
        }
    }

    /**
     * 禁用返回鍵
     */
    @Suppress("RedundantOverride")
    override fun onBackPressed() {

    }
}
