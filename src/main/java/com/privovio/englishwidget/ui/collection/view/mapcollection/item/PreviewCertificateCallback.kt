/*
 * A file-private singleton callback taking a Certificate and a Boolean, ignoring both.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

private object PreviewCertificateCallback : (Certificate, Boolean) -> Unit {
    override fun invoke(p1: Certificate, p2: Boolean) {}
}
