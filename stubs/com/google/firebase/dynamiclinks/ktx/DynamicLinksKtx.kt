// Stand-in for the Kotlin helpers of com.google.firebase.dynamiclinks.ktx
// (firebase-dynamic-links-ktx is not served; firebase-dynamic-links 18.0.0 is, and does the work).
// Only what the app calls: Firebase.dynamicLinks and
// shortLinkAsync(suffix) { link = ...; domainUriPrefix = ...; androidParameters(..) {}; iosParameters(..) {} }.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/**
 * The block's receiver; DynamicLink.Builder 18.0.0 has setters only, so the properties the block
 * assigns are kept here and passed on to the builder.
 */
class DynamicLinkBuilderScope internal constructor(internal val builder: DynamicLink.Builder) {

    var link: Uri? = null
        set(value) {
            field = value
            if (value != null) builder.setLink(value)
        }

    var domainUriPrefix: String? = null
        set(value) {
            field = value
            if (value != null) builder.setDomainUriPrefix(value)
        }
}

fun FirebaseDynamicLinks.shortLinkAsync(
    suffix: Int,
    init: DynamicLinkBuilderScope.() -> Unit
): Task<ShortDynamicLink> =
    DynamicLinkBuilderScope(createDynamicLink()).apply(init).builder.buildShortDynamicLink(suffix)

fun DynamicLinkBuilderScope.androidParameters(
    packageName: String,
    init: DynamicLink.AndroidParameters.Builder.() -> Unit
) {
    builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder(packageName).apply(init).build())
}

fun DynamicLinkBuilderScope.iosParameters(
    bundleId: String,
    init: DynamicLink.IosParameters.Builder.() -> Unit
) {
    builder.setIosParameters(DynamicLink.IosParameters.Builder(bundleId).apply(init).build())
}
