/*
 * Keeps the app's small user settings and one-time flags in a Preferences DataStore and exposes
 * each one as a Flow. Most read properties map the shared data flow and usually supply a default
 * when their key is absent, so a collector gets the current value and then every later change.
 * Each setter runs one edit transaction, and what it writes reaches every flow built on the same
 * store. Most values are stored as primitives, but the word widget pair, the learning style and
 * the purchase dialog state are stored as JSON text, and the invite time as decimal text.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.privovio.englishwidget.BuildConfig
import com.privovio.englishwidget.model.remote.EventRule
import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/***
 * 設定類
 * 主要透過 datastore 方式存取
 */
class SettingsDataStore(private val preferenceDatastore: DataStore<Preferences>) {
    /**
     * Reads 0 until onAppOpen has run once, and onAppOpen is the only method here that changes
     * this count.
     */
    val appCount: Flow<Int> = preferenceDatastore.data.map {
        //這段是避免一個 empty 狀況發生
        it[OPEN_APP_COUNT] ?: 0
    }
    /**
     * Null means saveAppVersion has never written to this store.
     */
    val appVersion: Flow<String?> = preferenceDatastore.data.map {
        it[APP_VERSION]
    }
    /**
     * Reads false both when the key is absent and after clearMigrationV2, so the two states look
     * the same to a collector.
     */
    val isMigrationV2: Flow<Boolean> = preferenceDatastore.data.map {
        it[IS_MIGRATION_V2] ?: false
    }

    val clockProgress: Flow<Int> = preferenceDatastore.data.map {
        it[CLOCK_PROGRESS] ?: 0
    }
    /**
     * A null or blank stored string gives null. Otherwise only unLockUrl comes from storage and
     * every other field of the returned AvatarFrame is a fixed value, so the frame's real id and
     * lock URL do not survive a round trip.
     */
    val myAvatarUrl: Flow<AvatarFrame?> = preferenceDatastore.data.map { prefs ->
        if (prefs[MY_AVATAR_FRAME_URL].isNullOrBlank()) {
            null
        } else {
            val url = prefs[MY_AVATAR_FRAME_URL] ?: ""
            val default = AvatarFrame(
                id = "test",
                description = "123",
                unLockUrl = url,
                isAccepted = true,
                isUsing = true,
                lockUrl = ""
            )
            default
        }
    }


    /**
     * Reads 0L when no timestamp has been saved.
     */
    val weekRankTimestamp: Flow<Long> = preferenceDatastore.data.map {
        it[WEEK_RANK_TIMESTAMP] ?: 0L
    }

    /**
     * Sound and shake read true until a setter stores false.
     */
    val isBackgroundSound: Flow<Boolean> = preferenceDatastore.data.map {
        it[IS_BACKGROUND_SOUND] ?: true
    }

    val isButtonSound: Flow<Boolean> = preferenceDatastore.data.map {
        it[IS_BUTTON_SOUND] ?: true
    }

    val isShake: Flow<Boolean> = preferenceDatastore.data.map {
        it[IS_SHAKE] ?: true
    }

    /**
     * Nullable on purpose: null means the choice was never stored, which is a different state from
     * a stored false.
     */
    val isLaterTest: Flow<Boolean?> = preferenceDatastore.data.map {
        it[IS_LATER_TEST]
    }

    /**
     * Reads false until setIsJumpReviewUserLevelHistoryDialog stores a value.
     */
    val isJumpReviewUserLevelHistoryDialog: Flow<Boolean> =
        preferenceDatastore.data.map {
            it[IS_JUMP_REVIEW_USER_LEVEL_HISTORY_DIALOG] ?: false
        }

    /**
     * The stored text is the JSON of a Pair and is read back as one; an absent key
     * gives (false, true).
     */
    val isShowWordWidgetDialog: Flow<Pair<Boolean, Boolean>> = preferenceDatastore.data.map {
        //預設為 안 하다 與 第一次
        val stored = it[IS_SHOW_WORD_WIDGET]?.toDataClassObject(Pair::class.java)
        ((stored?.first as? Boolean) ?: false) to ((stored?.second as? Boolean) ?: true)
    }

    /**
     * Reads true until setIsShowWrongWordTip stores a value.
     */
    val isShowWrongWordTip: Flow<Boolean> = preferenceDatastore.data.map {
        it[IS_SHOW_WRONG_WORD_TIP] ?: true
    }

