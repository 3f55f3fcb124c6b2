/*
 * Maps sign-in identifiers to a fixed set of login methods, each carrying a lowercase string
 * value. The companion converts either a numeric login type or a stored string back into one of
 * these objects. Numeric conversion always returns a method, while string lookup returns null when
 * nothing matches.
 */
package com.privovio.member.data.data.login

internal sealed class MigrationLoginMethod(val value: String) {
    /**
     * 一般註冊
     */
    object Email : MigrationLoginMethod("email")

    /**
     * Apple Auth
     */
    object Apple : MigrationLoginMethod("apple")

    /**
     * 手機號碼註冊
     */
    object Cellphone : MigrationLoginMethod("cellphone")

    /**
     * Facebook註冊
     */
    object Facebook : MigrationLoginMethod("facebook")

    /**
     * Google註冊
     */
    object Google : MigrationLoginMethod("google")

    companion object {
        /**
         * 將登入類型轉換為我們自定義的[MigrationLoginMethod]，未列出的類型皆視為[Email]。
         *
         * "2" EE電子郵件
         * "3" EE手機號碼
         * "4" EE Facebook
         * "5" EE Facebook手機號碼
         * "14" EE Google登入
         * "15" EE Google登入
         */
        fun migrationFromLatestLoginType(
            loginType: Int
        ): MigrationLoginMethod {
            // For example, 4 and 5 both give Facebook, and 14 and 15 both give Google.
            return when (loginType) {
                2 -> Email
                3 -> Cellphone
                4, 5 -> Facebook
                14, 15 -> Google
                else -> Email
            }
        }

        /**
         * Apple is only reachable through valueOf, since the numeric mapping never returns it.
         */
        fun getAll() =
            listOf(Email, Cellphone, Facebook, Google, Apple)

        fun valueOf(value: String): MigrationLoginMethod? =
            getAll().find {
                // The match is exact and case-sensitive, so "Email" gives null.
                it.value == value
            }
    }
}
