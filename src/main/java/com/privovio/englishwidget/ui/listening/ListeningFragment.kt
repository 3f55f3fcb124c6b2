/*
 * Hosts a Compose screen inside a view-binding layout. onCreateView tints the status bar and
 * inflates the binding. onViewCreated first attaches a loading observer and then sets Compose
 * content that collects the view model's dialog, statistics and config flows. Today's statistics
 * are refetched on every resume. Option rows draw either Material tabs with a sliding indicator or
 * rounded buttons, and report the tapped index through a callback. The login dialog and the
 * not-finished toast both hand off to other screens: ListeningTestActivity after a login result,
 * or the toast destination through the navigation controller.
 */
package com.privovio.englishwidget.ui.listening

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentListeningBinding
import com.privovio.englishwidget.model.listening.OptionLevel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF1D4A1
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.utils.BaseFragment
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.ToastNotFinishedView
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListeningFragment : BaseFragment() {

    /**
     * Backing field for the view binding; it is null before onCreateView and after onDestroy.
     */
    private var _binding: FragmentListeningBinding? = null
    /**
     * Non-null accessor; it throws if used while _binding is null, so only call it between
     * onCreateView and onDestroy.
     */
    private val binding get() = _binding!!
    internal val viewModel: ListeningViewModel by viewModel()
    /**
     * Shared state that decides which page currently owns the not-finished alert; read and written
     * in ShowToastNotFinishDialog.
     */
    private val stateControlUseCase: StateControlUseCase by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs each time the view is created, so the status bar gets the same gold that the option
        // rows use as their content color.
        WindowUtil.setStatusBarColor(activity as Activity, colorFFDDAF78.toArgb())
        _binding = FragmentListeningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both init calls read binding, so they depend on onCreateView having already set it.
        initObserve()
        initComposeView()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume, not only on creation, refreshes the statistics after
        // returning from another screen such as the test activity.
        viewModel.fetchTodayStatistics()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun initComposeView() {
        binding.composeView.setContent {
            // collectAsState subscribes to each flow, and every new emission recomposes the
            // content that reads it.
            val dialogState = viewModel.dialogState.collectAsState()
            val todayStatistics = viewModel.todayStatistics.collectAsState()
            val listenConfig = viewModel.listenConfig.collectAsState()
            // Plain remember keeps this flag across recompositions but not across a configuration
            // change, when it starts again as false.
            val showDialog = remember { mutableStateOf(false) }
            val scrollState = rememberScrollState()
            // Speed and level are read from userUseCase once, when first composed; later changes
            // to the stored values do not show up here unless the composition is recreated.
            val selectedPlayingSpeed =
                remember { mutableIntStateOf(userUseCase.getListeningTestPlayingSpeed()) }
            val selectedVocabularyLevel =
                remember { mutableIntStateOf(userUseCase.getListeningTestVocabularyLevel()) }
            Scaffold {
                ListeningContent(
                    showLoginDialog = ::showLoginDialog,
                    showDialog = showDialog,
                    dialogState = dialogState,
                    scrollState = scrollState,
                    todayStatistics = todayStatistics,
                    selectedPlayingSpeed = selectedPlayingSpeed,
                    selectedVocabularyLevel = selectedVocabularyLevel,
                    listenConfig = listenConfig,
                )
            }
        }
    }

    /**
     * Draws a bold title over a pill-bordered TabRow with one item per OptionLevel, labelled by
     * resolving its description as a string resource. The selection is passed in from outside, and
     * taps only report an index through onOptionSelected, so the caller must update
     * selectedOptionIndex. When applyAnimIndicator is true, selectedOptionIndex must be a valid
     * index into option, because tabPositions is indexed with it directly. For example, with an
     * empty option list and the flag set, index 0 fails.
     */
    @Composable
    internal fun TabRowOptionView(
        text: String,
        colorBackground: Color = Color.White,
        option: List<OptionLevel> = emptyList(),
        selectedOptionIndex: Int = 0,
        applyAnimIndicator: Boolean = false,
        onOptionSelected: (Int) -> Unit,
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 16.dp)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BoldText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp),
                    text = text,
                    color = colorFF555555,
                    fontSize = 17,
                    textAlign = TextAlign.Left
                )

                TabRow(
                    selectedTabIndex = selectedOptionIndex,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp)
                        .border(
                            width = 2.dp,
                            color = colorFFF1D4A1,
                            shape = RoundedCornerShape(100.dp)
                        ),
                    backgroundColor = colorBackground,
                    indicator = { tabPositions ->
                        if (applyAnimIndicator) {
                            Indicator(
                                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedOptionIndex])
                            )
                        }
                    },
                    divider = { ListeningFragmentSingletons.emptyDivider(androidx.compose.runtime.currentComposer, 0) }
                ) {
                    option.forEachIndexed { index, optionLevel ->
                        TabOptionItem(
                            index = index,
                            isSelected = selectedOptionIndex == index,
                            isApplyAnimIndicator = applyAnimIndicator,
                            contentColor = colorFFDDAF78,
                            text = getString(optionLevel.description),
                            onItemSelected = onOptionSelected
                        )
                    }
                }
            }
        }
    }

    /**
     * Renders one option in one of two modes. In animated mode it uses a Material Tab whose text
     * turns white when selected, over the indicator. Otherwise it uses a rounded button filled
     * gold when selected and white when not, with the text colors swapped.
     */
    @Composable
    internal fun TabOptionItem(
        modifier: Modifier = Modifier,
        index: Int = 0,
        isSelected: Boolean = false,
        isApplyAnimIndicator: Boolean = false,
        contentColor: Color,
        bgColor: Color = Color.White,
        text: String,
        onItemSelected: (Int) -> Unit
    ) {
        if (isApplyAnimIndicator) {
            // Keyed on the callback and the index, so the same click lambda is reused across
            // recompositions and rebuilt only if either changes.
            val tabOptionItemOnClickDelegate =
                remember(onItemSelected, index) {
                    { onItemSelected(index) }
                }
            Tab(
                selected = isSelected,
                onClick = tabOptionItemOnClickDelegate,
                modifier = modifier,
                selectedContentColor = contentColor,
                unselectedContentColor = bgColor
            ) {
                TabBox(modifier, text, selectedColor = if (isSelected) Color.White else colorFF896335)
            }
        } else {
            // fillMaxSize makes the button fill the tab slot, and the small padding leaves a gap
            // between neighbouring pills.
            Button(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                onClick = remember(onItemSelected, index) {
                    { onItemSelected(index) }
                },
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = if (isSelected) colorFFDDAF78 else Color.White,
                    contentColor = if (isSelected) Color.White else colorFFDDAF78,
                ),
                shape = RoundedCornerShape(100.dp),
                elevation = null
            ) {
                Text(
                    text = text,
                    color = if (isSelected) Color.White else colorFFDDAF78
                )
            }
        }
    }

    /**
     * Fills the width given by tabIndicatorOffset at the chosen height. zIndex(-1f) draws it
     * behind the tab content, so the label stays visible on top of the moving highlight.
     */
    @Composable
    fun Indicator(
        modifier: Modifier = Modifier,
        height: Dp = TabRowDefaults.IndicatorHeight,
        color: Color = LocalContentColor.current,
        shape: Shape = RectangleShape,
    ) {
        Box(
            modifier
                .fillMaxWidth()
                .height(height)
                .zIndex(-1f)
                .background(color = color, shape = shape)
        )
    }

    /**
     * Centres a single-line AutoSizeText inside the tab, so long option labels are shrunk to fit
     * instead of wrapping.
     */
    @Composable
    private fun TabBox(
        modifier: Modifier = Modifier,
        text: String,
        selectedColor: Color
    ) {
        Box(
            modifier = modifier.fillMaxSize().padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            AutoSizeText(
                text = text,
                textColor = selectedColor,
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1,
                fontSize = 18
            )
        }
    }

    /**
     * Shows the not-finished toast only when it is needed, has not already been shown, and the
     * user is logged in. The alert slot is claimed for LISTENING only when no alert is showing.
     * The toast then appears only if LISTENING owns the slot, so a page that claimed it first
     * keeps this one from showing it.
     */
    @Composable
    fun ShowToastNotFinishDialog() {
        if (
            userUseCase.isNeedShowNotFinishToastDialog() &&
            !userUseCase.isAlreadyShowNotFinishToastAlert() &&
            XLoginHelper.isLogin()
        ) {
            if (stateControlUseCase.isNotShowingAlert()) {
                stateControlUseCase.setShowOnPage(StateControlUseCase.ShowOnPage.LISTENING)
            }
            if (stateControlUseCase.isShowOnCurrentPage(StateControlUseCase.ShowOnPage.LISTENING)) {
                ToastNotFinishedView {
                    // Logs the click and records that a toast was finished before leaving the
                    // screen.
                    appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.KeepGoingToastClick.WordBook)
                    userUseCase.setAlreadyFinishedOneToast()
                    // popUpTo with inclusive true removes the listening destination from the back
                    // stack, so pressing back from the toast screen does not return here. The
                    // bundle carries a fixed origin value under GO_TO_TOAST_UNIT_FROM.
                    this.findNavController().navigate(
                        R.id.navigation_toast,
                        Bundle().apply { putInt("GO_TO_TOAST_UNIT_FROM", 5) },
                        NavOptions
                            .Builder()
                            .setPopUpTo(R.id.navigation_listening, true)
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Opens the login dialog as a child fragment, then waits for its result. config is captured by
     * the result listener and passed on to ListeningTestActivity unchanged.
     */
    fun showLoginDialog(config: Int = 0) {
        val title = getString(R.string.listening_login_title)
        val subtitle = getString(R.string.listening_login_content)
        val dialog = LoginDialogFragment.newInstance(
            title = title,
            message = subtitle
        )
        dialog.show(childFragmentManager, "LoginDialogFragment")
        // Each call registers a listener for request_key on childFragmentManager, with this
        // fragment as the lifecycle owner. Any result triggers it, but the test is started only if
        // the user is logged in by then; otherwise nothing happens.
        childFragmentManager.setFragmentResultListener(
            "request_key",
            this@ListeningFragment
        ) { _, _ ->
            if (XLoginHelper.isLogin()) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.LISTENING)
                // Speed and level are read again from userUseCase when the result arrives, not
                // taken from the remembered Compose state.
                startActivity(
                    ListeningTestActivity.newIntent(
                        context = requireContext(),
                        mediaSpeed = userUseCase.getListeningTestPlayingSpeed(),
                        vocabularyLevel = userUseCase.getListeningTestVocabularyLevel(),
                        config = config
                    )
                )
            }
        }
    }

    /**
     * Turns the view model's loading LiveData into the visibility of the loading view: VISIBLE for
     * true, GONE for false.
     */
    private fun initObserve() = with(viewModel) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never writes to a binding that has been cleared.
        loading.observe(viewLifecycleOwner){
            if (it) {
                binding.loading.visibility = View.VISIBLE
            } else {
                binding.loading.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TAG = "ListeningFragment"
        private const val LISTENING_FRAGMENT = "LISTENING_FRAGMENT"
    }
}
