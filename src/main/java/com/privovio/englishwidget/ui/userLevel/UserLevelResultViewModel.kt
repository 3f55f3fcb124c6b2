/*
 * Builds the state for the placement-test result screen. On creation it picks a source by login
 * status. Members load their stored test from LevelUseCase. Guests read a cached result file,
 * record it through LevelUseCase and get a test back. Both paths feed the same two steps: first
 * the word list, then, after a fixed delay, the level, certificate and level text, all merged into
 * one StateFlow the UI observes. It also sets or clears the flag for jumping to the level history
 * dialog, and passes plan saving and the onboarding check to other use cases.
 */
package com.privovio.englishwidget.ui.userLevel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.toastScore.getCertificate
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.socks.library.KLog
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserLevelResultViewModel(
    private val context: Application,
    private val levelUseCase: LevelUseCase,
    private val userCase: UserUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase
) : ViewModel() {
    private val TAG = "UserLevelResultViewModel"

    private val _userLevelResultState = MutableStateFlow(UserLevelResultState())

    val userLevelResultState = _userLevelResultState.asStateFlow()

    /**
     * 顯示測驗結果前的延遲時間(毫秒)
     */
    private val computeTimeDelay = 3000L

    init {
        viewModelScope.launch {
            // Only users who are logged in and not guests take the member path; a logged-in guest
            // falls through to the local file.
            if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
                // Member
                val userLevelTest = levelUseCase.getUserLevelTest()
                // Words are published before getUserLevel, so they reach the UI at once while the
                // level waits out computeTimeDelay.
                getUserLevelResultWords(userLevelTest = userLevelTest)
                getUserLevel(userLevelTest = userLevelTest)
                // Because getUserLevel suspends on its delay, the dialog flag is set only after
                // the level has been published.
                levelUseCase.setIsJumpReviewUserLevelHistoryDialog(true)
            } else {
                // Guest
                getTestResultFromLocal()
            }
        }
    }

    /**
     * 假設 index != -1，則認證測試結果為 index level
     *
     * index < 0 時為 system error
     */
    private suspend fun getUserLevel(userLevelTest: ResponseUserPlacementTest?) {
        // A null test and a null placementStartLevel both give -1, which shows "system error" and
        // yields no certificate.
        val index = userLevelTest?.placementStartLevel ?: -1
        val message = when {
            index < 0 -> "system error"
            userLevelTest?.levelDescription != null -> userLevelTest.levelDescription ?: ""
            else -> ""
        }

        val certificate = if (index != -1) {
            getCertificate(index)
        } else {
            null
        }
        // The level result is held back for this delay even though it is already computed.
        delay(computeTimeDelay)

        // copy keeps the words already set by getUserLevelResultWords and replaces only the level
        // fields.
        _userLevelResultState.update {
            it.copy(
                level = index,
                certificate = certificate,
                levelText = message
            )
        }
    }

    private fun getUserLevelResultWords(userLevelTest: ResponseUserPlacementTest?) {
        // A null test or null word list publishes an empty list rather than leaving the old value.
        val words = userLevelTest?.words ?: listOf()
        _userLevelResultState.update {
            it.copy(words = words)
        }
    }

    /**
     * 設定不跳轉程度測驗紀錄對話框
     */
    fun learnMyLevel() {
        viewModelScope.launch {
            levelUseCase.setIsJumpReviewUserLevelHistoryDialog(false)
        }
    }

    /**
     * 取得 guest 測試 json
     */
    private fun getTestResultFromLocal() {
        val json = "user_test_result.json"
        val file = File(context.filesDir, json)

        // If the file does not exist, FileReader throws, the exception is logged, and the state
        // keeps its defaults.
        try {
            val fileReader = FileReader(file)
            // The reader is opened synchronously, but the read runs in the coroutine, so failures
            // there are not caught by the surrounding try and are handled through the Result
            // instead.
            viewModelScope.launch {
                val result = levelUseCase.getCachedUserTestResultData(fileReader)
                // A failed read is logged and ends the coroutine, so the state keeps its defaults.
                result.exceptionOrNull()?.let {
                    KLog.e(TAG, it)
                    return@launch
                }

                val testResultData = result.getOrNull() ?: return@launch

                // Each question word's sequence is sent as the answered word ids, in quiz order.
                val guestAnswerSequence = testResultData.quizList.map {
                    it.questionWord.sequence
                }

                val userLevelTest = levelUseCase.recordGuestUserLevelTest(
                    wordIds = guestAnswerSequence,
                    level = testResultData.currentLevel
                )
                getUserLevelResultWords(userLevelTest = userLevelTest)
                getUserLevel(userLevelTest = userLevelTest)
                levelUseCase.setIsJumpReviewUserLevelHistoryDialog(true)
            }
        } catch (ex: Exception) {
            KLog.e(TAG, ex)
        }
    }

    /**
     * 紀錄學習計畫
     */
    fun saveToeicPlan(dayLearnWord: Int, learnMonth: Int, currentCertificate: Certificate, targetCertificate: Certificate) {
        // The save runs in the background and reports nothing back to the caller.
        viewModelScope.launch {
            toeicPlanUseCase.saveToeicPlan(
                dayLearnWord = dayLearnWord,
                learnMonth = learnMonth,
                currentCertificate = currentCertificate,
                targetCertificate = targetCertificate
            )
        }
    }

    /**
     * 是否要開onBoarding
     */
    fun isOpenOnBoarding(): Boolean {
        return userCase.isOpenOnBoarding()
    }
}
