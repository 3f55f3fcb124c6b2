/*
 * Acts on a certificate from the map dialog. A Gold certificate is shared as its bundled image.
 * Any other certificate closes the dialog and moves the user to the next level.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.graphics.BitmapFactory
import androidx.compose.ui.platform.ComposeView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.shareBitmap
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

class ShareCertificateAction(
    private val view: ComposeView,
    private val fragment: MapCollectionFragment
) : (Certificate) -> Unit {
    override fun invoke(cert: Certificate) {
        if (cert == Certificate.Gold) {
            // The drawable is decoded into a new Bitmap each time the action runs.
            view.context.shareBitmap(
                BitmapFactory.decodeResource(
                    view.context.resources,
                    R.drawable.pass_gold_cert
                )
            )
        } else {
            // The dialog state is cleared before goToNextLevel is called.
            fragment.viewModel.setMapDialogState(null)
            fragment.viewModel.goToNextLevel()
        }
    }
}
