/*
 * Converts network responses about grades, rankings, past settlements and daily missions into app
 * models, replacing null fields with zero, empty text or false. The grade list is fetched once and
 * kept in memory, and the ranking and settlement methods look grades up by id in that list, using
 * Grade.default when no grade matches. A Grade stores its rates as running totals, which
 * getUserGrade turns into the ranking entries that mark the upgrade and downgrade bounds.
 * Settlement bookkeeping is passed straight to GradeDataStore.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.dailyMission.DailyTask
import com.privovio.englishwidget.model.dailyMission.DailyTaskMission
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.Rate
import com.privovio.englishwidget.model.grade.RateDirection
import com.privovio.englishwidget.model.grade.User
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.grade.UserPreviousGrade
import com.privovio.englishwidget.model.persistence.datastore.GradeDataStore
import com.privovio.englishwidget.repository.Network
import kotlinx.coroutines.flow.Flow

class GradeUseCase(
    private val network: Network,
    private val gradeDataStore: GradeDataStore
) {

    /**
     * Holds the last successful grade list; a failed fetch leaves it null, so the next call asks
     * the network again.
     */
    private var gradeList: List<Grade>? = null

    suspend fun getGradeList(): Result<List<Grade>> {
        gradeList?.let {
            return Result.success(it)
        }
        return network.getGradeList().map { list ->
            list.map {
                // The rates become running totals: rateToUpgrade 10, rateForNoChange 20 and
                // rateToDowngrade 5 give upgradeRate 10, noChangeRate 30 and downgradeRate 35.
                val upRate = (it.rateToUpgrade ?: 0).coerceAtLeast(0)
                val steadyRate = upRate + (it.rateForNoChange ?: 0)
                val downRate = steadyRate + (it.rateToDowngrade ?: 0).coerceAtLeast(0)
                Grade(
                    id = it.id ?: 0,
                    image = it.image.orEmpty(),
                    lockedImage = it.lockedImage.orEmpty(),
                    name = it.name.orEmpty(),
                    total = it.total ?: 0,
                    upgradeRate = upRate,
                    noChangeRate = steadyRate,
                    downgradeRate = downRate
                )
            }
        }.also {
            // getOrNull stores null on failure, so errors are never cached.
            gradeList = it.getOrNull()
        }
    }

    suspend fun getUserGrade(): Result<UserGrade> {
        return network.getUserGrade().map {
            // If the grade list cannot be loaded or has no matching id, Grade.default supplies the
            // thresholds below.
            val defaultGrade = getGradeList().getOrNull().orEmpty().firstOrNull { grade ->
                grade.id == it.grade
            } ?: Grade.default

            // Picks the first entry, in list order, ranked beyond the upgrade total; with
            // upgradeRate 10 that is the first rate of at least 11.
            val upRate = it.rateList.find {
                it.rate.let { rate -> rate != null && rate >= (defaultGrade.upgradeRate + 1) }
            }
            // When the no-change band is empty (noChangeRate equals upgradeRate), the bound is
            // upgradeRate plus 2, else noChangeRate plus 1: totals 10 and 30 give 31, totals 10
            // and 10 give 12.
            val downRate = it.rateList.find {
                it.rate.let { rate ->
                    rate != null && rate >= if (defaultGrade.noChangeRate == defaultGrade.upgradeRate) {
                        defaultGrade.upgradeRate + 2
                    } else {
                        defaultGrade.noChangeRate + 1
                    }
                }
            }
            UserGrade(
                currentRate = it.currentRate ?: 0,
                grade = defaultGrade,
                periodTo = (it.periodTo ?: 0) * 1000,
                rateList = it.rateList.map {
                    Rate(
                        point = it.point ?: 0,
                        rate = it.rate ?: 0,
                        user = User(
                            avatarFrame = it.user.avatarFrame.orEmpty(),
                            id = it.user.id ?: 0,
                            image = it.user.image.orEmpty(),
                            nickname = it.user.nickname.orEmpty()
                        ),
                        showHeader = it in listOf(upRate, downRate),
                        direction = when (it) {
                            // upRate is checked first, so an entry that matches both bounds is
                            // shown as RATE_UP.
                            upRate -> {
                                RateDirection.RATE_UP
                            }
                            downRate -> {
                                RateDirection.RATE_DOWN
                            }
                            else -> {
                                RateDirection.RATE_NOTHING
                            }
                        }
                    )
                }
            )
        }
    }

    suspend fun getUserPreviousGrade(): Result<UserPreviousGrade> {
        return network.getUserPreviousGrade().map {
            val grades = getGradeList().getOrNull().orEmpty()
            // Grade id before the settlement: current grade minus the change
            val grade = it.grade?.minus(it.gradeChange ?: 0)
            // With it.grade 3, a change of 1 gives previous id 2 and new id 3, a change of -1
            // gives previous 3 and new 4, and 0 gives 3 for both. A null grade matches no id and
            // falls back to Grade.default.
            val previousGrade = grades.find { item ->
                item.id == if (it.gradeChange == -1) {
                    it.grade
                } else {
                    grade
                }
            } ?: Grade.default
            val newGrade = grades.find { item ->
                item.id == if (it.gradeChange == -1) {
                    grade
                } else {
                    it.grade
                }
            } ?: Grade.default

            UserPreviousGrade(
                lastSettleGrade = previousGrade,
                settleGrade = newGrade,
                gradeChange = when (it.gradeChange) {
                    -1 -> {
                        GradeChange.Downgrade
                    }
                    1 -> {
                        GradeChange.Upgrade
                    }
                    0 -> {
                        GradeChange.Maintain
                    }
                    else -> GradeChange.Maintain
                },
                periodFrom = (it.periodFrom ?: 0) * 1000,
                periodTo = (it.periodTo ?: 0) * 1000,
                point = it.point ?: 0,
                rate = it.rate ?: 0
            )
        }
    }

    /**
     * Returns the data store's Flow unchanged; setLastSettlement is what records a settlement for
     * later checks.
     */
    fun checkSettlementIsNew(previousGrade: UserPreviousGrade): Flow<Boolean> =
        gradeDataStore.checkSettlementIsNew(previousGrade)

    suspend fun setLastSettlement(previousGrade: UserPreviousGrade) {
        gradeDataStore.setLastSettlement(previousGrade)
    }

    suspend fun getDailyTaskStatus(): Result<Boolean> {
        return network.getDailyTaskStatus().map {
            // A null flag counts as not completed.
            it.allTasksCompleted == true
        }
    }

    suspend fun getDailyMissionStatus(): Result<DailyTask> {
        return network.getDailyMissionStatus().map {
            DailyTask(
                missions = if (it.missions.isNotEmpty()) {
                    listOf(
                        it.missions.first().let {
                            DailyTaskMission(
                                id = it.id ?: 0,
                                category = when (it.category) {
                                    // The category is matched against enum ordinals; a null or
                                    // unknown value becomes ToastCollect.
                                    DailyMissionCategory.DailyNewWord.ordinal -> DailyMissionCategory.DailyNewWord
                                    DailyMissionCategory.Battle.ordinal -> DailyMissionCategory.Battle
                                    else -> DailyMissionCategory.ToastCollect
                                },
                                targetCount = it.targetCount ?: 0,
                                currentCount = it.currentCount ?: 0,
                                hasReceivedPrize = it.hasReceivedPrize ?: false
                            )
                        }
                    )
                } else {
                    emptyList()
                },
                hasCompleteFirstMission = it.hasCompleteFirstMission ?: false
            )
        }
    }
}
