/*
 * Holds the tutorial overlay state for a map screen as StateFlows: the highlighted rectangle, the
 * current primary and extra tutorial steps, whether the grade dialog shows, and whether the
 * tutorial animation plays. On construction it subscribes to TutorialDataStore flags that push the
 * Grade, Profile or Listening steps. The UI calls the setters, and each one emits from a
 * viewModelScope coroutine, so the new value appears after the call returns. Clearing the Grade
 * step raises the grade dialog, which dismissGradeDialog lowers.
 */
package com.privovio.englishwidget.ui.tutorial

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull

class TutorialViewModel(
    private val tutorialDataStore: TutorialDataStore,
    private val userUseCase: UserUseCase
) : ViewModel() {

    /**
     * The first Offset is the top-left corner and the second is the bottom-right corner, as passed
     * to setTutorialOffset. Both start at Offset.Zero.
     */
    private val _tutorialOffsetPair: MutableStateFlow<Pair<Offset, Offset>> by lazy {
        MutableStateFlow(Pair(Offset.Zero, Offset.Zero))
    }

    val tutorialOffsetPair: StateFlow<Pair<Offset, Offset>> by lazy { _tutorialOffsetPair.asStateFlow() }

    /**
     * Null means that no primary tutorial step is shown.
     */
    private val _mapTutorial: MutableStateFlow<MapTutorial?> by lazy {
        MutableStateFlow(null)
    }

    val mapTutorial: StateFlow<MapTutorial?> by lazy { _mapTutorial.asStateFlow() }

    private val _mapTutorialExt: MutableStateFlow<MapTutorialExt?> by lazy {
        MutableStateFlow(null)
    }

    val mapTutorialExt: StateFlow<MapTutorialExt?> by lazy { _mapTutorialExt.asStateFlow() }

    private val _isShowGradeDialog: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }

    val isShowGradeDialog: StateFlow<Boolean> by lazy { _isShowGradeDialog.asStateFlow() }

    private val _isStartToPlayTutorialAnimation: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }

    /**
     * true: startToPlayTutorialAnimation.
     * false: stopPlayTutorialAnimation.
     */
    val isStartToPlayTutorialAnimation: StateFlow<Boolean> by lazy { _isStartToPlayTutorialAnimation.asStateFlow() }

    /**
     * Each init call launches its own collector, and these run for the ViewModel's lifetime, so
     * their order here does not hold any of them back.
     */
    init {
        if (userUseCase.isOpenOnBoarding()) {
            startToPlayRoadToGoldAnimation()
        }

        initGradeTutorial()
        initProfileTutorial()
        initListeningTutorial()
    }

    private fun initShowTutorial() {
        viewModelScope.launch {
            val hasShowTutorial = tutorialDataStore.hasShowTutorial.firstOrNull()

            if (hasShowTutorial == false) {
                setMapTutorial(MapTutorial.MyNotebook)

                tutorialDataStore.setHasShowTutorial()
            }

            tutorialDataStore.isShowGradeTutorial
                .collectLatest {
                    if (it) {
                        setMapTutorial(MapTutorial.Grade)
                    }
                }
        }
    }

    private fun initGradeTutorial() {
        viewModelScope.launch {
            tutorialDataStore.isShowGradeTutorial
                .collectLatest {
                    // Only a true value pushes Grade, and it does so each time the stored flag
                    // emits true. A false value leaves the current step unchanged.
                    if (it) {
                        setMapTutorial(MapTutorial.Grade)
                    }
                }
        }
    }

    private fun initListeningTutorial() {
        viewModelScope.launch {
            tutorialDataStore.isShowListeningTutorial
                .collectLatest {
                    if (it) {
                        setMapTutorialExt(MapTutorialExt.Listening)
                    }
                }
        }
    }

    private fun initProfileTutorial() {
        viewModelScope.launch {
            tutorialDataStore.isShowProfileTutorial
                .collectLatest {
                    if (it) {
                        setMapTutorialExt(MapTutorialExt.Profile)
                    }
                }
        }
    }

    /**
     * The UI reports the bounds of the highlighted element so the overlay can frame it.
     */
    fun setTutorialOffset(topLeft: Offset, bottomRight: Offset) {
        viewModelScope.launch {
            _tutorialOffsetPair.emit(Pair(topLeft, bottomRight))
        }
    }

    fun setMapTutorial(nextMapTutorial: MapTutorial?) {
        viewModelScope.launch {
            // mapTutorial.value is read inside the coroutine, so the step it checks is whatever is
            // set when the coroutine runs. Example: while the step is Grade, setMapTutorial(null)
            // emits true to the dialog flag and then clears the step. Passing another step, or
            // clearing from a non-Grade step, leaves the dialog untouched.
            if (nextMapTutorial == null && mapTutorial.value == MapTutorial.Grade) {
                _isShowGradeDialog.emit(true)
            }
            _mapTutorial.emit(nextMapTutorial)
        }
    }

    /**
     * The extra step is kept apart from the primary one and has no side effect, so Profile or
     * Listening can show alongside a primary step.
     */
    fun setMapTutorialExt(nextMapTutorial: MapTutorialExt?) {
        viewModelScope.launch {
            _mapTutorialExt.emit(nextMapTutorial)
        }
    }

    fun dismissGradeDialog() {
        viewModelScope.launch {
            _isShowGradeDialog.emit(false)
        }
    }

    fun startToPlayRoadToGoldAnimation() {
        viewModelScope.launch {
            _isStartToPlayTutorialAnimation.emit(true)
        }
    }

    fun stopToPlayRoadToGoldAnimation() {
        viewModelScope.launch {
            _isStartToPlayTutorialAnimation.emit(false)
        }
    }
}
