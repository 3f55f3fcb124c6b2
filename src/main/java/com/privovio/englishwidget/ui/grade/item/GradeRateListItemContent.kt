/*
 * Renders one rate-list row: it looks up the rate by index, decides whether the row is the
 * logged-in member's and which grade change applies, then shows it with GradeRateItem. Change
 * flags from the caller are merged with its own comparisons to decide whether the row can be
 * skipped.
 */
package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.Rate
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.login.XLoginHelper

internal class GradeRateListItemContent(
    private val items: List<Rate>,
    private val userGrade: UserGrade
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
      sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
      var dirty = changed
      // With no flag from the caller for scope, it is compared here: 4 marks it changed and 2
      // unchanged; the index check below does the same with 32 and 16.
      if ((changed and 6) == 0) {
        dirty = changed or if (composer.changed(scope))
            4
         else
            2
      }
      if ((changed and 48) == 0) {
        dirty = dirty or if (composer.changed(index))
            32
         else
            16
      }
      // The body is skipped only when the masked flags equal exactly 146 and the composer allows
      // skipping.
      if ((dirty and 147) != 146 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(
              -1091073711,
              dirty,
              -1,
              "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)",
          )
        }
        val item = items.get(index)
        composer.startReplaceableGroup(-24342267)
        // A rate at or below the upgrade line moves up, at or below the no-change line stays
        composableLambdaInstance(-24342267, false, @Composable {
        // With upgradeRate 10 and noChangeRate 20, a rate of 10 is Upgrade, 15 Maintain and 25
        // Downgrade.
        GradeRateItem(
            rate = item,
            isUser = item.user.id.toString() == XLoginHelper.getMemberPk(),
            gradeChange = if (item.rate <= userGrade.grade.upgradeRate) GradeChange.Upgrade else if (item.rate <= userGrade.grade.noChangeRate) GradeChange.Maintain else GradeChange.Downgrade
        )
        }).invoke(composer, 0)
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    }
}
