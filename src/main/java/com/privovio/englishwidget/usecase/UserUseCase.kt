/*
 * Gathers the user's flags, counters and settings behind one class, reading and writing a
 * shared-preferences object plus settings, rating and tutorial DataStores. Most methods pass one
 * value straight through, while a few carry the logic: the share gate, the capped not-finished and
 * limit-VIP counters, the next-invite midnight time and the custom popup gate. DataStore values
 * are read in suspend functions that take the first emission of a Flow, whereas preference calls
 * are plain synchronous calls. Some state spans two stores or two entry points, such as
 * onboarding, which writes both preferences and the tutorial store, and the theme song name, which
 * has both a property and a pair of methods.
 */
package com.privovio.englishwidget.usecase

import android.text.format.DateUtils
import com.privovio.englishwidget.model.EnvSetting
import com.privovio.englishwidget.model.persistence.datastore.RatingDataStore
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.model.remote.PopupPattern
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

/**
 * All stores come in through the constructor, and the dispatcher defaults to Dispatchers.IO but is
 * used only when setAlreadyOnBoarding writes the tutorial store.
 */
class UserUseCase(
    private val localSharedPreferences: LocalSharedPreferences,
    private val settingsDataStore: SettingsDataStore,
    private val ratingDataStore: RatingDataStore,
    private val tutorialDataStore: TutorialDataStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * A win streak opens sharing only when it is a positive multiple of this value, for example 3,
     * 6 or 9.
     */
    private val SHARE_MULTIPLE = 3
    /**
     * The share gate closes for the day only when today's count is above this value, so a count of
     * 6 blocks sharing while a count of 5 does not.
     */
    private val SHARE_COUNT_LINIT = 5

    /**
     * These are fetched once when the class is built and handed to callers exactly as the stores
     * return them.
     */
    val showRatingType = ratingDataStore.getShowRatingType()
    val hasShowWinningStreakTip = settingsDataStore.getHasShowWinningStreakTip()

    /**
     * Worked cases: a last share today with a count of 6 gives false whatever the streak, and
     * otherwise a streak of 6 gives true while a streak of 4 gives false. If the last share was on
     * an earlier day, the count is ignored.
     */
    fun isOpenShare(): Boolean {
        val lastTime = localSharedPreferences.getTodayShareTime()
        val shareCount = localSharedPreferences.getTodayShareCount()
        val currentCount = localSharedPreferences.getFightWinStreak()
        // DateUtils.isToday compares against the device's current local day, so a large count left
        // over from yesterday does not block sharing today.
        if(DateUtils.isToday(lastTime) && shareCount > SHARE_COUNT_LINIT){
            return false
        }
        // The positive check is needed because 0 % 3 is 0, which would otherwise open sharing for
        // a user with no streak.
        return currentCount > 0 && (currentCount % SHARE_MULTIPLE == 0)
    }

    /**
     * Returns true until setAlreadyOnBoarding has stored the preference flag.
     */
    fun isOpenOnBoarding(): Boolean {
        val isBoardIng = localSharedPreferences.isOnBoardIng()

        return !isBoardIng
    }

    /**
     * The preference flag is set synchronously first, and then the tutorial store is written on
     * the dispatcher, so both stores record the finished onboarding.
     */
    suspend fun setAlreadyOnBoarding() {
        localSharedPreferences.setOnBoardIng(true)
        withContext(dispatcher) {
            tutorialDataStore.setHasShowTutorial()
        }
    }

    fun isFirstSaveWord(): Boolean {
        return localSharedPreferences.isFirstSaveWord()
    }

    /**
     * Reads the stored count and writes it back one higher, so a stored 4 becomes 5.
     */
    fun plusOnSaveWordClick() {
        val saveWordCount = localSharedPreferences.getSaveWordCount()

        localSharedPreferences.setSaveWordCount(saveWordCount + 1)
    }

    fun setAlreadySaveWord() {
        localSharedPreferences.setFirstSaveWord(false)
    }

    suspend fun setShowSettingTipClose() {
        settingsDataStore.setSettingTipClose()
    }

    suspend fun saveAppVersion() {
        settingsDataStore.saveAppVersion()
    }

    /**
     * Compares a fixed version string with the one saved through settingsDataStore, and any
     * difference counts as an upgrade. saveAppVersion writes to that same store.
     */
    suspend fun isAppUpgrade(): Boolean {
        val currentVersionName = "2.7.30"
        val savedVersionName = settingsDataStore.getAppVersion().first()
        return currentVersionName != savedVersionName
    }

    /**
     * Reads the three toggles one after another, each taking only the first value its Flow emits,
     * so the result is a snapshot and does not update later.
     */
    suspend fun getEnvSetting(): EnvSetting {

        val isBackgroundSound = isBackgroundSound()
        val isButtonSound = isButtonSound()
        val isShake = isShake()

        return EnvSetting(
            isBackgroundSound,
            isButtonSound,
            isShake
        )
    }

    suspend fun isBackgroundSound(): Boolean {
        return settingsDataStore.isBackgroundSound().first()
    }

    suspend fun setBackgroundSound(isToggle: Boolean) {
        settingsDataStore.setBackgroundSound(isToggle)
    }

    suspend fun isButtonSound(): Boolean {
        return settingsDataStore.isButtonSound().first()
    }

    suspend fun setButtonSound(isToggle: Boolean) {
        settingsDataStore.setButtonSound(isToggle)
    }

    suspend fun isShake(): Boolean {
        return settingsDataStore.isShake().first()
    }

    suspend fun setShake(isToggle: Boolean) {
        settingsDataStore.setShake(isToggle)
    }

    suspend fun getClockSettingProgress(): Int {
        return settingsDataStore.getClockProgress().first()
    }

    suspend fun setClockSettingProgress(progress: Int) {
        settingsDataStore.setClockSetting(progress)
    }

    /**
     * Returns true only when the app count is exactly 5, so 4 or 6 both give false. getNPSCount
     * returns the same raw count.
     */
    suspend fun isShowNPS(): Boolean {
        val count = settingsDataStore.getAppCount().first()
        return count == 5
    }

    suspend fun getNPSCount(): Int {
        val count = settingsDataStore.getAppCount().first()
        return count
    }

    fun setAlreadyShowNpsDialog() {
        localSharedPreferences.setAlreadyShowNpsDialog(true)
    }

    suspend fun setAppOpen() {
        settingsDataStore.onAppOpen()
    }

    /**
     * Returns the store's Flow directly, and setIsShowWordWidget writes the same pair back.
     */
    fun isShowWordWidget(): Flow<Pair<Boolean, Boolean>> {
        return settingsDataStore.isShowWordWidgetDialog()
    }

    suspend fun setIsShowWordWidget(isShowWidgetState: Pair<Boolean, Boolean>) {
        settingsDataStore.setIsShowWordWidgetDialog(isShowWidgetState)
    }

    suspend fun addCollectTime() {
        ratingDataStore.addCollectTime()
    }

    suspend fun addFightTime() {
        ratingDataStore.addFightTime()
    }

    suspend fun setCollectFirstToastMaterial() {
        ratingDataStore.setCollectFirstToastMaterial()
    }

    suspend fun addCompleteToastCount() {
        ratingDataStore.addCompleteToastCount()
    }

    suspend fun setHasShowRatingType(type: RatingShowType) {
        ratingDataStore.setHasShowRatingType(type)
    }

    suspend fun setHasShowWinningStreakTip() {
        settingsDataStore.setHasShowWinningStreakTip()
    }

    suspend fun setHasShowCalendarPermissionDialog() {
        settingsDataStore.setHasShowCalendarPermissionDialog()
    }

    fun getHasShowCalendarPermissionDialog() = settingsDataStore.getHasShowCalendarPermission()

    /**
     * Computes the start of the next local day in the default time zone. For example, a call at
     * 15:20 stores the epoch millis of 00:00:00.000 the following day. If the clone cast yields
     * null, nothing is saved.
     */
    suspend fun setNextInviteTime() {
        val calendar = Calendar.getInstance().clone() as? Calendar
        calendar?.add(Calendar.DATE,1)
        calendar?.set(Calendar.HOUR_OF_DAY, 0)
        calendar?.set(Calendar.MINUTE, 0)
        calendar?.set(Calendar.SECOND, 0)
        calendar?.set(Calendar.MILLISECOND, 0)
        calendar?.timeInMillis?.let {
            settingsDataStore.setNextInviteFriendTime(it)
        }
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getCanShareInviteFriendTime
     * function, and every access builds a new Flow.
     */
    val canShareInviteFriendTime: Flow<Boolean>
        @JvmName("canShareInviteFriendTimeFlow") get() = getCanShareInviteFriendTime()

    /**
     * File name of the downloaded theme song, kept in LocalSharedPreferences.
     */
    var savedThemeSongFileName: String
        /**
         * The JvmName annotations keep the getter and setter from clashing on the JVM with
         * getSavedThemeSongFileName and setSavedThemeSongFileName further down, which reach the
         * theme song through getSavedThemeSong and setSavedThemeSong.
         */
        @JvmName("savedThemeSongFileNameValue")
        get() = localSharedPreferences.savedThemeSong
        @JvmName("assignSavedThemeSongFileName")
        set(value) {
            localSharedPreferences.savedThemeSong = value
        }

    /**
     * Emits true once the wall clock has reached the stored invite time. The clock is sampled only
     * when the store emits, so a value does not turn true on its own at midnight without a new
     * emission.
     */
    fun getCanShareInviteFriendTime() = settingsDataStore
        .nextInviteFriendTime
        .mapLatest {
            System.currentTimeMillis() >= it
        }

    /**
     * 狀態改變
     */
    fun isGuestLogin(): Boolean {
        return localSharedPreferences.isGuestLogin()
    }

    /**
     * The default is false, so calling this with no argument clears guest login.
     */
    fun setGuestLogin(isGuestLogin: Boolean = false) {
        localSharedPreferences.setGuestLogin(isGuestLogin)
    }

    /**
     * default uuid
     */
    fun getDefaultUUID(): String {
        return localSharedPreferences.getDefaultGuestUUID()
    }

    /**
     * default uuid
     */
    fun generatedUUID(uuid: String) {
        localSharedPreferences.setDefaultGuestUUID(uuid)
    }

    /**
     * Save anonymousMemberPK
     */
    fun setAnonymousMemberPK(memberPK: String){
        localSharedPreferences.setAnonymousMemberPK(memberPK)
    }

    fun getAnonymousMemberPK(): String {
        return localSharedPreferences.getAnonymousMemberPK()
    }

    /**
     * Set state to trigger tutorial screen event
     */
    fun setTriggerTutorialScreenState(status: Boolean = false){
        localSharedPreferences.setNeedTriggerTutorialScreen(status)
    }

    fun getTriggerTutorialScreenState(): Boolean {
        return localSharedPreferences.isNeedTriggerTutorialScreen()
    }

    /**
     * UnitTest Dedicated API
     * Set state to trigger tutorial screen event.
     */
    fun setTriggerTutorialScreenStateUnderUnitTest(status: Boolean = false){
        localSharedPreferences.setNeedTriggerTutorialScreenUnderUnitTest(status)
    }

    fun getTriggerTutorialScreenStateUnderUnitTest(): Boolean {
        return localSharedPreferences.isNeedTriggerTutorialScreenUnderUnitTest()
    }

    fun setShowLoginDialogStatus(status: Boolean = false){
        localSharedPreferences.setNeedShowLoginDialog(status)
    }

    fun getShowLoginDialogStatus(): Boolean {
        return localSharedPreferences.isNeedShowLoginDialog()
    }

    fun isEnableShowLoadingDialogAtHome(): Boolean {
        return localSharedPreferences.isEnableShowLoadingDialogAtHome()
    }

    fun enableShowLoadingDialogAtHome(){
        localSharedPreferences.setEnableShowLoadingDialogAtHome(true)
    }

    fun disableShowLoadingDialogAtHome(){
        localSharedPreferences.setEnableShowLoadingDialogAtHome(false)
    }

    /**
     * Request Notification
     */
    fun setRequestNotification(status: Boolean){
        localSharedPreferences.setAskUserEnableNotification(status)
    }

    fun isNeedRequestNotification(): Boolean{
        return localSharedPreferences.isAskUserEnableNotification()
    }

    fun isAlreadyAskPushNotification(): Boolean {
        return localSharedPreferences.isAlreadyAskUserEnableNotification()
    }

    fun alreadyAskPushNotification(){
        return localSharedPreferences.setAlreadyAskUserEnableNotification(true)
    }

    /**
     * 初次進單位地圖(冠軍之路)
     */
    fun isFirstOpenGradeLevel(): Boolean {
        return localSharedPreferences.isFirstOpenGradeLevel()
    }

    fun alreadyOpenGradeLevel(){
        localSharedPreferences.setFirstOpenGradeLevel(false)
    }

    /**
     * 新舊用戶設定
     */
    fun setAsNewUser(){
        localSharedPreferences.setNewUser(true)
    }

    fun setAsOldUser(){
        localSharedPreferences.setNewUser(false)
    }

    /**
     * Daily Task tutorial
     */
    fun isNeedShowDailyTaskTutorial(): Boolean{
        return localSharedPreferences.isNeedShowDailyTaskTutorial()
    }

    fun setAlreadyShowDailyTaskTutorial(){
        localSharedPreferences.setNeedShowDailyTaskTutorial(false)
    }

    fun resetAlreadyShowDailyTaskTutorial(){
        localSharedPreferences.setNeedShowDailyTaskTutorial(true)
    }

    /**
     * Not Finished Toast
     */
    fun addNotFinishToastCount(){
        // The count is capped at the reminder count. With a reminder count of 3, a stored 2
        // becomes 3, while a stored 3 would give 4 and so is not saved. The count therefore stays
        // at 3 until reSetNotFinishedToastCount sets it back to 0.
        val currentCount = localSharedPreferences.getNotFinishToastCount() + 1
        if(currentCount <= localSharedPreferences.getToastReminderCount()){
            localSharedPreferences.setNotFinishToastCount(currentCount)
        }
    }

    fun isNeedShowNotFinishToastDialog(): Boolean {
        // This stays true from the moment the count reaches the cap until it is reset. If the
        // reminder count is later set below the stored count, the two can no longer match.
        return localSharedPreferences.getNotFinishToastCount() == localSharedPreferences.getToastReminderCount()
    }

    fun hasNotFinishedOneToast(): Boolean{
        return localSharedPreferences.getHasNotFinishedOneToast()
    }

    fun isAlreadyShowNotFinishToastAlert() : Boolean{
        return localSharedPreferences.isAlreadyShowNotFinishToastAlert()
    }

    /**
     * Clears the pending flag and marks the alert as shown in one step, so both checks change
     * together.
     */
    fun setAlreadyFinishedOneToast(){
        localSharedPreferences.setHasNotFinishedOneToast(false)
        localSharedPreferences.setAlreadyShowNotFinishToastAlert(true)
    }

    fun reSetNotFinishedToast(){
        localSharedPreferences.setHasNotFinishedOneToast(true)
    }

    fun reSetNotFinishedToastCount(){
        localSharedPreferences.setNotFinishToastCount(0)
    }

    fun setToastReminderCount(count: Int){
        localSharedPreferences.setToastReminderCount(count)
    }

    /**
     * 首頁次數上限VIP啟用提醒彈窗
     */
    fun addLimitVipDialogDisplayCount(){
        // The same capped pattern as the not-finished counter, with a fixed limit of 3, so calls
        // after the third leave the count at 3.
        val currentCount = localSharedPreferences.getLimitVipDisplayCount() + 1
        if(currentCount <= 3){
            localSharedPreferences.setLimitVipDisplayCount(currentCount)
        }
    }
    /**
     * Returns true from the third counted display until resetLimitVipActivation sets the count
     * back to 0.
     */
    fun isNeedShowLimitVipDialogAtHome(): Boolean{
        return localSharedPreferences.getLimitVipDisplayCount() == 3
    }
    fun isAlreadyShowLimitVipActivation(): Boolean{
        return localSharedPreferences.isAlreadyShowLimitVipActivation()
    }
    fun setAlreadyShowLimitVipActivation(){
        localSharedPreferences.setAlreadyShowLimitVipActivation(true)
    }
    fun isShowLimitVipActivationOnOtherTab(): Boolean{
        return localSharedPreferences.isShowLimitVipActivationOnOtherTab()
    }
    fun setAlreadyShowLimitVipActivationOnOtherTab(){
        localSharedPreferences.setShowLimitVipActivationOnOtherTab(false)
    }

    /**
     * Puts all three limit-VIP values back to their starting state: the other-tab flag on, the
     * shown flag off and the count at 0.
     */
    fun resetLimitVipActivation(){
        localSharedPreferences.setShowLimitVipActivationOnOtherTab(true)
        localSharedPreferences.setAlreadyShowLimitVipActivation(false)
        localSharedPreferences.setLimitVipDisplayCount(0)
    }

    /**
     * Show System Notification Permission Alert
     */

    fun isShowSystemNotificationPermissionAlert(): Boolean{
        return localSharedPreferences.isShowSystemNotificationPermissionAlert()
    }

    fun setAlreadyShowSystemNotificationPermissionAlert(){
        localSharedPreferences.setShowSystemNotificationPermissionAlert(true)
    }

    /**
     * Custom PopUp
     */
    fun isNeedShowCustomPopupDialog(popPattern: PopupPattern = PopupPattern.ONCE_A_DAY, now: Long, frequencyInHours: Int): Boolean {
        // A stored time of 0 skips the first gate, and a stored time later than now always returns
        // false.
        val nextTime = localSharedPreferences.getCustomPopupNextDisplayTime()
        if(nextTime != 0L && (localSharedPreferences.getCustomPopupNextDisplayTime() > now)) {
            return false
        }
        // Each pattern compares now with the stored display time, read again from preferences. For
        // ONCE_A_DAY with a stored 1000 and now at 90000, the difference of 89000 is not below
        // 86400, so the method returns true. ONCE_EVENT depends only on the once-only flag, and
        // any other pattern returns true once past the first gate.
        when(popPattern){
            PopupPattern.ONCE_A_DAY ->{
                if(now - localSharedPreferences.getCustomPopupNextDisplayTime() < 86400L){
                    return false
                }
            }
            PopupPattern.ONCE_EVENT ->{
                if(localSharedPreferences.isCustomPopupShowOnceOnly()){
                    return false
                }
            }
            PopupPattern.BY_HOUR ->{
                // The limit is computed in Int, so a frequency of 2 gives 7200. The units of now
                // and of the stored value must match this scale.
                if(now - localSharedPreferences.getCustomPopupNextDisplayTime() < frequencyInHours * 3600){
                    return false
                }
            }
            else -> {}
        }
        return true
    }

    /**
     * The value stored here feeds both the first gate and the pattern comparisons above, so the
     * caller decides what "next time" means.
     */
    fun updateNextTimeToShowCustomPopupDialog(nextTime: Long){
        localSharedPreferences.setCustomPopupNextDisplayTime(nextTime)
    }

    /**
     * Once this flag is set, ONCE_EVENT popups stay hidden until resetShowCustomPopupOnceOnly
     * clears it.
     */
    fun setAlreadyShowCustomPopupOnceOnly(){
        localSharedPreferences.setCustomPopupShowOnceOnly(true)
    }

    fun resetShowCustomPopupOnceOnly(){
        localSharedPreferences.setCustomPopupShowOnceOnly(false)
    }

    /**
     * 搶答速度
     */
    fun getListeningTestPlayingSpeed(): Int {
        return localSharedPreferences.getListeningTestPlayingSpeed()
    }

    fun setListeningTestPlayingSpeed(value: Int){
        localSharedPreferences.setListeningTestPlayingSpeed(value)
    }

    /**
     * 搶答難度情境
     */
    fun getListeningTestVocabularyLevel(): Int{
        return localSharedPreferences.getListeningTestVocabularyLevel()
    }
    fun setListeningTestVocabularyLevel(value: Int){
        localSharedPreferences.setListeningTestVocabularyLevel(value)
    }

    /**
     * 手動選單位判定
     */
    fun isNeedCheckHandleTypeManually(): Boolean{
        return localSharedPreferences.getNeedCheckHandleTypeManually()
    }

    fun enableCheckHandleTypeManually(){
        localSharedPreferences.setNeedCheckHandleTypeManually(true)
    }

    fun disableCheckHandleTypeManually(){
        localSharedPreferences.setNeedCheckHandleTypeManually(false)
    }

    /**
     * 顯示新式單位結算
     */
    fun isUserOpenNewGradeSettlement(): Boolean {
        return localSharedPreferences.isUserOpenNewGradeSettlement()
    }
    fun enableNewGradeSettlement(){
        localSharedPreferences.setUserOpenNewGradeSettlement(true)
    }
    fun disableNewGradeSettlement(){
        localSharedPreferences.setUserOpenNewGradeSettlement(false)
    }

    /**
     * 單位教學引導
     */
    fun isNeedShowGradeTutorial(): Boolean{
        return localSharedPreferences.isNeedShowGradeTutorial()
    }
    fun enableShowGradeTutorial(){
        localSharedPreferences.setNeedShowGradeTutorial(true)
    }
    fun disableShowGradeTutorial(){
        localSharedPreferences.setNeedShowGradeTutorial(false)
    }
    fun isNeedShowProfileTutorial(): Boolean{
        return localSharedPreferences.isNeedShowProfileTutorial()
    }
    fun enableShowProfileTutorial(){
        localSharedPreferences.setNeedShowProfileTutorial(true)
    }
    fun disableShowProfileTutorial(){
        localSharedPreferences.setNeedShowProfileTutorial(false)
    }
    fun isNeedShowListeningTutorial(): Boolean{
        return localSharedPreferences.isNeedShowListeningTutorial()
    }
    fun enableShowListeningTutorial(){
        localSharedPreferences.setNeedShowListeningTutorial(true)
    }
    fun disableShowListeningTutorial(){
        localSharedPreferences.setNeedShowListeningTutorial(false)
    }

    // check if need to check launch dialog when resume
    fun isNeedCheckLaunchDialogWhenResume(): Boolean{
        return localSharedPreferences.isNeedCheckLaunchDialogWhenResume()
    }
    /**
     * Sets the flag that isNeedCheckLaunchDialogWhenResume reads, and
     * disableCheckLaunchDialogWhenResume clears it.
     */
    fun enableCheckLaunchDialogWhenResume(){
        localSharedPreferences.setNeedCheckLaunchDialogWhenResume(true)
    }
    fun disableCheckLaunchDialogWhenResume(){
        localSharedPreferences.setNeedCheckLaunchDialogWhenResume(false)
    }

    // Listening fragment buzzer red dot
    fun needShowRedDotOnListeningFragment(): Boolean{
        return localSharedPreferences.getShowRedDotOnListeningFragment()
    }

    /**
     * Clears the flag, so needShowRedDotOnListeningFragment returns false afterwards.
     */
    fun alreadyShowRedDotOnListeningFragment(){
        localSharedPreferences.setShowRedDotOnListeningFragment(false)
    }

    /**
     * 音效定製
     */
    fun getSavedThemeSongFileName(): String{
        return localSharedPreferences.getSavedThemeSong()
    }

    fun setSavedThemeSongFileName(fileName: String){
        localSharedPreferences.setSavedThemeSong(fileName)
    }
}
