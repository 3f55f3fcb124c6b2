/*
 * Reads app settings from remote config and turns them into typed values and models for the rest
 * of the app. updateRemoteConfig passes a fetch setting to the injected IRemoteConfig, and
 * getOldAppConfig returns that object's appConfig. Every other getter reads the
 * FirebaseRemoteConfig singleton through the private getData extension. Each getter names a
 * private key object from the companion, whose declared type argument picks the typed Firebase
 * read; strings are parsed by a fresh Gson per call, and longs are narrowed to Int or mapped onto
 * UI enums. Nothing is cached here, so each call reads the current value again.
 */
package com.privovio.englishwidget.repository.remoteconfig

import com.privovio.englishwidget.model.remote.AppBackgroundInfo
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.model.remote.CustomPopUpsModelV2
import com.privovio.englishwidget.model.remote.PromoteModel
import com.privovio.englishwidget.model.remote.PurchaseTriggerRule
import com.privovio.englishwidget.model.remote.SideButtonInfoModel
import com.privovio.englishwidget.ui.purchase.model.FillHeartVipPlanUIStyle
import com.privovio.englishwidget.ui.purchase.model.PurchasePlanUIStyle
import com.privovio.englishwidget.ui.purchase.model.PurchaseUIMode
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.socks.library.KLog
import java.lang.reflect.ParameterizedType

/**
 * The injected remoteConfig is used only by updateRemoteConfig and getOldAppConfig; the key
 * getters bypass it and go straight to FirebaseRemoteConfig.getInstance().
 */
class RemoteConfigRepositoryImpl(private val remoteConfig: IRemoteConfig) : RemoteConfigRepository {
    override suspend fun updateRemoteConfig(): Result<FetchAndActivateResult> {
        // The setting carries a fixed appId and a minimum fetch interval of zero seconds, and is
        // rebuilt on every call.
        val setting = RemoteConfigSettingImpl(
            appId = 171,
            minimumFetchIntervalInSeconds = 0L
        )
        // The Result from the library is returned unchanged, so callers must inspect it for
        // failure themselves.
        return remoteConfig.updateAppConfig(setting = setting)
    }

    override fun getOldAppConfig(): AppConfig? {
        return remoteConfig.appConfig
    }

    /**
     * Returns null only when getData yields null; any exception Gson raises on malformed JSON
     * propagates to the caller, unlike getPurchase.
     */
    override fun getCustomPopUps(): CustomPopUpsModel? {
        val json = CustomPopUpsKey.getData<String?>()
        return json?.let {
            Gson().fromJson(it, CustomPopUpsModel::class.java)
        }
    }

    override fun getCustomPopUpsV2(): CustomPopUpsModelV2? {
        return CustomPopUpsKeyV2.getData<String?>()?.let {
            Gson().fromJson(it, CustomPopUpsModelV2::class.java)
        }
    }

    override fun getPromote(): PromoteModel? {
        val json = PromoteKey.getData<String?>()
        return json?.let {
            Gson().fromJson(it, PromoteModel::class.java)
        }
    }

    override fun getPurchase(): PurchaseTriggerRule? {
        val json = PurchaseKey.getData<String?>()
        return json?.let {
            // This getter alone catches parse failures: a bad purchaseVIP payload is logged and
            // becomes null instead of throwing.
            try {
                Gson().fromJson(it, PurchaseTriggerRule::class.java)
            } catch (e: Exception) {
                KLog.e("RemoteConfigUseCase", "getPurchase: $e")
                null
            }
        }
    }

    override fun getHidingSkipButtonStatusOfOnBoarding(): Boolean {
        val data = IsHidingSkipButtonFromOnboarding.getData<Boolean>()
        return data
    }

    override fun getBattleOnMapScreenStatus(): Boolean {
        val data = IsBattleOnMapScreen.getData<Boolean>()
        return data
    }

    override fun getIsSkipLearningPlanSetupStatus(): Boolean {
        return IsSkipLearningPlanSetup.getData<Boolean>()
    }

    override fun getIsSkipBuildingStudyPlanStatus(): Boolean {
        return IsSkipBuildingStudyPlan.getData<Boolean>()
    }

