/*
 * Groups the login and logout analytics events of the profile area. Each login event class sets
 * its name and passes one source string to setParameters, and its nested objects are fixed
 * singleton instances, one per source, so callers pick a source instead of building strings. Since
 * each object is created once, its parameters are set once on first use. Logout confirmation
 * carries no parameters.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
class ProfileEvent {

    @Stable
    open class MemberLoginClick(param: String) : TrackEvent() {
        override val name = "member_login_click"

        init {
            // The click and success events use different keys, login_from and success_from, so the
            // same source value is stored under two names.
            setParameters("login_from" to param)
        }

        @Stable
        object MEMBER : MemberLoginClick("member")
        @Stable
        object BOOKMARK : MemberLoginClick("bookmark")
        @Stable
        object BATTLE : MemberLoginClick("battle")
        @Stable
        object TOAST : MemberLoginClick("toast")
        @Stable
        object STUDYPLAN: MemberLoginClick("studyplan")
        @Stable
        object UPGRADE: MemberLoginClick("upgrade")
        @Stable
        object BROADCAST: MemberLoginClick("broadcast")
        @Stable
        object TUTORIAL: MemberLoginClick("tutorial")
        @Stable
        object HOME: MemberLoginClick("home")
        @Stable
        object GRADE: MemberLoginClick("grade")
    }

    @Stable
    open class MemberLoginSuccess(param: String) : TrackEvent() {
        override val name = "member_login_success"

        init {
            setParameters("success_from" to param)
        }

        @Stable
        object MEMBER : MemberLoginSuccess("member")
        @Stable
        object BOOKMARK : MemberLoginSuccess("bookmark")
        @Stable
        object BATTLE : MemberLoginSuccess("battle")
        @Stable
        object TOAST : MemberLoginSuccess("toast")
        @Stable
        object UPGRADE : MemberLoginSuccess("upgrade")
        @Stable
        object STUDYPLAN: MemberLoginSuccess("studyplan")
        @Stable
        object TUTORIAL: MemberLoginSuccess("tutorial")
        @Stable
        object HOME: MemberLoginSuccess("home")
        /**
         * Success has a LISTENING source that clicks lack, while clicks have BROADCAST, which
         * success lacks.
         */
        @Stable
        object LISTENING: MemberLoginSuccess("listening")
        @Stable
        object GRADE: MemberLoginSuccess("grade")
    }

    /**
     * __strapi__member_logout_confirm
     */
    @Stable
    open class MemberLogoutConfirm : TrackEvent() {
        override val name = "member_logout_confirm"
    }
}
