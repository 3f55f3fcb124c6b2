/*
 * Shows the word book screen: a two-tab pager of word lists, a search box whose results appear in
 * a list over the pager, and a Compose layer with a notes button and several promotional dialogs.
 * Search text goes from the TextWatcher to viewModel.searchWord, and the results come back through
 * the searchResult LiveData into searchResultAdapter. Bookmark toggles go through the view model
 * and return on bookmarkToast tagged with WORD_FRAGMENT, which is what produces the toast.
 * onViewCreated must build the pager adapter and the TTS helper before initView, initObserve and
 * initComposeView run, because those steps use both.
 */
package com.privovio.englishwidget.ui.word

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentWordBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.ActivationEvent
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.WordEvent
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.note.NoteCategoryActivity
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.word.adapter.WordViewPagerAdapter
import com.privovio.englishwidget.ui.word.vocabulary.adapter.VocabularyAdapter
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.utils.BaseFragment
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.ToastNotFinishedView
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WordFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared at the end of onDestroy; the binding getter throws if it is
     * read while this is null.
     */
    private var _binding: FragmentWordBinding? = null

    private val binding get() = _binding!!

    private lateinit var wordViewPagerAdapter: WordViewPagerAdapter

    /**
     * Recreated on every onViewCreated; it stays null until the first view exists, so any voice
     * click before then plays nothing.
     */
    internal var tts: TextToSpeechUtils? = null

    /**
     * One player serves the whole fragment; each new URL resets it, and onDestroy releases it.
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * Lazy, so the adapter and its callbacks are built on first use in initView, after viewModel
     * and the binding are available.
     */
    private val searchResultAdapter: VocabularyAdapter by lazy {
        VocabularyAdapter(
            onWordClick = {
                KLog.i(TAG, "VocabularyAdapter click:$it")
                showSingleWordFragment(it)
            },
            onVoiceClick = { word ->
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = EnglishEvent.WordListPronounce(WordParameters.Search.param),
                    onContinue = {
                        if (word.ttsUrl.isNotEmpty()) {
                            // A non-empty remote audio URL takes priority; otherwise local
                            // text-to-speech reads the word text. This only runs if the
                            // purchase/event logger calls onContinue.
                            setMediaPlayerSource(word.ttsUrl)
                        } else {
                            tts?.play(word.text)
                        }
                    })
            },
            onNoteClick = { word ->
                if (XLoginHelper.isLogin()) {
                    // Only logged-in users can toggle a bookmark; the outcome arrives later
                    // through bookmarkToast and is handled in initObserve.
                    viewModel.saveOrRemoveWordInNotebook(
                        WORD_FRAGMENT,
                        word,
                        BookmarkEvent.BookmarkImport.Search
                    )
                } else {
                    // Guests get a login prompt instead, and the bookmark is not changed.
                    val title = getString(R.string.member_login_word_notes)
                    val message = getString(R.string.after_member_login_prevent_notes_loss)
                    LoginDialogFragment.newInstance(title, message)
                        .show(parentFragmentManager, "LoginDialogFragment")
                }
            },
        )
    }

    internal val viewModel by viewModel<WordViewModel>()

    private val stateControlUseCase by inject<StateControlUseCase>()

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            KLog.i(TAG, s.toString())

            // Every non-empty change triggers a new search and shows the list with a clear icon.
            // An empty box only hides the list and restores the search icon, so the adapter keeps
            // its last results.
            if (s.toString().isNotEmpty()) {
                binding.searchRecyclerView.visibility = View.VISIBLE
                showEditClearIcon()

                val keyword = s.toString()
                viewModel.searchWord(keyword)
            } else {
                binding.searchRecyclerView.visibility = View.GONE
                hideEditClearIcon()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so the status bar takes this screen's colour again each
        // time the fragment returns.
        WindowUtil.setStatusBarColor(activity, colorFFDDAF78.toArgb())
        _binding = FragmentWordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wordViewPagerAdapter = WordViewPagerAdapter(this)

        // The counter goes up only for logged-in users who still have an unfinished toast, once
        // per view creation.
        if (userUseCase.hasNotFinishedOneToast() && XLoginHelper.isLogin()) {
            userUseCase.addNotFinishToastCount()
        }

        // Destroys any helper left from an earlier view before replacing it, so only one
        // text-to-speech instance stays alive.
        tts?.destroyTTS()
        tts = TextToSpeechUtils(requireContext())

        initView()
        initObserve()
        initComposeView()
    }

    /**
     * Teardown order: the speech helper and the player are released first, then the page callback
     * is unregistered while the binding still exists, and only then is the binding nulled.
     */
    override fun onDestroy() {
        super.onDestroy()

        tts?.destroyTTS()
        mediaPlayer.release()
        binding.viewPager.unregisterOnPageChangeCallback(onPageSelectCallback)
        _binding = null
    }

    private fun initComposeView() {
        binding.composeView.setContent {
            // The target offset comes from the view model as state; animateFloatAsState eases
            // toward each new value, and that value becomes the notes image's x offset in dp.
            val myNoteTargetOffset by viewModel.myNoteTargetOffset.collectAsState()

            val myNoteOffsetX by animateFloatAsState(myNoteTargetOffset)

            // 是否要顯示已經顯示過限免提示
            var showLimitVipRightsView by remember { mutableStateOf(false) }

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The notes button sits at the bottom end, 31dp above the bottom. A tap logs the
                // event and then opens the note category screen.
                Image(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 31.dp)
                        .offset(x = myNoteOffsetX.dp)
                        .clickable {
                            KLog.i(TAG, "myBookTextView click.")
                            appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.EnterBookmark.Word)
                            val context = requireContext()
                            Intent(context, NoteCategoryActivity::class.java).run {
                                context.startActivity(this)
                            }
                        },
                    painter = painterResource(id = R.drawable.toast_my_note),
                    contentDescription = getString(R.string.my_notes),
                )
            }

            ShowWordWidgetDialog()

            ShowToastNotFinishDialog()

            // The VIP flag is read once for this composition, and a null value counts as not VIP.
            val isVip = viewModel.isVip

            ShowLimitVipRightsDialog(
                isVip = isVip.value ?: false,
                state = showLimitVipRightsView,
                onVipActivation = {
                    val now = System.currentTimeMillis().div(other = 1000);
                    lifecycleScope.launch {
                        // The expiry is the current time in seconds plus three days (3 × 86400 =
                        // 259200), so now = 1000 gives 260200. If the call fails, getOrNull yields
                        // null and nothing happens; only an accepted result activates the rights,
                        // refetches the profile and sets the flag that shows the rights view.
                        vipActivationUseCase.activationLimitVipRight(
                            isAccepted = true,
                            expirationAt = now + (3 * 86400) // 加上三天的秒數換算
                        ).getOrNull()?.let {
                            if (it.isAccepted) {
                                purchaseViewModel.limitVipActivation {
                                    viewModel.fetchProfile()
                                }

                                showLimitVipRightsView = true
                            }
                        }
                    }
                },
                onConfirmClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.WordBook)
                    userUseCase.setAlreadyShowLimitVipActivation()
                    userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
                    showLimitVipRightsView = false
                }
            )
        }
    }

    @Composable
    fun ShowToastNotFinishDialog() {
        // Shows only when the dialog is needed, has not been shown before, and the user is logged
        // in.
        if (userUseCase.isNeedShowNotFinishToastDialog() &&
            !userUseCase.isAlreadyShowNotFinishToastAlert() &&
            XLoginHelper.isLogin()
        ) {
            // If no alert is claimed, this page claims the slot. If another page already holds it,
            // the method returns, so at most one page shows this dialog at a time.
            if (stateControlUseCase.isNotShowingAlert()) {
                stateControlUseCase.setShowOnPage(StateControlUseCase.ShowOnPage.WORD)
            }

            if (!stateControlUseCase.isShowOnCurrentPage(StateControlUseCase.ShowOnPage.WORD)) {
                return
            }

            // Tapping marks the toast as finished and navigates to the toast destination with
            // origin argument 3. The pop-up to navigation_book is inclusive, so the book page is
            // removed from the back stack.
            ToastNotFinishedView {
                appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.KeepGoingToastClick.WordBook)
                userUseCase.setAlreadyFinishedOneToast()

                findNavController()
                    .navigate(
                        R.id.navigation_toast,
                        Bundle().apply { putInt("GO_TO_TOAST_UNIT_FROM", 3) },
                        NavOptions.Builder()
                            .setPopUpTo(R.id.navigation_book, true)
                            .build()
                    )
            }
        }
    }

    private fun initView() {
        binding.apply {
            searchEditText.addTextChangedListener(searchTextWatcher)

            // Every finger-up logs a search click. A tap counts as hitting the clear icon when
            // rawX reaches the right edge minus the icon width minus 30 px: with right = 1000 and
            // width = 48, any rawX of 922 or more clears.
            searchEditText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    appUserLogger.logAndTriggerPurchaseEvent(com.privovio.englishwidget.tracking.event.WordEvent.SearchClick())

                    // Index 2 is the end drawable, which only showEditClearIcon sets; while the
                    // search icon sits at the start it is null, and the check is skipped.
                    searchEditText.compoundDrawables[2]?.let { drawable ->
                        if (event.rawX >= searchEditText.right - searchEditText.compoundDrawables[2].bounds.width() - 30) {
                            searchEditText.text?.clear()
                            WindowUtil.hideKeyboard(searchEditText)
                            // Returning true consumes the clear tap. Returning false lets the
                            // EditText handle focus and cursor as usual.
                            return@setOnTouchListener true
                        }
                    }
                }
                return@setOnTouchListener false
            }

            viewPager.adapter = wordViewPagerAdapter
            viewPager.registerOnPageChangeCallback(onPageSelectCallback)

            // Tab titles follow the pager positions: 0 is category order and 1 is alphabetical;
            // any other position would get no label.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = requireContext().getText(R.string.category_sort)
                    }

                    1 -> {
                        tab.text = requireContext().getText(R.string.alphabet_sort)
                    }
                }
            }.attach()

            searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            searchRecyclerView.adapter = searchResultAdapter
        }
    }

    private fun initObserve() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view rather than with
        // the fragment.
        viewModel.searchResult.observe(viewLifecycleOwner) {
            searchResultAdapter.setData(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.loading.visibility = View.VISIBLE
            } else {
                binding.loading.visibility = View.GONE
            }
        }

        viewModel.bookmarkToast.observe(viewLifecycleOwner) { pair ->
            if (pair.first == WORD_FRAGMENT) {
                val context = requireContext()
                val message = when (pair.second) {
                    BookmarkToast.Add -> {
                        getString(R.string.added_to_notebook)
                    }

                    BookmarkToast.Remove -> {
                        // Only a removal logs an extra tracking event before its message.
                        appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Search)
                        getString(R.string.removed_notebook)
                    }

                    BookmarkToast.Fail -> {
                        getString(R.string.try_later)
                    }
                }
                context.showToast(message)
            }
        }
    }

    /**
     * Puts the cancel icon at the end position, which the touch listener's index-2 hit test relies
     * on.
     */
    private fun showEditClearIcon() {
        KLog.i(TAG, "showEditClearIcon")
        binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_cancel),
            null
        )
    }

    /**
     * Moves the search icon back to the start and clears the end slot, which turns off the
     * clear-tap check.
     */
    private fun hideEditClearIcon() {
        binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.search),
            null,
            null,
            null
        )
    }

    internal fun showSingleWordFragment(
        word: Word,
    ) {
        // Opens the description screen with a one-word list, tagged as coming from search. It only
        // opens if the logger calls onContinue.
        val from = EventFrom.SEARCH
        appUserLogger.logAndTriggerPurchaseEvent(
            event = EnglishEvent.WordClick(from.trackingParam),
            onContinue = {
                WordDescActivity.start(
                    context = requireContext(),
                    listData = listOf(word),
                    currentWord = word,
                    from = from
                )
            })
    }

    internal fun setMediaPlayerSource(ttsUrl: String) {
        // reset returns the player to idle from any state so that a new data source can be set.
        // prepareAsync returns at once, and playback starts in the prepared listener.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener { mp ->
            mp.start()
        }
    }

    /**
     * Property initialisers run when the fragment is constructed, so this callback already exists
     * when initView registers it. Each page selection logs both a page view and a tracking event,
     * matching the tab positions.
     */
    private val onPageSelectCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    AnalyticsEventController.logPageViewed(WordEvent.WordBookCategory())
                    appUserLogger.logAndTriggerPurchaseEvent(com.privovio.englishwidget.tracking.event.WordEvent.ToastCategory())
                }

                1 -> {
                    AnalyticsEventController.logPageViewed(WordEvent.WordBookAlphabet())
                    appUserLogger.logAndTriggerPurchaseEvent(com.privovio.englishwidget.tracking.event.WordEvent.Alphabet())
                }
            }
            super.onPageSelected(position)
        }
    }

    companion object {
        /**
         * Tag that marks bookmark requests from this fragment, so the bookmarkToast observer can
         * tell its own results apart.
         */
        private const val WORD_FRAGMENT = "WORD_FRAGMENT"
        const val TAG = "WordFragment"
    }
}
