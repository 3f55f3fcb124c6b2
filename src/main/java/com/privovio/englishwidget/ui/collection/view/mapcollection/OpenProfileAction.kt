/*
 * Opens the profile screen from the map fragment.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.Intent
import com.privovio.englishwidget.ui.profile.ProfileActivity

class OpenProfileAction(
    private val fragment: MapCollectionFragment
) : () -> Unit {
    override fun invoke() {
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        val context = fragment.requireContext()
        val intent = Intent(context, ProfileActivity::class.java)
        context.startActivity(intent)
    }
}
