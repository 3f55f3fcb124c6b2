/*
 * Implements the Network interface by calling EnglishService endpoints on the injected dispatcher
 * and turning each Retrofit Response into a Kotlin Result. Most methods follow one status ladder.
 * A 2xx response yields its body, or EmptyBodyException when the body is null, and 401 becomes
 * UnAuthorizationHttpException. For 409, 500, 403 and 404, an error text holding both quoted keys
 * "message" and "type" is parsed by Gson into GroupError and thrown as GroupServerException; any
 * other failure is sent to xLabLogNetWork.postErrorLog and thrown as a retrofit HttpException.
 * Three companion-object caches keep the word list and two collection resources for every instance
 * in the process. A few report calls swallow failures, and several calls hand the response to
 * handleNoContent or the private unwrap helper instead of writing out the ladder.
 */
package com.privovio.englishwidget.repository

import com.privovio.englishwidget.repository.request.RequestTeamInvitationOneLink
import com.privovio.englishwidget.repository.response.ResponseClozeQuizList
import com.privovio.englishwidget.repository.response.ResponseOneLink
import com.privovio.englishwidget.repository.response.ResponseTeamInvitationInfo

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseWord
import com.privovio.englishwidget.repository.response.ResponseWords
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.request.FavoriteWordId
import com.privovio.englishwidget.repository.response.MyFavorite
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.repository.request.FightStatic
import com.socks.library.KLog
import com.privovio.englishwidget.model.collection.CollectionStage
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.repository.request.RequestToastProgress
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.privovio.englishwidget.repository.request.RequestSeasonStars
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.privovio.englishwidget.repository.request.RequestWrongWords
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.repository.response.ResponseGroupImages
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.request.RequestInvitationParam
import com.privovio.englishwidget.repository.response.ResponseInvitationLink
import com.privovio.englishwidget.repository.response.ResponseGroupModel
import com.privovio.englishwidget.repository.response.ResponseStudyGroupPageInfo
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import com.privovio.englishwidget.repository.request.RequestJoinGroup
import com.privovio.englishwidget.repository.response.ResponseMissionAvatarFrame
import com.privovio.englishwidget.repository.request.RequestRankBattleAvatarBody
import com.privovio.englishwidget.repository.response.ResponseRankBattleAvatarFrame
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.repository.response.ResponseGroupQuest
import com.privovio.englishwidget.repository.request.RequestKnock
import com.privovio.englishwidget.repository.response.ResponseCollectionWord
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.repository.request.AnswerStatic
import com.privovio.englishwidget.repository.request.RequestAnswerSheet
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.repository.request.RequestNpsForm
import com.privovio.englishwidget.repository.response.ResponseLearningDailyWordCount
import com.privovio.englishwidget.repository.response.ResponseBattleHistoryRecord
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.privovio.englishwidget.repository.request.RequestPlacementTest
import com.privovio.englishwidget.repository.request.RequestToastProgressSkipLevel
import retrofit2.Response
import com.privovio.englishwidget.repository.response.ResponseMultiTestCollectionWord
import com.privovio.englishwidget.repository.response.ResponseLevelTestCollectionWord
import com.privovio.englishwidget.repository.response.ResponseListeningTestPapers
import com.privovio.englishwidget.extension.getServiceLocale
import com.privovio.englishwidget.repository.response.ResponseListeningTestResult
import com.privovio.englishwidget.repository.response.ResponseListeningTestResultDetail
import com.privovio.englishwidget.repository.response.ResponseTodayStatistics
import java.util.Locale
import com.privovio.englishwidget.repository.response.ResponseUserLevelToToastLevelList
import com.privovio.englishwidget.repository.request.RequestCorrectWordList
import com.privovio.englishwidget.repository.response.ResponseWrongWordItems
import com.privovio.englishwidget.repository.request.RequestLearningGoal
import com.privovio.englishwidget.repository.response.ResponseLearningGoal
import com.privovio.englishwidget.repository.response.ResponseDailyWinningStreakDetails
import com.privovio.englishwidget.repository.response.ResponseLearningStat
import com.privovio.englishwidget.repository.response.ResponseNewWinningStreak
import com.privovio.englishwidget.repository.response.ResponseWinningStreak
import com.privovio.englishwidget.repository.response.ResponseLifeInfo
import com.privovio.englishwidget.repository.request.RequestAddLifeReason
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.repository.response.ResponseGroupHelper
import com.privovio.englishwidget.repository.response.ResponseGroupSeeker
import com.privovio.englishwidget.repository.response.grade.ResponseDailyMission
import com.privovio.englishwidget.repository.response.grade.ResponseDailyTask
import com.privovio.englishwidget.repository.response.grade.ResponseGrade
import com.privovio.englishwidget.repository.response.grade.ResponseUserGrade
import com.privovio.englishwidget.repository.response.grade.ResponseUserPreviousGrade
import com.privovio.englishwidget.repository.response.point.ResponsePointReason
import com.privovio.englishwidget.model.vip.RequestVipRights
import com.privovio.englishwidget.repository.request.point.RequestAddUserPoint
import com.privovio.englishwidget.repository.response.point.ResponseAddPoint
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.repository.response.ResponseUserInfo

/**
 * Holds no per-call state: request data comes only from arguments, and the only mutable state is
 * the caches in the companion object, which every instance shares. Every service call and every
 * error-body read runs inside withContext(dispatcher), which defaults to Dispatchers.IO unless
 * another dispatcher is passed in. englishService and xLabLogNetWork are internal, so other code
 * in the module can reach them. Within this class, settingsDataStore is read only by
 * getMyMissionAvatar.
 */