    /**
     * Null when no style has been saved. A saved style is rebuilt from the JSON that
     * setLearningStyle writes.
     */
    val learningStyle: Flow<LearningStyle?> = preferenceDatastore.data.map {
        it[LEARNING_STYLE]?.toDataClassObject(
            LearningStyle::class.java
        )
    }

    /**
     * This key holds the JSON of a (show, EventRule) pair: showPurchaseDialog writes (true, rule)
     * and closePurchaseDialog writes (false, last rule). An absent or empty key reads as
     * (false, EventRule.default), so nothing shows before the first trigger.
     */
    val isShowPurchaseDialog: Flow<Pair<Boolean, EventRule>> = PurchaseDialogFlow(preferenceDatastore.data)

    //第一次進來也要看到 i.e.true
    val isShowToeicTestLevelDialog: Flow<Boolean> = preferenceDatastore.data.map {
        it[IS_SHOW_TOEIC_LEVEL_TEST_PLAN] ?: true
    }

    /**
     * Reads 0L when unset, which is the earliest possible time value.
     */
    val nextCanShowNoShieldTime: Flow<Long> = preferenceDatastore.data.map {
        it[NEXT_CAN_SHOW_NO_SHIELD_TIME] ?: 0L
    }

    /**
     * The three flags below read false until their setter runs, and no method in this class sets
     * them back to false.
     */
    val hasShowWinningStreakTip: Flow<Boolean> = preferenceDatastore.data.map {
        it[HAS_SHOW_WINNING_STREAK_TIP] ?: false
    }

    val hasShowUseShield: Flow<Boolean> = preferenceDatastore.data.map {
        it[HAS_SHOW_USE_SHIELD] ?: false
    }

    val hasShowCalendarPermission: Flow<Boolean> = preferenceDatastore.data.map {
        it[HAS_SHOW_CALENDAR_PERMISSION] ?: false
    }

    /**
     * Stored as text, so toLongOrNull turns unreadable text into 0L as well. For example, "1234"
     * reads as 1234L and "abc" reads as 0L.
     */
    val nextInviteFriendTime: Flow<Long> = preferenceDatastore.data.map {
        it[NEXT_SHOW_INVITE_FRIEND_TIME]?.toLongOrNull() ?: 0L
    }


    /** Java-style getters of the flows above, as the use cases call them. */
    @JvmName("hasShowUseShieldFlow") fun getHasShowUseShield() = hasShowUseShield
    /**
     * Each function has the same Kotlin name as the JVM getter of its property, for example
     * getAppCount() and the appCount getter. Without the distinct JvmName the two JVM signatures
     * would clash. Each function returns the same Flow object as its property.
     */
    @JvmName("nextCanShowNoShieldTimeFlow") fun getNextCanShowNoShieldTime() = nextCanShowNoShieldTime
    @JvmName("appCountFlow") fun getAppCount() = appCount
    @JvmName("appVersionFlow") fun getAppVersion() = appVersion
    @JvmName("clockProgressFlow") fun getClockProgress() = clockProgress
    @JvmName("hasShowCalendarPermissionFlow") fun getHasShowCalendarPermission() = hasShowCalendarPermission
    @JvmName("hasShowWinningStreakTipFlow") fun getHasShowWinningStreakTip() = hasShowWinningStreakTip
    @JvmName("learningStyleFlow") fun getLearningStyle() = learningStyle
    @JvmName("weekRankTimestampFlow") fun getWeekRankTimestamp() = weekRankTimestamp
    @JvmName("isBackgroundSoundFlow") fun isBackgroundSound() = isBackgroundSound
    @JvmName("isButtonSoundFlow") fun isButtonSound() = isButtonSound
    @JvmName("isMigrationV2Flow") fun isMigrationV2() = isMigrationV2
    @JvmName("isShakeFlow") fun isShake() = isShake
    @JvmName("isShowWordWidgetDialogFlow") fun isShowWordWidgetDialog() = isShowWordWidgetDialog
    @JvmName("isShowWrongWordTipFlow") fun isShowWrongWordTip() = isShowWrongWordTip

