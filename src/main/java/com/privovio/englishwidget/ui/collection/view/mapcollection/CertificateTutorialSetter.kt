/*
 * No-argument callback that maps the certificate given at construction to its matching
 * map-tutorial toast setting and hands that setting to the fragment's tutorial view model.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.tutorial.MapTutorialExt

private class CertificateTutorialSetter(
    private val cert: Certificate,
    private val fragment: MapCollectionFragment
) : () -> Unit {
    override fun invoke() {
        // Certificate values without their own case, such as NoPlan, fall back to the Orange
        // toast.
        val setting = when (cert) {
            Certificate.Orange -> MapTutorialExt.ToastOrange
            Certificate.Brown -> MapTutorialExt.ToastBrown
            Certificate.Green -> MapTutorialExt.ToastGreen
            Certificate.Blue -> MapTutorialExt.ToastBlue
            Certificate.Gold -> MapTutorialExt.ToastGold
            else -> MapTutorialExt.ToastOrange
        }

        fragment.tutorialViewModel.setMapTutorialExt(setting)
    }
}
