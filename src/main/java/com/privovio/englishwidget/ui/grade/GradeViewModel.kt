/*
 * Backs a rank/grade screen with state flows that a UI can observe. The VIP flag is read once at
 * construction. getGradeAndPointList builds the point-earning list and then collects userGrade,
 * which only refreshUserGrade feeds. Each user grade it receives triggers a settlement check and a
 * new uiState. checkSettlementDialog decides which settlement dialog to show and records the
 * settlement. dismissDialog steps dialogs along: settlement, then an optional new-avatar-frame
 * dialog, then none. pointMethods is shared mutable state, filled by getGradeAndPointList and
 * reused by the dialogs and UI states built afterwards.
 */
package com.privovio.englishwidget.ui.grade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.RankEvent
import com.privovio.englishwidget.ui.grade.model.GradeDialogState
import com.privovio.englishwidget.ui.grade.model.GradeNotStartUiState
import com.privovio.englishwidget.ui.grade.model.GradeStartUiState
import com.privovio.englishwidget.ui.grade.model.GradeUiState
import com.privovio.englishwidget.ui.grade.model.PointMethod
import com.privovio.englishwidget.ui.grade.model.PointMethodResource
import com.privovio.englishwidget.usecase.GradeUseCase
import com.privovio.englishwidget.usecase.PointUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull

