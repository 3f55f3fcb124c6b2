/*
 * Lists every dialog the map collection screen can show. Because the class is sealed, a `when`
 * over it can cover all cases without an else branch.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Object variants carry no data, so each exists once. Data-class variants carry the value their
 * dialog renders, and they compare by that value.
 */
sealed class MapDialogState {
    object Purchase : MapDialogState()
    data class PassCert(
        val cert: Certificate
    ) : MapDialogState()
    data class CompleteDailyMission(val mission: DailyMissionCategory) : MapDialogState()
    data class TrackingToeicLevel(val trackingLevel: TrackingLevel) : MapDialogState()
    object NoPlan : MapDialogState()
    object LifeRecover : MapDialogState()
    object CanGetPrize : MapDialogState()
    object AlreadyGetPrize : MapDialogState()
    object CanNotGetPrize : MapDialogState()
    object ShareFriend : MapDialogState()
    object TeamMemberRecover : MapDialogState()
    data class LimitVipActivation(val duration: Int) : MapDialogState()
}
