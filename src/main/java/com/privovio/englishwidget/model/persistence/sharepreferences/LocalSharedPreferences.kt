/*
 * Keeps the app's small flags, counters, timestamps and strings in one SharedPreferences object
 * passed in from outside, and exposes each stored value as a Kotlin property tied to one private
 * key constant. Every getter reads its key with a fixed default that applies until the key is
 * first written. Every setter opens an editor, puts that one value and calls apply(), so later
 * reads see the new value at once while the disk write runs in the background. Nothing is cached
 * in fields: the preferences object is the only shared state. The named functions at the end only
 * forward to these properties, and clear() wipes the whole file.
 */
package com.privovio.englishwidget.model.persistence.sharepreferences

import android.content.SharedPreferences

/**
 * Holds no state beyond the SharedPreferences it is given. Whoever builds that object chooses the
 * file and mode, and every member here reads and writes through it, so instances built on the same
 * object see each other's writes.
 */
class LocalSharedPreferences(
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Each string is the literal key under which a value sits on disk. A constant's Kotlin name
     * can be renamed freely. Changing a string orphans the value already stored under the old one,
     * and the property then falls back to its default. If two properties shared one string they
     * would share one slot, and the typed getters throw ClassCastException when the stored entry
     * has a different type.
     */
    companion object {
        private const val IS_ON_BOARDING = "is_on_boarding"
        private const val SAVE_WORDS = "save_words"
        private const val IS_FIRST_SAVE_WORD = "is_first_save_word"
        private const val SAVE_WORD_COUNT = "save_word_count"
        private const val FIRST_COLLECTION = "first_collection"
        private const val FIRST_OPEN_UNIT_PAGE = "first_open_unit_page"
        private const val SHARE_FRIEND_TOEIC_PLAN = "share_friend_toeic_plan"
        private const val KEY_IS_GUEST_LOGIN = "is_guest_login"
        private const val KEY_DEFAULT_GUEST_UNIQUE_ID = "default_guest_unique_id"
        private const val KEY_NEED_TRIGGER_TUTORIAL_SCREEN =
            "need_trigger_tutorial_screen"
        /**
         * This is a key of its own, separate from the one above, so the two tutorial flags are
         * read and written independently and setting one leaves the other unchanged.
         */
        private const val KEY_NEED_TRIGGER_TUTORIAL_SCREEN_UNDER_UNIT_TEST =
            "need_trigger_tutorial_screen_under_unit_test"
        private const val KEY_NEED_SHOW_LOGIN_DIALOG = "need_show_login_dialog"
        /**
         * This key backs isEnableShowLoadingDialogAtHome, not isNeedShowLoginDialog. The two flags
         * live under different strings and never affect each other.
         */
        private const val KEY_ENABLE_SHOW_LOGIN_DIALOG = "enable_show_login_dialog"
        private const val KEY_ASK_PUSH_NOTIFICATION = "ask_push_notification"

        // 匿名版本的唯一 id 記錄
        private const val KEY_ANONYMOUS_MEMBER_PK = "anonymous_member_pk"
        private const val KEY_ALREADY_ASK_PUSH_NOTIFICATION =
            "already_ask_push_notification"

        // 用戶是否第一次進年級單字完成頁面
        private const val FIRST_OPEN_GRADE_LEVEL = "first_open_grade_level"

        // 用戶是否在首頁收到新用戶泡泡訊息
        private const val NEW_USER = "new_user"

        private const val NEED_SHOW_DAILY_TASK_TUTORIAL =
            "need_show_daily_task_tutorial"

        /**
         * Counter keys like this one hold plain ints. This class applies no bound and never resets
         * them except through clear().
         */
        private const val NOT_FINISH_TOAST_COUNT = "not_finish_toast_count"

        // 用戶是否已經有觸發過 "未完成吐司" 提醒
        private const val IS_ALREADY_SHOW_NOT_FINISH_TOAST_ALERT =
            "is_already_show_not_finish_toast_alert"
        private const val HAS_NOT_FINISH_ONE_TOAST = "has_not_finish_one_toast"
        private const val TOAST_REMINDER_COUNT = "toast_reminder_count"

        // 當日限定觸發次數
        private const val LIMIT_VIP_DISPLAY_COUNT =
            "limit_vip_display_count"

        // 當日是否已經限定開通會員
        private const val IS_ALREADY_SHOW_LIMIT_VIP_ACTIVATION =
            "is_already_show_limit_vip_activation"
        /**
         * The stored string begins with is_already_ while the constant and property names drop
         * that word. Installs already hold their value under the string, so the string must stay
         * exactly as written.
         */
        private const val IS_SHOW_LIMIT_VIP_ACTIVATION_ON_OTHER_TAB =
            "is_already_show_limit_vip_activation_on_other_tab"
        private const val NOT_FINISH_TOAST_ALERT_ON_PAGE =
            "not_finish_toast_alert_on_page"
        private const val HAS_SHOW_SYSTEM_NOTIFICATION_PERMISSION_ALERT =
            "has_show_system_notification_permission_alert"

        // 自訂廣告下次顯示時間
        private const val CUSTOM_POPUP_NEXT_DISPLAY_TIME =
            "custom_popup_next_display_time"

        // 自定義布局只顯示一次
        private const val CUSTOM_POPUP_SHOW_ONCE_ONLY =
            "custom_popup_show_once_only"

        // 首頁是否需要手動檢查處理類型
        private const val MAIN_PAGE_NEED_CHECK_HANDLE_TYPE_MANUALLY =
            "main_page_need_check_handle_type_manually"

        // 用戶是否已打開過新年級結算畫面
        private const val USER_HAS_OPEN_NEW_GRADE_SETTLEMENT =
            "user_has_open_new_grade_settlement"

        // 是否曾經顯示過 NPS dialog
        private const val ALREADY_SHOW_NPS_DIALOG =
            "already_show_nps_dialog"

        private const val NEED_SHOW_GRADE_TUTORIAL =
            "need_show_grade_tutorial"
        private const val NEED_SHOW_PROFILE_TUTORIAL =
            "need_show_profile_tutorial"
        private const val NEED_SHOW_LISTENING_TUTORIAL =
            "need_show_listening_tutorial"

        private const val NEED_CHECK_LAUNCH_DIALOG_WHEN_RESUME =
            "need_check_launch_dialog_when_resume"
        private const val WIDGET_NOTES = "widget_notes"

        private const val WIDGET_NOTE_POSITION = "widget_note_position"
        /**
         * SHARE_DATE and TODAY_SHARE_COUNT sit side by side, but this class reads and writes each
         * one separately and never updates them together.
         */
        private const val SHARE_DATE = "share_date"
        private const val TODAY_SHARE_COUNT = "today_share_count"

        /**
         * The on-disk string is fight_streak, shorter than the constant's name. Keep it unchanged
         * so stored streaks keep loading.
         */
        private const val FIGHT_WIN_STREAK = "fight_streak"
        private const val FIGHT_TOTAL_SCORE = "fight_total_score"
        private const val LAST_CHOICE_QUIZ_SCORE = "last_choice_quiz_score"
        private const val LEAK_QUIZ_SCORE = "leak_quiz_score"

        // 聽力測驗相關
        private const val LISTENING_TEST_PLAYING_SPEED =
            "listening_test_playing_speed"
        /**
         * Both listening settings default to 1 rather than 0, so a fresh or cleared store reads 1
         * for speed and for level.
         */
        private const val LISTENING_TEST_VOCABULARY_LEVEL =
            "listening_test_vocabulary_level"

        private const val SHOW_RED_DOT_ON_LISTENING_FRAGMENT =
            "show_red_dot_on_listening_fragment"
        /**
         * Holds a free-form string. Its getter pairs !! with a non-null default, so an absent key
         * reads as the empty string.
         */
        private const val SAVED_THEME_SONG = "saved_theme_song"
    }

    /**
     * Removes every entry in the underlying preferences file, including any written by other code
     * that shares the file, not only the keys declared here. Afterwards each property reads its
     * default again: isFirstSaveWord goes back to true, listeningTestPlayingSpeed to 1, and
     * counters to 0. The in-memory view is empty at once, while the disk write may still be
     * pending.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Stored as a Long and read as 0 when never set, so a caller cannot tell an unset value from
     * an explicit 0. This class does not tie it to todayShareCount, so rolling the count over to a
     * new day happens outside this class.
     */
    var todayShareTime: Long
        get() {
            return sharedPreferences.getLong(SHARE_DATE, 0)
        }
        set(value) {
            // Inside this apply block the receiver is the Editor. The argument-less apply()
            // resolves to Editor.apply(), because Kotlin's scope function needs a lambda, and that
            // call commits the single put. Without it the put stays in an uncommitted editor and
            // is lost.
            sharedPreferences.edit().apply {
                putLong(SHARE_DATE, value)
                apply()
            }
        }

    /**
     * Defaults to 0. Raising the count takes a get followed by a set, two separate operations. The
     * set updates the in-memory value before it returns, so the next get already sees it.
     */
    var todayShareCount: Int
        get() {
            return sharedPreferences.getInt(TODAY_SHARE_COUNT, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(TODAY_SHARE_COUNT, value)
                apply()
            }
        }

    /**
     * Defaults to 0 and is replaced whole on each write. Nothing here caps the streak or resets it
     * when a game is lost.
     */
    var fightWinStreak: Int
        get() {
            return sharedPreferences.getInt(FIGHT_WIN_STREAK, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(FIGHT_WIN_STREAK, value)
                apply()
            }
        }

    var fightTotalScore: Int
        get() {
            return sharedPreferences.getInt(FIGHT_TOTAL_SCORE, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(FIGHT_TOTAL_SCORE, value)
                apply()
            }
        }

    /**
     * Like the fight values above, both quiz scores read 0 before their first write, which looks
     * the same as a stored score of 0.
     */
    var lastChoiceQuizScore: Int
        get() {
            return sharedPreferences.getInt(LAST_CHOICE_QUIZ_SCORE, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(LAST_CHOICE_QUIZ_SCORE, value)
                apply()
            }
        }

    var leakQuizScore: Int
        get() {
            return sharedPreferences.getInt(LEAK_QUIZ_SCORE, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(LEAK_QUIZ_SCORE, value)
                apply()
            }
        }


    /**
     * Defaults to false, so a fresh install, or one after clear(), reads as not on boarding until
     * true is written.
     */
    var isOnBoardIng: Boolean
        get() {
            return sharedPreferences.getBoolean(IS_ON_BOARDING, false)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(IS_ON_BOARDING, value)
                apply()
            }
        }

    /**
     * Holds the saved words as one string. This class does not parse or check its format and
     * stores whatever is passed.
     */
    var saveWords: String
        get() {
            // getString returns the non-null default when the key is absent, so the !! holds and
            // an empty store reads as "".
            return sharedPreferences.getString(SAVE_WORDS, "")!!
        }
        set(value) {
            sharedPreferences.edit().apply {
                putString(SAVE_WORDS, value)
                apply()
            }
        }

    /**
     * Follows the same pattern as saveWords: a single free-form string that reads as empty when
     * unset.
     */
    var widgetNotes: String
        get() {
            return sharedPreferences.getString(WIDGET_NOTES, "")!!
        }
        set(value) {
            sharedPreferences.edit().apply {
                putString(WIDGET_NOTES, value)
                apply()
            }
        }

    /**
     * Defaults to 0. This class never checks it against widgetNotes, so any Int, even negative, is
     * stored as given.
     */
    var widgetNotesPosition: Int
        get() {
            return sharedPreferences.getInt(WIDGET_NOTE_POSITION, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(WIDGET_NOTE_POSITION, value)
                apply()
            }
        }


    /**
     * One of the flags that default to true. A fresh install reads as a first save until false is
     * written, and clear() sets it back to true.
     */
    var isFirstSaveWord: Boolean
        get() {
            return sharedPreferences.getBoolean(IS_FIRST_SAVE_WORD, true)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(IS_FIRST_SAVE_WORD, value)
                apply()
            }
        }

    var saveWordCount: Int
        get() {
            return sharedPreferences.getInt(SAVE_WORD_COUNT, 0)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putInt(SAVE_WORD_COUNT, value)
                apply()
            }
        }

    /**
     * isFirstCollection and isFirstUnitPage below also start as true and turn false only when
     * false is written.
     */
    var isFirstCollection: Boolean
        get() {
            return sharedPreferences.getBoolean(FIRST_COLLECTION, true)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(FIRST_COLLECTION, value)
                apply()
            }
        }

    var isFirstUnitPage: Boolean
        get() {
            return sharedPreferences.getBoolean(FIRST_OPEN_UNIT_PAGE, true)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(FIRST_OPEN_UNIT_PAGE, value)
                apply()
            }
        }

    /**
     * Defaults to false and changes only when a caller assigns it.
     */
    var isShareFriendToeicPlan: Boolean
        get() {
            return sharedPreferences.getBoolean(SHARE_FRIEND_TOEIC_PLAN, false)
        }
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(SHARE_FRIEND_TOEIC_PLAN, value)
                apply()
            }
        }

    /**
     * Uses an expression-body getter where the earlier properties use a block body. Both forms
     * read the key the same way, here with a false default.
     */
    var isGuestLogin: Boolean
        get() = sharedPreferences.getBoolean(KEY_IS_GUEST_LOGIN, false)
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(KEY_IS_GUEST_LOGIN, value)
                apply()
            }
        }

    /**
     * Falls back with ?: instead of !!. Both give "" when the key is absent, and this form also
     * turns any null from getString into "", so the getter never returns null.
     */
    var defaultGuestUUID: String
        get() = sharedPreferences.getString(
            KEY_DEFAULT_GUEST_UNIQUE_ID,
            ""
        ) ?: ""
        set(value) {
            sharedPreferences.edit().apply {
                putString(KEY_DEFAULT_GUEST_UNIQUE_ID, value)
                apply()
            }
        }

    /**
     * 提示要不要打開教學頁面的 flag
     */
    var isNeedTriggerTutorialScreen: Boolean
        get() = sharedPreferences.getBoolean(
            KEY_NEED_TRIGGER_TUTORIAL_SCREEN,
            false
        )
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(
                    KEY_NEED_TRIGGER_TUTORIAL_SCREEN,
                    value
                )
                apply()
            }
        }

    var isNeedTriggerTutorialScreenUnderUnitTest: Boolean
        get() = sharedPreferences.getBoolean(
            KEY_NEED_TRIGGER_TUTORIAL_SCREEN_UNDER_UNIT_TEST,
            false
        )
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(
                    KEY_NEED_TRIGGER_TUTORIAL_SCREEN_UNDER_UNIT_TEST,
                    value
                )
                apply()
            }
        }

    var isNeedShowLoginDialog: Boolean
        get() = sharedPreferences.getBoolean(
            KEY_NEED_SHOW_LOGIN_DIALOG,
            false
        )
        set(value) = sharedPreferences.edit().run {
            // run makes the Editor the receiver and returns its last expression. Editor.apply()
            // returns Unit, which is the type an expression-bodied setter needs, and the write
            // behaves as in the apply-block setters above.
            putBoolean(KEY_NEED_SHOW_LOGIN_DIALOG, value)
            apply()
        }

    /**
     * Stored under enable_show_login_dialog even though the property name speaks of a loading
     * dialog at home. The stored string decides what is read back.
     */
    var isEnableShowLoadingDialogAtHome: Boolean
        get() = sharedPreferences.getBoolean(
            KEY_ENABLE_SHOW_LOGIN_DIALOG,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(KEY_ENABLE_SHOW_LOGIN_DIALOG, value)
            apply()
        }

    /**
     * Uses the same empty-string fallback as defaultGuestUUID. The two identifiers live under
     * separate keys, and this class never copies one into the other.
     */
    var anonymousMemberPK: String
        get() = sharedPreferences.getString(
            KEY_ANONYMOUS_MEMBER_PK,
            ""
        ) ?: ""
        set(value) {
            sharedPreferences.edit().apply {
                putString(KEY_ANONYMOUS_MEMBER_PK, value)
                apply()
            }
        }

    /**
     * isAskUserEnableNotification and isAlreadyAskUserEnableNotification use separate keys and
     * both default to false. Writing one leaves the other unchanged.
     */
    var isAskUserEnableNotification: Boolean
        get() = sharedPreferences.getBoolean(KEY_ASK_PUSH_NOTIFICATION, false)
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(KEY_ASK_PUSH_NOTIFICATION, value)
                apply()
            }
        }

    var isAlreadyAskUserEnableNotification: Boolean
        get() = sharedPreferences.getBoolean(KEY_ALREADY_ASK_PUSH_NOTIFICATION, false)
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(KEY_ALREADY_ASK_PUSH_NOTIFICATION, value)
                apply()
            }
        }

    /**
     * Defaults to true, like the other first-time flags, and turns false only when false is
     * written.
     */
    var isFirstOpenGradeLevel: Boolean
        get() = sharedPreferences.getBoolean(FIRST_OPEN_GRADE_LEVEL, true)
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(FIRST_OPEN_GRADE_LEVEL, value)
                apply()
            }
        }

    /**
     * Defaults to false, unlike the first-time flags above, so a fresh install is not treated as a
     * new user until true is written.
     */
    var isNewUser: Boolean
        get() = sharedPreferences.getBoolean(NEW_USER, false)
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(NEW_USER, value)
                apply()
            }
        }

    /**
     * 提示要不要打開 "每日任務圖示標上提醒紅點" 的教學，
     */
    var isNeedShowDailyTaskTutorial: Boolean
        get() = sharedPreferences.getBoolean(
            NEED_SHOW_DAILY_TASK_TUTORIAL,
            true
        )
        set(value) {
            sharedPreferences.edit().apply {
                putBoolean(
                    NEED_SHOW_DAILY_TASK_TUTORIAL,
                    value
                )
                apply()
            }
        }

    /**
     * The not-finished toast values are a counter, a flag and another counter, each under its own
     * key. Each setter commits only its own key, so updating several of them is several separate
     * writes, not one transaction.
     */
    var notFinishToastCount: Int
        get() = sharedPreferences.getInt(NOT_FINISH_TOAST_COUNT, 0)
        set(value) = sharedPreferences.edit().run {
            putInt(NOT_FINISH_TOAST_COUNT, value)
            apply()
        }

    var isAlreadyShowNotFinishToastAlert: Boolean
        get() = sharedPreferences.getBoolean(
            IS_ALREADY_SHOW_NOT_FINISH_TOAST_ALERT,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(IS_ALREADY_SHOW_NOT_FINISH_TOAST_ALERT, value)
            apply()
        }

    var hasNotFinishedOneToast: Boolean
        get() = sharedPreferences.getBoolean(
            HAS_NOT_FINISH_ONE_TOAST,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(HAS_NOT_FINISH_ONE_TOAST, value)
            apply()
        }

    var toastReminderCount: Int
        get() = sharedPreferences.getInt(TOAST_REMINDER_COUNT, 0)
        set(value) = sharedPreferences.edit().run {
            putInt(TOAST_REMINDER_COUNT, value)
            apply()
        }

    /**
     * The comment on its key describes a per-day limit, but nothing here stores a date with the
     * count. Any daily reset has to assign 0 from outside this class.
     */
    var limitVipDisplayCount: Int
        get() = sharedPreferences.getInt(
            LIMIT_VIP_DISPLAY_COUNT,
            0
        )
        set(value) = sharedPreferences.edit().run {
            putInt(LIMIT_VIP_DISPLAY_COUNT, value)
            apply()
        }

    var isAlreadyShowLimitVipActivation: Boolean
        get() = sharedPreferences.getBoolean(
            IS_ALREADY_SHOW_LIMIT_VIP_ACTIVATION,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(IS_ALREADY_SHOW_LIMIT_VIP_ACTIVATION, value)
            apply()
        }

    /**
     * Defaults to true, unlike isAlreadyShowLimitVipActivation beside it, so a fresh install reads
     * this as showing until false is written.
     */
    var isShowLimitVipActivationOnOtherTab: Boolean
        get() = sharedPreferences.getBoolean(
            IS_SHOW_LIMIT_VIP_ACTIVATION_ON_OTHER_TAB,
            true
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(IS_SHOW_LIMIT_VIP_ACTIVATION_ON_OTHER_TAB, value)
            apply()
        }

    /**
     * An Int, not a flag, defaulting to 0. This class gives no meaning to particular values and
     * stores whatever it is given.
     */
    var notFinishToastAlertOnPage: Int
        get() = sharedPreferences.getInt(
            NOT_FINISH_TOAST_ALERT_ON_PAGE,
            0
        )
        set(value) = sharedPreferences.edit().run {
            putInt(NOT_FINISH_TOAST_ALERT_ON_PAGE, value)
            apply()
        }

    /**
     * The property name says isShow while the key says has_show. Both refer to one stored flag,
     * false by default.
     */
    var isShowSystemNotificationPermissionAlert: Boolean
        get() = sharedPreferences.getBoolean(
            HAS_SHOW_SYSTEM_NOTIFICATION_PERMISSION_ALERT,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(HAS_SHOW_SYSTEM_NOTIFICATION_PERMISSION_ALERT, value)
            apply()
        }

    /**
     * Stored as a Long and read as 0L until set. This class only holds the value; comparing it
     * with the current time happens outside this class.
     */
    var customPopupNextDisplayTime: Long
        get() = sharedPreferences.getLong(
            CUSTOM_POPUP_NEXT_DISPLAY_TIME,
            0L
        )
        set(value) = sharedPreferences.edit().run {
            putLong(CUSTOM_POPUP_NEXT_DISPLAY_TIME, value)
            apply()
        }

    var isCustomPopupShowOnceOnly: Boolean
        get() = sharedPreferences.getBoolean(
            CUSTOM_POPUP_SHOW_ONCE_ONLY,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(CUSTOM_POPUP_SHOW_ONCE_ONLY, value)
            apply()
        }

    /**
     * Defaults to 1. The value is a plain Int with no range check here, so 0 or a negative speed
     * is stored unchanged.
     */
    var listeningTestPlayingSpeed: Int
        get() = sharedPreferences.getInt(
            LISTENING_TEST_PLAYING_SPEED,
            1
        )
        set(value) = sharedPreferences.edit().run {
            putInt(LISTENING_TEST_PLAYING_SPEED, value)
            apply()
        }

    /**
     * Also defaults to 1 and is stored without any check.
     */
    var listeningTestVocabularyLevel: Int
        get() = sharedPreferences.getInt(
            LISTENING_TEST_VOCABULARY_LEVEL,
            1
        )
        set(value) = sharedPreferences.edit().run {
            putInt(LISTENING_TEST_VOCABULARY_LEVEL, value)
            apply()
        }

    /**
     * The key carries a main_page_ prefix that the property name drops. Reads and writes always
     * use the key string.
     */
    var needCheckHandleTypeManually: Boolean
        get() = sharedPreferences.getBoolean(
            MAIN_PAGE_NEED_CHECK_HANDLE_TYPE_MANUALLY,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                MAIN_PAGE_NEED_CHECK_HANDLE_TYPE_MANUALLY,
                value
            )
            apply()
        }

    /**
     * 是否打開進階結算畫面
     */
    var isUserOpenNewGradeSettlement: Boolean
        get() = sharedPreferences.getBoolean(
            USER_HAS_OPEN_NEW_GRADE_SETTLEMENT,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                USER_HAS_OPEN_NEW_GRADE_SETTLEMENT,
                value
            )
            apply()
        }

    /**
     * Defaults to false. Once true is written it stays true until false is written or clear()
     * runs.
     */
    var alreadyShowNpsDialog: Boolean
        get() = sharedPreferences.getBoolean(
            ALREADY_SHOW_NPS_DIALOG,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                ALREADY_SHOW_NPS_DIALOG,
                value
            )
            apply()
        }

    /**
     * The grade, profile and listening tutorial flags all default to false, so they read as not
     * needed until something sets them true. isNeedShowDailyTaskTutorial is different and defaults
     * to true.
     */
    var isNeedShowGradeTutorial: Boolean
        get() = sharedPreferences.getBoolean(
            NEED_SHOW_GRADE_TUTORIAL,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                NEED_SHOW_GRADE_TUTORIAL,
                value
            )
            apply()
        }

    var isNeedShowProfileTutorial: Boolean
        get() = sharedPreferences.getBoolean(
            NEED_SHOW_PROFILE_TUTORIAL,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                NEED_SHOW_PROFILE_TUTORIAL,
                value
            )
            apply()
        }

    var isNeedShowListeningTutorial: Boolean
        get() = sharedPreferences.getBoolean(
            NEED_SHOW_LISTENING_TUTORIAL,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                NEED_SHOW_LISTENING_TUTORIAL,
                value
            )
            apply()
        }

    /**
     * Defaults to false. It is a plain flag, and this class never clears it by itself.
     */
    var isNeedCheckLaunchDialogWhenResume: Boolean
        get() = sharedPreferences.getBoolean(
            NEED_CHECK_LAUNCH_DIALOG_WHEN_RESUME,
            false
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                NEED_CHECK_LAUNCH_DIALOG_WHEN_RESUME,
                value
            )
            apply()
        }

    /**
     * Defaults to true, so the red dot reads as shown until false is written.
     */
    var showRedDotOnListeningFragment: Boolean
        get() = sharedPreferences.getBoolean(
            SHOW_RED_DOT_ON_LISTENING_FRAGMENT,
            true
        )
        set(value) = sharedPreferences.edit().run {
            putBoolean(
                SHOW_RED_DOT_ON_LISTENING_FRAGMENT,
                value
            )
            apply()
        }

    /**
     * Uses the same !! pattern as saveWords, so an absent key reads as the empty string.
     */
    var savedThemeSong: String
        get() {
            return sharedPreferences.getString(SAVED_THEME_SONG, "")!!
        }
        set(value) {
            sharedPreferences.edit().apply {
                putString(SAVED_THEME_SONG, value)
                apply()
            }
        }

    /** Java-style accessors of the properties above, as the use cases call them. */
    @JvmName("anonymousMemberPKOf") fun getAnonymousMemberPK() = anonymousMemberPK
    @JvmName("customPopupNextDisplayTimeOf") fun getCustomPopupNextDisplayTime() = customPopupNextDisplayTime
    @JvmName("defaultGuestUUIDOf") fun getDefaultGuestUUID() = defaultGuestUUID
    /**
     * fightWinStreak has a forwarding getter here, but fightTotalScore, lastChoiceQuizScore and
     * leakQuizScore do not, and none of the four has a forwarding setter. Those values are reached
     * through the properties directly.
     */
    @JvmName("fightWinStreakOf") fun getFightWinStreak() = fightWinStreak
    @JvmName("hasNotFinishedOneToastOf") fun getHasNotFinishedOneToast() = hasNotFinishedOneToast
    @JvmName("limitVipDisplayCountOf") fun getLimitVipDisplayCount() = limitVipDisplayCount
    @JvmName("listeningTestPlayingSpeedOf") fun getListeningTestPlayingSpeed() = listeningTestPlayingSpeed
    @JvmName("listeningTestVocabularyLevelOf") fun getListeningTestVocabularyLevel() = listeningTestVocabularyLevel
    @JvmName("needCheckHandleTypeManuallyOf") fun getNeedCheckHandleTypeManually() = needCheckHandleTypeManually
    @JvmName("notFinishToastAlertOnPageOf") fun getNotFinishToastAlertOnPage() = notFinishToastAlertOnPage
    @JvmName("notFinishToastCountOf") fun getNotFinishToastCount() = notFinishToastCount
    @JvmName("saveWordCountOf") fun getSaveWordCount() = saveWordCount
    @JvmName("savedThemeSongOf") fun getSavedThemeSong() = savedThemeSong
    @JvmName("showRedDotOnListeningFragmentOf") fun getShowRedDotOnListeningFragment() = showRedDotOnListeningFragment
    @JvmName("toastReminderCountOf") fun getToastReminderCount() = toastReminderCount
    @JvmName("todayShareCountOf") fun getTodayShareCount() = todayShareCount
    @JvmName("todayShareTimeOf") fun getTodayShareTime() = todayShareTime
    @JvmName("widgetNotesOf") fun getWidgetNotes() = widgetNotes
    @JvmName("widgetNotesPositionOf") fun getWidgetNotesPosition() = widgetNotesPosition
    /**
     * Kotlin keeps an is-prefixed property's name for its JVM getter, so
     * isAlreadyAskUserEnableNotification already compiles to isAlreadyAskUserEnableNotification().
     * A function of the same name would clash, hence the Of suffix.
     */
    @JvmName("isAlreadyAskUserEnableNotificationOf") fun isAlreadyAskUserEnableNotification() = isAlreadyAskUserEnableNotification
    @JvmName("isAlreadyShowLimitVipActivationOf") fun isAlreadyShowLimitVipActivation() = isAlreadyShowLimitVipActivation
    @JvmName("isAlreadyShowNotFinishToastAlertOf") fun isAlreadyShowNotFinishToastAlert() = isAlreadyShowNotFinishToastAlert
    @JvmName("isAskUserEnableNotificationOf") fun isAskUserEnableNotification() = isAskUserEnableNotification
    @JvmName("isCustomPopupShowOnceOnlyOf") fun isCustomPopupShowOnceOnly() = isCustomPopupShowOnceOnly
    @JvmName("isEnableShowLoadingDialogAtHomeOf") fun isEnableShowLoadingDialogAtHome() = isEnableShowLoadingDialogAtHome
    @JvmName("isFirstOpenGradeLevelOf") fun isFirstOpenGradeLevel() = isFirstOpenGradeLevel
    @JvmName("isFirstSaveWordOf") fun isFirstSaveWord() = isFirstSaveWord
    @JvmName("isGuestLoginOf") fun isGuestLogin() = isGuestLogin
    @JvmName("isNeedCheckLaunchDialogWhenResumeOf") fun isNeedCheckLaunchDialogWhenResume() = isNeedCheckLaunchDialogWhenResume
    @JvmName("isNeedShowDailyTaskTutorialOf") fun isNeedShowDailyTaskTutorial() = isNeedShowDailyTaskTutorial
    @JvmName("isNeedShowGradeTutorialOf") fun isNeedShowGradeTutorial() = isNeedShowGradeTutorial
    @JvmName("isNeedShowListeningTutorialOf") fun isNeedShowListeningTutorial() = isNeedShowListeningTutorial
    @JvmName("isNeedShowLoginDialogOf") fun isNeedShowLoginDialog() = isNeedShowLoginDialog
    @JvmName("isNeedShowProfileTutorialOf") fun isNeedShowProfileTutorial() = isNeedShowProfileTutorial
    @JvmName("isNeedTriggerTutorialScreenOf") fun isNeedTriggerTutorialScreen() = isNeedTriggerTutorialScreen
    @JvmName("isNeedTriggerTutorialScreenUnderUnitTestOf") fun isNeedTriggerTutorialScreenUnderUnitTest() = isNeedTriggerTutorialScreenUnderUnitTest
    @JvmName("isNewUserOf") fun isNewUser() = isNewUser
    @JvmName("isOnBoardIngOf") fun isOnBoardIng() = isOnBoardIng
    @JvmName("isShareFriendToeicPlanOf") fun isShareFriendToeicPlan() = isShareFriendToeicPlan
    @JvmName("isShowLimitVipActivationOnOtherTabOf") fun isShowLimitVipActivationOnOtherTab() = isShowLimitVipActivationOnOtherTab
    @JvmName("isShowSystemNotificationPermissionAlertOf") fun isShowSystemNotificationPermissionAlert() = isShowSystemNotificationPermissionAlert
    @JvmName("isUserOpenNewGradeSettlementOf") fun isUserOpenNewGradeSettlement() = isUserOpenNewGradeSettlement
    /**
     * The JVM setter of an is-prefixed property is set plus the name without is, so this property
     * already has setAlreadyAskUserEnableNotification(Boolean). These functions take the To suffix
     * to avoid that clash. Each one only assigns the property, so key and commit behaviour stay in
     * one place.
     */
    @JvmName("isAlreadyAskUserEnableNotificationTo") fun setAlreadyAskUserEnableNotification(value: Boolean) { isAlreadyAskUserEnableNotification = value }
    @JvmName("isAlreadyShowLimitVipActivationTo") fun setAlreadyShowLimitVipActivation(value: Boolean) { isAlreadyShowLimitVipActivation = value }
    @JvmName("isAlreadyShowNotFinishToastAlertTo") fun setAlreadyShowNotFinishToastAlert(value: Boolean) { isAlreadyShowNotFinishToastAlert = value }
    /**
     * This property has no is prefix, so its JVM setter is setAlreadyShowNpsDialog, and the rename
     * again avoids a clash.
     */
    @JvmName("alreadyShowNpsDialogTo") fun setAlreadyShowNpsDialog(value: Boolean) { alreadyShowNpsDialog = value }
    @JvmName("anonymousMemberPKTo") fun setAnonymousMemberPK(value: String) { anonymousMemberPK = value }
    @JvmName("isAskUserEnableNotificationTo") fun setAskUserEnableNotification(value: Boolean) { isAskUserEnableNotification = value }
    @JvmName("customPopupNextDisplayTimeTo") fun setCustomPopupNextDisplayTime(value: Long) { customPopupNextDisplayTime = value }
    @JvmName("isCustomPopupShowOnceOnlyTo") fun setCustomPopupShowOnceOnly(value: Boolean) { isCustomPopupShowOnceOnly = value }
    @JvmName("defaultGuestUUIDTo") fun setDefaultGuestUUID(value: String) { defaultGuestUUID = value }
    @JvmName("isEnableShowLoadingDialogAtHomeTo") fun setEnableShowLoadingDialogAtHome(value: Boolean) { isEnableShowLoadingDialogAtHome = value }
    @JvmName("isFirstOpenGradeLevelTo") fun setFirstOpenGradeLevel(value: Boolean) { isFirstOpenGradeLevel = value }
    @JvmName("isFirstSaveWordTo") fun setFirstSaveWord(value: Boolean) { isFirstSaveWord = value }
    @JvmName("isGuestLoginTo") fun setGuestLogin(value: Boolean) { isGuestLogin = value }
    @JvmName("hasNotFinishedOneToastTo") fun setHasNotFinishedOneToast(value: Boolean) { hasNotFinishedOneToast = value }
    @JvmName("limitVipDisplayCountTo") fun setLimitVipDisplayCount(value: Int) { limitVipDisplayCount = value }
    @JvmName("listeningTestPlayingSpeedTo") fun setListeningTestPlayingSpeed(value: Int) { listeningTestPlayingSpeed = value }
    @JvmName("listeningTestVocabularyLevelTo") fun setListeningTestVocabularyLevel(value: Int) { listeningTestVocabularyLevel = value }
    @JvmName("needCheckHandleTypeManuallyTo") fun setNeedCheckHandleTypeManually(value: Boolean) { needCheckHandleTypeManually = value }
    @JvmName("isNeedCheckLaunchDialogWhenResumeTo") fun setNeedCheckLaunchDialogWhenResume(value: Boolean) { isNeedCheckLaunchDialogWhenResume = value }
    @JvmName("isNeedShowDailyTaskTutorialTo") fun setNeedShowDailyTaskTutorial(value: Boolean) { isNeedShowDailyTaskTutorial = value }
    @JvmName("isNeedShowGradeTutorialTo") fun setNeedShowGradeTutorial(value: Boolean) { isNeedShowGradeTutorial = value }
    @JvmName("isNeedShowListeningTutorialTo") fun setNeedShowListeningTutorial(value: Boolean) { isNeedShowListeningTutorial = value }
    @JvmName("isNeedShowLoginDialogTo") fun setNeedShowLoginDialog(value: Boolean) { isNeedShowLoginDialog = value }
    @JvmName("isNeedShowProfileTutorialTo") fun setNeedShowProfileTutorial(value: Boolean) { isNeedShowProfileTutorial = value }
    @JvmName("isNeedTriggerTutorialScreenTo") fun setNeedTriggerTutorialScreen(value: Boolean) { isNeedTriggerTutorialScreen = value }
    @JvmName("isNeedTriggerTutorialScreenUnderUnitTestTo") fun setNeedTriggerTutorialScreenUnderUnitTest(value: Boolean) { isNeedTriggerTutorialScreenUnderUnitTest = value }
    @JvmName("isNewUserTo") fun setNewUser(value: Boolean) { isNewUser = value }
    @JvmName("notFinishToastAlertOnPageTo") fun setNotFinishToastAlertOnPage(value: Int) { notFinishToastAlertOnPage = value }
    @JvmName("notFinishToastCountTo") fun setNotFinishToastCount(value: Int) { notFinishToastCount = value }
    @JvmName("isOnBoardIngTo") fun setOnBoardIng(value: Boolean) { isOnBoardIng = value }
    @JvmName("saveWordCountTo") fun setSaveWordCount(value: Int) { saveWordCount = value }
    @JvmName("savedThemeSongTo") fun setSavedThemeSong(value: String) { savedThemeSong = value }
    @JvmName("isShareFriendToeicPlanTo") fun setShareFriendToeicPlan(value: Boolean) { isShareFriendToeicPlan = value }
    @JvmName("isShowLimitVipActivationOnOtherTabTo") fun setShowLimitVipActivationOnOtherTab(value: Boolean) { isShowLimitVipActivationOnOtherTab = value }
    @JvmName("showRedDotOnListeningFragmentTo") fun setShowRedDotOnListeningFragment(value: Boolean) { showRedDotOnListeningFragment = value }
    @JvmName("isShowSystemNotificationPermissionAlertTo") fun setShowSystemNotificationPermissionAlert(value: Boolean) { isShowSystemNotificationPermissionAlert = value }
    @JvmName("toastReminderCountTo") fun setToastReminderCount(value: Int) { toastReminderCount = value }
    @JvmName("isUserOpenNewGradeSettlementTo") fun setUserOpenNewGradeSettlement(value: Boolean) { isUserOpenNewGradeSettlement = value }
    @JvmName("widgetNotesTo") fun setWidgetNotes(value: String) { widgetNotes = value }
    /**
     * A Java caller using widgetNotesPositionTo writes the same key as a Kotlin assignment to the
     * property, so both paths stay in step.
     */
    @JvmName("widgetNotesPositionTo") fun setWidgetNotesPosition(value: Int) { widgetNotesPosition = value }
}
