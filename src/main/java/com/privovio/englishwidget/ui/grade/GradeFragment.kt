/*
 * Hosts the grade screen, whose ComposeView draws GradeScreen and a limited-VIP rights dialog from
 * GradeViewModel state flows. Each onResume asks the view model to reload the grade and point list
 * and refresh the user's grade. Each onPause turns on the new-grade-settlement flag if it is off.
 * Screen callbacks log events, then open the review or battle activity or navigate to the toast
 * destination. Confirming the VIP dialog requests a three-day right, and an accepted result sets
 * the dialog's state flag.
 */
package com.privovio.englishwidget.ui.grade

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentGradeBinding
import com.privovio.englishwidget.tracking.event.ActivationEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.battle.BattleActivity
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import com.privovio.englishwidget.utils.BaseFragment
import com.privovio.englishwidget.utils.WindowUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlinx.coroutines.launch

class GradeFragment : BaseFragment() {

    private var _binding: FragmentGradeBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding or after onDestroy
     * clears it.
     */
    private val binding get() = _binding!!

    /**
     * Koin resolves this lazily on first access, not through a ViewModelProvider.
     */
    internal val viewModel: GradeViewModel by inject()
    /**
     * Scoped to the hosting activity, so fragments in the same activity share this instance.
     */
    private val tutorialViewModel by activityViewModel<TutorialViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so the status bar is recoloured whenever the user returns
        // to this screen.
        WindowUtil.setStatusBarColor(activity, colorFFDDAF78.toArgb())
        // Inflated without the container; the fragment manager attaches the returned root.
        _binding = FragmentGradeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun onPause() {
        super.onPause()
        // This coroutine is tied to the fragment lifecycle and is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch {
            val openNewGradeSettlement = userUseCase.isUserOpenNewGradeSettlement()
            // Writes only when the flag is still off, so later pauses do nothing.
            if (!openNewGradeSettlement) {
                userUseCase.enableNewGradeSettlement()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun initView() = with(binding) {
        composeView.apply {
            // Disposes the composition with the view tree's lifecycle, matching the binding rather
            // than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState = viewModel.uiState.collectAsState()
                val dialogState = viewModel.dialogState.collectAsState()
                val firstOpenGradeLevel = viewModel.firstOpenGradeLevel.collectAsState()
                // Survives recomposition but not view recreation, so it restarts as false each
                // time setContent builds a new composition.
                val showLimitVipDialog = remember { mutableStateOf(false) }

                // Keyed on the flag's value, so it reruns whenever the flag changes. When the flag
                // is true, it shows the point description dialog, then calls alreadyOpenGradeLevel
                // so the view model can record the visit.
                LaunchedEffect(key1 = firstOpenGradeLevel.value) {
                    if (firstOpenGradeLevel.value) {
                        viewModel.showPointDescriptionDialog(isTutorial = false)
                        viewModel.alreadyOpenGradeLevel()
                    }
                }

                // A null value is treated as not VIP.
                val isVip = viewModel.isVip.value ?: false

                // Both goCollectToast and goDailyLearn log the same click event. Each navigates to
                // the toast destination with GO_TO_TOAST_UNIT_FROM = 1 and pops the grade
                // destination inclusively, so Back does not return here.
                GradeScreen(
                    activity = this@GradeFragment.activity,
                    uiState = uiState.value,
                    dialogState = dialogState.value,
                    goReviewWord = {
                        startActivity(
                            ReviewWordActivity.createIntent(
                                requireContext(),
                                OpenReviewFrom.Grade
                            )
                        )
                    },
                    goCollectToast = {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            NewCollectionEvent.ToastMapToastClick(
                                `is` = "",
                                from = NewCollectionEvent.ToastMapToastClick.OpenFrom.RankMission
                            )
                        )
                        findNavController()
                            .navigate(
                                R.id.navigation_toast,
                                bundleOf(
                                    "GO_TO_TOAST_UNIT_FROM" to 1
                                ),
                                navOptions = NavOptions
                                    .Builder()
                                    .setPopUpTo(R.id.navigation_grade, true)
                                    .build()
                            )
                    },
                    goBattle = { event ->
                        appUserLogger.logAndTriggerPurchaseEvent(
                            event = event
                        )
                        startActivity(Intent(requireContext(), BattleActivity::class.java))
                    },
                    goDailyLearn = {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            NewCollectionEvent.ToastMapToastClick(
                                `is` = "",
                                from = NewCollectionEvent.ToastMapToastClick.OpenFrom.RankMission
                            )
                        )
                        findNavController()
                            .navigate(
                                R.id.navigation_toast,
                                bundleOf(
                                    "GO_TO_TOAST_UNIT_FROM" to 1
                                ),
                                navOptions = NavOptions
                                    .Builder()
                                    .setPopUpTo(R.id.navigation_grade, true)
                                    .build()
                            )
                    },
                    showDescriptionDialog = {
                        viewModel.showPointDescriptionDialog(
                            isTutorial = false
                        )
                    },
                    dismissDialog = {
                        viewModel.dismissDialog {}
                    }
                )

                // The dialog receives showLimitVipDialog as its state. onConfirmClick sets it to
                // true after an accepted activation, and onVipActivation sets it back to false.
                ShowLimitVipRightsDialog(
                    isVip = isVip,
                    state = showLimitVipDialog.value,
                    onConfirmClick = {
                        val now = System.currentTimeMillis() / 1000L
                        val endTime = now + (24 * 60 * 60 * 3) // 三天後過期
                        lifecycleScope.launch {
                            // getOrNull turns a failed result into null, so the chain stops and
                            // the state is left unchanged. Only a result with isAccepted true
                            // continues.
                            vipActivationUseCase.activationLimitVipRight(
                                isAccepted = true,
                                expirationAt = endTime
                            ).getOrNull()
                                ?.takeIf { it.isAccepted }
                                ?.let {
                                    // fetchProfile runs in the callback, after limitVipActivation
                                    // completes its own work.
                                    purchaseViewModel.limitVipActivation {
                                        viewModel.fetchProfile()
                                    }
                                    showLimitVipDialog.value = true
                                }
                        }
                    },
                    onVipActivation = {
                        appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.Rank)
                        userUseCase.setAlreadyShowLimitVipActivation()
                        userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
                        showLimitVipDialog.value = false
                    }
                )

            }
        }
    }

    /**
     * Runs on every resume, including after returning from ReviewWordActivity or BattleActivity,
     * so the grade data is reloaded each time the screen becomes visible.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getGradeAndPointList()
        viewModel.refreshUserGrade {}
    }
}
