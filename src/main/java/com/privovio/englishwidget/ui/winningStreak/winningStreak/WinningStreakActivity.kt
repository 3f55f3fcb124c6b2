/*
 * Shows a winning-streak screen after a quiz and then forwards the user to the matching quiz
 * answer screen. One of two start overloads launches it and packs either a single QuizResultModel
 * or a collection quiz set (words, questions, item model, id) into the Intent. dealIntentParameter
 * copies those extras into nullable fields, and jumpQuizResult later uses them to choose a
 * destination. The UI is a Compose NavHost with three routes plus a share bottom sheet. The routes
 * and the sheet share the remembered image Uri and bitmap, and the sheet posts through the
 * Facebook ShareDialog that onCreate builds before setContent.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WinningStreakEvent
import com.privovio.englishwidget.ui.collection.result.CollectionQuizAnswerActivity
import com.privovio.englishwidget.ui.quiz.result.QuizAnswerActivity
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ShareTarget
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.winningStreak.winningStreak.item.FirstWinningStreakScreen
import com.privovio.englishwidget.ui.winningStreak.winningStreak.item.GetShieldScreen
import com.privovio.englishwidget.ui.winningStreak.winningStreak.item.WinningStreakScreen
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.WinningStreakNavPath
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.socks.library.KLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WinningStreakActivity : ComponentActivity() {

    /**
     * Supplies animateState and state. The streak screen reads state.newShieldCount,
     * hasAchievedBefore and day to pick the next route.
     */
    private val viewModel by viewModel<WinningStreakViewModel>()
    lateinit var facebookShareDialog: ShareDialog
    /**
     * These five fields stay null until dealIntentParameter fills them. Which of them are non-null
     * decides where jumpQuizResult goes.
     */
    private var questions: List<QuestionModel>? = null
    private var collectionItemModel: CollectionItemModel? = null
    private var itemId: Int? = null
    private var words: List<Word>? = null
    private var quizResultModel: QuizResultModel? = null
    /**
     * Launched by CollectionQuizAnswerActivity.start. When that activity returns any result, this
     * activity finishes as well.
     */
    private val onQuizRetryResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        finish()
    }
    private val appUserLogger: AppUserLogger by inject()

    /**
     * Injected rather than created per screen, so showBottomDialog set in the streak callbacks is
     * the same flag the ShareContentBottomSheet reads.
     */
    private val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()
    private val socialShareUseCase: SocialShareUseCase by inject()

    companion object {


        private const val EXTRA_QUESTIONS = "EXTRA_QUESTIONS"
        private const val EXTRA_COLLECTION = "EXTRA_COLLECTION"
        private const val EXTRA_ITEM_ID = "EXTRA_COLLECEXTRA_ITEM_IDTION"
        private const val EXTRA_WORDS = "EXTRA_WORDS"
        private const val EXTRA_RESULT_MODEL = "EXTRA_RESULT_MODEL"

        @JvmStatic
        fun start(context: Context, quizResultModel: QuizResultModel) {
            val starter = Intent(
                context,
                WinningStreakActivity::class.java
            ).putExtra(EXTRA_RESULT_MODEL, quizResultModel)
            context.startActivity(starter)
        }

        @JvmStatic
        fun start(
            context: Context,
            words: List<Word>,
            questions: List<QuestionModel>,
            collectionItemModel: CollectionItemModel,
            itemId:Int
        ) {
            val starter = Intent(context, WinningStreakActivity::class.java)
                .putExtra(EXTRA_WORDS, words.toTypedArray())
                .putExtra(EXTRA_QUESTIONS, questions.toTypedArray())
                .putExtra(EXTRA_ITEM_ID, itemId)
                .putExtra(EXTRA_COLLECTION, collectionItemModel)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 創建FaceBook 分享Dialog
        facebookShareDialog = ShareDialog(this)
        // Gets the CallbackManager that the share callback below is registered against.
        val callbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(
            callbackManager,
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                }

                override fun onCancel() {
                }

                // Only failures are logged. Success and cancel leave the streak screen as it is.
                override fun onError(error: FacebookException) {
                    KLog.d("Morgan", "Share post failed, ${error.message}")
                }
            }
        )


        setContent {
            ToastEnglishTheme() {
                // Runs inside the composable, so the extras are re-read each time this content
                // recomposes, not just once.
                dealIntentParameter()
                val animateState by viewModel.animateState.collectAsState()
                val state by viewModel.state.collectAsState()
                val navController = rememberNavController()


                // Two string resources are joined with no separator to form the link passed to the
                // bottom sheet.
                val shareLink = getString(R.string.recommend_english_king) + getString(R.string.share_app_link)
                // 分享圖片的Uri
                val bmpUri =  remember{
                    mutableStateOf(Uri.EMPTY)
                }
                // 底部分享Bottom 需要share的Bitmap
                val sharedBitmap = remember{mutableStateOf(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))}

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    NavHost(
                        navController = navController,
                        startDestination = WinningStreakNavPath.WINNING_STREAK.route
                    ) {
                        // Start destination. If no new shield was earned (newShieldCount is 0),
                        // the screen goes straight to the quiz result. Otherwise it shows the
                        // shield screen for repeat achievers or the first-streak screen for
                        // first-timers.
                        composable(WinningStreakNavPath.WINNING_STREAK.route) {
                            WinningStreakScreen(
                                animateState = animateState,
                                state = state,
                                onKeepStriving = {
                                    if (state.newShieldCount != 0) {
                                        if (state.hasAchievedBefore) {
                                            // Only the repeat-achiever path logs the confirm
                                            // event, with the streak day converted to a string.
                                            appUserLogger.logAndTriggerPurchaseEvent(
                                                WinningStreakEvent.ToastStreakConfirm(state.day.toString())
                                            )
                                            navController.navigate(WinningStreakNavPath.GET_SHIELD.route)
                                        } else {
                                            navController.navigate(WinningStreakNavPath.FIRST_WINNING_STREAK.route)
                                        }
                                    } else {
                                        jumpQuizResult()
                                    }
                                },
                                onShareClick = {
                                    bmpUri.value = it
                                    shareBottomSheetViewModel.showBottomDialog = true
                                },
                                onShareBitmap =
                                {
                                    sharedBitmap.value = it
                                    shareBottomSheetViewModel.showBottomDialog = true
                                }
                            )
                        }
                        // The shield screen receives state.day for display, and its confirm button
                        // leaves through jumpQuizResult.
                        composable(WinningStreakNavPath.GET_SHIELD.route) {
                            GetShieldScreen(winStreakDay = state.day,
                                onConfirm = {
                                    jumpQuizResult()
                                })
                        }
                        // Shown the first time a streak earns a shield. Its single callback also
                        // ends in jumpQuizResult.
                        composable(WinningStreakNavPath.FIRST_WINNING_STREAK.route) {
                            FirstWinningStreakScreen {
                                jumpQuizResult()
                            }
                        }
                    }//NavHost
                    // Sits beside the NavHost inside the Surface, so it can open over any route
                    // once showBottomDialog is set. It always shares as a photo, using whichever
                    // bitmap and Uri are current.
                    ShareContentBottomSheet(
                        viewModel = shareBottomSheetViewModel,
                        socialShareUseCase = socialShareUseCase,
                        type = ShareTarget.PHOTO,
                        shareLink = shareLink,
                        sharedBitmap = sharedBitmap.value,
                        shareBitmapUri = bmpUri.value,
                        onShareLinkContent = {},
                        onSharePhotoContent = {
                                shareContent ->
                            if (ShareDialog.canShow(SharePhotoContent::class.java)) {
                                facebookShareDialog.show(shareContent)
                            }else{
                                facebookShareDialog.show(
                                    shareContent as ShareContent<*, *>,
                                    ShareDialog.Mode.NATIVE
                                )
                            }
                        })
                }//Surface
            }//theme
        }//setContent

    }

    /**
     * 結束當前，跳到quiz結果
     */
    fun jumpQuizResult() {
        // The collection branch is checked first. If a collection extra set and a result model
        // were both present, the collection answer screen would win. If neither matches, nothing
        // happens and the activity stays open.
        when {
            ((words != null) && (questions != null) && (collectionItemModel != null) && (itemId != null)) -> {
                // Passes false and the retry launcher through to the answer screen, then finishes
                // this activity so back navigation skips the streak screens.
                CollectionQuizAnswerActivity.start(
                    this,words!!,questions!!,collectionItemModel!!,itemId!!,false,onQuizRetryResult
                )
                finish();
            }
            quizResultModel != null -> {
                // The !! is safe here because this branch is only reached when quizResultModel is
                // non-null.
                QuizAnswerActivity.start(this, quizResultModel!!)
                finish();
            }
        }
    }

    /**
     * 接收從quiz傳過來的Activity 的 intent.
     */
    fun dealIntentParameter() {
        // The safe cast yields null when the extra is absent, which keeps the collection branch in
        // jumpQuizResult from matching.
        questions = intent.getParcelableArrayExtra(EXTRA_QUESTIONS)?.toList() as? List<QuestionModel>
        collectionItemModel = intent.getParcelableExtra(EXTRA_COLLECTION)
        // getIntExtra falls back to 0 when the key is absent, so itemId is never null after this
        // line. The collection branch therefore depends on the other three fields.
        itemId = intent.getIntExtra(EXTRA_ITEM_ID, 0)
        words = intent.getParcelableArrayExtra(EXTRA_WORDS)?.toList() as? List<Word>
        // Set only by the single-result start overload. For a collection launch it stays null.
        quizResultModel = intent.getParcelableExtra(EXTRA_RESULT_MODEL)
    }

}
