/*
 * Enumerates invitation kinds, each paired with a lowercase text value.
 */
package com.privovio.englishwidget.repository.request

enum class InvitationType(val text: String) {
    GroupInvitation("groupinvitation");
}
