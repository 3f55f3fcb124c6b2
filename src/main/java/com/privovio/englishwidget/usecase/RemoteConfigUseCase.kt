/*
 * Refreshes remote configuration through the injected IRemoteConfig and reads individual flags,
 * counts and JSON payloads by typed key. Each key object pairs a remote name with the Kotlin type
 * its value is read as. The getters do not use the injected remoteConfig; they read from the
 * FirebaseRemoteConfig singleton through the library's getValue extension. String keys holding
 * JSON are parsed with Gson into model classes, and Long keys are narrowed to Int.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.remote.AppBackgroundInfo
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.model.remote.PromoteModel
import com.privovio.englishwidget.model.remote.PurchaseTriggerRule
import com.privovio.englishwidget.model.remote.SideButtonInfoModel
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.extension.getValue
import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class RemoteConfigUseCase(
    private val remoteConfig: IRemoteConfig
) {

    /**
     * The type argument sets what getValue yields; with String? a null value skips the Gson step
     * in the matching getter, which then returns null.
     */
    object CustomPopUpsKey : RemoteConfigKey<String?>("customPopUps")
    object PromoteKey : RemoteConfigKey<String?>("promote")
    object PurchaseKey : RemoteConfigKey<String?>("purchaseVIP")
    object IsHidingSkipButtonFromOnboarding : RemoteConfigKey<Boolean>("isHidingSkipButtonFromOnboarding")
    /**
     * Only the string literal is read remotely, so renaming the object leaves the fetched key
     * unchanged.
     */
    object IsBattleOnMapScreen : RemoteConfigKey<Boolean>("isBattelOnMapScreen")
    object IsSkipLearningPlanSetup : RemoteConfigKey<Boolean>("isSkipLearningPlanSetup")
    object IsSkipBuildingStudyPlan : RemoteConfigKey<Boolean>("isSkipBuildingStudyPlan")
    object SideButtonInfoOnMapScreen : RemoteConfigKey<String>("sideButtonInfoOnMapScreen")
    object ShowCMPrizeCodeEntry : RemoteConfigKey<Boolean>("showCMPrizeCodeEntry")
    object ClickCountForToastReminder : RemoteConfigKey<Long>("clickCountForToastReminder")

    object NotificationAlertType : RemoteConfigKey<Long>("notificationAlertType")
    object IsMixedQuestionTypeQuiz : RemoteConfigKey<Boolean>("isMixedQuestionTypeQuiz")

    object ListeningConfig : RemoteConfigKey<Long>("listeningConfig")

    object TabBackgroundInfo : RemoteConfigKey<String>("tabBackgroundInfo")

    // region Debug
    object DebugCustomPopUpsKey : RemoteConfigKey<String>("debug_customPopUps")
    // endregion Debug

    // region Public Method
    /**
     * 更新遠端設定
     *
     * @return Result<FetchAndActivateResult>
     */
    suspend fun updateRemoteConfig(): Result<FetchAndActivateResult> {
        /**
         * A minimumFetchIntervalInSeconds of zero sets no waiting period between fetches.
         */
        val remoteConfigSetting = RemoteConfigSettingImpl(
            145,
            minimumFetchIntervalInSeconds = 0L
        )
        /**
         * Fetching and activation are handed to the injected IRemoteConfig, and its Result is
         * returned unchanged.
         */
        return remoteConfig.updateAppConfig(remoteConfigSetting)
    }

    /**
     * 取得 App Config
     *
     * @return AppConfig
     */
    fun getOldAppConfig(): AppConfig = remoteConfig.getAppConfig()

    /**
     * 取得自訂彈窗設定
     *
     * @return CustomPopUpsModel?
     */
    fun getCustomPopUps(): CustomPopUpsModel? {
        // A new Gson parses the JSON each call; fields missing from the payload keep their
        // defaults, and malformed JSON makes Gson throw, which is not caught here.
        return FirebaseRemoteConfig.getInstance().getValue(CustomPopUpsKey)?.run {
            Gson().fromJson(this, CustomPopUpsModel::class.java)
        }
    }

    fun getPromote(): PromoteModel? {
        // Same read-then-parse path as getCustomPopUps, yielding a PromoteModel.
        return FirebaseRemoteConfig.getInstance().getValue(PromoteKey)?.run {
            Gson().fromJson(this, PromoteModel::class.java)
        }
    }

    /**
     * 購買的規則
     *
     * @return PurchaseTriggerRule?
     */
    fun getPurchase(): PurchaseTriggerRule? {
        // Same read-then-parse path, yielding a PurchaseTriggerRule.
        return FirebaseRemoteConfig.getInstance().getValue(PurchaseKey)?.run {
            Gson().fromJson(this, PurchaseTriggerRule::class.java)
        }
    }

    /**
     * 是否要隱藏 onboarding 跳過按鈕
     *
     * @return Boolean
     */
    fun getHidingSkipButtonStatusOfOnBoarding(): Boolean {
        // Boolean keys are returned as read, with no conversion or fallback here.
        return FirebaseRemoteConfig.getInstance().getValue(IsHidingSkipButtonFromOnboarding)
    }

    /**
     * 是否要在 Map 畫面有戰鬥
     *
     * @return Boolean
     */
    fun getBattleOnMapScreenStatus(): Boolean {
        return FirebaseRemoteConfig.getInstance().getValue(IsBattleOnMapScreen)
    }

    /**
     * 是否要跳過學習目標設定步驟
     *
     * @return Boolean
     */
    fun getIsSkipLearningPlanSetupStatus(): Boolean {
        return FirebaseRemoteConfig.getInstance().getValue(IsSkipLearningPlanSetup)
    }
    /**
     * 是否要跳過建立學習計畫步驟
     *
     * @return Boolean
     */
    fun getIsSkipBuildingStudyPlanStatus(): Boolean {
        return FirebaseRemoteConfig.getInstance().getValue(IsSkipBuildingStudyPlan)
    }

    /**
     * 取得 Map 畫面的 Side Button 資料
     *
     * @return SideButtonInfoModel?
     */
    fun getSideButtonInfoOnMapScreen(): SideButtonInfoModel? {
        // Parsed like the other JSON keys.
        return FirebaseRemoteConfig.getInstance().getValue(SideButtonInfoOnMapScreen)?.run {
            Gson().fromJson(this, SideButtonInfoModel::class.java)
        }
    }

    /**
     * 是否要顯示 CM 兌獎
     *
     * @return Boolean
     */
    fun getShowCMPrizeCodeEntryStatus(): Boolean {
        return FirebaseRemoteConfig.getInstance().getValue(ShowCMPrizeCodeEntry)
    }

    /**
     * 取得點擊幾次提示一次
     *
     * @return Int
     */
    fun getClickCountForToastReminder(): Int {
        // toInt keeps only the low 32 bits of the Long, so 5 stays 5 but 4294967297 becomes 1.
        return FirebaseRemoteConfig.getInstance().getValue(ClickCountForToastReminder).toInt()
    }

    /**
     * 取得提醒類型
     *
     * @return Int
     */
    fun getNotificationAlertType(): Int {
        // Narrowed to Int the same way as the click count.
        return FirebaseRemoteConfig.getInstance().getValue(NotificationAlertType).toInt()
    }

    /**
     * 取得隨機題目類型測驗規則
     *
     * @return Boolean
     */
    fun getIsMixedQuestionTypeQuizStatus(): Boolean {
        return FirebaseRemoteConfig.getInstance().getValue(IsMixedQuestionTypeQuiz)
    }

    fun getListeningConfig(): Int {
        // Narrowed to Int like the other Long keys.
        return FirebaseRemoteConfig.getInstance().getValue(ListeningConfig).toInt()
    }

    fun getTabBackgroundInfo(): AppBackgroundInfo? {
        // Parsed into AppBackgroundInfo the same way as the other JSON keys.
        return FirebaseRemoteConfig.getInstance().getValue(TabBackgroundInfo)?.run {
            Gson().fromJson(this, AppBackgroundInfo::class.java)
        }
    }

    // endregion Public Method
}
