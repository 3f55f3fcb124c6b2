/*
 * Shows the dialog that matches the current MapDialogState and sends each button press back to the
 * caller through callbacks. A `when` over the state picks one dialog composable. Many branches log
 * a tracking event through appUserLogger before or instead of calling a callback. The caller owns
 * the state, so a dialog stays on screen until the caller changes it, usually in response to
 * dismissDialog or another callback. The two private adapters at the end convert this file's
 * parameter names into the shared dialogs' parameters. They set isLottieButton when either focus
 * flag is true and send give-up or cancel presses to the dismiss callback.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.DailyMissionEvent
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState
import com.privovio.englishwidget.ui.learn.TrackingToeicLevelDialog
import com.privovio.englishwidget.ui.life.item.AskGroupRecoverLifeDialog
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.purchase.PurchaseDialog
import com.privovio.englishwidget.ui.share.CommonTwoVerticalButtonDialog
import com.privovio.englishwidget.ui.share.LimitTimeActivationDialog
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.theme.colorFFFFE5AE
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Full dialog host: each state branch wires its own subset of the callbacks. onShareClick defaults
 * to a no-op, so a caller that leaves it out still gets the share event logged and the dialog
 * dismissed.
 */
@Composable
fun MapDialogScreen(
    appUserLogger: AppUserLogger,
    lifeViewModel: LifeViewModel,
    mapDialogState: MapDialogState,
    dismissDialog: () -> Unit,
    onMyPlanClick: () -> Unit,
    onPassCertClick: (Certificate) -> Unit,
    onSetPlanClick: () -> Unit,
    onCollectToastClick: () -> Unit,
    onGoGradeLevelClick: () -> Unit,
    onGetPrizeClick: () -> Unit,
    onUpgradeVipClick: () -> Unit,
    onShareClick: (String) -> Unit = {}
) {
    // Data-carrying states are matched with `is` and object states by equality. The `else` branch
    // renders nothing, so any state not listed here shows no dialog even though the caller still
    // holds it.
    when (mapDialogState) {
        is MapDialogState.TrackingToeicLevel -> {
            // The my-plan press is forwarded without calling dismissDialog; only onDismissClick
            // clears the dialog here.
            TrackingToeicLevelDialog(
                trackingLevel = mapDialogState.trackingLevel,
                onDismissClick = { dismissDialog() },
                onMyPlanClick = {
                    onMyPlanClick()
                }
            )
        }

        MapDialogState.NoPlan -> {
            // The adapter sends both the outside dismiss and the cancel button to dismissDialog.
            // Confirm only calls onSetPlanClick, so the dialog stays until the caller changes the
            // state.
            ToastEnglishDialog(
                title = getString(R.string.no_study_plan_set),
                message = getString(R.string.post_setting_progress_check),
                cancel = getString(R.string.give_up_option),
                confirm = getString(R.string.goto_settings),
                onCancel = dismissDialog,
                onConfirm = {
                    onSetPlanClick()
                }
            )
        }

        is MapDialogState.PassCert -> {
            // The certificate is read from the state and handed back to onPassCertClick, so the
            // caller learns which certificate was passed without keeping its own copy.
            PassToeicDialog(
                currentCert = mapDialogState.cert,
                onClick = {
                    onPassCertClick(mapDialogState.cert)
                },
                dismissClick = dismissDialog
            )
        }

        MapDialogState.TeamMemberRecover -> {
            // The shared LifeViewModel is passed straight through, and this dialog can only close
            // itself.
            AskGroupRecoverLifeDialog(
                lifeViewModel = lifeViewModel,
                onClickClose = dismissDialog
            )
        }

        MapDialogState.Purchase -> {
            // The purchase dialog gets only a dismiss callback; nothing from it is reported back
            // to this screen.
            PurchaseDialog(
                onDismiss = dismissDialog
            )
        }

        MapDialogState.ShareFriend -> {
            // On share, the invite event is logged first, then the url is forwarded, then the
            // dialog is dismissed, so the event is recorded whatever the share callback does.
            ShareFriendDialog(
                dismissClick = {
                    dismissDialog()
                },
                onShareClick = { url ->
                    appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartInviteShare())
                    onShareClick(url)
                    dismissDialog()
                }
            )
        }

        MapDialogState.LifeRecover -> {
            // The bottom sheet works on the same LifeViewModel as the team-recover dialog, with
            // dismissDialog as its only exit.
            LifeRecoverBottomSheet(
                dismiss = dismissDialog,
                lifeViewModel = lifeViewModel,
            )
        }

        MapDialogState.CanNotGetPrize -> {
            // This log call runs in the composable body rather than in a click handler, so it
            // fires each time this branch is composed, including recompositions.
            appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GetReward.CanNotGetPrizeEvent)
            // The green button logs a toast-map click with an empty first argument and the
            // DailyMission origin, then calls onCollectToastClick. The red button and outside
            // dismiss both reach dismissDialog through the adapter.
            CommonTwoVerticalButtonDialog(
                titleText = getString(R.string.cannot_get_prize),
                message = getString(R.string.not_complete_daily_learn_goal),
                animationOrImage = R.drawable.tost_man_flag,
                buttonTextGreen0CC853 = getString(R.string.go_collect_toast),
                buttonTextRedFFEC111A = getString(R.string.i_understand_button),
                onGreenButtonClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        NewCollectionEvent.ToastMapToastClick(
                            "",
                            NewCollectionEvent.ToastMapToastClick.OpenFrom.DailyMission
                        )
                    )
                    onCollectToastClick()
                },
                onDismissRequest = {
                    dismissDialog()
                }
            )
        }

        is MapDialogState.CompleteDailyMission -> {
            // The title resource is used as a format pattern, and the mission-specific text below
            // is its argument.
            val title = getString(R.string.congratulations_to_finish_mission)
            val mission = mapDialogState.mission
            // This `when` is an expression with no `else`, so it compiles only while it covers
            // every DailyMissionCategory; a new category must get a text here.
            val missionText = when (mission) {
                DailyMissionCategory.DailyNewWord -> {
                    getString(R.string.complete_mission_daily_word)
                }

                DailyMissionCategory.Battle -> {
                    getString(R.string.complete_mission_battle)
                }

                DailyMissionCategory.ToastCollect -> {
                    getString(R.string.complete_mission_toast_collect)
                }
            }
            // The red button text is the empty_content resource, and with both focus flags true
            // the adapter sets isLottieButton. Give-up and dismiss go to an empty lambda, so only
            // the green button leads anywhere. It logs the general completion event, then one
            // event per mission, then calls onGetPrizeClick.
            CommonTwoVerticalButtonDialog(
                titleText = String.format(title, missionText),
                message = getString(R.string.empty_content),
                animationOrImage = R.raw.ani_getgift_step1,
                isAnimation = true,
                buttonTextGreen0CC853 = getString(R.string.go_to_get_prize),
                buttonTextRedFFEC111A = getString(R.string.empty_content),
                shouldFocusYellowFFFFE373 = true,
                isFocusGreenToast = true,
                onGreenButtonClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GetReward.CompleteDailyMissionEvent)
                    when (mapDialogState.mission) {
                        // Each category maps to its own reward-source event; ToastCollect is
                        // logged as FromCollectMaterialEvent.
                        DailyMissionCategory.DailyNewWord -> {
                            appUserLogger.logAndTriggerPurchaseEvent(
                                DailyMissionEvent.GetRewardFromMission.FromDailyWordEvent
                            )
                        }

                        DailyMissionCategory.Battle -> {
                            appUserLogger.logAndTriggerPurchaseEvent(
                                DailyMissionEvent.GetRewardFromMission.FromBattleEvent
                            )
                        }

                        DailyMissionCategory.ToastCollect -> {
                            appUserLogger.logAndTriggerPurchaseEvent(
                                DailyMissionEvent.GetRewardFromMission.FromCollectMaterialEvent
                            )
                        }
                    }
                    onGetPrizeClick()
                },
                onDismissRequest = {
                }
            )
        }

        // GetReward.GetPrizeEvent is logged on composition, and GoToRank.GetPrizeEvent only when
        // the green button is pressed.
        MapDialogState.CanGetPrize -> {
            appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GetReward.GetPrizeEvent)
            // shouldFocusYellowFFFFE373 alone is enough to make the green button the lottie
            // button. "Not now" and outside dismiss both call dismissDialog.
            CommonTwoVerticalButtonDialog(
                titleText = getString(R.string.congratulations_to_winning_score),
                message = getString(R.string.empty_content),
                animationOrImage = R.raw.ani_getgift_step2,
                isAnimation = true,
                buttonTextGreen0CC853 = getString(R.string.go_to_grade_level),
                buttonTextRedFFEC111A = getString(R.string.not_now_option),
                shouldFocusYellowFFFFE373 = true,
                onGreenButtonClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoToRank.GetPrizeEvent)
                    onGoGradeLevelClick()
                },
                onDismissRequest = {
                    dismissDialog()
                }
            )
        }

        MapDialogState.AlreadyGetPrize -> {
            // Like the other composition-time logs, this fires every time the branch is composed.
            appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GetReward.AlreadyGetPrizeEvent)
            // This uses a static drawable with both focus flags left false, so isLottie and
            // isLottieButton are both false here.
            CommonTwoVerticalButtonDialog(
                titleText = getString(R.string.already_get_prize_title),
                message = getString(R.string.already_get_prize_description),
                animationOrImage = R.drawable.toast_man_superman_star,
                buttonTextGreen0CC853 = getString(R.string.go_to_grade_level),
                buttonTextRedFFEC111A = getString(R.string.i_understand_button),
                onGreenButtonClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoToRank.AlreadyGetPrizeEvent)
                    onGoGradeLevelClick()
                },
                onDismissRequest = {
                    dismissDialog()
                }
            )
        }

        is MapDialogState.LimitVipActivation -> {
            // No dismiss callback is passed, so onUpgradeVipClick is the only exit wired from this
            // screen. mapDialogState.duration feeds both the title text and the timer.
            LimitTimeActivationDialog(
                headerText = getString(R.string.new_user_only),
                titleText = buildAnnotatedString {
                    // The title is three appended pieces, and only the middle one, the hour count,
                    // gets the highlight span.
                    append(getString(R.string.congress_get_limit_activation_title))
                    // The highlight sets colorFFFFE5AE and a font size from 26.getNonScaledSp();
                    // the text before and after keeps the dialog's own style.
                    withStyle(
                        SpanStyle(
                            color = colorFFFFE5AE,
                            fontSize = 26.getNonScaledSp()
                        )
                    ) {
                        // num_hour is a format pattern filled with duration; a duration of 24 puts
                        // 24 in its placeholder.
                        append(
                            String.format(getString(R.string.num_hour), mapDialogState.duration)
                        )
                    }
                    append(getString(R.string.authority))
                },
                contentText = getString(R.string.un_limit_heart),
                contentText2 = getString(R.string.un_limit_all_function_unlock),
                toastImageRes = R.raw.ani_love_up,
                toastImage2Res = R.drawable.toastman_hold_love,
                confirmText = getString(R.string.start_to_learn_english),
                isLottie = true,
                isShowTimer = true,
                duration = mapDialogState.duration,
                onConfirmClick = {
                    onUpgradeVipClick()
                }
            )
        }

        else -> {}
    }
}

