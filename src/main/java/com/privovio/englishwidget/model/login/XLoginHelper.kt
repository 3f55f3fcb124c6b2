/*
 * Exposes the signed-in member's identity, tokens and profile to the app, and wraps the calls that
 * change or fetch the nickname and avatar. Its dependencies come from the Koin container once,
 * when the object is first touched. The read-only properties query settings, the login library's
 * preferences or the profile cache on every access. The underscore-prefixed fields instead hold
 * copies taken at initialization, which the change, fetch and logout methods overwrite. Each
 * change or fetch method checks isLogin first, calls a web service, then refreshes the profile
 * cache through update before recording the new value.
 */
package com.privovio.englishwidget.model.login

import android.content.Context
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.crypto.di.CryptoHelper
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.utils.UpdateMemberProfile
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import java.io.File

object XLoginHelper {
    /**
     * These lookups run during object initialization, so the Koin graph must already be started
     * before anything reads this object.
     */
    private val loginLibrarySP: LoginLibrarySharedPreferenceManager =
        CryptoHelper.getKoin().get<LoginLibrarySharedPreferenceManager>()

    private val memberProfileCache: MemberProfileCache =
        CryptoHelper.getKoin().get<MemberProfileCache>()

    private val setting: Setting = CryptoHelper.getKoin().get<Setting>(BACKEND2_SETTING)

    private val profileWeb: ProfileWeb = CryptoHelper.getKoin().get<ProfileWeb>()

    private val commonServiceImpl: CommonWeb = CryptoHelper.getKoin().get<CommonWeb>()

    private val localSP: LocalSharedPreferences = CryptoHelper.getKoin().get<LocalSharedPreferences>()

    /**
     * 會員pk
     */
    @get:JvmName("memberPkValue")
    val memberPk: String get() = setting.identityToken.memberId

    fun getMemberPk(): String = memberPk

    /**
     * 會員暱稱
     */
    val nickName: String get() = setting.identityToken.memberNickname

    /**
     * 大頭貼路徑
     */
    val headImagePath: String get() = memberProfileCache.data.headImagePath

    fun get_headImagePath(): String = headImagePath

    /**
     * 會員帳號
     */
    val account: String get() = loginLibrarySP.showAccount

    /**
     * 會員信箱
     */
    val mail: String get() = memberProfileCache.data.contactEmail

    /**
     * true, 已登入
     * false, 尚未登入
     */
    @get:JvmName("isLoginValue")
    val isLogin: Boolean
        get() = (loginLibrarySP.getLatestLoginType() != LoginType.GUEST) && loginLibrarySP.isLogin()

    fun isLogin(): Boolean = isLogin

    /**
     * 取出 使用者帳號
     */
    val userAccount: String get() = loginLibrarySP.userAccount

    /**
     * 取出 使用者密碼
     */
    val userPassword: String get() = loginLibrarySP.userPassword

    val notificationToken: String get() = loginLibrarySP.notificationToken

    /**
     * 取出 AccessToken
     */
    val accessToken: String get() = setting.accessToken.originContent

    /**
     * 是否為訪客
     */
    @get:JvmName("isGuestValue")
    val isGuest: Boolean get() = localSP.isGuestLogin()

    fun isGuest(): Boolean = isGuest

    /**
     * 測試帳號: this build has no test-account list, so no member is a test user.
     */
    val isTestUser: Boolean get() = false

    /**
     * 是否為新用戶
     */
    @get:JvmName("isNewUserValue")
    val isNewUser: Boolean get() = localSP.isNewUser()

    fun isNewUser(): Boolean = isNewUser

    /**
     * These snapshots are taken once at initialization, and the public getters above never read
     * them, so they keep their old values until a method below assigns them.
     */
    internal var _memberPk = setting.identityToken.memberId
    internal var _nickName = setting.identityToken.memberNickname
    internal var _headImagePath = memberProfileCache.data.headImagePath
    internal var _account = loginLibrarySP.showAccount
    internal var _mail = memberProfileCache.data.contactEmail
    internal var _isLogin =
        (loginLibrarySP.getLatestLoginType() != LoginType.GUEST) && loginLibrarySP.isLogin()
    internal var _accessToken = setting.accessToken.originContent


    /**
     * 更新使用者資料
     */
    suspend fun update() {
        // The cache is refreshed from local storage before the MemberProfile update; both calls
        // suspend, so callers need a coroutine.
        memberProfileCache.update(MemberProfileCache.Update.FromLocal)
        memberProfileCache.update(MemberProfileCache.Update.MemberProfile)
    }