class GradeViewModel(
    private val gradeUseCase: GradeUseCase,
    private val pointUseCase: PointUseCase,
    internal val appUserLogger: AppUserLogger,
    private val profileUseCase: ProfileUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    private val useCase: UserUseCase
) : ViewModel() {
    /**
     * Stays null until the collector in getGradeAndPointList receives a non-null user grade.
     */
    private val _uiState: MutableStateFlow<GradeUiState?> by lazy { MutableStateFlow(null) }
    val uiState by lazy { _uiState.asStateFlow() }

    /**
     * Null means no dialog is showing; dismissDialog returns it to null.
     */
    private val _dialogState: MutableStateFlow<GradeDialogState?> by lazy { MutableStateFlow(null) }
    val dialogState by lazy { _dialogState.asStateFlow() }

    /**
     * Only ever set to true in this class; alreadyOpenGradeLevel does not reset it.
     */
    private val _firstOpenGradeLevel: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val firstOpenGradeLevel by lazy { _firstOpenGradeLevel.asStateFlow() }

    /**
     * Empty until getGradeAndPointList finishes building it, so dialogs or states created earlier
     * carry an empty list.
     */
    internal var pointMethods = listOf<PointMethod>()
    /**
     * Null until refreshUserGrade emits; the collector skips null values.
     */
    private val userGrade by lazy { MutableStateFlow<UserGrade?>(null) }

    /**
     * Has no value until the coroutine in fetchProfile completes.
     */
    private val _isVip = MutableLiveData<Boolean>()
    val isVip: LiveData<Boolean> = _isVip

    private val _gradeList: MutableStateFlow<List<Grade>> by lazy { MutableStateFlow(emptyList()) }
    val gradeList by lazy { _gradeList.asStateFlow() }

    init {
        fetchProfile()
    }

    fun fetchProfile() {
        viewModelScope.launch {
            // Only the first value of the flow is read; an empty flow or null value becomes false
            // below.
            val isVip = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull()
            _isVip.value = isVip ?: false
        }
    }

    fun loadGradeList() {
        viewModelScope.launch {
            // A failed request emits an empty list, the same as having no grades.
            _gradeList.emit(gradeUseCase.getGradeList().getOrNull() ?: emptyList())
        }
    }

    fun getGradeAndPointList() {
        viewModelScope.launch {
            // Fetched once per call; every later userGrade emission reuses this same list.
            val grades = gradeUseCase.getGradeList().getOrNull() ?: emptyList()
            // Null on failure, in which case every point string below comes out as "0".
            val pointReason = pointUseCase.getPointReason().getOrNull()

            pointMethods = PointMethodResource.values().map { pointMethodResource ->
                PointMethod(
                    resource = pointMethodResource,
                    point = when (pointMethodResource) {
                        PointMethodResource.CollectToast -> (pointReason?.newWord ?: 0).toString()
                        // Shows the range over four reasons, with null treated as 0; for example
                        // 5, null, 10 and 3 give "0 ~ 10".
                        PointMethodResource.Review -> listOf(
                            pointReason?.cookHat,
                            pointReason?.dictionary,
                            pointReason?.reviewNote,
                            pointReason?.wrongWord
                        ).run {
                            "${minOf { it ?: 0 }} ~ ${maxOf { it ?: 0 }}"
                        }

                        PointMethodResource.Battle -> (pointReason?.battle ?: 0).toString()
                    }
                )
            }

            if (useCase.isFirstOpenGradeLevel()) {
                _firstOpenGradeLevel.emit(true)
            }

            // collectLatest suspends for as long as the scope lives, so nothing after it runs. A
            // new user grade cancels the block still handling the previous one. Each call to this
            // method starts another collector.
            userGrade.collectLatest { userGrade ->
                if (userGrade != null) {
                    // Launches its own coroutine in viewModelScope, so it is not cancelled when
                    // collectLatest moves on to a newer value.
                    checkSettlementDialog(userGrade.grade)
                    _uiState.emit(
                        if (userGrade.periodTo != 0L && userGrade.currentRate != 0) {
                            GradeStartUiState(
                                gradeList = grades,
                                userGrade = userGrade,
                                pointMethods = pointMethods
                            )
                        } else {
                            GradeNotStartUiState(
                                pointMethods = pointMethods,
                                grade = userGrade.grade
                            )
                        }
                    )
                }
            }
        }
    }

    // 檢查是不是需要結算上週段位
    internal fun checkSettlementDialog(grade: Grade) {
        viewModelScope.launch {
            val previousGrade = gradeUseCase.getUserPreviousGrade().getOrNull()
            // Requires a fetched previous grade with both period bounds set; otherwise nothing is
            // shown or recorded.
            if (previousGrade != null && previousGrade.periodTo != 0L && previousGrade.periodFrom != 0L) {
                // A missing or null answer is treated as "not new", which skips the dialog.
                val isNew = gradeUseCase.checkSettlementIsNew(previousGrade).firstOrNull()
                if (isNew == true && previousGrade.periodTo != 0L) {
                    // A recent settlement follows the upgrade/maintain/downgrade path; an older
                    // one is reported as NotMaintain.
                    if (checkIsLastWeekSettlement(previousGrade.periodTo)) {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            RankEvent.RankPopup(
                                grade.id.toString(),
                                when (previousGrade.gradeChange) {
                                    GradeChange.Downgrade -> RankEvent.RankPopup.RankPopupFrom.Degrade
                                    GradeChange.Maintain -> RankEvent.RankPopup.RankPopupFrom.Maintain
                                    GradeChange.Upgrade -> RankEvent.RankPopup.RankPopupFrom.Upgrade
                                },
                                previousGrade.settleGrade.id.toString()
                            )
                        )
                        // A downgrade only logs a record here and emits no dialog, but it still
                        // reaches setLastSettlement below.
                        if (previousGrade.gradeChange == GradeChange.Downgrade) {
                            appUserLogger.logAndTriggerPurchaseEvent(
                                RankEvent.RankDowngradeRecord()
                            )
                        } else {
                            _dialogState.emit(
                                GradeDialogState.LastWeekSettlement(
                                    previousGrade = previousGrade,
                                    currentGrade = grade
                                )
                            )
                        }
                    } else {
                        // The popup event uses the fixed NotMaintain source instead of the
                        // previous grade's change.
                        appUserLogger.logAndTriggerPurchaseEvent(
                            RankEvent.RankPopup(
                                grade.id.toString(),
                                RankEvent.RankPopup.RankPopupFrom.NotMaintain,
                                previousGrade.settleGrade.id.toString()
                            )
                        )
                        _dialogState.emit(
                            GradeDialogState.PreviousSettlement(
                                previousGrade = previousGrade,
                                grade = grade
                            )
                        )
                    }
                    // Runs after either branch, and only when the settlement was reported as new.
                    gradeUseCase.setLastSettlement(previousGrade)
                }
            }
        }
    }

    // 結算時間是否晚於兩週前的週日 23:59:59
    private fun checkIsLastWeekSettlement(periodTo: Long): Boolean {
        // The cutoff uses the device's default time zone and locale. Which Sunday DAY_OF_WEEK
        // selects depends on the locale's first day of week. For a Sunday-first locale on a
        // Wednesday, the cutoff becomes the Sunday 17 days back at 23:59:59.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, -2)
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        // Milliseconds are left at the current value, so the cutoff falls within the last second
        // of that Sunday.
        return periodTo > calendar.timeInMillis
    }

    fun showPointDescriptionDialog(isTutorial: Boolean) {
        viewModelScope.launch {
            // The tutorial display skips the click event.
            if (!isTutorial) {
                appUserLogger.logAndTriggerPurchaseEvent(RankEvent.RankQAClick())
            }
            _dialogState.emit(
                GradeDialogState.PointDescription(
                    pointMethods = pointMethods,
                    isTutorial = isTutorial
                )
            )
        }
    }

    /**
     * Decides what follows the current dialog. onComplete runs on every path, including when
     * another dialog replaces this one.
     */
    fun dismissDialog(onComplete: () -> Unit) {
        viewModelScope.launch {
            // The dialog is captured once, so the branches below act on the dialog that was
            // showing when dismiss was called.
            when (val dialog = _dialogState.value) {
                is GradeDialogState.LastWeekSettlement -> {
                    // Picks the first avatar flagged as new, if any.
                    val avatarFrame =
                        profileUseCase.getUserAllRankBattleAvatars().find { rankBattleAvatar ->
                            rankBattleAvatar.isNew
                        }
                    // A new avatar frame replaces the settlement dialog. The RankPopup event below
                    // is not logged on this path.
                    if (avatarFrame != null) {
                        _dialogState.emit(
                            GradeDialogState.NewAvatarFrame(
                                dialog.currentGrade,
                                avatarFrame.unLockUrl,
                                XLoginHelper._headImagePath
                            )
                        )
                        onComplete()
                        return@launch
                    } else {
                        // Logs the popup event that matches the type of the dialog currently
                        // shown.
                        when (val dialogState = _dialogState.value) {
                            is GradeDialogState.LastWeekSettlement -> {
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    RankEvent.RankPopup(
                                        (_dialogState.value as GradeDialogState.LastWeekSettlement).currentGrade.id.toString(),
                                        when ((_dialogState.value as GradeDialogState.LastWeekSettlement).previousGrade.gradeChange) {
                                            GradeChange.Downgrade -> RankEvent.RankPopup.RankPopupFrom.Degrade
                                            GradeChange.Maintain -> RankEvent.RankPopup.RankPopupFrom.Maintain
                                            GradeChange.Upgrade -> RankEvent.RankPopup.RankPopupFrom.Upgrade
                                        },
                                        (_dialogState.value as GradeDialogState.LastWeekSettlement).previousGrade.settleGrade.id.toString()
                                    )
                                )
                            }
                            is GradeDialogState.PreviousSettlement -> {
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    RankEvent.RankPopup(
                                        (_dialogState.value as GradeDialogState.PreviousSettlement).grade.id.toString(),
                                        RankEvent.RankPopup.RankPopupFrom.NotMaintain,
                                        (_dialogState.value as GradeDialogState.PreviousSettlement).previousGrade.settleGrade.id.toString()
                                    )
                                )
                            }
                            else -> {}
                        }
                        // The dialog is cleared before the re-check below, so a newly emitted
                        // settlement dialog is not overwritten.
                        _dialogState.emit(null)
                        // After a downgrade the settlement check runs again, and the screen is
                        // forced back to the not-started state.
                        if (dialog.previousGrade.gradeChange == GradeChange.Downgrade) {
                            userGrade.value.let { userGrade ->
                                if (userGrade != null) {
                                    checkSettlementDialog(userGrade.grade)
                                    _uiState.emit(
                                        GradeNotStartUiState(
                                            pointMethods = pointMethods,
                                            grade = userGrade.grade
                                        )
                                    )
                                }
                            }
                        }
                        onComplete()
                        return@launch
                    }
                }
                is GradeDialogState.NewAvatarFrame -> {
                    // Confirming the new frame logs the event, clears the dialog, re-checks
                    // settlement and forces the not-started state.
                    appUserLogger.logAndTriggerPurchaseEvent(
                        RankEvent.RankNewLevelConfirm(
                            dialog.grade.id.toString()
                        )
                    )
                    _dialogState.emit(null)
                    userGrade.value.let { userGrade ->
                        if (userGrade != null) {
                            checkSettlementDialog(userGrade.grade)
                            _uiState.emit(
                                GradeNotStartUiState(
                                    pointMethods = pointMethods,
                                    grade = userGrade.grade
                                )
                            )
                        }
                    }
                    onComplete()
                    return@launch
                }
                else -> {}
            }
            // Reached for PreviousSettlement, PointDescription or no dialog: the dialog is simply
            // cleared.
            _dialogState.emit(null)
            onComplete()
        }
    }

    fun refreshUserGrade(onComplete: () -> Unit) {
        viewModelScope.launch {
            // A failure emits UserGrade.default, so the collector always gets a non-null value.
            // StateFlow drops a value equal to the current one, so an unchanged grade does not
            // re-run the collector.
            userGrade.emit(gradeUseCase.getUserGrade().getOrNull() ?: UserGrade.default)
            // emit on a StateFlow does not wait for collectors, so onComplete can run before
            // uiState updates.
            onComplete()
        }
    }

    fun alreadyOpenGradeLevel() {
        // Only delegates to the use case; firstOpenGradeLevel keeps its current value.
        useCase.alreadyOpenGradeLevel()
    }
}
