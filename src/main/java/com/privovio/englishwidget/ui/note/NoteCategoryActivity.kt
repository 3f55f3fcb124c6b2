/*
 * Shows the user's note categories in a two-column grid and, above it, a Compose area whose
 * content depends on the view model's TOEIC state. The area offers either adding the TOEIC word
 * set or sharing the app first. onCreate inflates the binding and then calls initView, which wires
 * the list, the Compose content and the Facebook share dialog. It then calls initObserve, which
 * binds the view model's LiveData to the views. Categories are reloaded on every onResume. A
 * finished share logs an event and then runs the same login-checked add step as the add button.
 */
package com.privovio.englishwidget.ui.note

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityNoteCategoryBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.toDp
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.NoteEvent
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.word.chapter.adapter.ChapterAdapter
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.view.MyGridItemDecoration
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class NoteCategoryActivity : BaseEnglishActivity() {
    /**
     * Assigned in onCreate before initView and initObserve run, so every view access in those
     * methods finds it set.
     */
    private lateinit var binding: ActivityNoteCategoryBinding
    /**
     * Assigned near the end of initView, after setContent. The Compose share callback reads it
     * only when the user shares, and by then it has been set.
     */
    lateinit var facebookShareDialog: ShareDialog
    internal val TAG = NoteCategoryActivity::class.java.simpleName
    val appUserLogger by inject<AppUserLogger>()
    /**
     * A grid item click goes to viewModel.chapterClick. The resulting pair arrives through the
     * noteClick observer, which opens NoteActivity.
     */
    private val chapterAdapter by lazy {
        ChapterAdapter {
            KLog.i(TAG, "ChapterAdapter click $it")
            viewModel.chapterClick(it)
        }
    }
    internal val viewModel: NoteCategoryViewModel by inject()
    internal val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()
    private val socialShareUseCase by inject<SocialShareUseCase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, so a recreated activity logs another page view.
        AnalyticsEventController.logPageViewed(NoteEvent.Note())
        binding = ActivityNoteCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserve()
    }

    private fun initView() {
        binding.backImageView.setOnClickListener {
            finish()
        }
        binding.recyclerView.apply {
            layoutManager =
                GridLayoutManager(
                    this@NoteCategoryActivity,
                    2
                )
            adapter = ConcatAdapter(chapterAdapter)
            // Adds 5 dp of spacing in both directions between grid cells.
            addItemDecoration(MyGridItemDecoration(5.toDp, 5.toDp))
        }
        binding.composeView.setContent {
            // Each emission of toeicState recomposes this block. The callbacks below read
            // state.value when they run, so the event they log matches the state at click or
            // result time.
            val state = viewModel.toeicState.collectAsState()
            val shareUrl = getString(R.string.recommend_english_king) + getString(R.string.share_app_link)
            // Adds the TOEIC words when logged in, otherwise asks the user to log in first
            val onAddClick: () -> Unit = {
                if (XLoginHelper.isLogin()) {
                    viewModel.addTOEICWord()
                } else {
                    LoginDialogFragment.newInstance(
                        getString(R.string.member_login_word_notes),
                        getString(R.string.after_member_login_prevent_notes_loss)
                    ).show(supportFragmentManager, "LoginDialogFragment")
                }
            }
            // Runs for every result the launched activity returns, whatever its result code.
            // SmallAddToeic logs an import success and any other state logs an empty-share
            // success. Both then go through onAddClick.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (state.value == ToeicState.SmallAddToeic) {
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImportSuccess())
                } else {
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkEmptyShareSuccess())
                }
                onAddClick()
            }
            // None renders nothing, leaving only the bottom sheet below in the Compose area.
            when (state.value) {
                ToeicState.None -> {}
                ToeicState.SmallAddToeic -> {
                    AddTOEICWordHasNoteScreen {
                        appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRecommendShare())
                        // Setting this flag is what makes ShareContentBottomSheet appear. The add
                        // itself happens later, in onShareCompleted.
                        shareBottomSheetViewModel.setShowBottomDialog(true)
                    }
                }
                is ToeicState.BigAddToeic -> {
                    // The explicit cast is needed because state.value is a getter on State, so the
                    // `is` check in the when branch does not smart-cast it.
                    if ((state.value as ToeicState.BigAddToeic).shareFriend) {
                        AddTOEICWordShareScreen {
                            // With shareFriend set, the button skips the share sheet and goes
                            // straight to the login-checked add.
                            onAddClick()
                        }
                    } else {
                        AddTOEICWordScreen {
                            // Without shareFriend, the button logs the empty-share event and opens
                            // the share sheet, so adding waits until a share completes.
                            appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkEmptyShare())
                            shareBottomSheetViewModel.setShowBottomDialog(true)
                        }
                    }
                }
            }


            // Visibility is driven by shareBottomSheetViewModel's show flag, which is set from the
            // two screens above.
            ShareContentBottomSheet(
                shareBottomSheetViewModel,
                socialShareUseCase,
                shareLink = shareUrl,
                onShareLinkContent = {
                    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                        facebookShareDialog.show(it)
                    } else {
                        facebookShareDialog.show(it, ShareDialog.Mode.NATIVE)
                    }
                },
                onSharePhotoContent = {},
                onDismiss = {

                },
                onShareCompleted = {
                    if (state.value == ToeicState.SmallAddToeic) {
                        appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImportSuccess())
                    } else {
                        appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkEmptyShareSuccess())
                    }
                    onAddClick()
                }
            )
        } //end setContent
        facebookShareDialog = ShareDialog(this)
        val manager = CallbackManager.Factory.create()
        // Only errors are acted on, and only by logging. Success and cancel do nothing in this
        // callback.
        facebookShareDialog.registerCallback(
            manager,
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {

                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookException) {
                    KLog.d(TAG, "Share post failed, ${error.message}")
                }
            })
    }

    /**
     * Builds a plain-text ACTION_SEND intent, wraps it in a system chooser and launches it through
     * the given launcher. The launcher's result callback then decides which event to log before
     * adding.
     */
    private fun shareFriend(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // recommend_english_king serves as the format pattern, and the share link is passed as
            // its argument.
            val shareContent = String.format(
                getString(R.string.recommend_english_king),
                getString(R.string.share_app_link)
            )
            putExtra(Intent.EXTRA_TEXT, shareContent)
        }
        val chooser = Intent.createChooser(intent, "分享給好友")
        launcher.launch(chooser)
    }

    private fun initObserve() {
        viewModel.loading.observe(this) {
            // The two visibilities are inverse: while loading, the spinner shows and the Compose
            // area is gone, and the reverse once loading ends.
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            binding.composeView.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.noteWordData.observe(this) {
            chapterAdapter.submitList(it)
        }
        viewModel.noteCount.observe(this) {
            // For a count of 3, the title reads the my_notes string followed by " (3)".
            binding.titleTextView.text =
                getString(R.string.my_notes) + " (" + it + ")"
        }
        viewModel.noteClick.observe(this) {
            // Null values are skipped. The pair's first and second are passed to
            // NoteActivity.start in that order.
            it?.apply {
                NoteActivity.start(this@NoteCategoryActivity, it.first, it.second)
            }
        }
        viewModel.bookmarkToast.observe(this) {
            // Any value other than Add or Remove, null included, falls through to the try_later
            // message.
            val text = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {
                    getString(R.string.removed_notebook)
                }
                else -> {
                    getString(R.string.try_later)
                }
            }
            showToast(text)
        }

    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate on first start. Returning from NoteActivity refreshes the
        // grid and the note count.
        viewModel.initNoteCategoryModelList()
    }
}
