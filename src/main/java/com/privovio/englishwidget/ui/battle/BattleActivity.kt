/*
 * Hosts the battle screen and, over it, a dialog for claiming the daily-mission prize. Inside
 * setContent, the dialog state comes from BattleViewModel and the daily missions come from
 * RateViewModel. When the first mission is a finished, unclaimed Battle mission, the view model is
 * asked to show the completion dialog. Claiming the prize adds score and sets a local button state
 * to GoGetScore. On the next recomposition that state switches the dialog to CanGetPrize. onResume
 * resets the battle state and checks the missions again.
 */
package com.privovio.englishwidget.ui.battle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTaskMission
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.battle.item.BattleScreen
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.MapDialogScreen
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.theme.ColorFF5E4999
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BattleActivity: BaseEnglishActivity() {
    private val viewModel: BattleViewModel by viewModel()
    private val rateViewModel: RateViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    companion object {
        fun createIntent(context: Context) = Intent(context, BattleActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.setStatusBarColor(this, ColorFF5E4999.toArgb())
        setContent {
            // Remembered only for this composition. Once the prize is claimed, this flag keeps the
            // completion dialog from being triggered again, even while the mission data still
            // reports it as claimable.
            val alreadyGetPrize= remember { mutableStateOf(false) }
            val mapState by viewModel.mapDialogState.collectAsState()
            // A small state machine. Cancel is idle, GoGetScore is set right after claiming, and
            // GoGradeLevel is set just before the activity finishes.
            val mapDialogButtonState = remember { mutableStateOf(MapDialogButtonState.Cancel) }
            val dailyMission by rateViewModel.dailyMission.collectAsState()
            // Called in the composition body, so it runs again on every recomposition of this
            // lambda, not just once. Its callback does nothing.
            rateViewModel.checkDailyMission {}
            ToastEnglishTheme {
                if (dailyMission.missions.isNotEmpty()) {
                    // All four checks must pass. For example, currentCount 3, targetCount 3,
                    // hasReceivedPrize false, category Battle, button state Cancel and no prize
                    // claimed yet gives CompleteDailyMission. A pending GoGetScore skips this
                    // branch so the else branch can handle it.
                    if (
                        checkIsReadyToGetPrize(dailyMission.missions.first()) &&
                        mapDialogButtonState.value == MapDialogButtonState.Cancel &&
                        !alreadyGetPrize.value &&
                        dailyMission.missions.first().category == DailyMissionCategory.Battle
                    ) {
                        viewModel.setMapDialogState(
                            mapDialog = MapDialog.CompleteDailyMission,
                            mission = dailyMission.missions.first().category
                        )
                    } else if (mapDialogButtonState.value == MapDialogButtonState.GoGetScore) {
                        // Resetting to Cancel before showing CanGetPrize makes this branch run
                        // once. Without it, every recomposition would set the dialog again.
                        mapDialogButtonState.value = MapDialogButtonState.Cancel
                        viewModel.setMapDialogState(mapDialog = MapDialog.CanGetPrize)
                    }
                }
                BattleScreen(
                    viewModel,
                    goToFight = {
                        TransitionsActivity.start(this@BattleActivity)
                    },
                    goToLogin = {
                        val toast: String = getString(R.string.member_login_toast)
                        val persistentToast: String = getString(R.string.member_level_toast_persistent_toast)

                        val dialog: LoginDialogFragment = LoginDialogFragment.newInstance(
                            title = toast,
                            message = persistentToast
                        )
                        dialog.show(supportFragmentManager, "LoginDialogFragment")
                    },
                    onBack = {
                        finish()
                    }
                )

                // mapState is a delegated property, so Kotlin cannot smart-cast it. Copying it
                // into a local val lets the null check and the later when branches narrow its
                // type.
                val mapDialog = mapState
                if (mapDialog != null) {
                    MapDialogScreen(
                        appUserLogger = appUserLogger,
                        mapDialogState = mapDialog,
                        dismissDialog = {
                            viewModel.setMapDialogState(null)
                            mapDialogButtonState.value = MapDialogButtonState.Cancel
                        },
                        onGoGradeLevelClick = {
                            when (mapDialog) {
                                // Only CanGetPrize reacts to this button. It clears the dialog,
                                // returns RESULT_OK to the caller and closes the screen.
                                MapDialogState.CanGetPrize -> {
                                    mapDialogButtonState.value = MapDialogButtonState.GoGradeLevel
                                    viewModel.setMapDialogState(null)
                                    setResult(RESULT_OK)
                                    finish()
                                }

                                else -> {}
                            }
                        },
                        onGetPrizeClick = {
                            when(mapDialog) {
                                is MapDialogState.CompleteDailyMission -> {
                                    // These two flags are set before scoring. Blocking the
                                    // completion branch and queuing the CanGetPrize switch means
                                    // the next recomposition moves on instead of showing the same
                                    // dialog again.
                                    alreadyGetPrize.value = true
                                    mapDialogButtonState.value = MapDialogButtonState.GoGetScore
                                    // The when over DailyMissionCategory has no else, so each
                                    // category needs its own branch here. A new category will not
                                    // compile until one is added.
                                    rateViewModel.addScoreAndCheckRate(
                                        pointReasonType = when (mapDialog.mission) {
                                            DailyMissionCategory.DailyNewWord -> PointReasonType.TARGET_VOCABULARY
                                            DailyMissionCategory.Battle -> PointReasonType.BATTLE_COMPLETE
                                            DailyMissionCategory.ToastCollect -> PointReasonType.COLLECT_MATERIAL
                                        },
                                        dailyMission.missions.first()
                                    )
                                }
                                else -> {}
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity returns to the foreground, including after coming back from
        // TransitionsActivity, so the battle screen starts from a fresh state.
        viewModel.initState()
        rateViewModel.checkDailyMission {}
    }

    /**
     * Ready once the count has reached the target and the prize has not been received. For
     * example, 5 of 5 unclaimed gives true, 6 of 5 claimed gives false, and 4 of 5 gives false.
     */
    private fun checkIsReadyToGetPrize(mission: DailyTaskMission): Boolean =
        mission.currentCount >= mission.targetCount && !mission.hasReceivedPrize
}