    /**
     * 登出
     */
    fun logOut(context: Context) {
        // Only the snapshot fields are cleared here; the live getters keep returning whatever
        // settings and preferences hold after LoginHelper.logOut.
        LoginHelper.logOut(context)
        _isLogin = false
        _memberPk = ""
        _nickName = ""
        _headImagePath = ""
        _account = ""
        _mail = ""
        _accessToken = ""
    }

    /**
     * 改變使用者暱稱
     */
    suspend fun changeNickNameRealTime(nickname: String): Result<String> {
        if (!isLogin) {
            return Result.failure(
                Exception("Plz login before change nickname")
            )
        }

        val result = commonServiceImpl.changeNickname(
            name = nickname
        )
        // getOrElse with a non-local return passes the service failure straight to the caller.
        val response = result.getOrElse {
            return Result.failure(it)
        }
        // Comparing to true treats a null isSuccess the same as false.
        if (response.isSuccess == true) {
            update()
            // The snapshot takes the requested name, not one read back from the server.
            _nickName = nickname
            return Result.success(nickname)
        } else {
            return Result.failure(
                Exception("change nickname failed")
            )
        }
    }

    /**
     * 改變使用者暱稱
     */
    suspend fun changeNickNameV2(nickname: String): Result<String> {
        if (!isLogin) {
            return Result.failure(
                Exception("Plz login before change nickname")
            )
        }
        val data = MutationData.Builder(
            nickname = nickname
        ).build()

        val result = profileWeb.mutateMemberProfile(data)
        // Only failure is checked; the mutation result's content is ignored, so any successful
        // call counts as a changed nickname.
        result.getOrElse {
            return Result.failure(it)
        }
        update()
        _nickName = nickname
        // The new nickname is also pushed through UpdateMemberProfile, which
        // changeNickNameRealTime does not do.
        UpdateMemberProfile.updateNickName(nickname)
        return Result.success(nickname)
    }

    /**
     * 改變使用者頭貼
     */
    suspend fun changeAvatar(file: File): Result<String> {
        if (!isLogin) {
            return Result.failure(
                Exception("Plz login before change avatar")
            )
        }

        val result = commonServiceImpl.changeUserImage(
            isCropImageFile = false,
            file = file
        )
        val response = result.getOrElse {
            return Result.failure(it)
        }
        if (response.isSuccess == true) {
            update()
            // A null imagePath becomes an empty string, so the call can report success with "".
            _headImagePath = response.imagePath ?: ""
            return Result.success(response.imagePath ?: "")
        } else {
            return Result.failure(
                Exception("更換大頭貼失敗.")
            )
        }
    }

    /**
     * 改變使用者頭貼(API改版)
     */
    suspend fun changeAvatarV2(imageUrl: String): Result<String> {
        if (!isLogin) {
            return Result.failure(
                Exception("Plz login before change avatar")
            )
        }
        val data = MutationData.Builder(
            image = imageUrl
        ).build()

        val result = profileWeb.mutateMemberProfile(data)
        result.getOrElse {
            return Result.failure(it)
        }
        update()
        // The requested URL, not a server-returned path, is stored, broadcast and returned.
        _headImagePath = imageUrl
        UpdateMemberProfile.updateHeadImagePath(imageUrl)
        return Result.success(imageUrl)
    }

    suspend fun getNickName(): String {
        if (!isLogin) {
            // Not being logged in and a failed request both yield an empty string, so callers
            // cannot tell an error from an empty nickname.
            return ""
        }
        val result = profileWeb.getSelfMemberProfile { getNickname() }
        val profile = result.getOrElse {
            return ""
        }
        update()
        // A null nickname is stored as empty, and that value is also pushed to
        // UpdateMemberProfile.
        _nickName = profile.nickname ?: ""
        UpdateMemberProfile.updateNickName(_nickName)
        return _nickName
    }

    suspend fun getAvatar(): String {
        if (!isLogin) {
            return ""
        }
        val result = profileWeb.getSelfMemberProfile { getImage() }
        val profile = result.getOrElse {
            // As in getNickName, a failure returns an empty string and leaves _headImagePath
            // unchanged.
            return ""
        }
        update()
        _headImagePath = profile.image ?: ""
        UpdateMemberProfile.updateHeadImagePath(_headImagePath)
        return _headImagePath
    }
}