    /**
     * The strings are the names actually stored on disk, so renaming a string loses the stored
     * value even if the Kotlin name stays the same. Some differ from their Kotlin names; for
     * example, IS_SHOW_WORD_WIDGET is stored as "is_first_add_word".
     */
    companion object {
        internal val IS_BACKGROUND_SOUND = booleanPreferencesKey("is_background_sound")

        internal val IS_BUTTON_SOUND = booleanPreferencesKey("is_button_sound")

        internal val IS_SHAKE = booleanPreferencesKey("is_shake")

        internal val IS_SHOW_SETTING_TIP = booleanPreferencesKey("is_show_setting_tip")

        internal val WEEK_RANK_TIMESTAMP = longPreferencesKey("week_rank_timestamp")

        internal val IS_SHOW_COLLECTION_UPDATE_TIP =
            booleanPreferencesKey("is_show_collection_update_tip")

        internal val MY_AVATAR_FRAME_URL = stringPreferencesKey("my_new_avatar_frame_url")

        internal val CLOCK_PROGRESS = intPreferencesKey("clock_progress")

        internal val IS_MIGRATION_V2 = booleanPreferencesKey("is_migration_v2")

        internal val APP_VERSION = stringPreferencesKey("app_version")

        internal val OPEN_APP_COUNT = intPreferencesKey("open_app_count")

        /**
         * 會顯示是否要慢慢來測驗
         */
        internal val IS_LATER_TEST = booleanPreferencesKey("is_later_test")

        internal val IS_JUMP_REVIEW_USER_LEVEL_HISTORY_DIALOG =
            booleanPreferencesKey("is_jump_review_user_level_history_dialog")

        /**
         * A string key despite its boolean-style name, because it holds the JSON of a Pair.
         */
        internal val IS_SHOW_WORD_WIDGET = stringPreferencesKey("is_first_add_word")

        internal val IS_SHOW_WRONG_WORD_TIP = booleanPreferencesKey("is_show_wrong_word_tip")

        //紀錄目前的學習風格
        internal val LEARNING_STYLE = stringPreferencesKey("learning_style")

        /**
         * Holds JSON text, which PurchaseDialogFlow parses and the purchase dialog edits write.
         */
        internal val IS_SHOW_PURCHASE_DIALOG = stringPreferencesKey("is_show_purchase_dialog")

        internal val IS_SHOW_TOEIC_LEVEL_TEST_PLAN = booleanPreferencesKey("is_show_toeic_level_test_plan")

        //下一次可以顯示無護盾提示的時間
        internal val NEXT_CAN_SHOW_NO_SHIELD_TIME = longPreferencesKey("next_show_no_shield_time")

        // 是否這個連續答對的提示
        internal val HAS_SHOW_WINNING_STREAK_TIP = booleanPreferencesKey("has_show_winning_streak_tip")

        //是否顯示使用這個的Dialog
        internal val HAS_SHOW_USE_SHIELD = booleanPreferencesKey("has_show_use_shield")

        //是否顯示把設定加入行事曆的提示
        internal val HAS_SHOW_CALENDAR_PERMISSION = booleanPreferencesKey("has_show_calendar_permission")

        //下一次可以顯示邀請好友的時間
        internal val NEXT_SHOW_INVITE_FRIEND_TIME = stringPreferencesKey("next_show_invite_friend_time")
    }

    /**
     * The read and the increment run inside one edit, so two calls at once cannot lose a count.
     * Absent gives 1, and 4 gives 5.
     */
    suspend fun onAppOpen() {
        preferenceDatastore.edit { settings ->
            settings[OPEN_APP_COUNT] = (settings[OPEN_APP_COUNT] ?: 0) + 1
        }
    }

    /**
     * Overwrites any earlier value with the VERSION_NAME of the running build.
     */
    suspend fun saveAppVersion() {
        preferenceDatastore.edit { settings ->
            settings[APP_VERSION] = BuildConfig.VERSION_NAME
        }
    }

    suspend fun isMigrationV2Success() {
        preferenceDatastore.edit { settings ->
            settings[IS_MIGRATION_V2] = true
        }
    }

    suspend fun clearMigrationV2() {
        preferenceDatastore.edit { settings ->
            settings[IS_MIGRATION_V2] = false
        }
    }

