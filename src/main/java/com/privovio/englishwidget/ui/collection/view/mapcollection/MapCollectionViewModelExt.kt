package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.toastScore.defaultToeicScore
import com.privovio.englishwidget.model.toastScore.getCertificateFromToastId
import com.privovio.englishwidget.model.toastScore.translateToeicScore
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCertificate
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollectionParam
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapToeicChoice
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ToastPosition
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * 把收藏品依地圖配置轉成地圖頁面（每個證照一頁，依證照順序）。
 * A toast without a map param (the level list did not load) still gets a stop: its certificate
 * comes from the toast id, positions keep alternating and no flag is shown.
 * [progress] is the stored progress level; it only makes the pages rebuild when it changes.
 */
internal fun List<CollectionItemModel>.toMapPageCollections(
    params: List<MapCollectionParam>,
    @Suppress("UNUSED_PARAMETER") progress: Int
): List<MapPageCollections> {
    val mapCollections = mapIndexed { index, item ->
        val param = params.firstOrNull { it.toastLevel == item.id }
        val certificate = if (param != null) {
            MapCertificate.values().last { it.startUserLevel <= param.userLevel }
        } else {
            MapCertificate.values().firstOrNull { it.name == getCertificateFromToastId(item.id).name }
                ?: MapCertificate.Orange
        }
        MapCollection(
            certificate = certificate,
            mapCoordinate = item,
            userPosition = param?.position ?: if (index % 2 == 0) ToastPosition.Left else ToastPosition.Right,
            isNeedShowFlag = param?.isNeedShowFlag ?: false,
            flagToeicScore = param?.flagToeicScoreText ?: ""
        )
    }
    // groupBy keeps the first-seen certificate order, which is the map order.
    return mapCollections.groupBy { it.mapCertificate }.values.mapIndexed { index, collections ->
        MapPageCollections(
            mapCollections = collections,
            mapToeicChoice = MapToeicChoice(
                completeToast = collections.count { it.collectionItemModel.isComplete() },
                totalToast = collections.size,
                isUnlock = collections.any { it.collectionItemModel.isLock().not() }
            ),
            id = index
        )
    }
}

/**
 * 由學習計畫、收藏品與今日單字量算出追蹤等級；沒有設定計畫（NoPlan）時為 null。
 * The current toast is the last one in progress, else the first one.
 */
internal fun LearningToeicPlan.toTrackingLevel(
    collectionItems: List<CollectionItemModel>,
    todayWordsCount: Int
): TrackingLevel? {
    if (certificate == Certificate.NoPlan) return null
    val currentToast = collectionItems.lastOrNull { it.isProgress() } ?: collectionItems.firstOrNull()
    return TrackingLevel(
        firstTestCert = currentToast?.let { getCertificateFromToastId(it.id) } ?: Certificate.Orange,
        plan = this,
        dailyTargetWord = dayLearnWord,
        todayLearnWord = todayWordsCount,
        currentScore = currentToast?.let { translateToeicScore(it.id) } ?: defaultToeicScore
    )
}

/** 升級 VIP 回復生命 */
internal fun upgradeRecoverLife(viewModel: MapCollectionViewModel): RecoverLife =
    MapCollectionUpgradeRecoverLife(viewModel)

/** 請隊友回復生命 */
internal fun askTeamMemberRecoverLife(viewModel: MapCollectionViewModel): RecoverLife =
    MapCollectionAskTeamMemberRecoverLife(viewModel)

/** 複習錯題回復生命 */
internal fun reviewWrongWordRecoverLife(viewModel: MapCollectionViewModel): RecoverLife =
    MapCollectionReviewWrongWordRecoverLife(viewModel)

/** 分享好友回復生命 */
internal fun shareFriendRecoverLife(
    viewModel: MapCollectionViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom
): RecoverLife = MapCollectionShareFriendRecoverLife(viewModel, from)

/** Keeps the share-friend option's canShare in step with the user's invite-share time. */
internal suspend fun shareFriendRecoverLifeCollect(
    viewModel: MapCollectionViewModel,
    action: MapCollectionShareFriendRecoverLife
) = MapCollectionShareTimeCollector(viewModel, action)()
