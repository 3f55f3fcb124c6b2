/*
 * Defines the fixed set of daily missions as singleton objects. Each one bundles its point-reason
 * type with the string and raw animation resources the UI shows for it.
 */
package com.privovio.englishwidget.model.dailyMission

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.point.PointReasonType

/**
 * Subclasses are objects, so each mission is a single shared instance and a when over this type
 * can be exhaustive.
 */
sealed class DailyMission(
    val type: PointReasonType,
    @StringRes val titleRes: Int,
    @RawRes val iconAnimRes: Int,
    @StringRes val buttonTitleRes: Int
) {
    object BattleComplete : DailyMission(
        PointReasonType.BATTLE_COMPLETE,
        R.string.battle_complete,
        R.raw.ani_toastman_boxing,
        R.string.go_battle,
    )

    object TargetVocabulary : DailyMission(
        PointReasonType.TARGET_VOCABULARY,
        R.string.today_vocabulary,
        R.raw.ani_abc_task,
        R.string.go_get_word,
    )

    object CollectMaterial : DailyMission(
        PointReasonType.COLLECT_MATERIAL,
        R.string.collect_material,
        R.raw.ani_question_element,
        R.string.go_collect_material,
    )

}
