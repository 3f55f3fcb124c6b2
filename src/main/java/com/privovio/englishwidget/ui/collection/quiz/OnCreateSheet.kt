package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizLifeState

/**
 * Keeps the modal bottom sheet in step with isShowRecoverLife. When the flag is set, it logs a
 * purchase event for the LifeRecover or NoLife state and then shows the sheet. Otherwise it hides
 * the sheet.
 */
internal class OnCreateSheet(
    private val activity: CollectionChoiceQuizActivity,
    private val sheetState: ModalBottomSheetState,
    private val quizLifeAnimation: State<QuizLifeAnimation>
) {
    /**
     * show and hide are suspending sheet animations, so callers must run this in a coroutine.
     */
    suspend fun invoke() {
        if (quizLifeAnimation.value.isShowRecoverLife) {
            when (quizLifeAnimation.value.quizLifeState) {
                is QuizLifeState.LifeRecover -> {
                    activity.appUserLogger.logAndTriggerPurchaseEvent(
                        event = LifeEvent.HeartRecover()
                    )
                }

                QuizLifeState.NoLife -> {
                    activity.appUserLogger.logAndTriggerPurchaseEvent(
                        event = LifeEvent.HeartNoHeart.Testing
                    )
                }
                else -> {}
            }
            // Other life states log nothing but still show the sheet.
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}
