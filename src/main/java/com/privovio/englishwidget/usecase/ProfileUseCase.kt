/*
 * Builds profile and avatar-frame data for the UI from login state, a member cache and the network
 * layer, mapping responses into AvatarFrame lists. Most suspending calls run on a caller-supplied
 * dispatcher that defaults to IO. Fetching the user's mission or rank battle frames also stores
 * each frame marked in use in SettingsDataStore. getMyAvatarFrameLocal reads that stored frame
 * back, and clearMyAvatarFrameLocal resets it to null. Failed network reads become empty lists,
 * while the setter calls hand their Result straight back to the caller.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.repository.response.ResponseUserInfo
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.ui.profile.data.ProfileUIData
import com.privovio.loginlibrary.util.MemberProfileCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class ProfileUseCase(
  private val network: Network,
  private val settingsDataStore: SettingsDataStore,
  private val memberProfileCache: MemberProfileCache
) {

  /**
   * Logged-in users get their avatar and nickname from XLoginHelper and their email from the
   * member cache; anyone else gets the shared default profile.
   */
  suspend fun fetchProfileData(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
  ): ProfileUIData {
    return withContext(dispatcher) {
      if (XLoginHelper.isLogin()) {
        ProfileUIData(
          headImg = XLoginHelper.getAvatar(),
          nickname = XLoginHelper.getNickName(),
          mail = memberProfileCache.data.loginEmail
        )
      } else {
        ProfileUIData.defaultProfileInfo
      }
    }
  }

  suspend fun getAllMissionAvatars(dispatcher: CoroutineDispatcher = Dispatchers.IO): List<AvatarFrame> {
    return withContext(dispatcher) {
      val result = network.getAllMissionAvatar()
      // A failed call or a null body yields an empty list. Mission avatars carry a single image,
      // so both lockUrl and unLockUrl take imageUrl, and isNew is always false.
      result.getOrNull().orEmpty()
        .map { avatar ->
          AvatarFrame(
            id = avatar.id,
            description = avatar.description,
            lockUrl = avatar.imageUrl,
            isAccepted = avatar.isAccepted,
            isUsing = avatar.isUsing,
            displayName = avatar.displayName,
            unLockUrl = avatar.imageUrl,
            isNew = false
          )
        }
    }
  }

  suspend fun getUserAllMissionAvatars(dispatcher: CoroutineDispatcher = Dispatchers.IO): List<AvatarFrame> {
    return withContext(dispatcher) {
      val result = network.getUserAllMissionAvatar()
      result.getOrNull().orEmpty()
        .map { avatar ->
          AvatarFrame(
            id = avatar.id,
            description = avatar.description,
            lockUrl = avatar.imageUrl,
            isAccepted = avatar.isAccepted,
            isUsing = avatar.isUsing,
            displayName = avatar.displayName,
            unLockUrl = avatar.imageUrl,
            isNew = false
          ).also { avatarFrame ->
            if (avatar.isUsing) {
              // Every frame marked in use is written to the data store, in list order.
              settingsDataStore.setMyAvatarFrameUrl(avatarFrame)
            }
          }
        }
    }
  }

  suspend fun getUserAllRankBattleAvatars(dispatcher: CoroutineDispatcher = Dispatchers.IO): List<AvatarFrame> {
    return withContext(dispatcher) {
      val result = network.getUserAllRankBattleAvatar()
      // Nullable rank battle fields get defaults, and gradeId becomes the string id. For
      // isAccepted, isLocked = false gives true, isLocked = true gives false, and a missing
      // isLocked also gives false.
      result.getOrNull().orEmpty()
        .map { avatar ->
          AvatarFrame(
            id = avatar.gradeId.toString(),
            description = avatar.name.orEmpty(),
            lockUrl = avatar.lockedImageUrl.orEmpty(),
            isAccepted = avatar.isLocked?.not() ?: false,
            isUsing = avatar.isUsed ?: false,
            displayName = avatar.name.orEmpty(),
            unLockUrl = avatar.unlockedImageUrl.orEmpty(),
            isNew = avatar.isNew ?: false
          ).also { avatarFrame ->
            if (avatar.isUsed == true) {
              settingsDataStore.setMyAvatarFrameUrl(avatarFrame)
            }
          }
        }
    }
  }

  suspend fun setMyMissionAvatarFrame(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    avatarId: String
  ): Result<Unit> {
    return withContext(dispatcher) {
      network.setMyAvatar(avatarId)
    }
  }

  /**
   * Rank battle frames are selected by a numeric id, unlike mission frames, which use a string id.
   */
  suspend fun setMyRankBattleAvatarFrame(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    avatarId: Int
  ): Result<Unit> {
    return withContext(dispatcher) {
      network.setMyRankBattleAvatar(avatarId)
    }
  }

  /**
   * Returns at most one frame: the first mission frame, otherwise the rank battle frame in use.
   * Taking the fallback also refreshes the locally stored frame through
   * getUserAllRankBattleAvatars.
   */
  suspend fun getMyMissionAvatarFrameNetwork(dispatcher: CoroutineDispatcher = Dispatchers.IO): List<AvatarFrame> {
    return withContext(dispatcher) {
      val result = network.getMyMissionAvatar()
      val myMission = result.getOrNull().orEmpty()
        .map { avatar ->
          AvatarFrame(
            id = avatar.id,
            description = avatar.description,
            lockUrl = avatar.imageUrl,
            isAccepted = avatar.isAccepted,
            isUsing = avatar.isUsing,
            displayName = avatar.displayName,
            unLockUrl = avatar.imageUrl,
            isNew = false
          )
        }

      // Without a mission frame, fall back to the rank battle frame in use
      (myMission.firstOrNull()
        ?: getUserAllRankBattleAvatars(dispatcher).firstOrNull { it.isUsing })?.let { listOf(it) }
        ?: emptyList()
    }
  }

  suspend fun getMyAvatarFrameLocal(dispatcher: CoroutineDispatcher = Dispatchers.IO): AvatarFrame? {
    return withContext(dispatcher) {
      // Takes the first value the stored flow emits, or null if the flow completes without
      // emitting.
      settingsDataStore.myAvatarUrl.firstOrNull()
    }
  }

  suspend fun clearMyAvatarFrameLocal() {
    // Runs in the caller's context, since no dispatcher is switched here.
    settingsDataStore.setMyAvatarFrameUrl(null)
  }

  suspend fun uploadUserToastProgress(responseProgress: ResponseProgress?) {
    // A null progress is skipped without any network call.
    responseProgress?.let {
      network.uploadToastProgression(it)
    }
  }

  suspend fun getUserInfoTags(): Result<ResponseUserInfo> {
    // Unlike most methods here, this one does not switch dispatcher, so the caller's context is
    // used.
    return network.getUserInfoTags()
  }
}