    /**
     * The key is read as a non-null String and parsed with no catch, so a malformed value throws
     * from this getter.
     */
    override fun getSideButtonInfoOnMapScreen(): SideButtonInfoModel {
        val sideButtonInfo = SideButtonInfoOnMapScreen.getData<String>()
        return Gson().fromJson(sideButtonInfo, SideButtonInfoModel::class.java)
    }

    override fun getShowCMPrizeCodeEntryStatus(): Boolean {
        return ShowCMPrizeCodeEntry.getData<Boolean>()
    }

    override fun getClickCountForToastReminder(): Int {
        // The value arrives as a Long and toInt keeps only the low 32 bits, e.g. 5L gives 5 but
        // 4294967297L gives 1.
        val configValue = ClickCountForToastReminder.getData<Long>()
        return configValue.toInt()
    }

    override fun getNotificationAlertType(): Int {
        val data = NotificationAlertType.getData<Long>()
        return data.toInt()
    }

    override fun getIsMixedQuestionTypeQuizStatus(): Boolean {
        return IsMixedQuestionTypeQuiz.getData<Boolean>()
    }

    override fun getListeningConfig(): Int {
        val config = ListeningConfig.getData<Long>()
        return config.toInt()
    }

    /**
     * Same pattern as getSideButtonInfoOnMapScreen: a JSON string parsed into AppBackgroundInfo
     * with no error handling.
     */
    override fun getTabBackgroundInfo(): AppBackgroundInfo {
        val tabBackgroundInfo = TabBackgroundInfo.getData<String>()
        return Gson().fromJson(tabBackgroundInfo, AppBackgroundInfo::class.java)
    }

    override fun getCanGetFreeHeartStatus(): Boolean {
        return CanGetFreeHeart.getData<Boolean>()
    }

    override fun getFillHeartVipPlanListStyle(): FillHeartVipPlanUIStyle {
        val config = FillHeartVipPlanListStyle.getData<Long>()
        val index = config.toInt()
        // Only the exact value 1 selects Horizontal; 0, 2 or a negative number all fall to
        // Vertical.
        return if (index == 1) {
            FillHeartVipPlanUIStyle.Horizontal
        } else {
            FillHeartVipPlanUIStyle.Vertical
        }
    }

    override fun getPurchaseStyle(): PurchaseUIMode {
        val favorite = PurchaseStyle.getData<Long>()
        val config = favorite.toInt()
        // Example: 1 gives Carousel, 2 gives Radar, and 0 or 3 give Original, matching the mapping
        // documented on PurchaseStyle.
        return when (config) {
            1 -> PurchaseUIMode.Carousel
            2 -> PurchaseUIMode.Radar
            else -> {
                PurchaseUIMode.Original
            }
        }
    }

    override fun getPurchasePlanStyle(): PurchasePlanUIStyle {
        val favorite = PurchasePlanStyle.getData<Long>()
        val config = favorite.toInt()
        // Here 2 maps to Original and the fallback is Vertical, so an unset value of 0 shows
        // Vertical, not Original.
        return when (config) {
            1 -> PurchasePlanUIStyle.Horizontal
            2 -> PurchasePlanUIStyle.Original
            else -> {
                PurchasePlanUIStyle.Vertical
            }
        }
    }

    /**
     * 依 key 宣告的泛型型別，從 FirebaseRemoteConfig 讀取對應的值
     */
    private inline fun <reified T> RemoteConfigKey<*>.getData(): T {
        // Reads from the Firebase singleton on each call rather than from the injected
        // IRemoteConfig.
        val instance = FirebaseRemoteConfig.getInstance()
        // The receiver is one of the companion's key objects, whose direct superclass is
        // RemoteConfigKey with a concrete argument; for PromoteKey, extending
        // RemoteConfigKey<String>, this yields String.class. The cast only works because each key
        // object subclasses RemoteConfigKey directly.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // The branch is chosen by the key's declared type, not by T, so T at the call site must
        // match it; a Long key read as getData<Boolean> would fail the cast at runtime.
        return when (type) {
            // Generic arguments are always boxed, so the comparisons use javaObjectType
            // (java.lang.Long and friends) rather than primitive classes; String needs no boxing.
            Long::class.javaObjectType -> instance.getLong(keyName) as T
            String::class.java -> instance.getString(keyName) as T
            Boolean::class.javaObjectType -> instance.getBoolean(keyName) as T
            Double::class.javaObjectType -> instance.getDouble(keyName) as T
            else -> throw IllegalArgumentException("不支援的類型")
        }
    }

