/*
 * Scores a jump-level quiz and publishes the outcome through a StateFlow after a fixed pause. When
 * the pass mark is reached, it also saves level progress to the server. It can save a TOEIC study
 * plan on request as well. All work runs in viewModelScope, so it is cancelled when the ViewModel
 * is cleared.
 */
package com.privovio.englishwidget.ui.userLevel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class JumpLevelResultViewModel(
    private val context: Application,
    private val levelUseCase: LevelUseCase,
    private val userCase: UserUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val collectionUseCase: CollectionUseCase
) : ViewModel() {

    private val TAG = "JumpLevelResultViewModel"

    private val _jumpLevelResultState = MutableStateFlow(JumpLevelResultState())

    val jumpLevelResultState: StateFlow<JumpLevelResultState> = _jumpLevelResultState.asStateFlow()

    private val computeTimeDelay = 3000L

    private val PASS_SCORE = 70

    fun judgeResult(
        targetCert: Certificate,
        targetLevel: Int,
        resultList: MutableList<LevelTestQuizModel>
    ) {
        val list = resultList.map { it.questionWord }
        val size = resultList.count()
        val filter = resultList.filter { it.isCorrectAnswer }
        // This is the percentage of correct answers, truncated toward zero: 7 correct out of 9
        // gives 77.77, which becomes 77. An empty list gives 0/0, which is NaN, and toInt turns
        // that into 0.
        val score = (filter.count().toFloat() / size * 100).toInt()

        viewModelScope.launch {
            // Observers keep seeing the default state, with score -1 and no certificate, for these
            // three seconds.
            delay(computeTimeDelay)
            _jumpLevelResultState.update {
                it.copy(words = list, certificate = targetCert, score = score)
            }
            // The pass mark is inclusive, so exactly 70 percent also saves the progress.
            if (score >= PASS_SCORE) {
                jumpLevelSuccess(targetLevel)
            }
        }
    }

    private fun jumpLevelSuccess(targetToastLevel: Int) {
        viewModelScope.launch {
            // This runs in its own coroutine, so the state update above does not wait for the
            // server call.
            collectionUseCase.saveLevelTestToastProgressToServer(targetToastLevel = targetToastLevel)
        }
    }

    fun saveToeicPlan(
        dayLearnWord: Int,
        learnMonth: Int,
        currentCertificate: Certificate,
        targetCertificate: Certificate
    ) {
        viewModelScope.launch {
            toeicPlanUseCase.saveToeicPlan(
                dayLearnWord,
                learnMonth,
                currentCertificate,
                targetCertificate
            )
        }
    }
}
