/*
 * Hosts a collection unit's learning screen as a Compose view inside a fragment. Content is fed by
 * state flows from the activity-scoped UnitViewModel and the injected life and purchase view
 * models. Two launched effects run: one reacts to the recover-life sheet flag, and one calls
 * initialLoadEffect. onViewCreated wires LiveData observers for one-off events (toasts, review
 * navigation, login dialogs) and recreates text-to-speech. onResume refreshes life and VIP state
 * and registers a life receiver that onPause unregisters. The fragment-owned MediaPlayer is
 * released in onDestroy.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.registerLifeReceiver
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.unRegisterLifeReceiver
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.collection.unit.UnitViewModel
import com.privovio.englishwidget.ui.collection.word.CollectionWordDescActivity
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import kotlinx.coroutines.flow.firstOrNull
import org.koin.android.ext.android.inject

class LearningFragment : Fragment() {

    companion object {
        const val TAG = "LearningFragment"
    }

    /**
     * Scoped to the hosting activity, so every fragment of that activity using activityViewModels
     * shares this UnitViewModel instance.
     */
    internal val viewModel by activityViewModels<UnitViewModel>()
    /**
     * Resolved lazily through Koin on first access, not from the fragment's ViewModelStore.
     */
    internal val lifeViewModel by inject<LifeViewModel>()
    internal val purchaseViewModel by inject<PurchaseViewModel>()
    internal val appUserLogger by inject<AppUserLogger>()
    private val userUseCase by inject<UserUseCase>()
    /**
     * Created together with the fragment instance and reused by every setMediaPlayerSource call;
     * it is released only in onDestroy and must not be touched afterwards.
     */
    private val mediaPlayer = MediaPlayer()
    internal val shareBottomSheetViewModel by inject<ShareBottomSheetViewModel>()
    internal val socialShareUseCase by inject<SocialShareUseCase>()

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var facebookShareDialog: ShareDialog
    /**
     * Null until onViewCreated; replaced each time a new view is created.
     */
    var tts: TextToSpeechUtils? = null

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is created. Only RESULT_OK refreshes the item page; a cancelled result leaves it
     * unchanged.
     */
    internal val answerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.refreshItemPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new dialog bound to this fragment is built each time the view is created.
        facebookShareDialog = ShareDialog(this)
        val callbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        })

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so a view
            // destroyed while the fragment sits on the back stack drops its composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val collection by viewModel.collection.collectAsState()
                // Shows the Card style until the flow emits its first value.
                val learningStyle by viewModel.learningStyle.collectAsState(initial = LearningStyle.Card)
                val pagerIndex by viewModel.resetPagerIndex.collectAsState()
                val showLoading by viewModel.showLoading.collectAsState()
                val recoverLifeBottomSheet by viewModel.showRecoverLifeBottomSheet.collectAsState()
                // Rejecting HalfExpanded together with skipHalfExpanded limits the sheet to Hidden
                // or Expanded.
                val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = {
                    it != ModalBottomSheetValue.HalfExpanded
                }, skipHalfExpanded = true)
                val lifeInfo by lifeViewModel.lifeInfo.collectAsState()
                val showBuyHeartDialog by viewModel.recoverLives.collectAsState()
                val recoverLifeDialog by viewModel.recoverLifeDialogState.collectAsState()
                // Survives recomposition but not configuration change, since it uses remember. The
                // MutableState itself is passed down so the content can write to it.
                var inputWord = remember { mutableStateOf("") }

                // Keyed on the flag, so each new value cancels the running effect and starts it
                // again with the new value.
                LaunchedEffect(recoverLifeBottomSheet) {
                    recoverLifeSheetEffect(
                        learningFragment = this@LearningFragment,
                        sheetState = sheetState,
                        recoverLifeBottomSheet = recoverLifeBottomSheet
                    )
                }

                // The Unit key never changes, so this runs once per composition; a recreated view
                // runs it again.
                LaunchedEffect(key1 = Unit) {
                    initialLoadEffect(this@LearningFragment)
                }

                ToastEnglishTheme {
                    LearningFragmentContent(
                        fragment = this@LearningFragment,
                        inputWord = inputWord,
                        collectionItemModel = collection,
                        sheetState = sheetState,
                        lifeInfo = lifeInfo,
                        showBuyHeartDialog = showBuyHeartDialog,
                        learningStyle = learningStyle,
                        pagerIndex = pagerIndex,
                        showLoading = showLoading,
                        recoverLifeDialog = recoverLifeDialog
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed when this view is destroyed.
        initObserve()
        // Destroys the engine of a previous view before creating a new one, so only one engine is
        // held at a time.
        tts?.destroyTTS()
        tts = TextToSpeechUtils(requireContext())
    }

    /**
     * 檢查用戶是否能作答：未登入可直接作答，否則需有剩餘血量或為 VIP
     */
    suspend fun checkUserCanQuiz(): Boolean {
        if (!XLoginHelper.isLogin()) {
            return true
        }

        // Suspends until the flow's first emission. A null lifeInfo counts as zero lives; for
        // example, currentLife 0 falls through to the VIP check.
        val lifeInformation = lifeViewModel.lifeInfo.firstOrNull()
        val lifeEnoughToContinue = (lifeInformation?.currentLife ?: 0) > 0
        if (lifeEnoughToContinue) {
            return true
        }

        // A VIP flow that completes empty yields null, which compares unequal to true and so
        // blocks the quiz.
        return purchaseViewModel.isVip.firstOrNull() == true
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the lives and VIP status reflect changes made elsewhere
        // while this screen was hidden.
        lifeViewModel.refreshLifeInfo()
        purchaseViewModel.refreshUserAuth()
        // Paired with unRegisterLifeReceiver in onPause, so the receiver is active only while the
        // fragment is resumed. The received data is ignored and only triggers a refresh.
        requireContext().registerLifeReceiver { data ->
            lifeViewModel.refreshLifeInfo()
        }
    }

    /**
     * 到 CollectionWordDescActivity
     */
    fun showSingleWordFragment(
        collection: CollectionItemModel,
        word: Word,
        wordList: List<Word>,
        itemId: Int,
    ) {
        val context = requireContext()
        // Completion is read when the tap happens and passed to the activity as a fixed value.
        val isLearnFinish = collection.isComplete()
        CollectionWordDescActivity.start(
            context = context,
            listData = wordList,
            currentWord = word,
            isComplete = isLearnFinish,
            itemId = itemId,
            collectionItemModel = collection
        )
    }

    fun setMediaPlayerSource(ttsUrl: String) {
        // reset returns the player to the idle state, which setDataSource requires on a player
        // used before. It also stops any audio still playing.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        // prepareAsync returns at once, and playback begins in the prepared listener.
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    private fun initObserve() {
        // The pair holds the learning style and the toast kind. Nothing is shown when the style is
        // null.
        viewModel.bookmarkToast.observe(viewLifecycleOwner) { pair ->
            val (learningStyle, bookmarkToast) = pair
            if (learningStyle != null) {
                when (bookmarkToast) {
                    BookmarkToast.Add -> {
                        requireContext().showToast(getString(R.string.added_to_notebook))
                    }

                    BookmarkToast.Remove -> {
                        // Only Card and List log a removal event. Any other style still shows the
                        // removal toast but logs nothing.
                        when (learningStyle) {
                            LearningStyle.Card -> appUserLogger.logAndTriggerPurchaseEvent(
                                BookmarkEvent.BookmarkRemove.LearnCard
                            )

                            LearningStyle.List -> appUserLogger.logAndTriggerPurchaseEvent(
                                BookmarkEvent.BookmarkRemove.Learn
                            )

                            else -> {}
                        }
                        requireContext().showToast(
                            getString(R.string.removed_notebook)
                        )
                    }

                    BookmarkToast.Fail -> {
                        requireContext().showToast(getString(R.string.try_later))
                    }
                }
            }
        }

        // Each emission opens a new ReviewWordActivity with Heart as the source.
        viewModel.jumpReviewWrongWordActivity.observe(viewLifecycleOwner) {
            startActivity(ReviewWordActivity.createIntent(context = requireContext(), OpenReviewFrom.Heart))
        }

        viewModel.noGroupToast.observe(viewLifecycleOwner) {
            requireContext().showToast(getString(R.string.no_group_not_use))
        }

        viewModel.showLoginParam.observe(viewLifecycleOwner) { pairs ->
            // 送log
            appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TOAST)
            // Only the second element of the pair selects the dialog; the first is unused here.
            val collectionType = pairs.second
            when (collectionType) {
                // Pokedex collections get the login dialog with the persistent-toast message.
                CollectionVersionType.PokedexCollection -> {
                    LoginDialogFragment.newInstance(
                        title = getString(R.string.member_login_toast),
                        message = getString(R.string.member_level_toast_persistent_toast),
                    ).show(childFragmentManager, "LoginDialogFragment")
                }

                // Map collections get a dialog with a skip option and no close icon.
                CollectionVersionType.MapCollection -> {
                    LoginDialogFragment.newInstance(
                        title = getString(R.string.test_english_level),
                        message = getString(R.string.efficient_learning),
                        skipText = getString(R.string.skip_step),
                        hasCloseIcon = false
                    ).show(childFragmentManager, "LoginDialogFragment")
                }

                else -> {}
            }

            // Registered on every emission with the same key on the same lifecycle owner. It fires
            // when a child fragment sets a result under "request_key", for example the login
            // dialog shown above.
            childFragmentManager.setFragmentResultListener(
                "request_key",
                this@LearningFragment
            ) { _, _ ->
                if (XLoginHelper.isLogin()) {
                    // 送log
                    appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.TOAST)

                    // Progress is uploaded only when login actually succeeded. A dismissed dialog
                    // skips the upload.
                    viewModel.uploadToastProgress(
                        context = requireContext(),
                        uploadToastCallback(
                            collectionType = collectionType,
                            learningFragment = this@LearningFragment
                        )
                    )
                }

                // Pokedex collections finish the activity whether or not the login succeeded.
                if (collectionType == CollectionVersionType.PokedexCollection) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Balances the registration in onResume.
        requireContext().unRegisterLifeReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Text-to-speech and the media player are freed only here, when the fragment itself is
        // destroyed, not when its view is.
        tts?.destroyTTS()
        mediaPlayer.release()
    }
}
