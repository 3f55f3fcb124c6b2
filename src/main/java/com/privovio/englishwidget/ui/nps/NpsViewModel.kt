/*
 * Runs a four-step survey screen: the step flow moves back and forth through NpsStep values, the
 * setters store one text answer per step, and stepping past the fourth step submits every stored
 * answer. The screen observes read-only state flows for the current step, loading, the close
 * dialog and the final result. Calling sendAnswer(false) submits without asking for a prize.
 */
package com.privovio.englishwidget.ui.nps

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.repository.request.CreatePrize
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.repository.request.RequestNpsForm
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.ui.nps.model.NpsStep
import com.privovio.englishwidget.usecase.NpsUseCase
import com.privovio.englishwidget.usecase.PrizeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NpsViewModel(
    private val prizeUseCase: PrizeUseCase,
    private val npsUseCase: NpsUseCase
) : ViewModel() {
    private val _currentStep by lazy { MutableStateFlow<NpsStep>(NpsStep.First) }
    val currentStep by lazy { _currentStep.asStateFlow() }

    private val _steps by lazy { MutableStateFlow(NpsStep.values().toList()) }
    val steps by lazy { _steps.asStateFlow() }

    /**
     * Stays null until a submission finishes, then holds whether it came from finishing the steps
     * and the prize, which is null when no prize was asked for or addPrize gave no value.
     */
    private val _isCompleteCanGetPrize by lazy { MutableStateFlow<Pair<Boolean, ResponsePrize?>?>(null) }
    val isCompleteCanGetPrize by lazy { _isCompleteCanGetPrize.asStateFlow() }

    private val _isLoading by lazy { MutableStateFlow(false) }
    val isLoading by lazy { _isLoading.asStateFlow() }

    private val _isShowCloseDialog by lazy { MutableStateFlow(false) }
    val isShowCloseDialog by lazy { _isShowCloseDialog.asStateFlow() }

    /**
     * Each answer stays an empty string if its setter is never called, and is sent that way.
     */
    private var firstAnswer: String = ""
    private var secondAnswer: String = ""
    private var thirdAnswer: String = ""
    private var forthAnswer: String = ""

    fun setNextStep() {
        viewModelScope.launch {
            // The step is read when the coroutine runs, not when the call is made, so two quick
            // calls can both see the same step.
            when (currentStep.value) {
                NpsStep.First -> _currentStep.emit(NpsStep.Second)
                NpsStep.Second -> _currentStep.emit(NpsStep.Third)
                NpsStep.Third -> _currentStep.emit(NpsStep.Fourth)
                // The step is not advanced here; finishing the fourth step submits the form with a
                // prize request instead.
                NpsStep.Fourth -> sendAnswer(true)
                else -> Unit
            }
        }
    }

    fun setPreviousStep() {
        viewModelScope.launch {
            when (currentStep.value) {
                // Going back from the first step cannot move further, so it asks to show the close
                // dialog instead.
                NpsStep.First -> setShowCloseDialog(true)
                NpsStep.Second -> _currentStep.emit(NpsStep.First)
                NpsStep.Third -> _currentStep.emit(NpsStep.Second)
                NpsStep.Fourth -> _currentStep.emit(NpsStep.Third)
                else -> Unit
            }
        }
    }

    fun setShowCloseDialog(isShow: Boolean) {
        viewModelScope.launch {
            _isShowCloseDialog.emit(isShow)
        }
    }

    fun sendAnswer(isFromFinish: Boolean) {
        viewModelScope.launch {
            // Loading covers only the form send; the prize request runs after loading is cleared.
            _isLoading.emit(true)
            val request = RequestNpsForm(
                "Android", "2.7.30", Build.MODEL, XLoginHelper.mail,
                firstAnswer,
                secondAnswer,
                thirdAnswer,
                forthAnswer
            )
            npsUseCase.sendNpsForm(request)
            _isLoading.emit(false)
            val prize =
                if (isFromFinish)
                    prizeUseCase.addPrize(
                        RequestCreatePrize(
                            CreatePrize.Nps.tag
                        )
                    ).getOrNull()
                else null
            // Emitted whether or not a prize came back, so observers see a non-null pair after
            // every submission.
            _isCompleteCanGetPrize.emit(Pair(isFromFinish, prize))
        }
    }

    /**
     * The setters only store values; they are read when sendAnswer builds the request, so later
     * changes do not affect a form already sent.
     */
    fun setFirstAnswer(answer: String) {
        firstAnswer = answer
    }

    fun setSecondAnswer(answer: String) {
        secondAnswer = answer
    }

    fun setThirdAnswer(answer: String) {
        thirdAnswer = answer
    }

    fun setForthAnswer(answer: String) {
        forthAnswer = answer
    }
}
