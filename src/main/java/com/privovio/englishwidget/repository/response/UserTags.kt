/*
 * A two-value tag that tells a new user apart from an existing one.
 */
package com.privovio.englishwidget.repository.response

enum class UserTags {
    NewUser,
    OldUser
}
