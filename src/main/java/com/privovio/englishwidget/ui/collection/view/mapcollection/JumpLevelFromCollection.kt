/*
 * Starts the jump-level test for a tapped map flag. A logged-in user gets a tracking event and
 * then the test activity, which runs from the flag before the tapped one up to the tapped one. A
 * logged-out user sees the login dialog instead, and a null collection with a logged-in user does
 * nothing. The activity is started through the receiver, while the login dialog goes through the
 * fragment argument.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.JumpLevelEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCertificate
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.userLevel.JumpLevelTestActivity
import kotlin.jvm.internal.Ref

internal suspend fun MapCollectionFragment.jumpLevelFromCollection(
    collection: MapCollection?,
    fragment: MapCollectionFragment,
    flagCollection: List<MapCollection>,
    prevMapCollectionIndex: Ref.IntRef
) {
    // 判斷是否登入
    if (XLoginHelper.isLogin()) {
        collection?.let { _collection ->
            appUserLogger.logAndTriggerPurchaseEvent(JumpLevelEvent.JumpLevelEnterEvent())

            // startLevel reads flagCollection at the index the caller stored in the IntRef, so
            // that index must lie inside the list. The last argument is the flag text parsed with
            // toInt, so that text must be a plain decimal integer.
            startActivity(
                JumpLevelTestActivity.newIntent(
                    requireContext(),
                    startLevel = flagCollection[prevMapCollectionIndex.element].collectionItemModel.id,
                    endLevel = _collection.collectionItemModel.id,
                    targetCertificate = when (_collection.mapCertificate.ordinal) {
                        // Comparing ordinals with MapCertificate's own ordinals pairs each map
                        // colour with the certificate of the same name; any other value becomes
                        // Orange.
                        MapCertificate.Orange.ordinal -> Certificate.Orange
                        MapCertificate.Brown.ordinal -> Certificate.Brown
                        MapCertificate.Green.ordinal -> Certificate.Green
                        MapCertificate.Blue.ordinal -> Certificate.Blue
                        MapCertificate.Gold.ordinal -> Certificate.Gold
                        else -> {
                            Certificate.Orange
                        }
                    },
                    collection.flagText.toInt()
                )
            )
        }
    } else {
        fragment.showLoginDialog()
    }

}
