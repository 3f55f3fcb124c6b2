/*
 * Awards user points through the network and fetches the point-reason table, keeping that table in
 * memory after the first successful load. After a successful award, signed-in non-guest users get
 * grade settlement and the grade tutorial switched on.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.point.AddUserPoint
import com.privovio.englishwidget.model.point.PointReason
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.ui.point.PointReasonType

import kotlin.Result

class PointUseCase(
    private val network: Network,
    private val tutorialDataStore: TutorialDataStore,
    private val userUseCase: UserUseCase
) {
    /**
     * Set only by a successful fetch, so a failed fetch leaves it null and the next call retries
     * the network.
     */
    private var pointReason: PointReason? = null

    suspend fun getPointReason(): Result<PointReason> =
        if (pointReason != null) {
            Result.success(pointReason!!)
        } else {
            network.getPointReason()
                .map {
                    it.responseToPointReason()
                }.onSuccess {
                    pointReason = it
                }
        }

    suspend fun addUserPoint(pointReasonType: PointReasonType): Result<AddUserPoint> =
        network.addUserPoint(pointReasonType).map {
            // Runs only on success, since map skips failures; guests, signed-out users and anyone
            // still flagged to see the grade tutorial leave both flags untouched.
            if (tutorialDataStore.isNeedShowGradeTutorial().not() &&
                XLoginHelper.isLogin() &&
                XLoginHelper.isGuest().not()){
                userUseCase.enableNewGradeSettlement()
                userUseCase.enableShowGradeTutorial()
            }
            AddUserPoint(it.addPoint)
        }
}
