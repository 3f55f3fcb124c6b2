/*
 * For map collections only, it starts the TOEIC plan check in a coroutine on the fragment's
 * lifecycle scope; other collection types do nothing.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.lifecycle.lifecycleScope

import com.privovio.englishwidget.model.achievement.CollectionVersionType

import kotlinx.coroutines.launch

/**
 * 地圖集字情境判別。
 * 如果是地圖集字才要去執行檢查多益學習計畫相關的動作
 *
 * @property collectionType [CollectionVersionType]
 * @property fragment [LearningFragment]
 */
class MapCollectionToeicLauncher(
    private val collectionType: CollectionVersionType,
    private val fragment: LearningFragment
) : () -> Unit{
    override fun invoke() {
        // 地圖集字情境
        if (collectionType == CollectionVersionType.MapCollection) {
            // launch lets this non-suspending callback run the suspend check, and the job is
            // cancelled when the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                ToeicPlanCheck(fragment).invoke()
            }
        }
    }
}