class NetworkImpl(
    internal val englishService: EnglishService,
    private val settingsDataStore: SettingsDataStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val xLabLogNetWork: XLabLogNetWork,
) : Network {

    /**
     * Fetches the words that match filterBy, which is passed to the service unchanged. The list
     * body is the success value. Every failure below is thrown inside runCatching, so the caller
     * receives it as Result.failure and has to unwrap the Result to tell the cases apart.
     */
    override suspend fun getSpecificWordsByType(filterBy: Int): Result<List<ResponseWord>> {
        return withContext(dispatcher) {
            runCatching {
                val result = englishService.getSpecificWordsByType(filterBy)
                if (result.isSuccessful) {
                    // A 2xx status with a null body still counts as a failure. The elvis throws
                    // EmptyBodyException, and runCatching turns it into Result.failure, so callers
                    // never receive a null list.
                    result.body() ?: throw EmptyBodyException()
                } else when (result.code()) {
                    // 401 is matched before any error body is read. UnAuthorizationHttpException
                    // gets the untouched response and no log is posted, which keeps login expiry
                    // separate from server faults.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(result)
                    }
                    // Only these four codes have their body checked for a structured server error.
                    // The trailing comma after the last constant is legal in a Kotlin when-branch
                    // list.
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    -> {
                        // The error body is turned into a string once, here. The same text is then
                        // used both for the keyword test and for the log message.
                        val errorStr = result.errorBody()?.string().orEmpty()

                        // This is plain substring matching on the quoted keys, not JSON parsing.
                        // For example, {"message":"m","type":"t"} is parsed into GroupError, while
                        // {"message":"m"} alone goes to the logging branch. If a body holds both
                        // keys but is not valid JSON, Gson throws instead, and that Gson exception
                        // becomes the Result failure with nothing logged.
                        if (errorStr.contains("\"message\"") && errorStr.contains("\"type\"")) {
                            val error =
                                Gson().fromJson(errorStr, GroupError::class.java)
                            // Structured server errors are thrown without a log entry. Only the
                            // plain HttpException paths report to xLabLogNetWork.
                            throw GroupServerException(result, error)
                        } else {
                            val httpException = HttpException(result)
                            // The log is posted before the throw. The code and raw error text
                            // reach xLabLogNetWork even though the caller only ever sees the
                            // exception wrapped in a Result.
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                errorStr,
                                getLogTag(false),
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        // Codes outside 401 and the four inspected ones, such as 400 or 502, never
                        // get the GroupError check. Their error body is read only to be logged.
                        val httpException = HttpException(result)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            result.errorBody()?.string().orEmpty(),
                            getLogTag(false),
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Returns the full word list and serves it from the process-wide CACHE_WORDS once a non-empty
     * list has been stored. The cache test is isNotEmpty, so if the server answers with an empty
     * list, that list is stored but never treated as cached, and every later call fetches again.
     * The cache check runs on the caller's context; only a miss switches to the dispatcher.
     */
    override suspend fun getEnglishWords(): Result<List<ResponseWords>> {
        // Serve from the in-memory cache once it has been filled
        if (CACHE_WORDS.isNotEmpty()) {
            // The cached list is returned as it is, with no expiry. Nothing in this class resets
            // CACHE_WORDS, so it stays until the process ends.
            return Result.success(CACHE_WORDS)
        } else
            return withContext(dispatcher) {
                runCatching {
                    val result = englishService.getAllEnglishWords()
                    if (result.isSuccessful) {
                        // The cache is filled before the ladder below decides the return value,
                        // and only when the response is successful and the body is non-null.
                        // toMutableList builds a new list from the body. If two first calls run at
                        // the same time, both miss and both fetch, and the list stored by the
                        // later one is the one that remains.
                        result.body()?.let { CACHE_WORDS = it.toMutableList() }
                    }
                    // isSuccessful is tested a second time to pick the return value. Calling
                    // body() again is fine because Retrofit keeps the converted body on the
                    // Response.
                    if (result.isSuccessful) {
                        result.body() ?: throw EmptyBodyException()
                    } else when (result.code()) {
                        // Login failures bypass the cache entirely, so a 401 leaves CACHE_WORDS as
                        // it was.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(result)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND,
                        -> {
                            val errorStr = result.errorBody()?.string().orEmpty()

                            // With the quoted keys present, the whole error text is handed to
                            // Gson. Which GroupError fields get filled depends on the JSON names
                            // Gson finds in it.
                            if (errorStr.contains("\"message\"") && errorStr.contains("\"type\"")) {
                                val error =
                                    Gson().fromJson(errorStr, GroupError::class.java)
                                throw GroupServerException(result, error)
                            } else {
                                val httpException = HttpException(result)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorStr,
                                    getLogTag(false),
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            // Any other failing status, for example 429 or 503, is logged with its
                            // raw error text and thrown as HttpException. The cache stays
                            // untouched.
                            val httpException = HttpException(result)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                result.errorBody()?.string().orEmpty(),
                                getLogTag(false),
                            )
                            throw httpException
                        }
                    }
                }
            }

    }

    /**
     * Adds a word to the favorites. The response is reduced through handleNoContent with the
     * logger, so the success value and the errors raised come from that extension. Anything it
     * throws becomes Result.failure through runCatching.
     */
    override suspend fun addFavorite(favoriteWordId: FavoriteWordId): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.addFavoriteNote(favoriteWordId)
            response.handleNoContent(xLabLogNetWork)
        }
    }

    /**
     * Counterpart of addFavorite against deleteMyFavorite. It uses the same FavoriteWordId
     * argument and the same handleNoContent reduction, so both operations report errors in the
     * same way.
     */
    override suspend fun deleteFavorite(favoriteWordId: FavoriteWordId): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.deleteMyFavorite(favoriteWordId)
            response.handleNoContent(xLabLogNetWork)
        }
    }

    /**
     * Loads the user's favorite-word notebook as a MyFavorite body through the standard ladder. A
     * 2xx with a null body fails with EmptyBodyException instead of producing an empty notebook.
     */
    override suspend fun getMyNoteBook(): Result<MyFavorite> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.myFavoriteWords()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {

                    // Only reached for non-2xx statuses, because the success branch above returns
                    // the body.
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                            response
                        )

                        // The order of the four constants here differs from other methods, but a
                        // when matches exact values, so the order changes nothing.
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_NOT_FOUND,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        -> {

                            // A missing error body is replaced by a default string before the
                            // keyword test and before logging.
                            val jsonString = response.errorBody()?.string() ?: ""

                            // A body with both "message" and "type" is a group server error
                            if (jsonString.contains("\"message\"") &&
                                jsonString.contains("\"type\"")
                            ) {
                                // GroupError is built from the raw text by reflection-based Gson
                                // parsing, and the response and the parsed error are passed by
                                // name.
                                val error = Gson().fromJson(
                                    jsonString,
                                    GroupError::class.java
                                )
                                throw GroupServerException(
                                    response = response,
                                    groupError = error
                                )
                            } else {
                                // A body without both keys is treated as an ordinary HTTP failure
                                // and logged with the text that was just read.
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    jsonString,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                        }

                        else -> {
                            // Other statuses read the error body here, in this branch only, so
                            // each branch consumes the body at most once.
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Asks the server for a battle rival at rivalLevel and returns it as a FightAIModel. The
     * ladder runs inside xLabLogNetWork.run, so postErrorLog is called on that receiver without
     * qualification. The value of run is the body on success, and every other path throws.
     */
    override suspend fun getFightAI(rivalLevel: Int): Result<FightAIModel> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getFightRival(rivalLevel)
            xLabLogNetWork.run {
                // On success the body is the value of run, then of runCatching, and finally of
                // withContext.
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // 未登入
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            // Raised before the error body is read, so an unauthorized rival
                            // request leaves no log entry.
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT         // 409
                        , HttpURLConnection.HTTP_INTERNAL_ERROR // 500
                        , HttpURLConnection.HTTP_FORBIDDEN      // 403
                        , HttpURLConnection.HTTP_NOT_FOUND      // 404
                        -> {
                            // Read once, so the keyword test and the log below see the same text.
                            val errorContent = response.errorBody()?.string() ?: ""
                            val isGroupErrorContent =
                                errorContent.contains("\"message\"") && errorContent.contains("\"type\"")
                            if (isGroupErrorContent) {
                                // A fresh Gson instance is created for each parse, but only on
                                // this error path. The success path never touches Gson.
                                val mapper = Gson()
                                val groupError =
                                    mapper.fromJson(errorContent, GroupError::class.java)
                                throw GroupServerException(response, groupError)
                            } else {
                                // A named code argument can be followed by positional ones here
                                // only because each one still lines up with postErrorLog's
                                // parameter order.
                                val httpException = HttpException(response)
                                postErrorLog(
                                    code = httpException.code().toString(),
                                    errorContent,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            // This branch reads the error body directly for the log, because
                            // nothing read it earlier in this method.
                            val exception = HttpException(response)
                            postErrorLog(
                                code = exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget upload of battle statistics. The declared type is Unit and the runCatching
     * result is dropped, so callers get no success or failure signal. Only exceptions thrown by
     * the service call reach onFailure, and only HttpErrorBodyException among them is logged, with
     * its code and errorBody(). Every other exception is discarded silently.
     */
    override suspend fun reportBattleStatic(
        fightStatic: FightStatic,
        installationID: String?
    ): Unit = withContext(dispatcher) {
        runCatching {
            // A null installationID is sent as a blank string, so the request always carries the
            // parameter.
            englishService.reportBattleStatic(
                installationID = installationID ?: "",
                fightStatic = fightStatic
            )
        }.onFailure { throwable ->
            when (throwable) {
                is HttpErrorBodyException -> {
                    // getLogTag is called here with its default argument, while the Response-based
                    // methods pass false explicitly.
                    xLabLogNetWork.postErrorLog(
                        code = throwable.code().toString(),
                        throwable.errorBody(),
                        getLogTag()
                    )
                }
                else -> {
                    /**
                     * 其他錯誤不做紀錄
                     * */
                }
            }
        }
    }

    /**
     * Returns the collection resource and prefers CACHE_COLLECTION. A hit returns at once on the
     * caller's context after one KLog line. A miss logs a different line, fetches on the
     * dispatcher, and stores the body only for a successful response with a non-null body. Failed
     * or empty responses leave the cache null, so the next call tries the network again.
     */
    override suspend fun getCollectionResource(): Result<CollectionResource> {
        CACHE_COLLECTION?.let {
            KLog.i("Collection", "取快取")
            // The return inside let leaves the whole function, so a cache hit never reaches
            // withContext.
            return Result.success(it)
        }

        return withContext(dispatcher) {

            runCatching {

                KLog.i("Collection", "取遠端資料")

                // No request is made while CACHE_COLLECTION holds a value. Once it is set, this
                // line runs again only in a new process.
                val response = englishService.getCollectionResource()
                if (response.isSuccessful) {
                    // The lambda parameter named response shadows the outer Response and holds the
                    // body. The cache is written before the ladder below picks the return value.
                    response.body()?.also { response ->
                        CACHE_COLLECTION = response
                    }
                }

                // The ladder runs with xLabLogNetWork as receiver, so postErrorLog below resolves
                // to that object.
                xLabLogNetWork.run {
                    if (response.isSuccessful) {
                        // The value returned on success is the same object that was just cached.
                        response.body() ?: throw EmptyBodyException()
                    } else {
                        when (response.code()) {
                            // 未登入
                            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                // A 401 leaves the cache empty, so after a later login this method
                                // fetches again.
                                throw UnAuthorizationHttpException(response)
                            }
                            HttpURLConnection.HTTP_CONFLICT         // 409
                            , HttpURLConnection.HTTP_INTERNAL_ERROR // 500
                            , HttpURLConnection.HTTP_FORBIDDEN      // 403
                            , HttpURLConnection.HTTP_NOT_FOUND      // 404
                            -> {
                                val errorContent = response.errorBody()?.string() ?: ""
                                val isGroupErrorContent =
                                    errorContent.contains("\"message\"") && errorContent.contains("\"type\"")
                                // The check uses a named Boolean for readability. It is the same
                                // two-key substring test used throughout the class.
                                if (isGroupErrorContent) {
                                    val mapper = Gson()
                                    val groupError =
                                        mapper.fromJson(errorContent, GroupError::class.java)
                                    throw GroupServerException(response, groupError)
                                } else {
                                    val httpException = HttpException(response)
                                    postErrorLog(
                                        code = httpException.code().toString(),
                                        errorContent,
                                        getLogTag(false)
                                    )
                                    throw httpException
                                }
                            }
                            else -> {
                                // Statuses outside the inspected set are always reported to
                                // xLabLogNetWork before they are thrown.
                                val exception = HttpException(response)
                                postErrorLog(
                                    code = exception.code().toString(),
                                    response.errorBody()?.string() ?: "",
                                    getLogTag(false)
                                )
                                throw exception
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the stages of one collection level, with levelId passed through unchanged. There is
     * no caching here, unlike getCollectionResource, so every call goes to the network.
     */
    override suspend fun getCollectionStage(levelId: Int): Result<List<CollectionStage>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getCollectionStage(levelId)
                if (response.isSuccessful) {
                    val body =
                        response.body() ?: throw EmptyBodyException()
                    // The body is bound to a val and then yielded as the value of the if
                    // expression, which runCatching wraps as success.
                    body
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        // In this method the structured-error test throws from inside the if, so
                        // falling out of it always means the plain HttpException path below.
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body holding both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            // Reached only when one of the four inspected codes came back without
                            // both quoted keys.
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the user's toast progression as a ResponseProgress through the standard ladder.
     * Nothing is cached, so every call is a fresh request.
     */
    override suspend fun getToastProgress(): Result<ResponseProgress> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getToastProgression()
                if (response.isSuccessful) {
                    val body =
                        response.body() ?: throw EmptyBodyException()
                    body
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        // Same four-code group-error check as getCollectionStage. Keep both in
                        // step if the server's error contract changes.
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body holding both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            // Other statuses, such as 400 or 502, skip the keyword test and are
                            // logged with their raw error text.
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Saves toast progress. The return type is inferred from runCatching as Result<Unit>. A 2xx
     * with a null body still fails, while a non-null body is only checked and then dropped so that
     * Unit is the success value.
     */
    override suspend fun saveToastProgress(requestToastProgress: RequestToastProgress) =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.saveToastProgression(requestToastProgress)
                // A subject-less when is used here, so the first branch whose condition is true
                // wins. The else branch handles every non-2xx status.
                when {
                    response.isSuccessful -> {
                        val result = response.body()
                        if (result == null) {
                            throw EmptyBodyException()
                        } else {
                            // The body's content is never used. It only has to be present for the
                            // save to count as successful.
                            Unit
                        }
                    }
                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                // With ERROR_MESSAGE set to message and ERROR_TYPE set to type,
                                // the string templates in the test below expand to the same quoted
                                // keys that other methods write literally.
                                val body = response.errorBody()?.string().orEmpty()
                                // A body carrying both "message" and "type" is a group server error
                                if (body.contains("\"$ERROR_MESSAGE\"") && body.contains("\"$ERROR_TYPE\"")) {
                                    val error = Gson().fromJson(body, GroupError::class.java)
                                    throw GroupServerException(response, error)
                                } else {
                                    val e = HttpException(response)
                                    // Named arguments code, message and logTag make the order of
                                    // postErrorLog's parameters visible at this call.
                                    xLabLogNetWork.postErrorLog(
                                        code = e.code().toString(),
                                        message = body,
                                        logTag = getLogTag(false)
                                    )
                                    throw e
                                }
                            }
                            else -> {
                                val e = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = e.code().toString(),
                                    message = response.errorBody()?.string() ?: "",
                                    logTag = getLogTag(false)
                                )
                                throw e
                            }
                        }
                    }
                }
            }
        }

    /**
     * Returns the battle season ranking board through the same template-based key test as
     * saveToastProgress. No local state is involved.
     */
    override suspend fun getBattleSeasonRankingBoard(): Result<ResponseGetSeasonRankingBoard> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getSeasonRankBoard()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // orEmpty turns a missing error body into blank text before the key
                            // test.
                            val body = response.errorBody()?.string().orEmpty()
                            // A body carrying both "message" and "type" is a group server error
                            if (body.contains("\"$ERROR_MESSAGE\"") && body.contains("\"$ERROR_TYPE\"")) {
                                val error = Gson().fromJson(body, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val e = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = e.code().toString(),
                                    message = body,
                                    logTag = getLogTag(false)
                                )
                                throw e
                            }
                        }
                        else -> {
                            // The plain-failure path logs under getLogTag(false), like the other
                            // ladder methods.
                            val e = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = e.code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                            throw e
                        }
                    }
                }
            }
        }
    }

    /**
     * 取得闖關挑戰季榜排行
     *
     * @return [ResponseGetSeasonRankingBoard] 闖關挑戰季榜排行
     **/
    override suspend fun getBattleSeasonDailyRankingBoard(): Result<ResponseGetSeasonRankingBoard> {
        // Produces the same outcomes as the when-based ladder, written as early returns and ifs.
        // Success returns through return@runCatching, 401 throws, codes outside the inspected four
        // are logged and thrown, and only the four inspected codes reach the GroupError check.
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getSeasonRankDailyBoard()
                if (response.isSuccessful) {
                    // return@runCatching leaves only the runCatching lambda, so the body is still
                    // wrapped as Result.success and then returned by withContext.
                    return@runCatching response.body() ?: throw EmptyBodyException()
                }
                val code = response.code()
                if (code == HTTP_UNAUTHORIZED) {
                    throw UnAuthorizationHttpException(response)
                }
                // Other codes are logged as they are; only these may carry a group server error
                if (code != HTTP_CONFLICT && code != HTTP_INTERNAL_ERROR && code != HTTP_FORBIDDEN && code != HTTP_NOT_FOUND) {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        code = httpException.code().toString(),
                        message = response.errorBody()?.string() ?: "",
                        getLogTag(false)
                    )
                    throw httpException
                }
                // The error body is read only now, after the code has been confirmed as one of the
                // four inspected ones.
                val errorString = response.errorBody()?.string() ?: ""
                if (errorString.contains("\"message\"") && errorString.contains("\"type\"")) {
                    val error = Gson().fromJson(errorString, GroupError::class.java)
                    throw GroupServerException(response, error)
                }
                // Reached when an inspected code lacks one of the keys. For example, a 500 whose
                // body reads "Internal error" is logged here.
                val httpException = HttpException(response)
                xLabLogNetWork.postErrorLog(
                    code = httpException.code().toString(),
                    message = errorString,
                    getLogTag(false)
                )
                throw httpException
            }
        }
    }
    /**
     * 取得個人挑戰季榜紀錄
     *
     * @return [List{ResponseGetSeasonRankingBoard.PersonalRecord}] 個人挑戰季榜紀錄
     **/
    override suspend fun getPersonalSeasonRecord(): Result<List<ResponseGetSeasonRankingBoard.PersonalRecord>> {
        // Returns the caller's personal season records as a list, using the same early-return
        // layout as getBattleSeasonDailyRankingBoard. An empty list is a valid success; only a
        // null body fails.
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getPersonalSeasonRecord()
                if (response.isSuccessful) {
                    return@runCatching response.body() ?: throw EmptyBodyException()
                }
                val code = response.code()
                if (code == HTTP_UNAUTHORIZED) {
                    throw UnAuthorizationHttpException(response)
                }
                // Other codes are logged as they are; only these may carry a group server error
                if (code != HTTP_CONFLICT && code != HTTP_INTERNAL_ERROR && code != HTTP_FORBIDDEN && code != HTTP_NOT_FOUND) {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        code = httpException.code().toString(),
                        message = response.errorBody()?.string() ?: "",
                        getLogTag(false)
                    )
                    throw httpException
                }
                val errorString = response.errorBody()?.string() ?: ""
                if (errorString.contains("\"message\"") && errorString.contains("\"type\"")) {
                    val error = Gson().fromJson(errorString, GroupError::class.java)
                    throw GroupServerException(response, error)
                }
                val httpException = HttpException(response)
                xLabLogNetWork.postErrorLog(
                    code = httpException.code().toString(),
                    message = errorString,
                    getLogTag(false)
                )
                throw httpException
            }
        }
    }

    /**
     * Updates the season stars with the given request. The outcomes match the shared ladder, but
     * 409/500, 403 and 404 are written as three branches with identical bodies, so changing one
     * branch leaves the other two unchanged.
     */
    override suspend fun updateSeasonStars(
        requestSeasonStars: RequestSeasonStars,
    ): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                // The request object is passed as it is. The success value is Unit, and a non-null
                // body only confirms the update.
                val response = englishService.updateSeasonStars(requestSeasonStars)

                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR -> {
                            // The var starts blank and is replaced only when an error body is
                            // present.
                            var errorBody = ""
                            response.errorBody()?.string()?.let {
                                errorBody = it
                            }
                            // The infix and on Booleans evaluates both contains calls, where &&
                            // would stop after the first false. The result is the same; only the
                            // second check always runs.
                            if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                                errorBody.contains(ERROR_TYPE_KEY_WORD)
                            ) {
                                val groupError =
                                    Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = groupError
                                )
                            } else {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                        }
                        // 403 gets its own branch, but its handling is the same as the 409/500
                        // branch above.
                        HTTP_FORBIDDEN -> {
                            var errorBody = ""
                            response.errorBody()?.string()?.let {
                                errorBody = it
                            }
                            if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                                errorBody.contains(ERROR_TYPE_KEY_WORD)
                            ) {
                                val groupError =
                                    Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = groupError
                                )
                            } else {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                        }
                        // 404 is also handled separately with the same logic, so all four
                        // inspected codes can produce GroupServerException.
                        HTTP_NOT_FOUND -> {
                            var errorBody = ""
                            response.errorBody()?.string()?.let {
                                errorBody = it
                            }
                            if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                                errorBody.contains(ERROR_TYPE_KEY_WORD)
                            ) {
                                val groupError =
                                    Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = groupError
                                )
                            } else {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                        }
                        else -> {
                            // Codes outside 401, 409, 500, 403 and 404 are logged with the raw
                            // error text.
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a wrong word from raw text. It builds a WrongWordReportBlock from that text and this
     * instance and invokes it on the dispatcher. The Result<Unit> comes entirely from that block.
     */
    override suspend fun wrongWordReport(
        rawString: String,
    ): Result<Unit> = withContext(dispatcher) {
        WrongWordReportBlock(rawString, this@NetworkImpl)()
    }

    /**
     * Overload that sends the fields of ErrorWordReportModel as separate named service arguments.
     * The error handling repeats updateSeasonStars's three duplicated branches for 409/500, 403
     * and 404.
     */
    override suspend fun wrongWordReport(
        errorWordReportModel: WrongWordUseCase.ErrorWordReportModel,
    ): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.wrongWordReport(
                memberPk = errorWordReportModel.memberPk,
                name = errorWordReportModel.name,
                word = errorWordReportModel.word,
                wordId = errorWordReportModel.wordId,
                error = errorWordReportModel.error
            )
            if (response.isSuccessful) {
                // The value of this if expression is dropped, because the lambda's expected type
                // is Unit. A null body still throws EmptyBodyException first.
                response.body() ?: throw EmptyBodyException()
            } else {
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR -> {
                        var errorBody = ""
                        response.errorBody()?.string()?.let {
                            errorBody = it
                        }
                        // Both keyword checks run because of the non-short-circuit and; either one
                        // being false leads to the logged HttpException.
                        if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                            errorBody.contains(ERROR_TYPE_KEY_WORD)
                        ) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(
                                response = response,
                                groupError = groupError
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    HTTP_FORBIDDEN -> {
                        var errorBody = ""
                        response.errorBody()?.string()?.let {
                            errorBody = it
                        }
                        if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                            errorBody.contains(ERROR_TYPE_KEY_WORD)
                        ) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(
                                response = response,
                                groupError = groupError
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    // Same structured-error check for 404, so a missing word id reported with a
                    // GroupError body comes back as GroupServerException.
                    HTTP_NOT_FOUND -> {
                        var errorBody = ""
                        response.errorBody()?.string()?.let {
                            errorBody = it
                        }
                        if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                            errorBody.contains(ERROR_TYPE_KEY_WORD)
                        ) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(
                                response = response,
                                groupError = groupError
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        // Anything outside the handled codes is logged with its raw body and
                        // thrown.
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            exception.code().toString(),
                            response.errorBody()?.string() ?: "",
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * 送出答錯單字
     */
    override suspend fun recordUserWrongWords(requestWrongWords: RequestWrongWords): Result<Unit>  = withContext(dispatcher) {
        // Uploads the user's wrong-answer words. return@withContext only names the value the
        // withContext block yields; it does not leave the function early.
        return@withContext runCatching {
            val response = englishService.recordUserWrongWords(requestWrongWords)
            if (response.isSuccessful) {
                // The body must be present, but it is discarded and Unit becomes the success
                // value.
                response.body() ?: throw EmptyBodyException()
                Unit
            } else {
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    // The standard four inspected codes, handled in a single branch, unlike the
                    // split branches of wrongWordReport.
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val msg = response.errorBody()?.string().orEmpty()
                        if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                            val groupError = Gson().fromJson(msg, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            // logTag is passed by name while code and message stay positional.
                            xLabLogNetWork.postErrorLog(exception.code().toString(), msg, logTag = getLogTag(false))
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(exception.code().toString(),
                            response.errorBody()?.string().orEmpty(), logTag = getLogTag(false))
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * 刪除答錯單字
     */
    override suspend fun deleteUserWrongWord(requestWrongWords: RequestWrongWords): Result<Unit> = withContext(dispatcher) {
        // Deletes the words in requestWrongWords through deleteUserWrongWords, with the same
        // request type and the same ladder as recordUserWrongWords. Callers can pair the two calls
        // without handling errors differently.
        return@withContext runCatching {
            val response = englishService.deleteUserWrongWords(requestWrongWords)
            if (response.isSuccessful) {
                // A successful delete still needs a non-null body; otherwise it is reported as
                // EmptyBodyException.
                response.body() ?: throw EmptyBodyException()
                Unit
            } else {
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val msg = response.errorBody()?.string().orEmpty()
                        if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                            val groupError = Gson().fromJson(msg, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(exception.code().toString(), msg, logTag = getLogTag(false))
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(exception.code().toString(),
                            response.errorBody()?.string().orEmpty(), logTag = getLogTag(false))
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Loads the caller's group with a condition-style when. The four inspected codes are matched
     * through the companion constants 409, 500, 403 and 404, which equal the HttpURLConnection
     * constants used elsewhere.
     */
    override suspend fun getMyGroup(): Result<ResponseMyGroup> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMyGroup()
                when {
                    // The first true condition wins, so isSuccessful is tested before any code
                    // comparison.
                    response.isSuccessful -> {
                        val result = response.body() ?: throw EmptyBodyException()
                        result
                    }

                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    // Example: response.code() of 403 matches FORBIDDEN_CODE and takes this
                    // branch, while 401 was already taken by the branch above.
                    response.code() == CLIENT_CONFLICT_CODE ||
                            response.code() == SERVER_ERROR_CODE ||
                            response.code() == FORBIDDEN_CODE ||
                            response.code() == CLIENT_ERROR_CODE -> {
                        // A body with "message" and "type" is a group server error; anything else is logged
                        throw response.errorBody()?.string().orEmpty().let { responseError ->
                            if (responseError.contains("\"message\"")
                                && responseError.contains("\"type\"")) {
                                // The let yields an exception object instead of throwing it, and
                                // the throw in front of the let raises whichever one was chosen.
                                // The HttpException is logged before the let returns it.
                                val error = Gson().fromJson(responseError, GroupError::class.java)
                                GroupServerException(response, error)
                            } else {
                                val exception = HttpException(response)
                                val logTag = getLogTag(false)
                                xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                                exception
                            }
                        }

                    }

                    else -> {
                        // Other codes build the exception first and read the error body only for
                        // the log.
                        val exception = HttpException(response)
                        val responseError = response.errorBody()?.string().orEmpty()
                        val logTag = getLogTag(false)
                        xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Loads the caller's prizes as a list, with exactly the same when layout and companion code
     * constants as getMyGroup.
     */
    override suspend fun getMyPrize(): Result<List<ResponsePrize>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMyPrize()
                when {
                    response.isSuccessful -> {
                        val result = response.body() ?: throw EmptyBodyException()
                        result
                    }

                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    response.code() == CLIENT_CONFLICT_CODE ||
                            response.code() == SERVER_ERROR_CODE ||
                            response.code() == FORBIDDEN_CODE ||
                            response.code() == CLIENT_ERROR_CODE -> {
                        // A body with "message" and "type" is a group server error; anything else is logged
                        throw response.errorBody()?.string().orEmpty().let { responseError ->
                            if (responseError.contains("\"message\"")
                                && responseError.contains("\"type\"")) {
                                val error = Gson().fromJson(responseError, GroupError::class.java)
                                GroupServerException(response, error)
                            } else {
                                val exception = HttpException(response)
                                val logTag = getLogTag(false)
                                xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                                exception
                            }
                        }

                    }

                    else -> {
                        val exception = HttpException(response)
                        val responseError = response.errorBody()?.string().orEmpty()
                        val logTag = getLogTag(false)
                        xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * 新增獎項
     */
    override suspend fun addPrize(requestCreatePrize: RequestCreatePrize): Result<ResponsePrize> =
        withContext(dispatcher) {
            // Creates a prize from requestCreatePrize and returns the created ResponsePrize. Here
            // the 401 branch is listed after the four inspected codes, which changes nothing
            // because each branch matches distinct constants.
            runCatching {
                val response = englishService.addPrize(requestCreatePrize)
                // with(xLabLogNetWork) lets postErrorLog be called without qualification. The
                // value of the with block is never used, because success leaves through
                // return@runCatching and every other path throws.
                with(xLabLogNetWork) {
                    if (response.isSuccessful) {
                        // 200
                        val body = response.body()
                        if (body != null) {
                            // Leaves runCatching directly with the body, so the else-when below is
                            // never evaluated on success.
                            return@runCatching body
                        } else {
                            throw EmptyBodyException()
                        }
                    } else when (response.code()) {
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorJson = response.errorBody()?.string().orEmpty()
                            if (errorJson.contains("\"message\"") &&
                                errorJson.contains("\"type\"")
                            ) {
                                // The parsed GroupError is built inline and passed straight to the
                                // exception.
                                throw GroupServerException(response, Gson().fromJson(errorJson, GroupError::class.java))
                            } else {
                                val throwable = HttpException(response)
                                postErrorLog(throwable.code().toString(), errorJson, getLogTag(false))
                                throw throwable
                            }
                        }
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        else -> {
                            // Codes outside the handled set, such as 400, are logged under the
                            // same tag before being thrown.
                            val throwable = HttpException(response)
                            val logMessage = response.errorBody()?.string().orEmpty()
                            postErrorLog(throwable.code().toString(), logMessage, getLogTag(false))
                            throw throwable
                        }
                    }
                }
            }
        }

    /**
     * 取得群組圖片清單
     */
    override suspend fun getGroupImages(): Result<List<ResponseGroupImages>> =
        withContext(dispatcher) {
            // Returns the list of images that can be chosen for a group, using the same
            // with(xLabLogNetWork) layout as addPrize.
            runCatching {
                val response = englishService.getGroupImages()
                with(xLabLogNetWork) {
                    if (response.isSuccessful) {
                        // 200
                        val body = response.body()
                        if (body != null) {
                            // A successful response with an empty list is returned as it is; only
                            // a null body fails.
                            return@runCatching body
                        } else {
                            throw EmptyBodyException()
                        }
                    } else when (response.code()) {
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorJson = response.errorBody()?.string().orEmpty()
                            if (errorJson.contains("\"message\"") &&
                                errorJson.contains("\"type\"")
                            ) {
                                throw GroupServerException(response, Gson().fromJson(errorJson, GroupError::class.java))
                            } else {
                                val throwable = HttpException(response)
                                postErrorLog(throwable.code().toString(), errorJson, getLogTag(false))
                                throw throwable
                            }
                        }
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        else -> {
                            val throwable = HttpException(response)
                            val logMessage = response.errorBody()?.string().orEmpty()
                            postErrorLog(throwable.code().toString(), logMessage, getLogTag(false))
                            throw throwable
                        }
                    }
                }
            }
        }

    override suspend fun createInvitationLink(
        requestInvitationParam: RequestInvitationParam
    ): Result<ResponseInvitationLink> = withContext(dispatcher) {
        // Creates an invitation link. Here runCatching yields a
        // Result<Result<ResponseInvitationLink>>, because the success branch already wraps the
        // body in Result.success. getOrElse then unwraps it: success returns the inner Result, and
        // any thrown exception becomes Result.failure.
        kotlin.runCatching {
            val response = englishService.createInviteLink(requestInvitationParam)
            when (response.isSuccessful) {
                // The EmptyBodyException inside Result.success's argument is thrown before any
                // Result is built, so it is caught by the outer runCatching.
                true -> Result.success(response.body() ?: throw EmptyBodyException())
                else -> {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorString = response.errorBody()?.string().orEmpty()
                            when {
                                ("\"message\"" in errorString && "\"type\"" in errorString) -> {
                                    val errorData =
                                        Gson().fromJson(errorString, GroupError::class.java)
                                    throw GroupServerException(response, errorData)
                                }
                                else -> with(HttpException(response)) {
                                    xLabLogNetWork.postErrorLog(
                                        code().toString(),
                                        errorString,
                                        getLogTag(false)
                                    )
                                    throw this
                                }
                            }
                        }
                        else -> with(HttpException(response)) {
                            xLabLogNetWork.postErrorLog(
                                code().toString(),
                                response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                            throw this
                        }
                    }
                }
            }
        }.getOrElse {
            // Example: a 404 whose body holds both quoted keys throws GroupServerException inside,
            // and this line returns Result.failure of it.
            Result.failure(it)
        }
    }

    override suspend fun createGroup(requestCreateGroup: RequestCreateGroup): Result<ResponseMyGroup> =
        withContext(dispatcher) {
            // Creates a group with the nested-Result pattern of createInvitationLink. On success
            // the body is the caller's new ResponseMyGroup.
            kotlin.runCatching {
                val response = englishService.createGroup(requestCreateGroup)
                when (response.isSuccessful) {
                    true -> Result.success(response.body() ?: throw EmptyBodyException())
                    else -> {
                        when (response.code()) {
                            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_INTERNAL_ERROR,
                            HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> {
                                val errorString = response.errorBody()?.string().orEmpty()
                                when {
                                    ("\"message\"" in errorString && "\"type\"" in errorString) -> {
                                        val errorData =
                                            Gson().fromJson(errorString, GroupError::class.java)
                                        throw GroupServerException(response, errorData)
                                    }
                                    else -> with(
                                        HttpException(response)
                                    ) {
                                        xLabLogNetWork.postErrorLog(
                                            code().toString(),
                                            errorString,
                                            getLogTag(false)
                                        )
                                        throw this
                                    }
                                }
                            }
                            else -> with(
                                HttpException(response)
                            ) {
                                xLabLogNetWork.postErrorLog(
                                    code().toString(),
                                    response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw this
                            }
                        }
                    }
                }
            }.getOrElse {
                // Flattens the nested Result, so callers see one level, just as if plain
                // runCatching had been used.
                Result.failure(it)
            }
        }

    override suspend fun updateGroup(groupId: String, requestCreateGroup: RequestCreateGroup): Result<ResponseMyGroup> = withContext(
        dispatcher) {
        // Updates the group identified by groupId with the same request type used for creation,
        // and returns the updated group through the standard ladder.
        runCatching {
            val response = englishService.updateGroup(groupId, requestCreateGroup)
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val responseString = response.errorBody()?.string().orEmpty()
                        // Group errors come back as JSON carrying "message" and "type" fields
                        if (responseString.contains("\"message\"") && responseString.contains("\"type\"")) {
                            val error = Gson().fromJson(responseString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                responseString,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string().orEmpty(),
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun leaveGroup(groupId: String): Result<Unit> = withContext(dispatcher) {
        // Leaves the group identified by groupId. A non-null body is required and then discarded,
        // so the success value is Unit.
        runCatching {
            val response = englishService.leaveGroup(groupId)
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
                // Unit is written out because the elvis expression above has the body's type,
                // which the Result<Unit> declaration cannot accept.
                Unit
            } else {
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val responseString = response.errorBody()?.string().orEmpty()
                        // Group errors come back as JSON carrying "message" and "type" fields
                        if (responseString.contains("\"message\"") && responseString.contains("\"type\"")) {
                            val error = Gson().fromJson(responseString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                responseString,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string().orEmpty(),
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun removeMember(
        groupId: String,
        memberId: String
    ): Result<Unit> {
        return withContext(dispatcher) {
            // Removes memberId from groupId. It uses kotlin.runCatching, the top-level form, which
            // behaves the same as the plain runCatching in other methods.
            kotlin.runCatching {
                val response = englishService.removeMember(
                    groupId,
                    memberId
                )

                when {
                    response.isSuccessful -> {
                        // The removal only counts as done when the server returns a body; its
                        // content is ignored.
                        response.body() ?: throw EmptyBodyException()
                        Unit
                    }
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                        response
                    )
                    response.code() == HttpURLConnection.HTTP_CONFLICT ||
                            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                            response.code() == HttpURLConnection.HTTP_FORBIDDEN ||
                            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorBodyString = response.errorBody()?.string() ?: ""
                        // The var is only assigned on the structured branch; the other branch
                        // never reads it.
                        var groupError: GroupError
                        // Group API errors come as JSON holding both "message" and "type"
                        if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                "\"type\""
                            )
                        ) {
                            groupError = Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            // apply logs with code() of the new exception and then returns it, so
                            // the throw raises the logged object.
                            throw HttpException(response)
                                .apply {
                                    xLabLogNetWork.postErrorLog(
                                        code = code().toString(),
                                        message = errorBodyString,
                                        logTag = getLogTag(false)
                                    )
                                }
                        }
                    }
                    else -> throw HttpException(response)
                        .apply {
                            xLabLogNetWork.postErrorLog(
                                code = code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                }
            }
        }
    }

    override suspend fun getGroups(orderBy: Int, page: Int): Result<ResponseGroupModel> {
        return withContext(dispatcher) {
            // Fetches one page of groups sorted by orderBy. The arguments are passed by name, so
            // page and orderBy reach the matching service parameters whatever their declared
            // order.
            kotlin.runCatching {
                val response = englishService.getGroup(
                    page = page,
                    orderingBy = orderBy
                )

                when {
                    response.isSuccessful -> {
                        // The body, a ResponseGroupModel, is the value of the when and so the
                        // success value.
                        response.body() ?: throw EmptyBodyException()
                    }
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                        response
                    )
                    response.code() == HttpURLConnection.HTTP_CONFLICT ||
                            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                            response.code() == HttpURLConnection.HTTP_FORBIDDEN ||
                            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorBodyString = response.errorBody()?.string() ?: ""
                        // Declared as a val without an initializer; it is assigned exactly once,
                        // on the structured branch only.
                        val groupError: GroupError
                        // Group API errors come as JSON holding both "message" and "type"
                        if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                "\"type\""
                            )
                        ) {
                            groupError = Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            // The logged exception is thrown here, so the log entry and the thrown
                            // exception carry the same code.
                            throw HttpException(response)
                                .apply {
                                    xLabLogNetWork.postErrorLog(
                                        code = code().toString(),
                                        message = errorBodyString,
                                        logTag = getLogTag(false)
                                    )
                                }
                        }
                    }
                    else -> throw HttpException(response)
                        .apply {
                            xLabLogNetWork.postErrorLog(
                                code = code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                }
            }
        }
    }

    /**
     * 取得 group 列表
     *
     * @param orderBy 排序方式
     * @param onlyPublicGroup 是否只需要公開的
     * @param page 分頁
     * @return Result<ResponseGroupModel>
     */
    override suspend fun getGroupsNeedLogin(
        orderBy: Int,
        onlyPublicGroup: Boolean,
        page: Int
    ): Result<ResponseGroupModel> {
        // Fetches a filtered page of groups, optionally only public ones, via getGroupByFilter.
        // All three arguments are passed by name.
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupByFilter(
                    orderingBy = orderBy, onlyPublicGroup = onlyPublicGroup, page = page
                )
                // Inverted layout: every failure throws inside this if, so reaching the last line
                // means the response was successful.
                if (response.isSuccessful.not()) {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val jsonString = response.errorBody()?.string().orEmpty()
                            if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                                val bodyError = Gson().fromJson(jsonString, GroupError::class.java)
                                throw GroupServerException(response, bodyError)
                            }
                            // also runs the log with the exception as it and then hands the same
                            // object to throw.
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = jsonString,
                                    getLogTag(false)
                                )
                            }
                        }
                        else -> {
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                }
                // Runs only for 2xx responses; a null body still fails with EmptyBodyException.
                response.body() ?: throw EmptyBodyException()
            }
        }
    }

    /**
     * 透過關鍵字搜尋群組
     *
     * @param regexName 群組名稱關鍵字
     * @param pageIndex 頁碼
     * @param pageCount 分頁大小
     * @return Result<ResponseStudyGroupPageInfo>
     */
    override suspend fun searchGroupByKeyword(
        regexName: String,
        pageIndex: Int,
        pageCount: Int
    ): Result<ResponseStudyGroupPageInfo> {
        // Searches groups by name with paging. regexName, pageIndex and pageCount are passed
        // through unchanged, so any pattern matching happens on the server.
        return withContext(dispatcher) {
            // 關鍵字群組搜尋
            runCatching {
                val response = englishService.searchGroupByKeyword(
                    regexName = regexName,
                    pageIndex = pageIndex,
                    pageCount = pageCount
                )
                // Same inverted layout as getGroupsNeedLogin: the if holds all the failure
                // handling.
                if (response.isSuccessful.not()) {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val jsonString = response.errorBody()?.string().orEmpty()
                            if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                                val bodyError = Gson().fromJson(jsonString, GroupError::class.java)
                                throw GroupServerException(response, bodyError)
                            }
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = jsonString,
                                    getLogTag(false)
                                )
                            }
                        }
                        else -> {
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                }
                // Successful search results, possibly with no groups in them, are returned here.
                response.body() ?: throw EmptyBodyException()
            }
        }
    }

	/**
	 * Joins groupId with the details in requestJoinGroup. The success value is Unit once a
	 * non-null body arrives.
	 */
	override suspend fun joinGroup(groupId: String, requestJoinGroup: RequestJoinGroup): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.joinGroup(groupId, requestJoinGroup)
            when {
                response.isSuccessful -> {
                    response.body() ?: throw EmptyBodyException()
                    Unit
                }
                response.code() == HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                // in listOf builds a four-element list on each failing call and tests membership.
                // This is the same set as in the other methods.
                response.code() in listOf(HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND) -> {
                    val msg = response.errorBody()?.string().orEmpty()
                    // For these codes the server may send a JSON group error with "message" and "type"
                    if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                        val errorBody = Gson().fromJson(msg, GroupError::class.java)
                        throw GroupServerException(response, errorBody)
                    } else {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            msg,
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
                else -> {
                    // Any other status, for example 400, is logged and thrown as a plain
                    // HttpException.
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        response.errorBody()?.string().orEmpty(),
                        getLogTag(false)
                    )
                    throw httpException
                }
            }
        }
    }

	/**
	 * Dissolves groupId and returns the ResponseMyGroup body the server sends back, using the same
	 * listOf-based branch as joinGroup.
	 */
	override suspend fun dissolveGroup(groupId: String): Result<ResponseMyGroup> = withContext(dispatcher) {
        runCatching {
            val response = englishService.dissolveGroup(groupId)
            when {
                response.isSuccessful -> {
                    response.body() ?: throw EmptyBodyException()
                }
                response.code() == HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                // A dissolve refused by the server with a structured body surfaces as
                // GroupServerException.
                response.code() in listOf(HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND) -> {
                    val msg = response.errorBody()?.string().orEmpty()
                    // For these codes the server may send a JSON group error with "message" and "type"
                    if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                        val errorBody = Gson().fromJson(msg, GroupError::class.java)
                        throw GroupServerException(response, errorBody)
                    } else {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            msg,
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
                else -> {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        response.errorBody()?.string().orEmpty(),
                        getLogTag(false)
                    )
                    throw httpException
                }
            }
        }
    }

    /**
     * Fetches one group by id. The HttpException is built and the error body is read before the
     * split on code, so both sub-branches share one read. The unauthorized case is handled first
     * and skips both.
     */
    override suspend fun getGroup(groupId: String): Result<ResponseMyGroup> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroup(groupId)
                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }
                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            else -> {
                                val httpException = HttpException(response)
                                // Read here once for every non-401 failure. Codes outside the four
                                // are still logged with this text.
                                val errorMessage = response.errorBody()?.string() ?: ""

                                // httpException.code() equals response.code(), so this inner when
                                // picks the same codes as the outer ladders in other methods.
                                when (httpException.code()) {
                                    HTTP_CONFLICT,
                                    HTTP_INTERNAL_ERROR,
                                    HTTP_FORBIDDEN,
                                    HTTP_NOT_FOUND -> {
                                        if (errorMessage.contains("\"message\"") &&
                                            errorMessage.contains("\"type\"")
                                        ) {
                                            val error = Gson().fromJson(
                                                errorMessage,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(response, error)
                                        } else {
                                            xLabLogNetWork.postErrorLog(
                                                code = httpException.code().toString(),
                                                message = errorMessage,
                                                getLogTag(false)
                                            )
                                            throw httpException
                                        }
                                    }
                                    else -> {
                                        xLabLogNetWork.postErrorLog(
                                            code = httpException.code().toString(),
                                            message = errorMessage,
                                            getLogTag(false)
                                        )
                                        throw httpException
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the prize identified by id as used, passing the id by name. It has the same
     * shared-read layout as getGroup, and the success value is Unit.
     */
    override suspend fun digestionPrize(id: String): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.digestionPrize(id = id)
                when {
                    response.isSuccessful -> {
                        // A non-null body only proves success; Unit is returned in its place.
                        response.body() ?: throw EmptyBodyException()
                        Unit
                    }
                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            else -> {
                                val httpException = HttpException(response)
                                val errorMessage = response.errorBody()?.string() ?: ""

                                // The code is checked again, on the exception, so that the four
                                // group-error codes get the key test.
                                when (httpException.code()) {
                                    HTTP_CONFLICT,
                                    HTTP_INTERNAL_ERROR,
                                    HTTP_FORBIDDEN,
                                    HTTP_NOT_FOUND -> {
                                        if (errorMessage.contains("\"message\"") &&
                                            errorMessage.contains("\"type\"")
                                        ) {
                                            val error = Gson().fromJson(
                                                errorMessage,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(response, error)
                                        } else {
                                            xLabLogNetWork.postErrorLog(
                                                code = httpException.code().toString(),
                                                message = errorMessage,
                                                getLogTag(false)
                                            )
                                            throw httpException
                                        }
                                    }
                                    else -> {
                                        xLabLogNetWork.postErrorLog(
                                            code = httpException.code().toString(),
                                            message = errorMessage,
                                            getLogTag(false)
                                        )
                                        throw httpException
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns every mission avatar frame from getAllAvatars through the standard ladder.
     */
    override suspend fun getAllMissionAvatar(): Result<List<ResponseMissionAvatarFrame>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getAllAvatars()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Group errors come back as JSON with "message" and "type" fields
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Returns the user's mission avatar frames via getMissionAvatar with no argument, while
     * getMyMissionAvatar passes true. Both use the same four-code check.
     */
    override suspend fun getUserAllMissionAvatar(): Result<List<ResponseMissionAvatarFrame>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getMissionAvatar()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Group errors come back as JSON with "message" and "type" fields
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            // The logged text for other codes comes from a direct read of the
                            // error body.
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Uses try/catch instead of runCatching, with the same outcomes. The success value is the
     * body's avatarFrames, not the body itself.
     */
    override suspend fun getUserAllRankBattleAvatar(): Result<List<ResponseRankBattleAvatarFrame>> {
        return withContext(dispatcher) {
            try {
                val response = englishService.getRankBattleAvatar()
                if (response.isSuccessful) {
                    // A null body returns Result.failure(EmptyBodyException) straight out of
                    // withContext, without going through the catch.
                    val data = response.body()
                        ?: return@withContext Result.failure(EmptyBodyException())
                    // Only the frame list is handed back; any other fields of the body are dropped
                    // here.
                    Result.success(data.avatarFrames)
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND,
                        -> {
                            val errorDescription = response.errorBody()?.string() ?: ""
                            // Group server errors carry a JSON body with "message" and "type" fields.
                            if (errorDescription.contains("\"message\"") && errorDescription.contains(
                                    "\"type\""
                                )
                            ) {
                                val error: GroupError =
                                    Gson().fromJson(
                                        errorDescription,
                                        GroupError::class.java
                                    )
                                throw GroupServerException(
                                    response,
                                    error
                                )
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorDescription,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            } catch (ex: Throwable) {
                // Every exception thrown above, including GroupServerException and the logged
                // HttpException, becomes a failed Result here.
                Result.failure(ex)
            }
        }
    }

    /**
     * Sets the caller's rank-battle avatar by wrapping gradeId in RequestRankBattleAvatarBody.
     * Error handling comes from handleNoContent.
     */
    override suspend fun setMyRankBattleAvatar(gradeId: Int): Result<Unit> {
        return withContext(dispatcher) {
            try {
                val response = englishService.setRankBattleAvatar(
                    RequestRankBattleAvatarBody(
                        gradeId = gradeId
                    )
                )
                // Whatever handleNoContent throws is caught below. If it returns normally, its
                // value is ignored.
                response.handleNoContent(xLabLogNetWork)
                // Success is always Unit once handleNoContent has returned.
                Result.success(Unit)
            } catch (ex: Throwable) {
                Result.failure(ex)
            }
        }
    }

    /**
     * Returns the caller's own mission avatar frames via getMissionAvatar(true) and, as a side
     * effect, saves the first frame in settingsDataStore. The save runs before the status ladder,
     * so it happens only for 2xx responses with a non-null body, and a failure thrown by the save
     * becomes the Result failure.
     */
    override suspend fun getMyMissionAvatar(): Result<List<ResponseMissionAvatarFrame>> = withContext(dispatcher) {
        kotlin.runCatching {
            val response = englishService.getMissionAvatar(true)
            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.isNotEmpty()) {
                            // Only the first element of the list is turned into an AvatarFrame
                            // built from its fields and saved.
                            it.first().apply {
                                AvatarFrame(
                                    id,
                                    description,
                                    imageUrl,
                                    isAccepted,
                                    isUsing,
                                    displayName,
                                    imageUrl
                                ).also {
                                    settingsDataStore.setMyAvatarFrameUrl(it)
                                }
                            }
                        } else {
                            // An empty list clears the stored frame by saving null. A null body
                            // leaves the stored value untouched.
                            settingsDataStore.setMyAvatarFrameUrl(null)
                        }
                    }
                }
                // The range 200..299 is the one isSuccessful tests, so this branch is taken
                // exactly when the save step above was considered.
                when (response.code()) {
                    in 200..299 -> {
                        val body = response.body()
                        if (body != null) {
                            body
                        } else {
                            throw EmptyBodyException()
                        }
                    }
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val error = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            // also logs the exception and then throws it from inside the lambda,
                            // so the outer throw is never reached.
                            throw HttpException(response).also {
                                postErrorLog(it.code().toString(), errorBody.orEmpty(), getLogTag(false))
                                throw it
                            }
                        }
                    }
                    // 401 comes after the four inspected codes here; it still cannot collide,
                    // because every value is distinct.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    else -> {
                        // Any remaining status, for example 400, is logged with its raw error
                        // text.
                        val exception = HttpException(response)
                        val code = exception.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        postErrorLog(
                            code,
                            message,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Sets the caller's mission avatar to avatarId. The when on the raw code means any 2xx with a
     * non-null body counts as success. The body value is dropped to fit Result<Unit>.
     */
    override suspend fun setMyAvatar(avatarId: String): Result<Unit> = withContext(dispatcher) {
        kotlin.runCatching {
            val  response = englishService.setMyAvatar(avatarId)
            with(xLabLogNetWork) {
                // There is no isSuccessful test. Codes between 200 and 299 play that role
                // directly.
                when (response.code()) {
                    in 200..299 -> {
                        val body = response.body()
                        if (body != null) {
                            body
                        } else {
                            throw EmptyBodyException()
                        }
                    }
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val error = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            // As in getMyMissionAvatar, the throw inside also fires first and
                            // carries the logged exception.
                            throw HttpException(response).also {
                                postErrorLog(it.code().toString(), errorBody.orEmpty(), getLogTag(false))
                                throw it
                            }
                        }
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    else -> {
                        // Statuses outside all listed branches are logged and then thrown.
                        val exception = HttpException(response)
                        val code = exception.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        postErrorLog(
                            code,
                            message,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Returns the quests of the caller's group as a list through the standard ladder.
     */
    override suspend fun getMyGroupQuiz(): Result<List<ResponseGroupQuest>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMyGroupQuest()
                if (response.isSuccessful) {
                    val jsonBody = response.body()
                    // jsonBody is only a local name for the converted body; no JSON handling
                    // happens here.
                    jsonBody ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // The explicit String type makes clear that orEmpty has already
                            // removed the null case.
                            val errorString: String =
                                response.errorBody()
                                    ?.string().orEmpty()
                            if (errorString.contains("\"message\"") && errorString.contains("\"type\"")) {
                                val groupError =
                                    Gson().fromJson(errorString, GroupError::class.java)
                                throw GroupServerException(response, groupError)
                            } else {
                                val error =
                                    HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    error.code().toString(),
                                    errorString,
                                    getLogTag(false)
                                )
                                throw error
                            }
                        }
                        else -> {
                            val error =
                                HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                error.code().toString(),
                                response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                            throw error
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes the capsule identified by id and returns the avatar frame the server hands back for
     * it.
     */
    override suspend fun digestionCapsule(id: String): Result<ResponseMissionAvatarFrame> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.digestionCapsule(id)
                if (response.isSuccessful) {
                    val jsonBody = response.body()
                    jsonBody ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorString: String =
                                response.errorBody()
                                    ?.string().orEmpty()
                            // Same two-key test as the other methods, spread over several lines.
                            if (
                                errorString.contains("\"message\"") &&
                                errorString.contains("\"type\"")
                            ) {
                                val groupError =
                                    Gson().fromJson(errorString, GroupError::class.java)
                                throw GroupServerException(response, groupError)
                            } else {
                                val error =
                                    HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    error.code().toString(),
                                    errorString,
                                    getLogTag(false)
                                )
                                throw error
                            }
                        }
                        else -> {
                            val error =
                                HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                error.code().toString(),
                                response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                            throw error
                        }
                    }
                }
            }
        }

    /**
     * Sends a knock message. Success requires a non-null body and returns Unit through a bare
     * return@runCatching.
     */
    override suspend fun knockMessage(
        requestKnock: RequestKnock
    ): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.knockMessage(requestKnock)

            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                    // return@runCatching without a value makes Unit the result, so the body is
                    // only checked.
                    return@runCatching
                }

                // Reached only for non-2xx responses, because the success path has already
                // returned.
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        val responseBody = response.errorBody()?.string().orEmpty()
                        // A body with both "message" and "type" is a group server error
                        if (responseBody.contains("\"message\"") &&
                            responseBody.contains("\"type\"")
                        ) {
                            val groupError = Gson().fromJson(
                                responseBody,
                                GroupError::class.java
                            )
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            postErrorLog(
                                exception.code().toString(),
                                message = responseBody,
                                logTag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        postErrorLog(
                            exception.code().toString(),
                            message = response.errorBody()?.string().orEmpty(),
                            logTag = getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Asks the server to migrate the caller's progress to the second version and returns the
     * resulting ResponseProgress.
     */
    override suspend fun migrationToV2(): Result<ResponseProgress> = withContext(dispatcher) {
        runCatching {
            val response = englishService.migrationToV2()

            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    val body = response.body() ?: throw EmptyBodyException()
                    // Returns from runCatching early, so the code ladder below runs only for
                    // failures.
                    return@runCatching body
                }

                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        // A migration failure with a structured body surfaces as
                        // GroupServerException without being logged.
                        val responseMessage = response.errorBody()?.string().orEmpty()
                        // A body with both "message" and "type" is a group server error
                        if (responseMessage.contains("\"message\"") &&
                            responseMessage.contains("\"type\"")
                        ) {
                            val groupError = Gson().fromJson(
                                responseMessage,
                                GroupError::class.java
                            )
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            postErrorLog(
                                exception.code().toString(),
                                message = responseMessage,
                                logTag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        postErrorLog(
                            exception.code().toString(),
                            message = response.errorBody()?.string().orEmpty(),
                            logTag = getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Reads the second-version toast progression. The outcomes and error types match
     * getToastProgress, but a different endpoint is used.
     */
    override suspend fun getToastProgressionV2(): Result<ResponseProgress> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getToastProgressionV2()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        // The same four codes, with the structured error thrown from inside the
                        // if.
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Errors from the group server carry a JSON body with "message" and "type"
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Returns the words of collection level levelId through the standard ladder, with no caching.
     */
    override suspend fun getCollectionWord(levelId: Int): Result<List<ResponseCollectionWord>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getCollectionWord(levelId)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // Read once; both the key test and the log use this text.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Errors from the group server carry a JSON body with "message" and "type"
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Saves second-version toast progress. let binds the Response, and a when on isSuccessful
     * splits success from failure.
     */
    override suspend fun saveToastProgressV2(requestToastProgress: RequestToastProgressV2): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                englishService.saveToastProgressionV2(requestToastProgress).let { response ->
                    when (response.isSuccessful) {
                        true -> {
                            // A non-null body is required and then dropped; Unit is returned.
                            response.body() ?: throw EmptyBodyException()
                            Unit
                        }
                        false -> {
                            when (response.code()) {
                                HTTP_UNAUTHORIZED -> {
                                    throw UnAuthorizationHttpException(response)
                                }

                                HTTP_CONFLICT,
                                HTTP_INTERNAL_ERROR,
                                HTTP_FORBIDDEN,
                                HTTP_NOT_FOUND -> {
                                    val errorContent = response.errorBody()?.string().orEmpty()

                                    // Same quoted-key test as elsewhere, stored in a Boolean
                                    // before the if.
                                    val isGroupErrorContent =
                                        errorContent.contains("\"message\"") && errorContent.contains(
                                            "\"type\""
                                        )
                                    if (isGroupErrorContent) {
                                        val error: GroupError =
                                            Gson().fromJson(errorContent, GroupError::class.java)
                                        throw GroupServerException(
                                            response,
                                            error
                                        )
                                    } else {
                                        val exception = HttpException(response)
                                        xLabLogNetWork.postErrorLog(
                                            exception.code().toString(),
                                            errorContent,
                                            getLogTag(false)
                                        )
                                        throw exception
                                    }
                                }

                                else -> {
                                    // The code and message are pulled into locals before logging;
                                    // the log contents do not change.
                                    val exception = HttpException(response)
                                    val code = exception.code().toString()
                                    val message = response.errorBody()?.string().orEmpty()
                                    xLabLogNetWork.postErrorLog(
                                        code,
                                        message,
                                        getLogTag(false)
                                    )
                                    throw exception
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Records a successful chef challenge for levelId and examType, with the same layout and
     * outcomes as saveToastProgressV2.
     */
    override suspend fun successChef(levelId: Int, examType: String): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                englishService.successChef(levelId, examType).let { response ->
                    when (response.isSuccessful) {
                        true -> {
                            response.body() ?: throw EmptyBodyException()
                            Unit
                        }
                        false -> {
                            when (response.code()) {
                                HTTP_UNAUTHORIZED -> {
                                    throw UnAuthorizationHttpException(response)
                                }

                                HTTP_CONFLICT,
                                HTTP_INTERNAL_ERROR,
                                HTTP_FORBIDDEN,
                                HTTP_NOT_FOUND -> {
                                    val errorContent = response.errorBody()?.string().orEmpty()

                                    // A structured rejection of the chef result becomes
                                    // GroupServerException and is not logged.
                                    val isGroupErrorContent =
                                        errorContent.contains("\"message\"") && errorContent.contains(
                                            "\"type\""
                                        )
                                    if (isGroupErrorContent) {
                                        val error: GroupError =
                                            Gson().fromJson(errorContent, GroupError::class.java)
                                        throw GroupServerException(
                                            response,
                                            error
                                        )
                                    } else {
                                        val exception = HttpException(response)
                                        xLabLogNetWork.postErrorLog(
                                            exception.code().toString(),
                                            errorContent,
                                            getLogTag(false)
                                        )
                                        throw exception
                                    }
                                }

                                else -> {
                                    // Codes outside the handled set are logged with the raw error
                                    // text.
                                    val exception = HttpException(response)
                                    val code = exception.code().toString()
                                    val message = response.errorBody()?.string().orEmpty()
                                    xLabLogNetWork.postErrorLog(
                                        code,
                                        message,
                                        getLogTag(false)
                                    )
                                    throw exception
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Fire-and-forget quiz report. It builds RequestAnswerSheet from answerStatic's totalQuestions
     * and eachAnswer and sends it with the source tag and quiz kind id taken from quizResultModel.
     * The Unit return drops the runCatching result, so callers learn nothing about delivery.
     */
    override suspend fun reportQuiz(answerStatic: AnswerStatic, quizResultModel: QuizResultModel): Unit =
        withContext(dispatcher) {
            runCatching {
                // A failure while reading these model fields is also caught by runCatching, and
                // only HttpErrorBodyException is logged.
                val es = quizResultModel.quizModel.from.tag
                val quizKind = quizResultModel.quizKind.id
                val request = RequestAnswerSheet(
                    answerStatic.totalQuestions,
                    answerStatic.eachAnswer
                )
                // The returned Response is not inspected; only exceptions from this call reach
                // onFailure.
                englishService.reportQuiz(es, quizKind, request)
                Unit
            }.onFailure { exception ->
                if (exception is HttpErrorBodyException) {
                    // getLogTag is used with its default argument here, like reportBattleStatic.
                    xLabLogNetWork.postErrorLog(
                        exception.code().toString(),
                        exception.errorBody(),
                        getLogTag()
                    )
                }
            }
        }

    /**
     * Submits an NPS score for the logged-in member. The score is sent as text, and the member key
     * is converted to Int.
     */
    override suspend fun npsReport(score: Int): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val memberPk = XLoginHelper.memberPk
            // memberPk goes through toIntOrNull, so "123" is sent as 123, and text that is not a
            // number becomes 0.
            val response = englishService.npsReport(memberPk.toIntOrNull() ?: 0, score = score.toString())
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else if (response.code() == HTTP_UNAUTHORIZED) {
                throw UnAuthorizationHttpException(response)
            } else {
                // 不同錯誤找出來
                val errMsg = response.errorBody()?.string() ?: ""
                // The when yields an exception object and the single throw at the end raises it.
                // Only the HttpException paths post a log.
                val exception = when (response.code()) {
                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        if (errMsg.contains("\"message\"")
                            && errMsg.contains("\"type\"")
                        ) {
                            // 抓取特定錯誤訊息
                            val error = Gson().fromJson(errMsg, GroupError::class.java)
                            GroupServerException(response, error)
                        } else {
                            // 沒有特定錯誤訊息就直接跳原始 HttpException
                            HttpException(response).apply {
                                xLabLogNetWork.postErrorLog(
                                    code().toString(),
                                    errMsg,
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                    else -> {
                        HttpException(response).apply {
                            xLabLogNetWork.postErrorLog(
                                code().toString(),
                                errMsg,
                                getLogTag(false)
                            )
                        }
                    }
                }
                // Raises whichever exception the when built, inside runCatching, so the caller
                // gets it as Result.failure.
                throw exception
            }
        }
    }

    // 送出收集到的形式資料
    override suspend fun sendNpsForm(requestNpsForm: RequestNpsForm): Result<Unit> =
        withContext(dispatcher) {
            // Sends the collected NPS form in one request. The handling matches npsReport, with
            // the error text read once and a single throw at the end.
            runCatching {
                val response = englishService.sendNpsForm(requestNpsForm)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else if (response.code() == HTTP_UNAUTHORIZED) {
                    throw UnAuthorizationHttpException(response)
                } else {
                    // 不同錯誤找出來
                    val errMsg = response.errorBody()?.string() ?: ""
                    // Example: a 409 whose body holds both quoted keys yields
                    // GroupServerException, and a 409 with other text yields a logged
                    // HttpException.
                    val exception = when (response.code()) {
                        HTTP_CONFLICT,
                        HTTP_INTERNAL_ERROR,
                        HTTP_FORBIDDEN,
                        HTTP_NOT_FOUND -> {
                            if (errMsg.contains("\"message\"")
                                && errMsg.contains("\"type\"")
                            ) {
                                // 抓取特定錯誤訊息
                                val error = Gson().fromJson(errMsg, GroupError::class.java)
                                GroupServerException(response, error)
                            } else {
                                // 沒有特定錯誤訊息就直接跳原始 HttpException
                                HttpException(response).apply {
                                    xLabLogNetWork.postErrorLog(
                                        code().toString(),
                                        errMsg,
                                        getLogTag(false)
                                    )
                                }
                            }
                        }
                        else -> {
                            HttpException(response).apply {
                                xLabLogNetWork.postErrorLog(
                                    code().toString(),
                                    errMsg,
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                    // The chosen exception is thrown here and wrapped by runCatching.
                    throw exception
                }
            }
        }

    /**
     * Returns the daily learned-word counts between startDate and endDate, passed through
     * unchanged. Status checking happens inside apply on the Response before the body is read.
     */
    override suspend fun getDailyWordCount(
        startDate: Long,
        endDate: Long
    ): Result<List<ResponseLearningDailyWordCount>> {
        return withContext(dispatcher) {
            runCatching {
                // apply returns the Response itself, so response is bound only if no branch inside
                // threw.
                val response =
                    englishService.getDailyWordCount(startDate, endDate).apply {
                        // Inside apply, this is the Response, so code(), errorBody() and the
                        // exception constructors all refer to it.
                        when (code()) {
                            in 200..299 -> Unit
                            HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                                this
                            )
                            HTTP_CONFLICT,
                            HTTP_INTERNAL_ERROR,
                            HTTP_FORBIDDEN,
                            HTTP_NOT_FOUND -> {
                                errorBody()
                                    ?.string()
                                    .orEmpty()
                                    .let { responseBody ->
                                        if (responseBody.contains("\"message\"") && responseBody.contains(
                                                "\"type\""
                                            )
                                        ) {
                                            // 團課使用
                                            val error = Gson().fromJson(
                                                responseBody,
                                                GroupError::class.java
                                            )
                                            // GroupServerException gets this, the Response, in the
                                            // same way the other methods pass response.
                                            throw GroupServerException(this, error)
                                        } else {
                                            val e = HttpException(this)
                                            xLabLogNetWork.postErrorLog(
                                                e.code().toString(),
                                                responseBody,
                                                getLogTag(false)
                                            )
                                            throw e
                                        }
                                    }
                            }
                            else -> {
                                val e = HttpException(this)
                                xLabLogNetWork.postErrorLog(
                                    e.code().toString(),
                                    errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw e
                            }
                        }
                    }
                // Reached only for 2xx responses; a null body still becomes EmptyBodyException.
                response.body() ?: throw EmptyBodyException()
            }
        }
    }

    /**
     * Returns the number of consecutive learning days, using the same apply-based validation as
     * getDailyWordCount.
     */
    override suspend fun getContinuousLearnDay(): Result<Int> {
        return withContext(dispatcher) {
            runCatching {
                val response =
                    englishService.getContinuousLearnDay().apply {
                        // Codes 200 through 299 pass; every other code throws from inside apply.
                        when (code()) {
                            in 200..299 -> Unit
                            HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                                this
                            )
                            HTTP_CONFLICT,
                            HTTP_INTERNAL_ERROR,
                            HTTP_FORBIDDEN,
                            HTTP_NOT_FOUND -> {
                                errorBody()
                                    ?.string()
                                    .orEmpty()
                                    .let { responseBody ->
                                        if (responseBody.contains("\"message\"") && responseBody.contains(
                                                "\"type\""
                                            )
                                        ) {
                                            // 團課使用
                                            val error = Gson().fromJson(
                                                responseBody,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(this, error)
                                        } else {
                                            val e = HttpException(this)
                                            xLabLogNetWork.postErrorLog(
                                                e.code().toString(),
                                                responseBody,
                                                getLogTag(false)
                                            )
                                            throw e
                                        }
                                    }
                            }
                            else -> {
                                val e = HttpException(this)
                                xLabLogNetWork.postErrorLog(
                                    e.code().toString(),
                                    errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw e
                            }
                        }
                    }
                // The body is converted with toInt. A null body fails with EmptyBodyException, and
                // any exception from the conversion is also reported as the failure.
                response.body()?.toInt() ?: throw EmptyBodyException()
            }
        }
    }

    /**
     * Returns the caller's battle history record through the standard ladder.
     */
    override suspend fun getBattlePersonalRecord(): Result<ResponseBattleHistoryRecord> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getBattlePersonalHistoryRecord()

                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // A missing error body becomes a default string, so the key test
                            // always has text to search.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body with both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            // also logs under the exception's code and then the same object is
                            // thrown.
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    it.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                            }
                        }

                        else -> {
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    it.code().toString(),
                                    response.errorBody()?.string() ?: "",
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * Returns the list of mistake categories, using the same ladder and also-based logging as
     * getBattlePersonalRecord.
     */
    override suspend fun getMistakeCategory(): Result<List<ResponseMistakeCategory>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getMistakeCategory()

                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body with both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            // Plain HTTP failures among the four inspected codes are logged here
                            // before being thrown.
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    it.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                            }
                        }

                        else -> {
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    it.code().toString(),
                                    response.errorBody()?.string() ?: "",
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * Returns review scores between startDate and endDate. let names the Response it, and
     * with(xLabLogNetWork) makes postErrorLog available unqualified.
     */
    override suspend fun getReviewScore(startDate: Long, endDate: Long): Result<List<ResponseRadar>> = withContext(dispatcher) {
        runCatching {
            englishService.getReviewScore(startDate, endDate).let {
                with(xLabLogNetWork) {
                    when {
                        // A subject-less when: success is tested first, then each code comparison
                        // in order.
                        it.isSuccessful -> it.body() ?: throw EmptyBodyException()
                        it.code() == HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(it)
                        it.code() == HTTP_CONFLICT
                                || it.code() == HTTP_INTERNAL_ERROR
                                || it.code() == HTTP_FORBIDDEN
                                || it.code() == HTTP_NOT_FOUND -> {
                            // A body holding both "message" and "type" is a group server error
                            with(it.errorBody()?.string() ?: "") {
                                if (contains("\"message\"") && contains("\"type\"")) {
                                    val error = Gson().fromJson(this, GroupError::class.java)
                                    throw GroupServerException(it, error)
                                } else {
                                    // Inside apply, this is the exception, so this@with is needed
                                    // to reach the error text for the log.
                                    throw HttpException(it).apply {
                                        postErrorLog(
                                            code().toString(),
                                            this@with,
                                            getLogTag(false)
                                        )
                                    }
                                }
                            }
                        }
                        else -> throw HttpException(it).apply {
                            postErrorLog(
                                code().toString(),
                                it.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the exam data behind the radar chart between startDate and endDate via
     * getRadarDetail, with the same nested-receiver layout as getReviewScore.
     */
    override suspend fun getRadarExamData(startDate: Long, endDate: Long): Result<List<ResponseReviewExamData>> = withContext(dispatcher) {
        runCatching {
            englishService.getRadarDetail(startDate, endDate).let {
                with(xLabLogNetWork) {
                    when {
                        it.isSuccessful -> it.body() ?: throw EmptyBodyException()
                        it.code() == HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(it)
                        it.code() == HTTP_CONFLICT
                                || it.code() == HTTP_INTERNAL_ERROR
                                || it.code() == HTTP_FORBIDDEN
                                || it.code() == HTTP_NOT_FOUND -> {
                            // A body holding both "message" and "type" is a group server error
                            with(it.errorBody()?.string() ?: "") {
                                if (contains("\"message\"") && contains("\"type\"")) {
                                    val error = Gson().fromJson(this, GroupError::class.java)
                                    throw GroupServerException(it, error)
                                } else {
                                    throw HttpException(it).apply {
                                        // this@with is the error text again, because this inside
                                        // apply means the HttpException.
                                        postErrorLog(
                                            code().toString(),
                                            this@with,
                                            getLogTag(false)
                                        )
                                    }
                                }
                            }
                        }
                        else -> throw HttpException(it).apply {
                            postErrorLog(
                                code().toString(),
                                it.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches placement-test words for level, with questionCount passed by name. The when compares
     * constants on the left of ==, which gives the same result as the other methods.
     */
    override suspend fun getPlacementTestWords(
        level: Int,
        questionCount: Int
    ): Result<List<ResponseWord>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getPlacementWords(
                    level = level,
                    questionCount = questionCount
                )
                when {
                    response.isSuccessful -> {
                        // A successful response with an empty list is accepted; only a null body
                        // fails.
                        response.body() ?: throw EmptyBodyException()
                    }
                    HTTP_UNAUTHORIZED == response.code() -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    HTTP_CONFLICT == response.code()
                            || HTTP_INTERNAL_ERROR == response.code()
                            || HTTP_FORBIDDEN == response.code()
                            || HTTP_NOT_FOUND == response.code() -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // A body carrying both "message" and "type" is a group server error
                        if (errorBody.contains("\"message\"")
                            && errorBody.contains("\"type\"")) {
                            // GroupError is parsed inline while building the exception; the
                            // response and the error are passed by name.
                            throw GroupServerException(
                                response = response,
                                groupError = Gson().fromJson(errorBody, GroupError::class.java)
                            )
                        } else {
                            val http = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                http.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw http
                        }
                    }

                    else -> {
                        // also posts the log, and run then throws the same exception, so it is
                        // logged exactly once.
                        HttpException(response).also { http ->
                            xLabLogNetWork.postErrorLog(
                                http.code().toString(),
                                response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                        }.run { throw this }
                    }
                }
            }
        }
    }

    /**
     * Returns the caller's stored placement-test result, with the same layout as
     * getPlacementTestWords.
     */
    override suspend fun getUserPlacementTest(): Result<ResponseUserPlacementTest> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getUserPlacementTest()
                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }

                    HTTP_UNAUTHORIZED == response.code() -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    HTTP_CONFLICT == response.code()
                            || HTTP_INTERNAL_ERROR == response.code()
                            || HTTP_FORBIDDEN == response.code()
                            || HTTP_NOT_FOUND == response.code() -> {
                        // The text is read once and used both for the key test and for the log.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // A body carrying both "message" and "type" is a group server error
                        if (errorBody.contains("\"message\"")
                            && errorBody.contains("\"type\"")) {
                            throw GroupServerException(
                                response = response,
                                groupError = Gson().fromJson(errorBody, GroupError::class.java)
                            )
                        } else {
                            val http = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                http.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw http
                        }
                    }

                    else -> {
                        HttpException(response).also { http ->
                            xLabLogNetWork.postErrorLog(
                                http.code().toString(),
                                response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                        }.run { throw this }
                    }
                }
            }
        }
    }

    /**
     * Reports a logged-in user's placement test by wrapping level and wordsIds in
     * RequestPlacementTest. The server's ResponseUserPlacementTest is returned.
     */
    override suspend fun reportUserPlacementTest(
        level: Int,
        wordsIds: List<Int>
    ): Result<ResponseUserPlacementTest> = withContext(dispatcher) {
        runCatching {
            val response = englishService.reportUserPlacementTest(
                RequestPlacementTest(
                    level, wordsIds
                )
            )
            // xLabLogNetWork.run makes postErrorLog callable unqualified; the value of run is the
            // success body.
            xLabLogNetWork.run {
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                            response
                        )

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                // The local named post is the HttpException being logged and
                                // thrown.
                                val post = HttpException(response)
                                postErrorLog(
                                    post.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw post
                            }
                        }

                        else -> {
                            val post = HttpException(response)
                            postErrorLog(
                                post.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw post
                        }
                    }
                }
            }
        }
    }

    /**
     * Same request type as reportUserPlacementTest but sent to the guest endpoint, with identical
     * error handling and return value.
     */
    override suspend fun reportGuestUserPlacementTest(
        level: Int,
        wordsIds: List<Int>
    ): Result<ResponseUserPlacementTest> = withContext(dispatcher) {
        runCatching {
            val response = englishService.reportGuestUserPlacementTest(
                RequestPlacementTest(
                    level, wordsIds
                )
            )
            xLabLogNetWork.run {
                if (response.isSuccessful) {
                    // The guest result is returned on success; a null body fails.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                            response
                        )

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val post = HttpException(response)
                                postErrorLog(
                                    post.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw post
                            }
                        }

                        else -> {
                            val post = HttpException(response)
                            postErrorLog(
                                post.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw post
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the map-collection progression. isCheckService only changes the tag passed to
     * getLogTag on the logging paths.
     */
    override suspend fun getUserMapCollectionProgression(isCheckService: Boolean): Result<ResponseProgress> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getUserMapCollectionProgression()
            if (response.isSuccessful) {
                // The null case throws first, so the !! below runs only on a body known to be
                // non-null.
                return@runCatching if (response.body() == null) {
                    throw EmptyBodyException()
                } else {
                    // The second body() call reads the same stored value that was checked above.
                    response.body() !!
                }
            }
            when (response.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    throw UnAuthorizationHttpException(response)
                }
                HttpURLConnection.HTTP_CONFLICT,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    // Read once for the four inspected codes and used both for the key test and
                    // for the log.
                    val serverError = response.errorBody()?.string() ?: ""
                    // An error body with "message" and "type" is a structured group error
                    if (serverError.contains("\"message\"") && serverError.contains("\"type\"")) {
                        val error = Gson().fromJson(serverError, GroupError::class.java)
                        throw GroupServerException(response, error)
                    }
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        serverError,
                        getLogTag(isCheckService)
                    )

                    throw httpException
                }
                else -> {
                    // Other codes also log under getLogTag(isCheckService).
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        response.errorBody()?.string() ?: "",
                        getLogTag(isCheckService)
                    )
                    throw httpException
                }
            }
        }
    }

    /**
     * Saves map-collection progress, passing the request by name. Success requires a non-null body
     * and returns Unit.
     */
    override suspend fun saveMapCollectionProgression(progress: RequestToastProgressV2): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.saveMapCollectionProgression(progress = progress)
            if (response.isSuccessful) {
                // The if expression either throws or yields Unit, and return@runCatching hands
                // that value to runCatching.
                return@runCatching if (response.body() == null) {
                    throw EmptyBodyException()
                } else {
                    Unit
                }
            }
            when (response.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    throw UnAuthorizationHttpException(response)
                }
                HttpURLConnection.HTTP_CONFLICT,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    // The key test applies only to these four codes; others go to the else branch.
                    val serverError = response.errorBody()?.string() ?: ""
                    // An error body with "message" and "type" is a structured group error
                    if (serverError.contains("\"message\"") && serverError.contains("\"type\"")) {
                        val error = Gson().fromJson(serverError, GroupError::class.java)
                        throw GroupServerException(response, error)
                    }
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        serverError,
                        getLogTag(false)
                    )

                    throw httpException
                }
                else -> {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        response.errorBody()?.string() ?: "",
                        getLogTag(false)
                    )
                    throw httpException
                }
            }
        }
    }

    /**
     * Skips levels in the map-collection progression as described by progress. Success requires a
     * non-null body.
     */
    override suspend fun skipLevelsOfMapCollectionProgression(progress: RequestToastProgressSkipLevel): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response =
                    englishService.skipLevelsOfMapCollectionProgression(progress = progress)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorBodyString = response.errorBody()?.string() ?: ""
                            // !a || !b is the negation of a && b, so the two branches are swapped
                            // compared with other methods. For example, {"message":"m"} enters
                            // this logging branch, and {"message":"m","type":"t"} goes to the
                            // GroupError branch.
                            if (!errorBodyString.contains("\"message\"") || !errorBodyString.contains(
                                    "\"type\""
                                )
                            ) {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = exception.code().toString(),
                                    message = errorBodyString,
                                    getLogTag(false),
                                )
                                throw exception
                            } else {
                                // Reached only when both quoted keys are present.
                                val error: GroupError =
                                    Gson().fromJson(errorBodyString, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = error,
                                )
                            }
                        }

                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                getLogTag(false),
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Records a successful map-collection review for level and examType, with the same inverted
     * key test as skipLevelsOfMapCollectionProgression.
     */
    override suspend fun saveMapCollectionReviewSuccess(
        level: Int,
        examType: String,
    ): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response =
                    englishService.saveMapCollectionReviewSuccess(level = level, examType = examType)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorBodyString = response.errorBody()?.string() ?: ""
                            // A body missing either key is logged as a plain HTTP failure.
                            if (!errorBodyString.contains("\"message\"") || !errorBodyString.contains(
                                    "\"type\""
                                )
                            ) {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = exception.code().toString(),
                                    message = errorBodyString,
                                    getLogTag(false),
                                )
                                throw exception
                            } else {
                                val error: GroupError =
                                    Gson().fromJson(errorBodyString, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = error,
                                )
                            }
                        }

                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                getLogTag(false),
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    /**
     * Converts the caller's toast progression for levelId and returns the resulting
     * ResponseProgress. The quoted keys come from the MESSAGE and TYPE constants.
     */
    override suspend fun convertToastProgression(levelId: Int): Result<ResponseProgress> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.convertToastProgression(levelId)
                if (response.isSuccessful) {
                    val progression = response.body() ?: throw EmptyBodyException()
                    progression
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorMessage = response.errorBody()?.string().orEmpty()
                            // MESSAGE and TYPE hold the quoted keys, so this is the same test the
                            // other methods write literally.
                            if (errorMessage.contains(MESSAGE) &&
                                errorMessage.contains(TYPE)
                            ) {
                                val error = Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorMessage,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                response.errorBody()?.string() ?: EMPTY_STRING,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads a whole ResponseProgress object as the request. A non-null body is required for
     * success, then dropped for Unit.
     */
    override suspend fun uploadToastProgression(progress: ResponseProgress): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.uploadToastProgression(progress)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                    Unit
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorMessage = response.errorBody()?.string().orEmpty()
                            // Same constant-based key test as convertToastProgression.
                            if (errorMessage.contains(MESSAGE) &&
                                errorMessage.contains(TYPE)
                            ) {
                                val error = Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorMessage,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                response.errorBody()?.string() ?: EMPTY_STRING,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the words of map-collection level levelId. isCheckService only affects the log tag.
     */
    override suspend fun getMapCollectionWord(
        levelId: Int,
        isCheckService: Boolean
    ): Result<List<ResponseCollectionWord>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMapCollectionWord(levelId)
                if (response.isSuccessful) {
                    // return@withContext leaves withContext with a Result built here, so
                    // runCatching's own wrapping is bypassed on success. A null body's
                    // EmptyBodyException is still thrown inside runCatching and becomes a failure.
                    return@withContext Result.success(response.body() ?: throw EmptyBodyException())
                }
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val error = response.errorBody()?.string() ?: ""
                        // The key test applies only to the four codes matched by this branch.
                        if (error.contains("\"message\"") && error.contains("\"type\"")) {
                            val groupError = Gson().fromJson(error, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                error,
                                getLogTag(isCheckService)
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        // For other codes the error body is read here, after the exception has
                        // been built.
                        val error = response.errorBody()?.string() ?: ""
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            error,
                            getLogTag(isCheckService)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Returns multi-test words for map-collection level levelId, with the same early-return layout
     * as getMapCollectionWord.
     */
    override suspend fun getMapCollectionMultiTestWord(
        levelId: Int,
        isCheckService: Boolean
    ): Result<List<ResponseMultiTestCollectionWord>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMapCollectionMultiTestWord(levelId)
                if (response.isSuccessful) {
                    // As in getMapCollectionWord, success skips runCatching's wrapping through
                    // return@withContext.
                    return@withContext Result.success(response.body() ?: throw EmptyBodyException())
                }
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val error = response.errorBody()?.string() ?: ""
                        if (error.contains("\"message\"") && error.contains("\"type\"")) {
                            val groupError = Gson().fromJson(error, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                error,
                                getLogTag(isCheckService)
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val error = response.errorBody()?.string() ?: ""
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            error,
                            getLogTag(isCheckService)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Fetches words for a jump-level test between startToastLevel and endToastLevel.
     * Result.runCatching runs with Result.Companion as receiver, which is unused here, and behaves
     * like plain runCatching.
     */
    override suspend fun getJumpLevelCollectionWords(
        startToastLevel: Int,
        endToastLevel: Int,
        isCheckService: Boolean
    ): Result<ResponseLevelTestCollectionWord> = withContext(dispatcher) {
        Result.runCatching {
            val response = englishService.getJumpLevelCollectionWords(
                startToastLevel = startToastLevel,
                endToastLevel = endToastLevel
            )
            if (response.isSuccessful) {
                // return@runCatching returns the body directly on success, so the else part runs
                // only for failures.
                return@runCatching response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                when (code) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // 錯誤內容含有message、type時視為群組錯誤
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            val httpExceptionCode = httpException.code().toString()
                            // The tag follows isCheckService, like the other map-collection
                            // methods.
                            val tag = getLogTag(isCheckService)
                            xLabLogNetWork.postErrorLog(
                                code = httpExceptionCode,
                                message = errorBody,
                                tag
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val httpExceptionCode = httpException.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        val tag = getLogTag(isCheckService)
                        xLabLogNetWork.postErrorLog(
                            code = httpExceptionCode,
                            message = message,
                            tag
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Fetches listening test papers for difficulty, with fetch passed by name. The outcomes are
     * the same as getJumpLevelCollectionWords, but the log tag is always getLogTag(false).
     */
    override suspend fun getListeningTestPapers(
        difficulty: Int,
        fetch: Int
    ): Result<ResponseListeningTestPapers> = withContext(dispatcher) {
        Result.runCatching {
            val response = englishService.getListeningTestPapers(
                difficulty = difficulty,
                fetch = fetch
            )
            if (response.isSuccessful) {
                return@runCatching response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                when (code) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        // Read once and reused for the key test and the log.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // 錯誤內容含有message、type時視為群組錯誤
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val groupError = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            val httpExceptionCode = httpException.code().toString()
                            val tag = getLogTag(false)
                            xLabLogNetWork.postErrorLog(
                                code = httpExceptionCode,
                                message = errorBody,
                                tag
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val httpExceptionCode = httpException.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        val tag = getLogTag(false)
                        xLabLogNetWork.postErrorLog(
                            code = httpExceptionCode,
                            message = message,
                            tag
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Uploads a listening test result together with a locale string and returns the detail the
     * server sends back. The response goes through unwrap.
     */
    override suspend fun uploadListeningTestResult(result: ResponseListeningTestResult): Result<ResponseListeningTestResultDetail> =
        withContext(dispatcher) {
            runCatching {
                // getServiceLocale maps the device default Locale. When it returns null, the fixed
                // tag zh-tw is sent instead.
                val locale = getServiceLocale(Locale.getDefault()) ?: "zh-tw"
                unwrap(englishService.uploadListeningTestResult(locale, result))
            }
        }

    /**
     * Returns today's listening test statistics; unwrap supplies all status handling.
     */
    override suspend fun getTodayListeningTestStatistics(): Result<ResponseTodayStatistics> =
        withContext(dispatcher) {
            runCatching {
                unwrap(englishService.getTodayListeningTestStatistics())
            }
        }

    /**
     * Fetches the cloze quiz list for level and stage through unwrap.
     */
    override suspend fun getClozeQuiz(level: Int, stage: Int): Result<ResponseClozeQuizList> =
        withContext(dispatcher) {
            runCatching {
                unwrap(englishService.getClozeQuiz(level, stage))
            }
        }

    /**
     * Saves cloze progress for level and stage. handleNoContent decides the outcome, and any
     * exception it throws becomes Result.failure.
     */
    override suspend fun saveClozeMapCollectionProgress(level: Int, stage: Int): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                englishService.saveClozeMapCollectionProgress(level, stage).handleNoContent(xLabLogNetWork)
            }
        }

    /**
     * Creates a team invitation link by wrapping targetType and groupId in
     * RequestTeamInvitationOneLink; unwrap turns the response into the link body or an exception.
     */
    override suspend fun createTeamInvitationOneLink(targetType: Int, groupId: String): Result<ResponseOneLink> =
        withContext(dispatcher) {
            runCatching {
                unwrap(englishService.createTeamInvitationOneLink(RequestTeamInvitationOneLink(targetType, groupId)))
            }
        }

    /**
     * Resolves a team invitation link into its info. link may be null and is passed to the service
     * as it is.
     */
    override suspend fun resolveTeamInvitationOneLink(link: String?): Result<ResponseTeamInvitationInfo> =
        withContext(dispatcher) {
            runCatching {
                unwrap(englishService.resolveTeamInvitationOneLink(link))
            }
        }

    // Returns the body of a successful response; otherwise throws the matching error,
    // logging plain HTTP failures before throwing them.
    private suspend inline fun <T : Any?> unwrap(response: Response<T>): T {
        // Being inline and suspend, this helper runs inside the caller's runCatching, so
        // everything it throws becomes that caller's failure. Example: a 409 with
        // {"message":"a","type":"b"} throws GroupServerException, while a 409 with other text is
        // logged and thrown as HttpException.
        if (response.isSuccessful) return response.body() ?: throw EmptyBodyException()
        if (response.code() == HTTP_UNAUTHORIZED) throw UnAuthorizationHttpException(response)
        // The error body is read once, before the code check, so every non-401 failure tests and
        // logs the same text.
        val errorMessage = response.errorBody()?.string().orEmpty()
        // This when has no else. Codes outside the four, and inspected codes lacking a key, fall
        // through to the logging path below.
        when (response.code()) {
            HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                if (errorMessage.contains("\"message\"") && errorMessage.contains("\"type\"")) {
                    val error = Gson().fromJson(errorMessage, GroupError::class.java)
                    throw GroupServerException(response, error)
                }
            }
        }
        // Shared end point for every failure not handled above, so the log tag is always
        // getLogTag(false) here.
        val exception = HttpException(response)
        xLabLogNetWork.postErrorLog(
            exception.code().toString(),
            errorMessage,
            getLogTag(false)
        )
        throw exception
    }

    /**
     * Returns the map-collection resource and prefers CACHE_MAP_COLLECTION, which is separate from
     * CACHE_COLLECTION. A hit logs and returns on the caller's context. A miss fetches on the
     * dispatcher and caches only a successful, non-null body.
     */
    override suspend fun getMapCollectionResource(): Result<CollectionResource> {
        // The let yields Result.success for a cached value, so only a null cache reaches the elvis
        // branch.
        return CACHE_MAP_COLLECTION?.let {
            KLog.i("MapCollection", "取快取")
            Result.success(it)
        }
            ?: kotlin.run {
                // This return inside kotlin.run leaves the whole function with the fetched Result.
                return withContext(dispatcher) {
                    runCatching {
                        KLog.i("MapCollection", "取遠端資料")
                        val response = englishService.getMapCollectionResource()
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // The cache is written before the status ladder, only when the
                                // response succeeded and the body is present.
                                CACHE_MAP_COLLECTION = it
                            }
                        }
                        when (response.isSuccessful) {
                            true -> {
                                // The returned body is the same object as the one stored in the
                                // cache.
                                val ret = response.body() ?: throw EmptyBodyException()
                                ret
                            }

                            else -> {
                                when (response.code()) {
                                    HTTP_UNAUTHORIZED -> {
                                        throw UnAuthorizationHttpException(response)
                                    }

                                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                        // Failures leave CACHE_MAP_COLLECTION null, so the next
                                        // call tries the network again.
                                        val errorBodyString = response.errorBody()?.string() ?: ""
                                        if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                                "\"type\""
                                            )
                                        ) {
                                            val errorObj = Gson().fromJson(
                                                errorBodyString,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(response, errorObj)
                                        } else {
                                            throw HttpException(response).also {
                                                xLabLogNetWork.postErrorLog(
                                                    it.code().toString(),
                                                    errorBodyString,
                                                    getLogTag(false)
                                                )
                                            }
                                        }
                                    }

                                    else -> {
                                        throw HttpException(response).also {
                                            xLabLogNetWork.postErrorLog(
                                                it.code().toString(),
                                                response.errorBody()?.string().orEmpty(),
                                                getLogTag(false)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Returns the mapping from user levels to toast levels through the standard ladder, with no
     * caching.
     */
    override suspend fun getMapCollectionLevelList(): Result<ResponseUserLevelToToastLevelList> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMapCollectionLevelList()
                when (response.isSuccessful) {
                    true -> {
                        val ret = response.body() ?: throw EmptyBodyException()
                        ret
                    }

                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }

                            HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                // Read once for the four inspected codes.
                                val errorBodyString = response.errorBody()?.string() ?: ""
                                if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                        "\"type\""
                                    )
                                ) {
                                    val errorObj =
                                        Gson().fromJson(
                                            errorBodyString,
                                            GroupError::class.java
                                        )
                                    throw GroupServerException(response, errorObj)
                                } else {
                                    throw HttpException(response).also {
                                        xLabLogNetWork.postErrorLog(
                                            it.code().toString(),
                                            errorBodyString,
                                            getLogTag(false)
                                        )
                                    }
                                }
                            }

                            else -> {
                                throw HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        it.code().toString(),
                                        response.errorBody()?.string().orEmpty(),
                                        getLogTag(false)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Fetches the user's wrong words, optionally bounded by update times. The filters may be null
     * and are passed to the service unchanged.
     */
    override suspend fun getUserWrongWords(
        filterByAfterUpdateAt: Long?,
        filterByBeforeUpdateAt: Long?
    ): Result<ResponseWrongWordItems> = withContext(context = dispatcher) {
        runCatching {
            val response = englishService.getUserWrongWords(
                filterByAfterUpdateAt,
                filterByBeforeUpdateAt
            )
            if (response.isSuccessful) {
                val body = response.body()
                // The null check is spelled out here, but the result is the same as the elvis form
                // used elsewhere.
                if (body != null) {
                    body
                } else {
                    throw EmptyBodyException()
                }
            } else {
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response = response)
                    }

                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        val content = response.errorBody()?.string().orEmpty()
                        // Group server errors carry a JSON body with "message" and "type"
                        if (content.contains("\"message\"", ignoreCase = false) &&
                            content.contains(
                                "\"type\"",
                                ignoreCase = false
                            )
                        ) {
                            throw GroupServerException(
                                response = response,
                                groupError = Gson().fromJson(content, GroupError::class.java)
                            )
                        } else {
                            // also logs the exception and let rethrows it; the chain exists only
                            // to throw the logged object.
                            HttpException(response)
                                .also { exception ->
                                    xLabLogNetWork.postErrorLog(
                                        exception.code().toString(),
                                        content,
                                        getLogTag(false)
                                    )
                                }
                                .let { exception -> throw exception }
                        }
                    }

                    else -> {
                        HttpException(response)
                            .also { exception ->
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                            }
                            .let { exception -> throw exception }
                    }
                }
            }
        }
    }

    /**
     * Sends the list of words now answered correctly. handleNoContent determines the outcome.
     */
    override suspend fun updateUserWrongWords(correctWordList: RequestCorrectWordList): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.updateUserWrongWords(correctWordList)

                response.handleNoContent(xLabLogNetWork)
            }
        }
    }

    /**
     * Deletes the user's level on the server. Whatever handleNoContent throws becomes
     * Result.failure.
     */
    override suspend fun deleteUserLevel(): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.deleteUserLevel()

            response.handleNoContent(xLabLogNetWork)
        }
    }

    /**
     * Returns the user's learning goal. 401 is checked before the when, which then only sees other
     * failing codes.
     */
    override suspend fun getUserLearningGoal(): Result<ResponseLearningGoal> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getUserLearningGoal()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()

            } else {
                // Handled before the when, so the branches below never see 401.
                if (response.code() == HTTP_UNAUTHORIZED) {
                    throw UnAuthorizationHttpException(response)
                }
                when (response.code()) {
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        val errorBody = response.errorBody()?.string() ?: ""
                        // A body with both "message" and "type" is a structured group-server error
                        if (
                            errorBody.contains("\"message\"") &&
                            errorBody.contains("\"type\"")
                        ) {
                            // The type argument is explicit here, but the parse is the same as in
                            // the other methods.
                            val error = Gson().fromJson<GroupError>(
                                errorBody,
                                GroupError::class.java
                            )
                            throw GroupServerException(response, error)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string() ?: "",
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Updates the learning goal, passing learningGoal by name; handleNoContent decides the
     * outcome.
     */
    override suspend fun updateUserLearningGoal(learningGoal: RequestLearningGoal): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.updateUserLearningGoal(
                learningGoal = learningGoal
            )
            response.handleNoContent(xLabLogNetWork)
        }
    }

    /**
     * Removes the learning goal; handleNoContent decides the outcome.
     */
    override suspend fun deleteUserLearningGoal(): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.deleteUserLearningGoal()
            response.handleNoContent(xLabLogNetWork)
        }
    }

    /**
     * Returns learning statistics between from and to. It uses try/catch instead of runCatching,
     * so every exception thrown inside, including EmptyBodyException, becomes Result.failure in
     * the catch below.
     */
    override suspend fun getLearningStat(
        from: Long,
        to: Long
    ): Result<ResponseLearningStat> = withContext(dispatcher) {
        try {
            // The service method is getLeaningStat; the response type is written out explicitly.
            val response: Response<ResponseLearningStat> = englishService.getLeaningStat(
                from = from,
                to = to
            )
            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    val body = response.body() ?: throw EmptyBodyException()
                    // return@withContext hands back Result.success directly, so the ladder below
                    // runs only on failure.
                    return@withContext Result.success(body)
                }

                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        val errorBodyString = response.errorBody()?.string().orEmpty()
                        // 群組後台常見錯誤格式解析
                        if (errorBodyString.contains("\"message\"") &&
                            errorBodyString.contains("\"type\"")
                        ) {
                            val error =
                                Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val e = HttpException(response)
                            val code = e.code().toString()
                            // postErrorLog is resolved through with(xLabLogNetWork); code is named
                            // and the other two arguments are positional.
                            postErrorLog(code = code, errorBodyString, getLogTag(false))
                            throw e
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val code = httpException.code().toString()
                        val errorBody = response.errorBody()?.string().orEmpty()
                        postErrorLog(code = code, errorBody, getLogTag(false))
                        throw httpException
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Catches every Throwable thrown above and reports it as a failed Result.
            Result.failure(throwable)
        }
    }

    /**
     * Returns the daily winning-streak details between from and to, with the same try/catch layout
     * as getLearningStat.
     */
    override suspend fun getDailyWinningStreak(
        from: Long,
        to: Long
    ): Result<ResponseDailyWinningStreakDetails> = withContext(dispatcher) {
        try {
            val response: Response<ResponseDailyWinningStreakDetails> = englishService.getDailyWinningStreak(
                from = from,
                to = to
            )
            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    val body = response.body() ?: throw EmptyBodyException()
                    // Success leaves withContext at once with the body.
                    return@withContext Result.success(body)
                }

                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    HTTP_CONFLICT,
                    HTTP_INTERNAL_ERROR,
                    HTTP_FORBIDDEN,
                    HTTP_NOT_FOUND -> {
                        val errorBodyString = response.errorBody()?.string().orEmpty()
                        // 群組後台常見錯誤格式解析
                        if (errorBodyString.contains("\"message\"") &&
                            errorBodyString.contains("\"type\"")
                        ) {
                            val error =
                                Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val e = HttpException(response)
                            val code = e.code().toString()
                            postErrorLog(code = code, errorBodyString, getLogTag(false))
                            throw e
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val code = httpException.code().toString()
                        val errorBody = response.errorBody()?.string().orEmpty()
                        postErrorLog(code = code, errorBody, getLogTag(false))
                        throw httpException
                    }
                }
            }
        } catch (throwable: Throwable) {
            // All failures, structured or not, end up here as Result.failure.
            Result.failure(throwable)
        }
    }

    /**
     * Returns the current winning streak through the standard ladder, using the in operator for
     * the key test.
     */
    override suspend fun getCurrentWinningStreak(): Result<ResponseWinningStreak> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getCurrentWinningStreak()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        //未登入
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)

                        // These codes may carry a GroupError body with "message" and "type"
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorMessage = response.errorBody()?.string() ?: ""
                            // The in operator on strings is contains, so this needs both quoted
                            // keys.
                            val isMessageAndType = "\"message\"" in errorMessage && "\"type\"" in errorMessage
                            if (isMessageAndType) {
                                val error =
                                    Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                throw HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        code = it.code().toString(),
                                        errorMessage,
                                        logTag = getLogTag(false)
                                    )
                                }
                            }
                        }

                        else -> throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                code = it.code().toString(),
                                response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                    }
                }
            }
        }

    /**
     * Updates the winning streak and returns the ResponseNewWinningStreak the server sends back,
     * with the same handling as getCurrentWinningStreak.
     */
    override suspend fun updateWinningStreak(): Result<ResponseNewWinningStreak> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.updateWinningStreak()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        //未登入
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)

                        // These codes may carry a GroupError body with "message" and "type"
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorMessage = response.errorBody()?.string() ?: ""
                            // A body with both quoted keys produces GroupServerException without a
                            // log.
                            val isMessageAndType = "\"message\"" in errorMessage && "\"type\"" in errorMessage
                            if (isMessageAndType) {
                                val error =
                                    Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                throw HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        code = it.code().toString(),
                                        errorMessage,
                                        logTag = getLogTag(false)
                                    )
                                }
                            }
                        }

                        else -> throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                code = it.code().toString(),
                                response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                    }
                }
            }
        }

  /**
   * Returns the current life info. Each of the four inspected codes has its own branch with
   * identical handling, so changing one branch leaves the others unchanged.
   */
  override suspend fun getCurrentLifeInfo(): Result<ResponseLifeInfo> {
    return withContext(dispatcher) {
      runCatching {
        val response = englishService.getCurrentLifeInfo()
        // with(xLabLogNetWork) makes postErrorLog unqualified; the value of with is the body on
        // success.
        with(xLabLogNetWork) {
          when {
            response.isSuccessful -> {
              val body = response.body() ?: throw EmptyBodyException()
              body
            }

            response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
              response
            )

            // 403 is matched on its own, but treated like the three codes that follow.
            response.code() == HttpURLConnection.HTTP_FORBIDDEN -> {
              val errorBody = response.errorBody()?.string() ?: ""
              // A group server error carries a JSON body with "message" and "type"
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_CONFLICT -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            else -> {
              // Codes outside 401 and the four inspected ones are logged with their raw error
              // text.
              val httpException = HttpException(response)
              val errCodeBody = response.errorBody()?.string() ?: ""
              postErrorLog(
                httpException.code().toString(),
                errCodeBody,
                getLogTag(false)
              )
              throw httpException
            }
          }
        }
      }
    }
  }

  /**
   * Removes one life and returns the updated ResponseLifeInfo, with the same four-branch layout as
   * getCurrentLifeInfo.
   */
  override suspend fun removeLife(): Result<ResponseLifeInfo> {
    return withContext(dispatcher) {
      runCatching {
        val response = englishService.removeLife()
        with(xLabLogNetWork) {
          when {
            response.isSuccessful -> {
              // The updated life info in the body is the success value.
              val body = response.body() ?: throw EmptyBodyException()
              body
            }

            response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
              response
            )

            response.code() == HttpURLConnection.HTTP_FORBIDDEN -> {
              val errorBody = response.errorBody()?.string() ?: ""
              // A group server error carries a JSON body with "message" and "type"
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_CONFLICT -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                httpException.code().toString(),
                errorBody,
                getLogTag(false)
              )
              throw httpException
            }

            else -> {
              // Any other status is logged and thrown as HttpException.
              val httpException = HttpException(response)
              val errCodeBody = response.errorBody()?.string() ?: ""
              postErrorLog(
                httpException.code().toString(),
                errCodeBody,
                getLogTag(false)
              )
              throw httpException
            }
          }
        }
      }
    }
  }

    /**
     * Adds a life for memberId; handleNoContent decides the outcome.
     */
    override suspend fun addLifeMember(memberId: String): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.addLifeMember(memberId)
                response.handleNoContent(xLabLogNetWork)
            }
        }
    }

    /**
     * Adds a life for a reason. Only the key of addLifeReason is sent, wrapped in
     * RequestAddLifeReason.
     */
    override suspend fun addLife(addLifeReason: AddLifeReason): Result<ResponseLifeInfo> {
        return withContext(dispatcher) {
            runCatching {
                // The reason reaches the server only as its key value.
                val response = englishService.addLife(RequestAddLifeReason(addLifeReason.key))
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else when (response.code()) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                        // Read once for the four inspected codes and used for both the test and
                        // the log.
                        val errorBody = response.errorBody()?.string() ?: ""
                        // A body carrying both "message" and "type" is a group server error
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val error = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }

                    else -> {
                        val exception = HttpException(response)
                        val errorBodyStr = response.errorBody()?.string() ?: ""
                        xLabLogNetWork.postErrorLog(
                            exception.code().toString(),
                            errorBodyStr,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Returns the list of group helpers through the standard ladder.
     */
    override suspend fun getGroupHelperList(): Result<List<ResponseGroupHelper>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupHelperList()

                when {
                    response.isSuccessful -> {
                        // body() 原生就是 List<ResponseGroupHelper>
                        response.body() ?: throw EmptyBodyException()
                    }
                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                            HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                val errorBody = response.errorBody()?.string().orEmpty()
                                // A body with both keys is parsed inline and thrown as
                                // GroupServerException.
                                if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                    throw GroupServerException(
                                        response,
                                        Gson().fromJson(errorBody, GroupError::class.java)
                                    )
                                }
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                            else -> {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                    }
                }
            }
        }

    /**
     * Returns the list of group seekers, with exactly the same handling as getGroupHelperList.
     */
    override suspend fun getGroupSeekerList(): Result<List<ResponseGroupSeeker>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupSeekerList()

                when {
                    response.isSuccessful -> {
                        // body() 原生就是 List<ResponseGroupSeeker>
                        response.body() ?: throw EmptyBodyException()
                    }
                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                            HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                val errorBody = response.errorBody()?.string().orEmpty()
                                // Same inline parse and throw as in getGroupHelperList.
                                if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                    throw GroupServerException(
                                        response,
                                        Gson().fromJson(errorBody, GroupError::class.java)
                                    )
                                }
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                            else -> {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                    }
                }
            }
        }

    /**
     * Asks memberId for group help. handleNoContent checks the response, and Unit is then returned
     * explicitly.
     */
    override suspend fun askGroupHelp(memberId: String): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.askGroupHelp(memberId)
                response.handleNoContent(xLabLogNetWork)
                // Unit is the success value whatever handleNoContent returned.
                Unit
            }
        }

    /**
     * Returns the daily task status. 401 is handled by an if before the when over the remaining
     * failing codes.
     */
    override suspend fun getDailyTaskStatus(): Result<ResponseDailyTask> = withContext(dispatcher) {
        runCatching {
            val response: Response<ResponseDailyTask> = englishService.getDailyTaskStatus()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                // Checked before the when, so 401 never reaches the group-error test.
                if (code == HTTP_UNAUTHORIZED) {
                    throw UnAuthorizationHttpException(response)
                }
                when (response.code()) {
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorContent = response.errorBody()?.string() ?: ""
                        // Requires both quoted keys before parsing as GroupError.
                        if (errorContent.contains("\"message\"") && errorContent.contains("\"type\"")) {
                            val error = Gson().fromJson(errorContent, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorContent,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }

                    else -> {
                        // Other error codes are logged with the raw error body before being thrown.
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            exception.code().toString(),
                            response.errorBody()?.string() ?: "",
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Returns the daily mission status from getDailyMission, with the same layout as
     * getDailyTaskStatus.
     */
    override suspend fun getDailyMissionStatus(): Result<ResponseDailyMission> = withContext(dispatcher) {
        runCatching {
            val response: Response<ResponseDailyMission> = englishService.getDailyMission()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                if (code == HTTP_UNAUTHORIZED) {
                    throw UnAuthorizationHttpException(response)
                }
                when (response.code()) {
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorContent = response.errorBody()?.string() ?: ""
                        // Same two-key test; a match becomes GroupServerException.
                        if (errorContent.contains("\"message\"") && errorContent.contains("\"type\"")) {
                            val error = Gson().fromJson(errorContent, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorContent,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }

                    else -> {
                        // Other error codes are logged with the raw error body before being thrown.
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            exception.code().toString(),
                            response.errorBody()?.string() ?: "",
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Returns the grade list through a subject-less when, with the four codes compared one by one.
     */
    override suspend fun getGradeList(): Result<List<ResponseGrade>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getGradeList()
                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }

                    response.code() == HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    // Example: 500 matches the second comparison and enters this branch, while 400
                    // falls to else.
                    response.code() == HTTP_CONFLICT || response.code() == HTTP_INTERNAL_ERROR || response.code() == HTTP_FORBIDDEN || response.code() == HTTP_NOT_FOUND -> {
                        val jsonString: String = response.errorBody()?.string().orEmpty()
                        if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                            val errorBody: GroupError = Gson().fromJson(jsonString, GroupError::class.java)
                            throw GroupServerException(response, errorBody)
                        } else {
                            val httpException: HttpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                jsonString,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException: HttpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string().orEmpty(),
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Returns the user's current grade with the same layout as getGradeList.
     */
    override suspend fun getUserGrade(): Result<ResponseUserGrade> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getUserGrade()
                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }

                    response.code() == HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    // The same four-code comparison as getGradeList.
                    response.code() == HTTP_CONFLICT || response.code() == HTTP_INTERNAL_ERROR || response.code() == HTTP_FORBIDDEN || response.code() == HTTP_NOT_FOUND -> {
                        val jsonString: String = response.errorBody()?.string().orEmpty()
                        if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                            val errorBody: GroupError = Gson().fromJson(jsonString, GroupError::class.java)
                            throw GroupServerException(response, errorBody)
                        } else {
                            val httpException: HttpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                jsonString,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException: HttpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string().orEmpty(),
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Returns the user's previous grade. Apart from 401, every failure enters one else branch,
     * which first decides whether the code is one of the four inspected ones.
     */
    override suspend fun getUserPreviousGrade(): Result<ResponseUserPreviousGrade> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getUserPreviousGrade()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                val errorCode = response.code()
                when (errorCode) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    else -> {
                        // logMessage is only filled for the four inspected codes.
                        var logMessage = ""
                        /*
                         * 長這樣
                         * {"type":"INVALID_REQUEST","message":"雙方已互有邀請紀錄，無法重複邀請"}
                         * */
                        if (errorCode == HTTP_CONFLICT || errorCode == HTTP_INTERNAL_ERROR || errorCode == HTTP_FORBIDDEN || errorCode == HTTP_NOT_FOUND) {
                            logMessage = response.errorBody()?.string() ?: EMPTY_ERROR

                            // The negated test sends any body missing either key to the logging
                            // throw. Only bodies with both keys reach the parse below.
                            if (!logMessage.contains(PATTERN_FOR_MESSAGE) || !logMessage.contains(
                                    PATTERN_FOR_TYPE
                                )
                            ) {
                                // The second also throws the logged exception, so execution never
                                // continues past this if on that path.
                                HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        it.code().toString(),
                                        logMessage,
                                        getLogTag(false)
                                    )
                                }.also { throw it }
                            }

                            val error = Gson().fromJson(
                                logMessage,
                                GroupError::class.java
                            )

                            throw GroupServerException(
                                response = response,
                                groupError = error
                            )
                        }

                        // Reached only for codes outside the four. The error body is read here for
                        // the first time, and logMessage is the fallback if it is missing.
                        throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                it.code().toString(),
                                response.errorBody()?.string() ?: logMessage,
                                getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the point reasons, with the same layout as getUserPreviousGrade.
     */
    override suspend fun getPointReason(): Result<ResponsePointReason> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getPointReason()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                val errorCode = response.code()
                when (errorCode) {
                    HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                    else -> {
                        var logMessage = ""
                        if (errorCode == HTTP_CONFLICT || errorCode == HTTP_INTERNAL_ERROR || errorCode == HTTP_FORBIDDEN || errorCode == HTTP_NOT_FOUND) {
                            logMessage = response.errorBody()?.string() ?: EMPTY_ERROR

                            // A body missing either quoted key is logged and thrown here.
                            if (!logMessage.contains(PATTERN_FOR_MESSAGE) || !logMessage.contains(
                                    PATTERN_FOR_TYPE
                                )
                            ) {
                                HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        it.code().toString(),
                                        logMessage,
                                        getLogTag(false)
                                    )
                                }.also { throw it }
                            }

                            val error = Gson().fromJson(
                                logMessage,
                                GroupError::class.java
                            )

                            throw GroupServerException(
                                response = response,
                                groupError = error
                            )
                        }
                        // Other codes read the error body for the first time at this point.
                        throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                it.code().toString(),
                                response.errorBody()?.string() ?: logMessage,
                                getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns on the time-limited VIP right with isAccepted and expirationAt wrapped in
     * RequestVipRights, and returns the body as a RequestVipRights. It uses the nested-Result
     * pattern flattened by getOrElse.
     */
    override suspend fun activateLimitVipAuthority(
        isAccepted: Boolean,
        expirationAt: Long
    ): Result<RequestVipRights> {
        return withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.activateLimitVipRight(
                    RequestVipRights(
                        isAccepted = isAccepted,
                        expirationAt = expirationAt
                    )
                )
                if (response.isSuccessful) {
                    val result = response.body() ?: throw EmptyBodyException()
                    // Wraps the body in Result.success, and getOrElse below then unwraps the outer
                    // level.
                    return@runCatching Result.success(result)
                }
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {

                        // Back End Error Message Rule
                        val errorText = response.errorBody()?.string().orEmpty()
                        // The Boolean is named isSystemError, but it is the same two-key test used
                        // for GroupError everywhere.
                        val isSystemError = errorText.contains("\"message\"") && errorText.contains("\"type\"")
                        if (isSystemError) {
                            val error = Gson().fromJson(
                                errorText,
                                GroupError::class.java
                            )
                            throw GroupServerException(
                                response = response,
                                groupError = error
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = errorText,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        val errorText = response.errorBody()?.string().orEmpty()
                        xLabLogNetWork.postErrorLog(
                            code = exception.code().toString(),
                            message = errorText,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }.getOrElse {
                // Any exception thrown above becomes Result.failure, flattening the nested Result.
                Result.failure(it)
            }
        }
    }

    /**
     * Adds points for a reason. The request carries pointReasonType.ordinal, the entry's position
     * in PointReasonType, so reordering or inserting entries changes the number sent. For example,
     * the third entry sends 2.
     */
    override suspend fun addUserPoint(pointReasonType: PointReasonType): Result<ResponseAddPoint> {
        return withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.addUserPoint(
                    addUserPoint = RequestAddUserPoint(
                        reason = pointReasonType.ordinal
                    )
                )
                if (response.isSuccessful) {
                    val result = response.body() ?: throw EmptyBodyException()
                    // As in activateLimitVipAuthority, success is wrapped here and unwrapped by
                    // getOrElse.
                    return@runCatching Result.success(result)
                }
                when (response.code()) {
                    HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {

                        // Back End Error Message Rule
                        val errorText = response.errorBody()?.string().orEmpty()
                        val isSystemError = errorText.contains("\"message\"") && errorText.contains("\"type\"")
                        if (isSystemError) {
                            val error = Gson().fromJson(
                                errorText,
                                GroupError::class.java
                            )
                            throw GroupServerException(
                                response = response,
                                groupError = error
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = errorText,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        val errorText = response.errorBody()?.string().orEmpty()
                        xLabLogNetWork.postErrorLog(
                            code = exception.code().toString(),
                            message = errorText,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }.getOrElse {
                // Any exception thrown above is returned as a failed Result.
                Result.failure(it)
            }
        }
    }

    /**
     * Returns the user info tags through the standard ladder, with EMPTY_JSON_STRING as the
     * fallback for a missing error body.
     */
    override suspend fun getUserInfoTags(): Result<ResponseUserInfo> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getUserInfoTags()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response = response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // EMPTY_JSON_STRING stands in when there is no error body.
                            val errorJson = response.errorBody()?.string() ?: EMPTY_JSON_STRING
                            // A body carrying both "message" and "type" is a group server error
                            if (errorJson.contains("\"message\"") && errorJson.contains("\"type\"")) {
                                val groupError = Gson().fromJson(errorJson, GroupError::class.java)
                                throw GroupServerException(response = response, groupError = groupError)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorJson,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val throwable = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                throwable.code().toString(),
                                response.errorBody()?.string() ?: EMPTY_JSON_STRING,
                                getLogTag(false)
                            )
                            throw throwable
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the annual recap for year, passed as a string unchanged, with the same handling as
     * getUserInfoTags.
     */
    override suspend fun getAnnualRecap(year: String): Result<ResponseAnnualRecap> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getAnnualRecap(year)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response = response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // The same fallback constant and two-key test as getUserInfoTags.
                            val errorJson = response.errorBody()?.string() ?: EMPTY_JSON_STRING
                            // A body carrying both "message" and "type" is a group server error
                            if (errorJson.contains("\"message\"") && errorJson.contains("\"type\"")) {
                                val groupError = Gson().fromJson(errorJson, GroupError::class.java)
                                throw GroupServerException(response = response, groupError = groupError)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorJson,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val throwable = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                throwable.code().toString(),
                                response.errorBody()?.string() ?: EMPTY_JSON_STRING,
                                getLogTag(false)
                            )
                            throw throwable
                        }
                    }
                }
            }
        }
    }

    /**
     * Companion state is shared by every NetworkImpl instance in the process. The three caches are
     * plain vars with no locking, and the constants are the key patterns and codes used by the
     * methods above.
     */
    companion object {
        /**
         * Filled by getCollectionResource on its first successful fetch and read on every later
         * call. Nothing in this class resets it.
         */
        private var CACHE_COLLECTION: CollectionResource? = null
        //範圍內快取
        private var CACHE_MAP_COLLECTION: CollectionResource? = null
        /**
         * Starts as an empty list, which getEnglishWords treats as not cached, so the first call
         * always fetches.
         */
        private var CACHE_WORDS: List<ResponseWords> = mutableListOf()
        /**
         * Used with ERROR_TYPE inside string templates in saveToastProgress and
         * getBattleSeasonRankingBoard, which add the surrounding quotes.
         */
        private const val ERROR_MESSAGE = "message"
        private const val ERROR_TYPE = "type"
        /**
         * Already quoted; used with ERROR_TYPE_KEY_WORD by updateSeasonStars and by the
         * model-based wrongWordReport.
         */
        private const val ERROR_MESSAGE_KEY_WORD = "\"message\""
        private const val ERROR_TYPE_KEY_WORD = "\"type\""
        /**
         * These four codes are used only by getMyGroup and getMyPrize and equal HTTP_FORBIDDEN,
         * HTTP_NOT_FOUND, HTTP_CONFLICT and HTTP_INTERNAL_ERROR.
         */
        private const val FORBIDDEN_CODE = 403
        private const val CLIENT_ERROR_CODE = 404
        private const val CLIENT_CONFLICT_CODE = 409
        private const val SERVER_ERROR_CODE = 500
        /**
         * Quoted key patterns read by convertToastProgression and uploadToastProgression.
         */
        private const val MESSAGE = "\"message\""
        private const val TYPE = "\"type\""
        /**
         * Fallback log text in convertToastProgression and uploadToastProgression when no error
         * body exists.
         */
        private const val EMPTY_STRING = ""
        /**
         * Fallback for the error text in getUserPreviousGrade and getPointReason.
         */
        private const val EMPTY_ERROR = ""
        /**
         * Patterns tested in negated form by getUserPreviousGrade and getPointReason.
         */
        private const val PATTERN_FOR_MESSAGE = "\"message\""
        private const val PATTERN_FOR_TYPE = "\"type\""
        /**
         * Fallback error text used by getUserInfoTags and getAnnualRecap.
         */
        private const val EMPTY_JSON_STRING = ""

    }
}
