/*
 * Bundles a plan, collection items and an id into the Triple that emitTrackingLevel destructures,
 * where the id becomes its level.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan

internal fun toTrackingTriple(
    plan: LearningToeicPlan?,
    list: List<CollectionItemModel>,
    id: Int
) = Triple(plan, list, id)
