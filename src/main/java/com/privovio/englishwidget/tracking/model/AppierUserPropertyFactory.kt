/*
 * Builds named user properties for Appier: each method turns one app value into a
 * DefaultUserProperty with a string value or an IntUserProperty with an int value, under a fixed
 * key such as app_version or heart_remain. Time values first pass through getTaipeiTime and
 * formatToAppierDateTime, so the property holds a formatted date string rather than the raw Long.
 * The methods share no state and can be called in any order.
 */
package com.privovio.englishwidget.tracking.model

import com.privovio.page.feature.analytics.extension.formatToAppierDateTime
import com.privovio.page.feature.analytics.extension.getTaipeiTime

object AppierUserPropertyFactory {

    /**
     * (string)目前的app版本號
     *
     * @param appVersion String
     * @return UserProperty
     */
    fun createAppVersion(appVersion: String): UserProperty<*> {
        return DefaultUserProperty(
            name = "app_version",
            value = appVersion
        )
    }

    /**
     * (date)更新的時間
     *
     * @param updateTime Long
     * @return UserProperty
     */
    fun createUpdatedAt(updateTime: Long): UserProperty<*> {
        val taipeiTime = updateTime.getTaipeiTime().time
        val date = taipeiTime.formatToAppierDateTime()
        return DefaultUserProperty(
            name = "updated_at",
            value = date
        )
    }

    /**
     * (String)授權到期日
     *
     * @param expiredTime Long?
     * @return UserProperty
     */
    fun createAuthorizationExpiredDate(expiredTime: Long?): UserProperty<*> {
        // A null expiredTime skips the conversion, so the auth_date property carries a null value
        // instead of a formatted date.
        val date = expiredTime?.toLong()?.let {
            val taipeiTime = it.getTaipeiTime().time
            taipeiTime?.formatToAppierDateTime()
        }
        return DefaultUserProperty(
            name = "auth_date",
            value = date
        )
    }

    /**
     * (String)會員等級
     *
     * @param isVip 是否是VIP
     * @return UserProperty
     */
    fun createMemberGrade(isVip: Boolean): UserProperty<*> {
        // For example, isVip true gives member_grade "VIP" and false gives "Free".
        val value = if (isVip) {
            "VIP"
        } else {
            "Free"
        }
        return DefaultUserProperty(
            name = "member_grade",
            value = value
        )
    }

    /**
     * (int)剩餘愛心數
     *
     * @param heartRemain Int
     * @return UserProperty
     */
    fun createHeartRemain(heartRemain: Int): UserProperty<*> {
        // IntUserProperty keeps the count numeric, and the UserProperty<*> return type lets
        // callers keep it in one collection with the string properties.
        return IntUserProperty(
            name = "heart_remain",
            value = heartRemain
        )
    }

    /**
     * (int)今日剩餘的購買提醒次數
     *
     * @param dailyLimitRemain Int
     * @return UserProperty
     */
    fun createDailyLimitRemain(dailyLimitRemain: Int): UserProperty<*> {
        return IntUserProperty(
            name = "daily_limit_remain",
            value = dailyLimitRemain
        )
    }
}