// Variant that only shows the daily mission prize dialogs.
@Composable
fun MapDialogScreen(
    appUserLogger: AppUserLogger,
    mapDialogState: MapDialogState,
    dismissDialog: () -> Unit,
    onGoGradeLevelClick: () -> Unit,
    onGetPrizeClick: () -> Unit
) {
    // The reduced host renders only the two prize states; every other state, including ones the
    // full host handles, falls to the empty `else`.
    when (mapDialogState) {
        is MapDialogState.CompleteDailyMission -> {
            val title = getString(R.string.congratulations_to_finish_mission)
            // This is the same exhaustive mission-to-text choice as in the full host, so both
            // places need updating when a category is added.
            val missionText = when (mapDialogState.mission) {
                DailyMissionCategory.DailyNewWord -> {
                    getString(R.string.complete_mission_daily_word)
                }

                DailyMissionCategory.Battle -> {
                    getString(R.string.complete_mission_battle)
                }

                DailyMissionCategory.ToastCollect -> {
                    getString(R.string.complete_mission_toast_collect)
                }
            }
            // This is the same layout as the full host's completion dialog, with two differences.
            // Dismiss and give-up call dismissDialog here. The green button logs
            // GoToRank.GetPrizeEvent instead of the completion and per-mission events, then calls
            // onGetPrizeClick.
            CommonTwoVerticalButtonDialog(
                titleText = String.format(title, missionText),
                message = getString(R.string.empty_content),
                animationOrImage = R.raw.ani_getgift_step1,
                isAnimation = true,
                buttonTextGreen0CC853 = getString(R.string.go_to_get_prize),
                buttonTextRedFFEC111A = getString(R.string.empty_content),
                shouldFocusYellowFFFFE373 = true,
                isFocusGreenToast = true,
                onGreenButtonClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoToRank.GetPrizeEvent)
                    onGetPrizeClick()
                },
                onDismissRequest = {
                    dismissDialog()
                }
            )
        }

        MapDialogState.CanGetPrize -> {
            // This branch matches the full host's CanGetPrize branch, including logging
            // GetReward.GetPrizeEvent at composition time.
            appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GetReward.GetPrizeEvent)
            CommonTwoVerticalButtonDialog(
                titleText = getString(R.string.congratulations_to_winning_score),
                message = getString(R.string.empty_content),
                animationOrImage = R.raw.ani_getgift_step2,
                isAnimation = true,
                buttonTextGreen0CC853 = getString(R.string.go_to_grade_level),
                buttonTextRedFFEC111A = getString(R.string.not_now_option),
                shouldFocusYellowFFFFE373 = true,
                onGreenButtonClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoToRank.GetPrizeEvent)
                    onGoGradeLevelClick()
                },
                onDismissRequest = {
                    dismissDialog()
                }
            )
        }

        else -> {}
    }
}

