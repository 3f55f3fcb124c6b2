package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

/**
 * Represents the content of the user level screen.
 *
 * @param words The list of words shown for review.
 * @param activity The UserLevelResultActivity associated with this screen.
 * @param state The UserLevelResultState representing the user's level result.
 * @param targetCert The Certificate representing the target certificate.
 * @param month The month passed on to the TOEIC plan.
 * @param planFrom The PlanFrom representing the source from which the user accessed the screen.
 */
class ScreenContent(
    private val words: List<Word>,
    private val activity: UserLevelResultActivity,
    private val state: UserLevelResultState,
    private val targetCert: Certificate,
    private val month: Int?,
    private val planFrom: PlanFrom,
) {
    @Composable
    fun invoke(it: PaddingValues) {
        // Items are composed only as they scroll into view.
        LazyColumn {
            with(
                ScreenLazyColumnContent(
                    words = words,
                    activity = activity,
                    state = state,
                    targetCert = targetCert,
                    month = month,
                    planFrom = planFrom
                )
            ) {
                // Both ScreenLazyColumnContent and the LazyColumn scope are receivers here, so
                // this call resolves to the LazyListScope extension. That adds the level item,
                // header and word rows.
                invoke()
            }
        }
    }
}
