/*
 * Works out, stores and syncs a user's TOEIC study plan, made of a target certificate, a daily
 * word count and a span in months, between a remote learning-goal API and a per-user local data
 * store. For signed-in non-guest members, the backend goal is tried first, then the member's own
 * local record, then a record kept under the anonymous member key. Each local hit is pushed back
 * to the backend through setToeicPlan, and an anonymous hit is also copied under the member key.
 * Guests and signed-out users only read the record under the anonymous key. Certificates are
 * matched to local records by certificate text against the stored title, and to the backend by
 * backendIndex or userLevel.
 */
package com.privovio.englishwidget.usecase

import android.app.Application
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.ToeicPlanDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.RequestLearningGoal
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import kotlinx.coroutines.flow.firstOrNull

class ToeicPlanUseCase(
    private val context: Application,
    private val toeicPlanDataStore: ToeicPlanDataStore,
    private val localSharedPreferences: LocalSharedPreferences,
    private val network: Network,
    private val userProgressDataStore: UserProgressDataStore
) {

    companion object {
        private const val MONTH = 30
    }

    /**
     * Read from preferences once, when the use case is built; shareFriend writes the preference
     * but does not update this already-stored value.
     */
    val getShareFriendToeicPlan: Boolean = localSharedPreferences.isShareFriendToeicPlan()

    private val defaultUUID: String get() = localSharedPreferences.getDefaultGuestUUID()
    /**
     * A getter, so preferences are read again on every access rather than cached.
     */
    private val anonymousMemberPK: String get() = localSharedPreferences.getAnonymousMemberPK()

    /**
     * Returns null when no source gives a plan whose certificate matches a Certificate entry; a
     * failed network call counts as no backend goal.
     */
    suspend fun getToeicPlan(): LearningToeicPlan? {
        val certificates = Certificate.values()

        return if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
            //會員
            val toeicGoal = network.getUserLearningGoal().getOrNull()
            // A backend goal whose englishGoalLevel matches no backendIndex does not end the
            // lookup; it falls through to the local records.
            if (toeicGoal != null) {
                val certificate =
                    certificates.firstOrNull { it.backendIndex == toeicGoal.englishGoalLevel }
                if (certificate != null) {
                    return LearningToeicPlan(
                        certificate = certificate,
                        dayLearnWord = toeicGoal.wordCountEveryDay
                    )
                }
            }
            val memberToeicPlan =
                toeicPlanDataStore.getToeicPlan(XLoginHelper.getMemberPk()).firstOrNull()
            if (memberToeicPlan != null) {
                val certificate =
                    certificates.firstOrNull { it.toeicCertTextId.text == memberToeicPlan.targetCertificate.title }
                if (certificate != null) {
                    // Uploads the local plan so that the backend holds it, letting the next call
                    // return early from the backend branch.
                    setToeicPlan(
                        dayLearnWord = memberToeicPlan.dayLearnWord,
                        learnMonth = memberToeicPlan.learnMonth,
                        certificate = certificate
                    )
                    return LearningToeicPlan(
                        certificate = certificate,
                        dayLearnWord = memberToeicPlan.dayLearnWord
                    )
                }
            }

            //申請會員前，可能有舊有的datastore資料。
            val anonymousToeicPlan =
                toeicPlanDataStore.getToeicPlan(anonymousMemberPK).firstOrNull()
            // Only the target certificate must match to return a plan; a current certificate that
            // matches nothing just skips copying the record under the member key.
            return if (anonymousToeicPlan != null) {
                val certificate =
                    certificates.firstOrNull {
                        it.toeicCertTextId.text == anonymousToeicPlan.targetCertificate.title
                    }
                val currentCertificate =
                    certificates.firstOrNull {
                        it.toeicCertTextId.text == anonymousToeicPlan.currentCertificate.title
                    }
                if (certificate != null) {
                    setToeicPlan(
                        dayLearnWord = anonymousToeicPlan.dayLearnWord,
                        learnMonth = anonymousToeicPlan.learnMonth,
                        certificate = certificate
                    )
                    if (currentCertificate != null) {
                        // The user is signed in as a member here, so saveToeicPlan writes under
                        // the member key and copies the anonymous record to it.
                        saveToeicPlan(
                            anonymousToeicPlan.dayLearnWord,
                            anonymousToeicPlan.learnMonth,
                            currentCertificate,
                            certificate
                        )
                    }
                    LearningToeicPlan(
                        certificate = certificate,
                        dayLearnWord = anonymousToeicPlan.dayLearnWord
                    )
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            //遊客
            return toeicPlanDataStore.getToeicPlan(anonymousMemberPK).firstOrNull()
                ?.let {
                    // Guests get no backend call; an unmatched title gives null.
                    val certificate =
                        certificates.firstOrNull { certificate -> certificate.toeicCertTextId.text == it.targetCertificate.title }
                    if (certificate != null) {
                        LearningToeicPlan(
                            certificate = certificate,
                            dayLearnWord = it.dayLearnWord
                        )
                    } else {
                        null
                    }
                }
        }
    }

    private suspend fun getUserLevelTest(): ResponseUserPlacementTest? {
        return network.getUserPlacementTest().getOrNull()
    }

    /**
     * Members with a placement result get a level from it, otherwise from their local record;
     * everyone else only uses the anonymous record. Null when nothing matches.
     */
    suspend fun getCurrentLevel(): Certificate? {
        val certificates = Certificate.values()
        return if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
            //向後端問是否做過定位測試
            val userLevel = getUserLevelTest()?.placementStartLevel ?: 0
            // A failed request and a placementStartLevel of 0 both count as no test taken; a level
            // of, say, 5 picks the first certificate whose userLevel contains 5.
            if (userLevel != 0) {
                certificates.firstOrNull { certificate -> certificate.userLevel.contains(userLevel) }
            } else {
                val currentCertificate =
                    toeicPlanDataStore.getToeicPlan(XLoginHelper.getMemberPk())
                        .firstOrNull()?.currentCertificate?.let {
                            certificates.firstOrNull { certificate -> certificate.toeicCertTextId.text == it.title }
                        }
                currentCertificate
            }
        } else {
            // Guests and signed-out users read the current certificate from the record under the
            // anonymous key.
            toeicPlanDataStore.getToeicPlan(anonymousMemberPK).firstOrNull()
                ?.let {
                    certificates.firstOrNull { certificate -> certificate.toeicCertTextId.text == it.currentCertificate.title }
                }
        }
    }

    suspend fun saveToeicPlan(
        dayLearnWord: Int,
        learnMonth: Int,
        currentCertificate: Certificate,
        targetCertificate: Certificate
    ) {
        // Uses the same key rule as getToeicPlan, so a plan saved here is the one that path later
        // reads.
        val memberPK =
            if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) XLoginHelper.getMemberPk() else anonymousMemberPK
        toeicPlanDataStore.setUserToeicPlan(
            userId = memberPK,
            dayLearnWord = dayLearnWord,
            learnMonth = learnMonth,
            currentCertificate = currentCertificate,
            targetCertificate = targetCertificate
        )
    }

    suspend fun setToeicPlan(
        dayLearnWord: Int,
        learnMonth: Int,
        certificate: Certificate
    ) {
        // The month count is turned into days with MONTH, so a 3-month plan is sent as 90 days;
        // the arguments are positional, in the order index, days, words per day.
        val requestLearningGoal =
            RequestLearningGoal(
                certificate.backendIndex,
                learnMonth * MONTH,
                dayLearnWord
            )
        network.updateUserLearningGoal(requestLearningGoal)
    }

    /**
     * Reads only the record under the member key and does nothing when there is none or its title
     * matches no certificate.
     */
    suspend fun uploadToeicPlan() {
        val certificates = Certificate.values()
        val plan = toeicPlanDataStore.getToeicPlan(XLoginHelper.getMemberPk()).firstOrNull()
        if (plan != null) {
            val targetCertificate =
                certificates.firstOrNull { certificate -> certificate.toeicCertTextId.text == plan.targetCertificate.title }
            targetCertificate?.let {
                // learnMonth comes from the stored plan, so the goal is uploaded with its span.
                setToeicPlan(
                    dayLearnWord = plan.dayLearnWord,
                    learnMonth = plan.learnMonth,
                    it
                )
            }
        }
    }

    /**
     * Sets the flag to true and never clears it; getShareFriendToeicPlan on this instance keeps
     * its earlier value.
     */
    fun shareFriend() {
        localSharedPreferences.setShareFriendToeicPlan(true)
    }

    /**
     * Overwrites the record with zero words and months, an Orange current certificate and a NoPlan
     * target rather than removing it. Local resets run before the backend delete.
     */
    suspend fun deleteToeicPlan(userId: String) {
        toeicPlanDataStore.setUserToeicPlan(
            userId = userId,
            dayLearnWord = 0,
            learnMonth = 0,
            currentCertificate = Certificate.Orange,
            targetCertificate = Certificate.NoPlan
        )
        // Map collection progress is reset together with the plan.
        userProgressDataStore.setUserMapCollectionProgress(progressLevel = 0)
        network.deleteUserLearningGoal()
    }
}