/**
 * The map's form of the two-button dialog: the green button confirms, the red one (or a dismiss)
 * gives up; a focused yellow button is the shiny lottie button.
 */
@Composable
private fun CommonTwoVerticalButtonDialog(
    titleText: String,
    message: String,
    animationOrImage: Int,
    isAnimation: Boolean = false,
    buttonTextGreen0CC853: String,
    buttonTextRedFFEC111A: String,
    shouldFocusYellowFFFFE373: Boolean = false,
    isFocusGreenToast: Boolean = false,
    onGreenButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) = CommonTwoVerticalButtonDialog(
    titleText = titleText,
    contentText = message,
    toastImageRes = animationOrImage,
    confirmText = buttonTextGreen0CC853,
    giveText = buttonTextRedFFEC111A,
    isLottie = isAnimation,
    isLottieButton = shouldFocusYellowFFFFE373 || isFocusGreenToast,
    onConfirmClick = onGreenButtonClick,
    onGiveUpClick = onDismissRequest
)

/** The map's form of the title / message / cancel / confirm dialog. */
@Composable
private fun ToastEnglishDialog(
    title: String,
    message: String,
    cancel: String,
    confirm: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) = ToastEnglishDialog(
    title = title,
    description = message,
    leftButtonText = cancel,
    rightButtonText = confirm,
    dismissEvent = onCancel,
    leftButtonEvent = onCancel,
    rightButtonEvent = onConfirm
)