    /**
     * Every key here is a private object so that getData can recover its type argument from the
     * object's superclass; a new key must follow the same form and use Long, String, Boolean or
     * Double.
     */
    companion object {
        /**
         * 自定義彈窗設定
         */
        private object CustomPopUpsKey : RemoteConfigKey<String>(keyName = "customPopUps")

        /**
         * 自定義彈窗設定
         */
        private object CustomPopUpsKeyV2 : RemoteConfigKey<String>(keyName = "customPopUps_v2")

        /**
         * JSON string parsed into PromoteModel by getPromote.
         */
        private object PromoteKey : RemoteConfigKey<String>(keyName = "promote")

        /**
         * JSON string parsed into PurchaseTriggerRule by getPurchase, the only key whose parse
         * errors are caught.
         */
        private object PurchaseKey : RemoteConfigKey<String>(keyName = "purchaseVIP")

        /**
         * 教學流程上, 需要移除跳過按鈕嗎?
         */
        private object IsHidingSkipButtonFromOnboarding : RemoteConfigKey<Boolean>(keyName = "isHidingSkipButtonFromOnboarding")

        /**
         * 是否將「Battle」設定在「地圖」畫面左方
         */
        private object IsBattleOnMapScreen : RemoteConfigKey<Boolean>(keyName = "isBattelOnMapScreen")

        /**
         * 是否需要開啟略過閱讀時間設定計畫
         *
         */
        private object IsSkipLearningPlanSetup : RemoteConfigKey<Boolean>(keyName = "isSkipLearningPlanSetup")

        /**
         * 是否需要開啟略過建立學習計劃倒數
         *
         */
        private object IsSkipBuildingStudyPlan : RemoteConfigKey<Boolean>(keyName = "isSkipBuildingStudyPlan")

        /**
         * 在地圖的主畫面設定邊籃按鈕
         *
         */
        private object SideButtonInfoOnMapScreen : RemoteConfigKey<String>(keyName = "sideButtonInfoOnMapScreen")

        /**
         * 是否需要開啟 CM 抽獎序號功能
         *
         */
        private object ShowCMPrizeCodeEntry : RemoteConfigKey<Boolean>(keyName = "showCMPrizeCodeEntry")

        /**
         * 每次 HomeImage 點擊到第 N 次的時候，觸發 toast 提示
         */
        private object ClickCountForToastReminder : RemoteConfigKey<Long>(keyName = "clickCountForToastReminder")

        /**
         * 狀態/通知欄設定
         */
        private object NotificationAlertType : RemoteConfigKey<Long>(keyName = "notificationAlertType")

        /**
         * 是否開啟混選題測驗（單字選擇題＋句子測驗題）
         */
        private object IsMixedQuestionTypeQuiz : RemoteConfigKey<Boolean>(keyName = "isMixedQuestionTypeQuiz")

        /**
         * 聽力 - 取得「PTT 語音分析」功能須啟用之答對率
         */
        private object ListeningConfig : RemoteConfigKey<Long>(keyName = "listeningConfig")

        /**
         * tab 區的背景
         */
        private object TabBackgroundInfo : RemoteConfigKey<String>(keyName = "tabBackgroundInfo")

        /**
         * 是否可以補領取心
         */
        private object CanGetFreeHeart : RemoteConfigKey<Boolean>(keyName = "canGetFreeHeart")

        /**
         * 購買畫面呈現方式
         *
         * 1 : 輪播
         * 2 : 雷達圖表
         * else : 原始
         */
        private object PurchaseStyle : RemoteConfigKey<Long>(keyName = "purchaseStyle")

        /**
         * 補滿心購買搜尋方案，列表呈現方式
         * 1 : 水平
         * else : 垂直
         */
        private object FillHeartVipPlanListStyle : RemoteConfigKey<Long>(keyName = "fillHeartVipPlanListStyle")

        /**
         * 購買方案的 UI 版型
         * 1 : 水平
         * 2 : 原始
         * else : 垂直
         */
        private object PurchasePlanStyle : RemoteConfigKey<Long>(keyName = "purchasePlanStyle")
    }
}
