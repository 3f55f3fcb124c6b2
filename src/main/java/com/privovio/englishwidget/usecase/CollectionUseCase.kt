/*
 * Joins the backend's collection resources (levels, their stages and their state images) with the
 * user's progress to build the models the collection screens show, for both the pokedex and the
 * map version. Most reads pick a Network call by CollectionVersionType, match progress entries to
 * resource levels by level id and to stages by list position, and then choose image URLs from the
 * raw progress value. A failed progress request mostly falls back to GetResponseProgress defaults,
 * while a failed resource request gives an empty or null result. The lookups near the end reuse
 * these list builders and record the collection they land in as groupId and groupName. Progress
 * writes run on a dispatcher that defaults to IO.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.achievement.MapCollectionLevel
import com.privovio.englishwidget.model.achievement.MapCollectionToastItem
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.word.CollectionWord
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestToastProgressSkipLevel
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.privovio.englishwidget.repository.response.GetResponseProgress
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

/**
 * The class keeps no cache of its own: each method below asks Network again, so calling several
 * lookups in a row repeats the requests.
 */
class CollectionUseCase(
  private val network: Network,
  private val userProgressDataStore: UserProgressDataStore,
) {

  /**
   * Returns the progress entry for levelId from the chosen version's progression. A failed request
   * is treated as GetResponseProgress.default() and a missing level as defaultLevel(), so callers
   * get a non-null level instead of an error.
   */
  suspend fun getProgress(
    levelId: Int,
    versionType: CollectionVersionType
  ): ResponseProgress.Level {
    val progress = when (versionType) {
      CollectionVersionType.PokedexCollection -> {
        network.getToastProgressionV2()
      }
      CollectionVersionType.MapCollection -> {
        network.getUserMapCollectionProgression(isCheckService = false)
      }
    }.getOrNull() ?: GetResponseProgress.default()
    val level = progress.levels
      .firstOrNull { levelItem ->
        levelItem.level == levelId
      }
    return level ?: GetResponseProgress.defaultLevel()
  }

  suspend fun getUserTestAndGoalState(): TestAndGoalState {
    // A grade counts as present when the map progression request succeeds, and a goal when the
    // learning goal request succeeds. A goal without a grade falls to the else branch and gives
    // NoGoalNoGrade.
    val isUserGradeExist = network.getUserMapCollectionProgression(isCheckService = false).isSuccess
    val isUserGoalExist = network.getUserLearningGoal().isSuccess
    return when {
      isUserGradeExist && isUserGoalExist -> {
        TestAndGoalState.GoalSet
      }

      isUserGradeExist -> {
        TestAndGoalState.NoGoalGrade
      }

      else -> {
        TestAndGoalState.NoGoalNoGrade
      }
    }
  }

  suspend fun getCollectionResource(versionType: CollectionVersionType): Result<CollectionResource> {
    return when (versionType) {
      CollectionVersionType.PokedexCollection -> {
        network.getCollectionResource()
      }
      CollectionVersionType.MapCollection -> {
        network.getMapCollectionResource()
      }
    }
  }

  suspend fun migrationToV2(): Result<ResponseProgress> {
    return network.migrationToV2()
  }

  /**
   * Builds the pokedex collection list and returns it as (completed word count, collections); the
   * map builders return their pair the other way round. A failed resource request returns (0,
   * empty list), while a failed progress request only falls back to default progress.
   */
  suspend fun getUserCollection(): Pair<Int, List<CollectionItemModel>> {
    val collectionResource = getCollectionResource(CollectionVersionType.PokedexCollection).getOrNull()
      ?: return 0 to listOf()
    // These three shared images come from the resource's common block and are reused for every
    // level.
    val baseToast = collectionResource.common.baseToastImageUrl
    val grayToast = collectionResource.common.grayToastPokedexImageUrl
    val whiteToast = collectionResource.common.whiteToastPokedexImageUrl
    val progress = network.getToastProgressionV2().getOrNull()
      ?: GetResponseProgress.default()
    val totalWords = progress.completeWord
    val collections = collectionResource.levels.map { level ->
      val states = level.states.associateBy { state -> state.progress }
      val stages = level.stages.associateBy { stage -> stage.stage }
      val progressLevel = progress.levels.firstOrNull { levelProgress ->
        levelProgress.level == level.id
      }
      // A level without a progress entry uses the raw value 0, and any value that matches none of
      // the three backend indexes is shown as Lock.
      val levelProgressState = when (progressLevel?.progress ?: 0) {
        CollectionProgress.Lock.backendIndex -> {
          CollectionProgress.Lock
        }
        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          CollectionProgress.OnProgressOrUnlock
        }
        CollectionProgress.Complete.backendIndex -> {
          CollectionProgress.Complete
        }
        else -> {
          CollectionProgress.Lock
        }
      }
      // The pokedex button shows the gray image while locked, the white one while in progress, and
      // the level's own pokedex image once complete.
      val collectionButtonImg = when (progressLevel?.progress ?: 0) {
        CollectionProgress.Lock.backendIndex -> {
          grayToast
        }
        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          whiteToast
        }
        CollectionProgress.Complete.backendIndex -> {
          level.pokedex.imageUrl
        }
        else -> {
          grayToast
        }
      }
      val btnImg = when (progressLevel?.progress ?: 0) {
        CollectionProgress.Lock.backendIndex -> {
          baseToast
        }
        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          // The last stage entry whose raw progress is 1 marks where the user is. At stage 1, or
          // when no entry matches, the base image is shown. Otherwise the state keyed one below it
          // is used: for example, stage 3 selects states[2], falling back to baseToast when no
          // state has that key.
          val process = progressLevel?.stages?.findLast { model ->
            model.progress == 1
          }
          if (process == null || process.stage == 1) {
            baseToast
          } else {
            val preState = process.stage.let { preStage ->
              states[preStage - 1]
            }
            preState?.imageUrl ?: baseToast
          }
        }
        CollectionProgress.Complete.backendIndex -> {
          // A complete level shows the state keyed by the number of its last progress stage; for
          // example, a last stage of 4 selects states[4].
          val completeStage = progressLevel?.stages?.last()
          if (completeStage != null) {
            val completeState = states[completeStage.stage]
            completeState?.imageUrl ?: baseToast
          } else {
            baseToast
          }
        }
        else -> {
          baseToast
        }
      }
      // Progress statuses are paired with resource stages by list position, not by stage number.
      // If the two lists are ordered differently, a stage gets another stage's status, and
      // resource stages beyond the progress list get none.
      val items = level.stages.mapIndexed { index, stage ->
        val stageProgressStatus = progressLevel?.stages?.getOrNull(index)
        // A missing status is null, which matches no branch, so it reads as Lock.
        val stageProgress = when (stageProgressStatus?.progress) {
          CollectionProgress.Lock.backendIndex -> {
            CollectionProgress.Lock
          }
          CollectionProgress.OnProgressOrUnlock.backendIndex -> {
            CollectionProgress.OnProgressOrUnlock
          }
          CollectionProgress.Complete.backendIndex -> {
            CollectionProgress.Complete
          }
          else -> {
            CollectionProgress.Lock
          }
        }
        // The stage is looked up again by its own number, so when stage numbers repeat, the
        // animation comes from the last of them. A stage without an animation gives an empty
        // string.
        val animateImg = stages[stage.stage].let { currentStage ->
          currentStage?.animateImage?.imageUrl
        }.orEmpty()
        // Each unit's previous-state image comes from the state keyed one below its stage number
        // (stage 1 reads states[0]), with baseToast as the fallback.
        val stateImg = states[stage.stage - 1].let { currentState ->
          currentState?.imageUrl
        } ?: baseToast
        CollectionItemModel.Item(
          id = stage.stage,
          name = stage.name,
          stageTag = stage.stageTag,
          imageUrl = stage.ingredientImage.imageUrl,
          progress = stageProgress,
          animImageURL = animateImg,
          lastStageImageURL = stateImg
        )
      }
      CollectionItemModel(
        id = level.id,
        stageTag = level.levelTag,
        name = level.name,
        progressImageUrl = btnImg,
        pokedexImageUrl = collectionButtonImg,
        baseImageUrl = baseToast,
        unitImageUrl = whiteToast,
        items = items,
        progress = levelProgressState,
        reviewExam = progressLevel?.reviewExam ?: emptyList(),
        versionType = CollectionVersionType.PokedexCollection
      )
    }
    // Pair order here is (completed words, collections).
    return totalWords to collections
  }

  /**
   * Returns the completed word count from map progression, or the default progress's count when
   * the request fails.
   */
  suspend fun getUserMapCollectionTotalWords(): Int {
    val progress = network
      .getUserMapCollectionProgression(isCheckService = false)
      .getOrNull()
      ?: GetResponseProgress.default()
    return progress.completeWord
  }

  /**
   * Map version of the builder above. It returns null when the resource request fails, or when the
   * progress request fails with anything other than UnAuthorizationHttpException or
   * EmptyBodyException. Those two exceptions are treated as having no progress yet.
   */
  suspend fun getUserMapCollectionList(isCheckService: Boolean = false): Pair<List<CollectionItemModel>, Int>? {
    val collectionResource = getCollectionResource(CollectionVersionType.MapCollection).getOrNull()
      ?: return null
    val baseToast = collectionResource.common.baseToastImageUrl
    val grayToast = collectionResource.common.grayToastPokedexImageUrl
    val whiteToast = collectionResource.common.whiteToastPokedexImageUrl
    // isCheckService is passed through unchanged to the progression request.
    val resultProgress = network.getUserMapCollectionProgression(isCheckService)
    val progress = when {
      resultProgress.isSuccess -> resultProgress.getOrNull()
      resultProgress.exceptionOrNull() is UnAuthorizationHttpException -> GetResponseProgress.default()
      resultProgress.exceptionOrNull() is EmptyBodyException -> GetResponseProgress.default()
      else -> null
    } ?: return null
    val collections = collectionResource.levels.map { level ->
      val states = level.states.associateBy { state -> state.progress }
      val stages = level.stages.associateBy { stage -> stage.stage }
      val progressLevel = progress.levels.firstOrNull { levelProgress ->
        levelProgress.level == level.id
      }
      // Without saved progress the first level counts as unlocked
      val levelProgressState = when (progressLevel?.progress ?: if (level.id == 1) 1 else 0) {
        CollectionProgress.Lock.backendIndex -> {
          CollectionProgress.Lock
        }
        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          CollectionProgress.OnProgressOrUnlock
        }
        CollectionProgress.Complete.backendIndex -> {
          CollectionProgress.Complete
        }
        else -> {
          CollectionProgress.Lock
        }
      }
      // Unlike the pokedex builder, an in-progress map level's pokedex image follows the current
      // stage's previous-state image rather than the white image.
      val collectionButtonImg = when (progressLevel?.progress ?: if (level.id == 1) 1 else 0) {
        CollectionProgress.Lock.backendIndex -> {
          grayToast
        }
        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          val process = progressLevel?.stages?.findLast { model ->
            model.progress == 1
          }
          if (process == null || process.stage == 1) {
            baseToast
          } else {
            val preState = process.stage.let { preStage ->
              states[preStage - 1]
            }
            preState?.imageUrl ?: baseToast
          }
        }
        CollectionProgress.Complete.backendIndex -> {
          level.pokedex.imageUrl
        }
        else -> {
          grayToast
        }
      }
      // Here the else branch covers both Complete and any unknown raw value, and each shows the
      // state image of the last progress stage.
      val btnImg = when (progressLevel?.progress ?: if (level.id == 1) 1 else 0) {
        CollectionProgress.Lock.backendIndex -> {
          baseToast
        }
        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          val process = progressLevel?.stages?.findLast { model ->
            model.progress == 1
          }
          if (process == null || process.stage == 1) {
            baseToast
          } else {
            val preState = process.stage.let { preStage ->
              states[preStage - 1]
            }
            preState?.imageUrl ?: baseToast
          }
        }
        else -> {
          val completeStage = progressLevel?.stages?.last()
          if (completeStage != null) {
            val completeState = states[completeStage.stage]
            completeState?.imageUrl ?: baseToast
          } else {
            baseToast
          }
        }
      }
      val items = level.stages.mapIndexed { index, stage ->
        val stageProgressStatus = progressLevel?.stages?.getOrNull(index)
        // A missing status first defaults to the raw value 0 before matching, instead of going
        // straight to else as in the pokedex builder.
        val stageProgress = when (stageProgressStatus?.progress ?: 0) {
          CollectionProgress.Lock.backendIndex -> {
            CollectionProgress.Lock
          }
          CollectionProgress.OnProgressOrUnlock.backendIndex -> {
            CollectionProgress.OnProgressOrUnlock
          }
          CollectionProgress.Complete.backendIndex -> {
            CollectionProgress.Complete
          }
          else -> {
            CollectionProgress.Lock
          }
        }
        val animateImg = stages[stage.stage].let { currentStage ->
          currentStage?.animateImage?.imageUrl
        }.orEmpty()
        val stateImg = states[stage.stage - 1].let { currentState ->
          currentState?.imageUrl
        } ?: baseToast
        CollectionItemModel.Item(
          id = stage.stage,
          name = stage.name,
          stageTag = stage.stageTag,
          imageUrl = stage.ingredientImage.imageUrl,
          progress = stageProgress,
          animImageURL = animateImg,
          lastStageImageURL = stateImg
        )
      }
      CollectionItemModel(
        id = level.id,
        stageTag = level.levelTag,
        name = level.name,
        progressImageUrl = btnImg,
        pokedexImageUrl = collectionButtonImg,
        baseImageUrl = baseToast,
        unitImageUrl = whiteToast,
        items = items,
        progress = levelProgressState,
        reviewExam = progressLevel?.reviewExam ?: emptyList(),
        versionType = CollectionVersionType.MapCollection
      )
    }
    // Pair order is (collections, completed words), the reverse of getUserCollection.
    return collections to progress.completeWord
  }

  /**
   * Builds the same list as the overload above but uses the given progress instead of requesting
   * it, so only a failed resource request returns null. The three level-building blocks are copies
   * of one another and have to be changed together.
   */
  suspend fun getUserMapCollectionList(responseProgress: ResponseProgress): Pair<List<CollectionItemModel>, Int>? {
    val collectionResource = getCollectionResource(CollectionVersionType.MapCollection).getOrNull()
      ?: return null
    val baseToast = collectionResource.common.baseToastImageUrl
    val grayToast = collectionResource.common.grayToastPokedexImageUrl
    val whiteToast = collectionResource.common.whiteToastPokedexImageUrl
    val progress = responseProgress
    val collections = collectionResource.levels.map { level ->
      val states = level.states.associateBy { state -> state.progress }
      val stages = level.stages.associateBy { stage -> stage.stage }
      val progressLevel = progress.levels.firstOrNull { levelProgress ->
        levelProgress.level == level.id
      }
      // Without saved progress the first level counts as unlocked
      val levelProgressState = when (progressLevel?.progress ?: if (level.id == 1) 1 else 0) {
        CollectionProgress.Lock.backendIndex -> {
          CollectionProgress.Lock
        }

        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          CollectionProgress.OnProgressOrUnlock
        }

        CollectionProgress.Complete.backendIndex -> {
          CollectionProgress.Complete
        }

        else -> {
          CollectionProgress.Lock
        }
      }
      val collectionButtonImg = when (progressLevel?.progress ?: if (level.id == 1) 1 else 0) {
        CollectionProgress.Lock.backendIndex -> {
          grayToast
        }

        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          val process = progressLevel?.stages?.findLast { model ->
            model.progress == 1
          }
          if (process == null || process.stage == 1) {
            baseToast
          } else {
            val preState = process.stage.let { preStage ->
              states[preStage - 1]
            }
            preState?.imageUrl ?: baseToast
          }
        }

        CollectionProgress.Complete.backendIndex -> {
          level.pokedex.imageUrl
        }

        else -> {
          grayToast
        }
      }
      val btnImg = when (progressLevel?.progress ?: if (level.id == 1) 1 else 0) {
        CollectionProgress.Lock.backendIndex -> {
          baseToast
        }

        CollectionProgress.OnProgressOrUnlock.backendIndex -> {
          val process = progressLevel?.stages?.findLast { model ->
            model.progress == 1
          }
          if (process == null || process.stage == 1) {
            baseToast
          } else {
            val preState = process.stage.let { preStage ->
              states[preStage - 1]
            }
            preState?.imageUrl ?: baseToast
          }
        }

        else -> {
          val completeStage = progressLevel?.stages?.last()
          if (completeStage != null) {
            val completeState = states[completeStage.stage]
            completeState?.imageUrl ?: baseToast
          } else {
            baseToast
          }
        }
      }
      val items = level.stages.mapIndexed { index, stage ->
        val stageProgressStatus = progressLevel?.stages?.getOrNull(index)
        val stageProgress = when (stageProgressStatus?.progress ?: 0) {
          CollectionProgress.Lock.backendIndex -> {
            CollectionProgress.Lock
          }
          CollectionProgress.OnProgressOrUnlock.backendIndex -> {
            CollectionProgress.OnProgressOrUnlock
          }
          CollectionProgress.Complete.backendIndex -> {
            CollectionProgress.Complete
          }
          else -> {
            CollectionProgress.Lock
          }
        }
        val animateImg = stages[stage.stage].let { currentStage ->
          currentStage?.animateImage?.imageUrl
        }.orEmpty()
        val stateImg = states[stage.stage - 1].let { currentState ->
          currentState?.imageUrl
        } ?: baseToast
        CollectionItemModel.Item(
          id = stage.stage,
          name = stage.name,
          stageTag = stage.stageTag,
          imageUrl = stage.ingredientImage.imageUrl,
          progress = stageProgress,
          animImageURL = animateImg,
          lastStageImageURL = stateImg
        )
      }
      CollectionItemModel(
        id = level.id,
        stageTag = level.levelTag,
        name = level.name,
        progressImageUrl = btnImg,
        pokedexImageUrl = collectionButtonImg,
        baseImageUrl = baseToast,
        unitImageUrl = whiteToast,
        items = items,
        progress = levelProgressState,
        reviewExam = progressLevel?.reviewExam ?: emptyList(),
        versionType = CollectionVersionType.MapCollection
      )
    }
    return collections to progress.completeWord
  }

  /**
   * Returns the states of levelId keyed by their progress number, or null when the resource
   * request fails or has no such level.
   */
  suspend fun getBgImageResource(
    levelId: Int,
    versionType: CollectionVersionType
  ): Map<Int, CollectionResource.Level.State>? {
    val levelState = getCollectionResource(versionType).getOrNull()
      ?.levels
      ?.firstOrNull { level ->
        level.id == levelId
      }
      ?.states
      ?.associateBy { state ->
        state.progress
      }
    return levelState
  }

  suspend fun getCollectionStageWordsByVersionType(
    levelId: Int,
    versionType: CollectionVersionType,
    isCheckService: Boolean = false
  ): List<CollectionWord>? {
    // The notebook is fetched first, and a failed notebook request only means that no word is
    // flagged as a favorite.
    val myFavoriteWords = network.getMyNoteBook()
      .getOrNull()
      ?.favoriteWords
      .orEmpty()
    val responseCollectionWords = when (versionType) {
      CollectionVersionType.PokedexCollection -> {
        network.getCollectionWord(levelId).getOrNull()
      }
      CollectionVersionType.MapCollection -> {
        network.getMapCollectionWord(levelId, isCheckService).getOrNull()
      }
    }
    // The result is null when the word request fails. Otherwise each word is marked as a favorite
    // when some favorite id, parsed with toInt, equals its sequence.
    return responseCollectionWords?.map { collectionWord ->
      CollectionWord(
        stage = collectionWord.stage,
        words = collectionWord.words.map { responseWord ->
          responseWord.toWord(myFavoriteWords.any { it.toInt() == responseWord.sequence })
        }
      )
    }
  }

  /**
   * Applies the same favorite marking as the method above, but to the map's multi-test words,
   * matching on the nested word's sequence.
   */
  suspend fun getCollectionStageMultiTestWords(
    levelId: Int,
    isCheckService: Boolean = false
  ): List<CollectionWord>? {
    val myFavoriteWords = network.getMyNoteBook()
      .getOrNull()
      ?.favoriteWords
      .orEmpty()
    val responseCollectionMultiTestWords = network
      .getMapCollectionMultiTestWord(
        levelId = levelId,
        isCheckService = isCheckService
      ).getOrNull()
    return responseCollectionMultiTestWords?.map { collectionTestWord ->
      CollectionWord(
        stage = collectionTestWord.stage,
        words = collectionTestWord.testWords.map { responseTestWord ->
          responseTestWord.toWord(myFavoriteWords.any { it.toInt() == responseTestWord.word.sequence })
        }
      )
    }
  }

  /**
   * Both versions send the same RequestToastProgressV2 of level and stage to their own endpoint,
   * and whatever the Network call returns is discarded here.
   */
  suspend fun saveToastProgressToServer(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    levelId: Int,
    itemId: Int,
    versionType: CollectionVersionType
  ) {
    when (versionType) {
      CollectionVersionType.PokedexCollection -> {
        withContext(dispatcher) {
          network.saveToastProgressV2(
            requestToastProgress = RequestToastProgressV2(
              level = levelId,
              stage = itemId
            )
          )
        }
      }
      CollectionVersionType.MapCollection -> {
        withContext(dispatcher) {
          network.saveMapCollectionProgression(
            progress = RequestToastProgressV2(
              level = levelId,
              stage = itemId
            )
          )
        }
      }
    }
  }

  /**
   * Sends the target level to the map progression's skip-levels endpoint; the result is discarded.
   */
  suspend fun saveLevelTestToastProgressToServer(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    targetToastLevel: Int
  ) {
    withContext(dispatcher) {
      network.skipLevelsOfMapCollectionProgression(
        progress = RequestToastProgressSkipLevel(targetToastLevel = targetToastLevel)
      )
    }
  }

  /**
   * Returns the level's complete pokedex image URL, or an empty string when the resource request
   * fails or does not include the level.
   */
  suspend fun getCompleteBgImage(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    levelId: Int,
    versionType: CollectionVersionType
  ): String {
    return withContext(dispatcher) {
      getCollectionResource(versionType).getOrNull()
        ?.levels
        ?.firstOrNull { level ->
          level.id == levelId
        }
        ?.pokedex
        ?.imageUrl
        .orEmpty()
    }
  }

  /**
   * Copies the server's table of user levels and their toast levels into MapCollectionLevel
   * models; a failed request or a missing table gives an empty list.
   */
  suspend fun getMapCollectionLevelList(): List<MapCollectionLevel> {
    val userLevelList = network.getMapCollectionLevelList().getOrNull()?.responseUserLevelToToastLevel
      ?: return emptyList()
    return userLevelList.map { level ->
      MapCollectionLevel(
        toastItem = level.responseToastItem.map { toastItem ->
          MapCollectionToastItem(
            color = toastItem.color,
            level = toastItem.level
          )
        },
        userLevel = level.userLevel,
        userLevelName = level.userLevelName
      )
    }
  }

  suspend fun getCurrentCollectionItemModel(): CollectionItemModel? {
    // Only the first value the stored flow emits is read, and a fresh map collection list is built
    // on every call.
    val currentToastProgressLevel = userProgressDataStore.getUserMapCollectionProgress().firstOrNull()
    val userMapCollectionList = getUserMapCollectionList()?.first ?: emptyList()
    // Any stored value other than 0 is looked up by collection id, and a null value takes this
    // branch too. Only a stored 0 reaches the fallback: when logged in, it picks the last
    // collection flagged isProgress, and when none is flagged, the last collection in the list;
    // when logged out, it picks the first collection.
    return if (currentToastProgressLevel == null || currentToastProgressLevel != 0) {
      userMapCollectionList.firstOrNull { collectionItemModel ->
        collectionItemModel.id == currentToastProgressLevel
      }
    } else {
      if (XLoginHelper.isLogin()) {
        userMapCollectionList.findLast { collectionItemModel ->
          collectionItemModel.isProgress
        }
      } else {
        userMapCollectionList.firstOrNull()
      } ?: userMapCollectionList.lastOrNull()
    }
  }

  suspend fun getCurrentCollectionItemModel(level: ResponseProgress.Level?): CollectionItemModel? {
    val currentToastProgressLevel = level?.level
    val userMapCollectionList = getUserMapCollectionList()?.first ?: emptyList()
    // The choice works as in the overload above, except that a null level or null level number
    // goes to the fallback together with 0.
    return if (currentToastProgressLevel != null && currentToastProgressLevel != 0) {
      userMapCollectionList.firstOrNull { collectionItemModel ->
        collectionItemModel.id == currentToastProgressLevel
      }
    } else {
      if (XLoginHelper.isLogin()) {
        userMapCollectionList.findLast { collectionItemModel ->
          collectionItemModel.isProgress
        }
      } else {
        userMapCollectionList.firstOrNull()
      } ?: userMapCollectionList.lastOrNull()
    }
  }

  /**
   * Asks the server to convert userLevel into map progress. The same two exceptions as in the map
   * list builder become default progress, and any other failure gives null.
   */
  suspend fun getMapCollectionStatusByUserLevel(userLevel: Int): ResponseProgress? {
    val result = network.convertToastProgression(userLevel)
    return when {
      result.isSuccess -> {
        result.getOrNull()
      }
      result.exceptionOrNull() is UnAuthorizationHttpException -> {
        GetResponseProgress.default()
      }
      result.exceptionOrNull() is EmptyBodyException -> {
        GetResponseProgress.default()
      }
      else -> null
    }
  }

  /**
   * Id and name of the collection the last lookup below (next toast, next unit, animation) was
   * made in; 0 and "" before any. Used as group_id / group_name in the result screen's events.
   */
  var groupId: Int = 0
    private set
  var groupName: String = ""
    private set

  /**
   * Records the collection's id and name when it is non-null and passes it through unchanged, so
   * any lookup can be wrapped in it; a null argument leaves the previous group in place.
   */
  private fun rememberGroup(collection: CollectionItemModel?): CollectionItemModel? {
    collection?.let {
      groupId = it.id
      groupName = it.name
    }
    return collection
  }

  /**
   * The pokedex and map builders return their pairs in opposite order, so the list is .second for
   * one and .first for the other. A failed build gives an empty list in both cases.
   */
  private suspend fun getCollections(versionType: CollectionVersionType): List<CollectionItemModel> =
    when (versionType) {
      CollectionVersionType.PokedexCollection -> getUserCollection().second
      CollectionVersionType.MapCollection -> getUserMapCollectionList()?.first.orEmpty()
    }

  /**
   * The pokedex unit results carry only the unit id, so the collection is the one in progress:
   * the first that is not complete.
   */
  private suspend fun getCurrentPokedex(): CollectionItemModel? =
    rememberGroup(getUserCollection().second.firstOrNull { !it.isComplete() })

  /**
   * When itemId was the last unit of its collection still to do, the next collection that is not
   * complete (shown as the newly unlocked toast); otherwise null.
   */
  private suspend fun getNextUnlockToast(
    collections: List<CollectionItemModel>,
    collection: CollectionItemModel?,
  ): CollectionItemModel? {
    collection ?: return null
    // Returns the first collection in list order that has a higher id and is not complete.
    return collections.firstOrNull { it.id > collection.id && !it.isComplete() }
  }

  /**
   * Returns true when every unit other than itemId is complete; the state of itemId itself is not
   * checked, and an empty unit list also counts as true. For example, with unit 1 complete and
   * units 2 and 3 locked, itemId 2 gives false because unit 3 remains.
   */
  private fun isLastUnit(collection: CollectionItemModel, itemId: Int): Boolean =
    collection.items.none { it.id != itemId && !it.isComplete() }

  suspend fun getNextMapUnlockToast(levelId: Int, itemId: Int): CollectionItemModel? {
    val collections = getCollections(CollectionVersionType.MapCollection)
    // The group is recorded before the last-unit check, so groupId and groupName name levelId's
    // collection even when null is returned because other units remain.
    val collection = rememberGroup(collections.firstOrNull { it.id == levelId })
      ?.takeIf { isLastUnit(it, itemId) }
    return getNextUnlockToast(collections, collection)
  }

  suspend fun getNextPokedexUnlockToast(itemId: Int): CollectionItemModel? {
    val collections = getCollections(CollectionVersionType.PokedexCollection)
    // The collection in progress is the first one that is not complete, as in getCurrentPokedex,
    // and it is recorded as the group whether or not itemId was its last unit.
    val collection = collections.firstOrNull { !it.isComplete() }
    rememberGroup(collection)
    return getNextUnlockToast(collections, collection?.takeIf { isLastUnit(it, itemId) })
  }

  /**
   * The collection with itemId marked complete, when it still has another unit to do; null when
   * itemId was its last one (then the next toast is offered instead).
   */
  private fun withUnitComplete(collection: CollectionItemModel?, itemId: Int): CollectionItemModel? {
    collection ?: return null
    if (isLastUnit(collection, itemId)) return null
    // Only the matching unit's progress changes; the collection's own progress, images and other
    // units are copied as they were.
    return collection.copy(
      items = collection.items.map {
        if (it.id == itemId) it.copy(progress = CollectionProgress.Complete) else it
      }
    )
  }

  /**
   * Records levelId's map collection as the group even when the result is null because itemId was
   * its last unit.
   */
  suspend fun getNextMapStageItem(levelId: Int, itemId: Int): CollectionItemModel? =
    withUnitComplete(
      rememberGroup(getCollections(CollectionVersionType.MapCollection).firstOrNull { it.id == levelId }),
      itemId
    )

  /**
   * Pokedex results carry no level id, so the collection comes from getCurrentPokedex, which also
   * records the group.
   */
  suspend fun getNextPokedexItem(itemId: Int): CollectionItemModel? =
    withUnitComplete(getCurrentPokedex(), itemId)

  /**
   * The unit whose collecting animation plays, or null when the collection or unit is unknown.
   */
  suspend fun getCollectionAnim(
    levelId: Int,
    itemId: Int,
    versionType: CollectionVersionType = CollectionVersionType.MapCollection
  ): CollectionItemModel.Item? =
    rememberGroup(getCollections(versionType).firstOrNull { it.id == levelId })
      ?.items
      ?.firstOrNull { it.id == itemId }

  /**
   * Returns true only when the map progression request yields a value, so an unauthorized or
   * empty-body failure counts as no progress here, whereas the map list builder treats those as
   * default progress.
   */
  suspend fun hasToastProgress(): Boolean {
    return network.getUserMapCollectionProgression(isCheckService = false).getOrNull() != null
  }
}