    /**
     * Stored exactly as given; no range check is applied here.
     */
    suspend fun setClockSetting(progress: Int) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[CLOCK_PROGRESS] = progress
        }
    }

    /**
     * A null frame, a null unLockUrl or a whitespace-only URL all store "". myAvatarUrl reads ""
     * back as null, so saving null clears the avatar.
     */
    suspend fun setMyAvatarFrameUrl(avatarFrameUrl: AvatarFrame?) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[MY_AVATAR_FRAME_URL] = avatarFrameUrl?.unLockUrl?.ifBlank { "" } ?: ""
        }
    }

    suspend fun setCollectionUpdateTipClose() {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_SHOW_COLLECTION_UPDATE_TIP] = false
        }
    }

    suspend fun setWeekRankTimestamp(timestamp: Long) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[WEEK_RANK_TIMESTAMP] = timestamp
        }
    }

    suspend fun setSettingTipClose() {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_SHOW_SETTING_TIP] = false
        }
    }

    /**
     * The three setters below store the value that the matching flow otherwise defaults to true.
     */
    suspend fun setBackgroundSound(isOpen: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_BACKGROUND_SOUND] = isOpen
        }
    }

    suspend fun setButtonSound(isOpen: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_BUTTON_SOUND] = isOpen
        }
    }

    suspend fun setShake(isOpen: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_SHAKE] = isOpen
        }
    }

    /**
     * Once this has run, isLaterTest never emits null again, because no method here removes the
     * key.
     */
    suspend fun setIsLaterTest(isLaterTest: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_LATER_TEST] = isLaterTest
        }
    }

    suspend fun setIsJumpReviewUserLevelHistoryDialog(isJumpReview: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_JUMP_REVIEW_USER_LEVEL_HISTORY_DIALOG] = isJumpReview
        }
    }

    /**
     * The pair is stored as JSON. When it is read back, an element that is not a Boolean falls
     * back to false for the first element and true for the second.
     */
    suspend fun setIsShowWordWidgetDialog(isShow: Pair<Boolean, Boolean>) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_SHOW_WORD_WIDGET] = isShow.toJsonString()
        }
    }

    suspend fun setIsShowWrongWordTip(isShow: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_SHOW_WRONG_WORD_TIP] = isShow
        }
    }

    /**
     * Stored as JSON text and read back by the learningStyle flow.
     */
    suspend fun setLearningStyle(learningStyle: LearningStyle) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[LEARNING_STYLE] = learningStyle.toJsonString()
        }
    }

    /**
     * The fully qualified name makes the call go to the package-level function of the same name
     * instead of this one-argument member.
     */
    suspend fun showPurchaseDialog(eventRule: EventRule) {
        preferenceDatastore.edit { mutablePreferences ->
            com.privovio.englishwidget.model.persistence.datastore.showPurchaseDialog(mutablePreferences, eventRule)
        }
    }

    /**
     * The closing edit runs inside this single transaction, so no other edit can run between
     * reading the stored state and writing it back.
     */
    suspend fun closePurchaseDialog() {
        preferenceDatastore.edit { mutablePreferences ->
            ClosePurchaseDialogEdit()(mutablePreferences)
        }
    }

    /**
     * Storing false hides the dialog; an absent key reads as true.
     */
    suspend fun setIsShowToeicLevelTestDialog(show: Boolean) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[IS_SHOW_TOEIC_LEVEL_TEST_PLAN] = show
        }
    }

    /**
     * Holds an epoch-style Long chosen by the caller; 0L, the unset value, is the earliest.
     */
    suspend fun setNextCanShowNoShieldTime(timeStamp: Long) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[NEXT_CAN_SHOW_NO_SHIELD_TIME] = timeStamp
        }
    }

    /**
     * The three setters below only ever write true, so each tip or dialog flag is one-way.
     */
    suspend fun setHasShowWinningStreakTip() {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[HAS_SHOW_WINNING_STREAK_TIP] = true
        }
    }

    suspend fun setHasShowUseShieldDialog() {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[HAS_SHOW_USE_SHIELD] = true
        }
    }

    suspend fun setHasShowCalendarPermissionDialog() {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[HAS_SHOW_CALENDAR_PERMISSION] = true
        }
    }

    /**
     * Written as decimal text, for example 1234L becomes "1234", which is the form
     * nextInviteFriendTime parses with toLongOrNull.
     */
    suspend fun setNextInviteFriendTime(timeStamp: Long) {
        preferenceDatastore.edit { mutablePreferences ->
            mutablePreferences[NEXT_SHOW_INVITE_FRIEND_TIME] = timeStamp.toString()
        }
    }

}
