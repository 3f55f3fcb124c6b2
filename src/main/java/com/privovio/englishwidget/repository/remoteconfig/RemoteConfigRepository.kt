/*
 * Declares the read side of remote configuration: one suspending refresh call, plus synchronous
 * getters that return parsed flags, counts, styles and models. Five getters return nullable
 * models, so callers must handle their absence. The rest return non-null values, so any
 * implementation must supply a value even when no remote data exists.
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
import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.config.AppConfig

import kotlin.Result

interface RemoteConfigRepository {
    /**
     * The only suspending member. The fetch-and-activate outcome, success or failure, comes back
     * wrapped in kotlin.Result, so callers check it with isSuccess or onFailure.
     */
    suspend fun updateRemoteConfig(): Result<FetchAndActivateResult>
    /**
     * 取得提示訊息
     */
    fun getPromote(): PromoteModel?

    /**
     * 取得購買訊息
     */
    fun getPurchase(): PurchaseTriggerRule?

    fun getOldAppConfig(): AppConfig?

    /**
     * 地圖畫面各主題 tab 背景色
     */
    fun getTabBackgroundInfo(): AppBackgroundInfo

    /**
     * 地圖畫面右方按鈕
     */
    fun getSideButtonInfoOnMapScreen(): SideButtonInfoModel

    /**
     * 對戰畫面白名單狀態
     */
    fun getBattleOnMapScreenStatus(): Boolean

    /**
     * 頂部廣播列的點擊需要幾次才出現吐司
     */
    fun getClickCountForToastReminder(): Int

    /**
     * 建立學習計畫不顯示跳過按鈕的開關
     */
    fun getHidingSkipButtonStatusOfOnBoarding(): Boolean
    /**
     * @return 是否顯示第一次好友完成登錄獎項碼輸入欄位
     */
    fun getShowCMPrizeCodeEntryStatus(): Boolean

    /**
     * 答題看解釋側邊浮起面板
     */
    fun getCustomPopUps(): CustomPopUpsModel?

    /**
     * 是否可以領取免費愛心
     */
    fun getCanGetFreeHeartStatus(): Boolean

    /**
     * Returns a bare Int whose codes this interface does not define, so the caller decides how
     * each value maps to an alert.
     */
    fun getNotificationAlertType(): Int

    /**
     * 是否要跳過建立學習計畫流程
     */
    fun getIsSkipLearningPlanSetupStatus(): Boolean

    /**
     * 是否要跳過系統根據新舊用戶建立自主的貓咪學習計畫
     */
    fun getIsSkipBuildingStudyPlanStatus(): Boolean

    fun getPurchaseStyle(): PurchaseUIMode

    fun getCustomPopUpsV2(): CustomPopUpsModelV2?

    fun getPurchasePlanStyle(): PurchasePlanUIStyle

    /**
     * plan page style for fill heart plan
     */
    fun getFillHeartVipPlanListStyle(): FillHeartVipPlanUIStyle

    fun getIsMixedQuestionTypeQuizStatus(): Boolean

    /**
     * Also a bare Int; its meaning is fixed by the implementation and its callers.
     */
    fun getListeningConfig(): Int
}
