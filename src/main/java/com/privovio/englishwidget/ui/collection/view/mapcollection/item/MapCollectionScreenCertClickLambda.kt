/*
 * Handles a certificate tap by logging a click event with the certificate's description and lock
 * status, then scrolling the pager to that certificate's page.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.pager.PagerState
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class MapCollectionScreenCertClickLambda(
    private val appUserLogger: AppUserLogger,
    private val coroutineScope: CoroutineScope,
    private val certs: List<Certificate>,
    private val pagerState: PagerState
) : Lambda<Unit>(2), Function2<Certificate, Boolean, Unit> {
    override fun invoke(cert: Certificate, isUnlocked: Boolean) {
        // Logging runs synchronously, before the scroll starts, with the label "enter" when
        // unlocked and "lock" when locked.
        appUserLogger.logAndTriggerPurchaseEvent(
            NewCollectionEvent.ToastCertificateClick(
                cert.description,
                if (isUnlocked) "enter" else "lock"
            )
        )
        coroutineScope.launch {
            // indexOf matches by equals and takes the first match. The scroll suspends, which is
            // why it runs inside the launched coroutine.
            val index = certs.indexOf(cert)
            pagerState.scrollToPage(index)
        }
    }
}
