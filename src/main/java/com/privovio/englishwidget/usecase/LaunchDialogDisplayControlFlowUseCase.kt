/*
 * Steps through a chain of launch dialogs and publishes which one the screen should show.
 * currentDialog holds the step. setNextDialog and resetNextDialog change it without publishing;
 * only checkDialogProcess pushes the step into the StateFlow exposed as isShowLaunchDialog, after
 * reading streak, user, login and mission state. The usual order is Tutorial, YesterdayUseShield,
 * LastSettlement, NpsDialog, PopupDialog, GradeDialog, then None, though NpsDialog can jump
 * straight to None. A step may stay put while its dialog is showing or its data is missing, so
 * progress relies on repeated calls until one returns false.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 初始化彈跳視窗的流程控管。
 */
class LaunchDialogDisplayControlFlowUseCase(
    private val tutorialDataStore: TutorialDataStore,
    private val winningStreakUseCase: WinningStreakUseCase,
    private val userUseCase: UserUseCase,
    private val gradeUseCase: GradeUseCase
) {
    /**
     * 彈出視窗流程
     */
    enum class ShowDialog {
        Tutorial,//是否為第一次開啟app,第一次要展示教學
        YesterdayUseShield,//前一天是否使用盾牌
        LastSettlement,//判斷結算畫面彈跳
        NpsDialog,//判斷NpsDialog
        PopupDialog,//啟動彈跳廣告窗
        GradeDialog,//會員等級教學
        None//不在彈任何頁面
    }

    /**
     * 彈出的順序
     */
    private val _isShowLaunchDialog : MutableStateFlow<ShowDialog> by lazy {
        // Starts at Tutorial, so collectors see Tutorial before any call to checkDialogProcess;
        // the first call then moves straight on and emits YesterdayUseShield.
        MutableStateFlow(ShowDialog.Tutorial)
    }

    /**
     * 告知好停止彈跳
     */
    val isShowLaunchDialog: StateFlow<ShowDialog> by lazy {
        _isShowLaunchDialog.asStateFlow()
    }

    /**
     * 昨日使用護盾紀錄要彈出時為 true
     */
    val isShowUseShield = MutableStateFlow(false)

    /**
     * 當前第幾個彈跳視窗
     */
    private var currentDialog = ShowDialog.Tutorial

    /**
     * 設置下一個彈跳視窗
     * @param nextDialog [ShowDialog]
     */
    fun setNextDialog(nextDialog: ShowDialog){
        currentDialog = nextDialog
    }

    /**
     * 重新設置
     */
    fun resetNextDialog(){
        // Only the step is reset; the flow keeps its last published value until the next
        // checkDialogProcess call emits.
        currentDialog = ShowDialog.Tutorial
    }

    /**
     * 取得現在的下一個彈窗
     */
    fun getCurrentNextDialog() = currentDialog

    /**
     * 判斷當前要走哪一個流程
     */
    suspend fun checkDialogProcess(): Boolean {
        when (currentDialog) {
            ShowDialog.Tutorial -> {
                // The Tutorial step makes no check and always advances on the first call.
                setNextDialog(ShowDialog.YesterdayUseShield)
            }
            ShowDialog.YesterdayUseShield -> {
                val currentRecord = winningStreakUseCase.getCurrentWinningStreak()
                // Only a yesterdayStatus of 2 can lead to the shield dialog, and only while the
                // has-shown flag is unset.
                val isNeedShowShieldDialog = if (currentRecord.yesterdayStatus != 2) {
                    false
                } else {
                    !winningStreakUseCase.getHasShowUseShieldDialog()
                }
                if (isNeedShowShieldDialog) {
                    // The flag is set and the step kept; isShowUseShield tells the screen to show
                    // it. The next call finds the flag set and moves on to LastSettlement.
                    winningStreakUseCase.setHasShowUseShieldDialog()
                    isShowUseShield.value = true
                } else {
                    setNextDialog(ShowDialog.LastSettlement)
                }
            }
            ShowDialog.LastSettlement -> {
                val isOpenNewSettlement = userUseCase.isUserOpenNewGradeSettlement()
                if (isOpenNewSettlement.not()) {
                    // The step stays LastSettlement, an equal value that is not emitted again;
                    // the next call (the settlement dialog's close makes one, then its cleared
                    // state another) finds settlement opened and advances to NpsDialog.
                    userUseCase.enableNewGradeSettlement()
                } else {
                    setNextDialog(ShowDialog.NpsDialog)
                }
            }
            ShowDialog.NpsDialog -> {
                // Logged-out users and guests skip the NPS and mission checks and go on to
                // PopupDialog.
                if (XLoginHelper.isLogin() && XLoginHelper.isGuest().not()){
                    val isShowNps = userUseCase.isShowNPS()
                    if (isShowNps){
                        setNextDialog(ShowDialog.PopupDialog)
                    }else{
                        // A failed or null mission lookup leaves the step at NpsDialog, so the
                        // same value is emitted again (which StateFlow drops) and the next call
                        // retries.
                        val dailyMission = gradeUseCase.getDailyMissionStatus().getOrNull()
                        if (dailyMission != null) {
                            // Example: first mission done, prize unclaimed and a new user matches
                            // none of these branches, so the step also stays at NpsDialog.
                            if (dailyMission.hasCompleteFirstMission && dailyMission.missions.first().hasReceivedPrize){
                                //先完成任務切領取第一個才會顯示後再顯示廣告窗
                                setNextDialog(ShowDialog.PopupDialog)
                            }else if (dailyMission.hasCompleteFirstMission.not()){
                                //沒完成第一個任務關閉彈跳所有視窗
                                setNextDialog(ShowDialog.None)
                            }else if (XLoginHelper.isNewUser().not()){
                                //login過非新用戶則回到廣告彈窗的顯示邏輯
                                setNextDialog(ShowDialog.PopupDialog)
                            }
                        }
                    }
                }else{
                    setNextDialog(ShowDialog.PopupDialog)
                }
            }
            ShowDialog.PopupDialog -> {
                // Unlike NpsDialog, a logged-out user or guest stays at PopupDialog here instead
                // of moving on, and a null mission result does the same.
                if (XLoginHelper.isLogin() && XLoginHelper.isGuest().not()) {
                    // 取得新手任務資料判別是否 已完成新手並領取獎勵
                    val dailyMissionResult = gradeUseCase.getDailyMissionStatus()
                    val mission = dailyMissionResult.getOrNull()
                    if (mission != null) {
                        // The guide is skipped when the first mission is not complete, or complete
                        // with its prize claimed. For example, complete with the prize unclaimed
                        // gives false and leads to the grade tutorial check.
                        val shouldSkipGuide = if (mission.hasCompleteFirstMission) {
                            mission.missions.first().hasReceivedPrize
                        } else {
                            mission.hasCompleteFirstMission.not()
                        }
                        if (shouldSkipGuide) {
                            setNextDialog(ShowDialog.None)
                        } else {
                            val hasSelect = mission.missions.first().hasReceivedPrize
                            if (hasSelect) {
                                setNextDialog(ShowDialog.None)
                            } else {
                                // GradeDialog follows only while the user still needs the grade
                                // tutorial; otherwise the chain ends.
                                val needShow = userUseCase.isNeedShowGradeTutorial()
                                if (needShow) {
                                    setNextDialog(ShowDialog.GradeDialog)
                                } else {
                                    setNextDialog(ShowDialog.None)
                                }
                            }
                        }
                    }
                }
            }
            ShowDialog.GradeDialog -> {
                // The step stays GradeDialog while the tutorial is still needed, so each call
                // re-emits the same value until that changes.
                if (userUseCase.isNeedShowGradeTutorial().not()){
                    setNextDialog(ShowDialog.None)
                }
            }
            else -> {
                // None is the only remaining case: nothing is emitted, and false signals that no
                // dialog is left.
                return false
            }
        }
        // Emitting after the when publishes the new step; an unchanged step equals the current
        // value and is not delivered to collectors again.
        _isShowLaunchDialog.emit(currentDialog)
        return true
    }
}
