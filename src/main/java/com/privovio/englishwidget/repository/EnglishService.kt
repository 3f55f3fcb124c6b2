/*
 * Declares the HTTP API the app uses to reach its learning backend as one Retrofit interface, with
 * one suspend method per request. The requests cover word sets, level collection progress, groups,
 * placement and listening tests, learning statistics and goals, prizes, word lists, streaks, lives
 * and points, grades, the battle game and invitations. Each method's annotations let Retrofit
 * build the request: the path, the query string, headers and a body serialized from the matching
 * parameter. Nothing here holds state, so every call is independent and callers choose when and in
 * what order to make them.
 */
package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getServiceLocale
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.collection.CollectionStage
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.vip.RequestVipRights
import com.privovio.englishwidget.repository.request.FavoriteWordId
import com.privovio.englishwidget.repository.request.FightStatic
import com.privovio.englishwidget.repository.request.RequestAddLifeReason
import com.privovio.englishwidget.repository.request.RequestAnswerSheet
import com.privovio.englishwidget.repository.request.RequestCorrectWordList
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.repository.request.RequestInvitationParam
import com.privovio.englishwidget.repository.request.RequestTeamInvitationOneLink
import com.privovio.englishwidget.repository.response.ResponseClozeQuizList
import com.privovio.englishwidget.repository.response.ResponseOneLink
import com.privovio.englishwidget.repository.response.ResponseTeamInvitationInfo
import com.privovio.englishwidget.repository.request.RequestJoinGroup
import com.privovio.englishwidget.repository.request.RequestKnock
import com.privovio.englishwidget.repository.request.RequestLearningGoal
import com.privovio.englishwidget.repository.request.RequestNpsForm
import com.privovio.englishwidget.repository.request.RequestPlacementTest
import com.privovio.englishwidget.repository.request.RequestPrize
import com.privovio.englishwidget.repository.request.RequestRankBattleAvatarBody
import com.privovio.englishwidget.repository.request.RequestSeasonStars
import com.privovio.englishwidget.repository.request.RequestToastProgress
import com.privovio.englishwidget.repository.request.RequestToastProgressSkipLevel
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.privovio.englishwidget.repository.request.RequestWrongWords
import com.privovio.englishwidget.repository.request.point.RequestAddUserPoint
import com.privovio.englishwidget.repository.response.MyFavorite
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.repository.response.ResponseBattleHistoryRecord
import com.privovio.englishwidget.repository.response.ResponseCollectionWord
import com.privovio.englishwidget.repository.response.ResponseDailyWinningStreakDetails
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.privovio.englishwidget.repository.response.ResponseGroupHelper
import com.privovio.englishwidget.repository.response.ResponseGroupImages
import com.privovio.englishwidget.repository.response.ResponseGroupModel
import com.privovio.englishwidget.repository.response.ResponseGroupQuest
import com.privovio.englishwidget.repository.response.ResponseGroupSeeker
import com.privovio.englishwidget.repository.response.ResponseInvitationLink
import com.privovio.englishwidget.repository.response.ResponseLearningDailyWordCount
import com.privovio.englishwidget.repository.response.ResponseLearningGoal
import com.privovio.englishwidget.repository.response.ResponseLearningStat
import com.privovio.englishwidget.repository.response.ResponseLevelTestCollectionWord
import com.privovio.englishwidget.repository.response.ResponseLifeInfo
import com.privovio.englishwidget.repository.response.ResponseListeningTestPapers
import com.privovio.englishwidget.repository.response.ResponseListeningTestResult
import com.privovio.englishwidget.repository.response.ResponseListeningTestResultDetail
import com.privovio.englishwidget.repository.response.ResponseMissionAvatarFrame
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory
import com.privovio.englishwidget.repository.response.ResponseMultiTestCollectionWord
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.privovio.englishwidget.repository.response.ResponseNewWinningStreak
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.privovio.englishwidget.repository.response.ResponseRankBattleAvatarFrameList
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import com.privovio.englishwidget.repository.response.ResponseStudyGroupPageInfo
import com.privovio.englishwidget.repository.response.ResponseTodayStatistics
import com.privovio.englishwidget.repository.response.ResponseUserInfo
import com.privovio.englishwidget.repository.response.ResponseUserLevelToToastLevelList
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.privovio.englishwidget.repository.response.ResponseWinningStreak
import com.privovio.englishwidget.repository.response.ResponseWord
import com.privovio.englishwidget.repository.response.ResponseWords
import com.privovio.englishwidget.repository.response.ResponseWrongWordItems
import com.privovio.englishwidget.repository.response.grade.ResponseDailyMission
import com.privovio.englishwidget.repository.response.grade.ResponseDailyTask
import com.privovio.englishwidget.repository.response.grade.ResponseGrade
import com.privovio.englishwidget.repository.response.grade.ResponseUserGrade
import com.privovio.englishwidget.repository.response.grade.ResponseUserPreviousGrade
import com.privovio.englishwidget.repository.response.point.ResponseAddPoint
import com.privovio.englishwidget.repository.response.point.ResponsePointReason

import java.util.Locale

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime. Relative paths such as api/Group resolve
 * against the Retrofit instance's base URL, while the absolute https URLs on the report methods
 * replace it entirely. Every method except reportQuiz returns Response<T>, so a non-2xx status
 * comes back as a Response whose isSuccessful is false, and network failures still throw.
 * reportQuiz declares no return type, so Retrofit throws HttpException for any non-2xx reply.
 * Paths with v1, v2 and v3 prefixes exist side by side, and several v1/v2 and v3 methods read or
 * write the same kinds of data.
 */
interface EnglishService {

    /**
     * Reports a review exam result.
     */
    @POST("api/v2/ExamReport")
    suspend fun reportQuiz(
        @Query("sourceCategory") sourceCategory: String,
        @Query("examType") examType: String,
        @Body requestAnswerSheet: RequestAnswerSheet
    )

    /**
     * 取得最新單字集
     */
    @GET("api/UserWord/GetLatestWordSet")
    @Headers("Cache-control: max-age=600")
    suspend fun getAllEnglishWords(@Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<List<ResponseWords>>

    /**
     * This is the v2 counterpart of getMapCollectionWord and takes the same response type, but it
     * sends only level and never a locale. The Kotlin parameter levelId is sent under the query
     * name level.
     */
    @GET("api/v2/ToastCollect/WordContent")
    suspend fun getCollectionWord(@Query("level") levelId: Int): Response<List<ResponseCollectionWord>>

    /**
     * V3收集篇
     */
    @GET("api/v3/ToastCollect/WordContent")
    suspend fun getMapCollectionWord(@Query("level") levelId: Int, @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<List<ResponseCollectionWord>>

    /**
     * V3收集篇
     */
    @GET("api/v3/ToastCollect/WordContent/MultiTest")
    suspend fun getMapCollectionMultiTestWord(@Query("level") levelId: Int, @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<List<ResponseMultiTestCollectionWord>>

    /**
     * V3收集篇
     */
    @GET("api/v3/ToastCollect/MediaContent")
    suspend fun getMapCollectionResource(@Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<CollectionResource>


    /**
     * V3收集篇
     */
    @GET("api/v3/ToastCollect/SkipLevelExamContent")
    suspend fun getJumpLevelCollectionWords(@Query("startToastLevel") startToastLevel: Int, @Query("endToastLevel") endToastLevel: Int, @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<ResponseLevelTestCollectionWord>

    /**
     * V3收集篇
     */
    @GET("api/v3/ToastCollect/ToastContent")
    suspend fun getMapCollectionLevelList() :Response<ResponseUserLevelToToastLevelList>


    /**
     * V3收集篇
     */
    @GET("api/v3/ToastCollect/ToastProgression")
    suspend fun getUserMapCollectionProgression(): Response<ResponseProgress>

    /**
     * V3收集篇
     */
    @PUT("api/v3/ToastCollect/ToastProgression")
    suspend fun saveMapCollectionProgression(@Body progress: RequestToastProgressV2): Response<Unit>

    /**
     *  V3收集篇, 跳關
     */
    @POST("api/v3/ToastCollect/SkipLevels")
    suspend fun skipLevelsOfMapCollectionProgression(@Body progress: RequestToastProgressSkipLevel): Response<Unit>

    /**
     * 上傳收集進度
     */
    @PUT("api/v3/ToastCollect/UploadToastProgression")
    suspend fun uploadToastProgression(@Body progress: ResponseProgress): Response<Unit>

    /**
     * V3收集篇
     */
    @PUT("api/v3/ToastCollect/ToastProgression/{level}/ReviewExam/{examType}")
    suspend fun saveMapCollectionReviewSuccess(@Path("level") level:Int, @Path("examType") examType:String): Response<Unit>

    /**
     * V3收集篇 cloze 題目
     */
    @GET("api/v3/ToastCollect/ClozeContent")
    suspend fun getClozeQuiz(@Query("level") level: Int, @Query("stage") stage: Int, @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<ResponseClozeQuizList>

    /**
     * V3收集篇 cloze 關卡通過
     */
    @PUT("api/v3/ToastCollect/ToastProgression/{level}/ClozeStage/{stage}")
    suspend fun saveClozeMapCollectionProgress(@Path("level") level: Int, @Path("stage") stage: Int): Response<Unit>


    /**
     * 加入Group
     */
    @PUT("api/Group/{id}/Member/me")
    suspend fun joinGroup(@Path("id") id: String, @Body requestJoinGroup: RequestJoinGroup): Response<Unit>

    /**
     * 刪除Group 成員
     */
    @DELETE("api/Group/{id}/Member/{memberId}")
    suspend fun removeMember(@Path("id") id: String, @Path("memberId") memberId: String): Response<Unit>

    /**
     * 離開Group
     */
    @DELETE("api/Group/{id}/Member/me")
    suspend fun leaveGroup(@Path("id") id: String): Response<Unit>

    /**
     * Group Api
     */
    @GET("api/Group/MyGroup")
    suspend fun getMyGroup(): Response<ResponseMyGroup>

    /**
     * Group Api
     */
    @POST("api/Group")
    suspend fun createGroup(@Body requestCreateGroup: RequestCreateGroup): Response<ResponseMyGroup>

    /**
     * Group Api
     */
    @PUT("api/Group/{id}")
    suspend fun updateGroup(@Path("id") id: String, @Body requestCreateGroup: RequestCreateGroup): Response<ResponseMyGroup>

    /**
     * Group Api
     */
    @DELETE("api/Group/{id}")
    suspend fun dissolveGroup(@Path("id") id: String) : Response<ResponseMyGroup>

    /**
     * Group Api
     */
    @GET("api/ImageResource/DefaultGroupImages")
    suspend fun getGroupImages() :Response<List<ResponseGroupImages>>

    /**
     * Group Api
     */
    @GET("api/Group/{id}")
    suspend fun getGroup(@Path("id") id: String) : Response<ResponseMyGroup>

    /**
     * Group Api
     */
    @GET("api/Group/Ordering")
    suspend fun getGroup(
        @Query("Page") page: Int = 0,
        @Query("OnlyJoinable") onlyJoinable: Boolean = false,
        @Query("OrderingBy") orderingBy: Int,
        @Query("PageSize") pageSize: Int = 20,
        @Query("OrderByDescending") orderByDescending: Boolean = true,
        @Query("OnlyPublicGroup") onlyPublicGroup: Boolean = false
    ) : Response<ResponseGroupModel>

    /**
     * Group Api
     */
    @GET("api/v2/Group")
    suspend fun getGroupByFilter(
        @Query("OrderingBy") orderingBy: Int,
        @Query("OnlyJoinable") onlyJoinable: Boolean = true,
        @Query("OnlyPublicGroup") onlyPublicGroup: Boolean = false,
        @Query("OrderByDescending") orderByDescending: Boolean = true,
        @Query("Page") page: Int = 0,
        @Query("PageSize") pageSize: Int = 20
    ) : Response<ResponseGroupModel>

    /**
     * Group Api
     */
    @GET("api/Group/Searching")
    suspend fun searchGroupByKeyword(
        @Query("regexName") regexName: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageCount") pageCount: Int
    ) : Response<ResponseStudyGroupPageInfo>

    /**
     * Group Api
     */
    @GET("api/v3/Group/Member/Seeker")
    suspend fun getGroupSeekerList() : Response<List<ResponseGroupSeeker>>

    /**
     * Group Api
     */
    @GET("api/Quest/MyGroup")
    suspend fun getMyGroupQuest() : Response<List<ResponseGroupQuest>>

    /**
     * Group Api (輔助)
     */
    @GET("api/v3/Group/Member/Helper")
    suspend fun getGroupHelperList(): Response<List<ResponseGroupHelper>>

    /**
     * Posts a help action for one member, using the id as a path segment. The members come from
     * getGroupHelperList, which returns ResponseGroupHelper entries. The reply body is discarded
     * because the return type is Response<Unit>.
     */
    @POST("api/v3/Group/Member/{memberId}/Help")
    suspend fun askGroupHelp(@Path("memberId") memberId: String): Response<Unit>

    /**
     * Fetches placement words for one level, with questionCount controlling how many are
     * requested. The locale default is evaluated again on each call, so a change to the device
     * locale between calls is picked up. If the default ever yields null, Retrofit leaves the
     * locale parameter out of the URL.
     */
    @GET("api/v1/PlacementTest/{level}/word")
    suspend fun getPlacementWords(
        @Path("level") level: Int,
        @Query("questionCount") questionCount: Int,
        @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()
    ): Response<List<ResponseWord>>

    /**
     * 回報placement test成績
     */
    @POST("api/v1/PlacementTest")
    suspend fun reportUserPlacementTest(
        @Body requestPlacementTest: RequestPlacementTest
    ): Response<ResponseUserPlacementTest>

    /**
     * 刪除使用者 PlacementTest 成績
     */
    @DELETE("api/v1/PlacementTest")
    suspend fun deleteUserLevel(): Response<Unit>

    /**
     * 遊客狀態下將Placement test成績匯入使用者
     */
    @POST("api/v1/PlacementTest/convert")
    suspend fun reportGuestUserPlacementTest(
        @Body requestPlacementTest: RequestPlacementTest
    ): Response<ResponseUserPlacementTest>

    /**
     * 取得PlacementTest資料
     */
    @GET("api/v1/PlacementTest")
    suspend fun getUserPlacementTest(
        @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()
    ): Response<ResponseUserPlacementTest>

    /**
     * 取得聽力測驗題目
     */
    @GET("api/v3/ListeningTest/TestPapers")
    suspend fun getListeningTestPapers(
        @Query("difficulty") difficulty: Int,
        @Query("fetch") fetch: Int = 8,
        @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()
    ): Response<ResponseListeningTestPapers>

    /**
     * Unlike the other locale parameters, this one is non-null and has no default, so callers must
     * pass it, and it is sent under the query name localeType. The body is a
     * ResponseListeningTestResult object serialized as the request. The graded result is parsed
     * into ResponseListeningTestResultDetail.
     */
    @POST("api/v3/ListeningTest/Submit")
    suspend fun uploadListeningTestResult(
        @Query("localeType") locale: String,
        @Body result: ResponseListeningTestResult
    ): Response<ResponseListeningTestResultDetail>


    /**
     * 聽力今日作答狀況
     */
    @GET("api/v3/ListeningTest/Statistics/Today")
    suspend fun getTodayListeningTestStatistics(): Response<ResponseTodayStatistics>

    /**
     * 每日統計
     */
    @GET("api/v2/LearningVisualize/DailyWordsCount")
    suspend fun getDailyWordCount(
        @Query("startDateTime") startDateTime: Long,
        @Query("endDateTime") endDateTime: Long
    ): Response<List<ResponseLearningDailyWordCount>>

    /**
     * 取得雷達圖數據
     */
    @GET("api/v2/LearningVisualize/RadarStat")
    suspend fun getReviewScore(
        @Query("startDateTime") startDateTime: Long,
        @Query("endDateTime") endDateTime: Long
    ): Response<List<ResponseRadar>>


    /**
     * 取得雷達圖細節
     */
    @GET("api/v2/LearningVisualize/ReviewExamData")
    suspend fun getRadarDetail(
        @Query("startDateTime") startDateTime: Long,
        @Query("endDateTime") endDateTime: Long
    ): Response<List<ResponseReviewExamData>>

    /**
     * 連續貢獻學習天數
     */
    @GET("api/v2/LearningVisualize/ContinuesContributeDays")
    suspend fun getContinuousLearnDay(): Response<Int>


    /**
     * 學習成效
     */
    @GET("api/v3/User/learningStat")
    suspend fun getLeaningStat(
        @Query("from") from: Long,
        @Query("to") to: Long
    ): Response<ResponseLearningStat>

    /**
     * 取得學習目標
     */
    @GET("api/v3/LearningGoal")
    suspend fun getUserLearningGoal(): Response<ResponseLearningGoal>

    /**
     * 重設學習目標
     */
    @PUT("api/v3/LearningGoal")
    suspend fun updateUserLearningGoal(@Body learningGoal: RequestLearningGoal): Response<Unit>

    /**
     * 刪除學習目標
     */
    @DELETE("api/v3/LearningGoal")
    suspend fun deleteUserLearningGoal(): Response<Unit>



    /**
     * 取得商城獎品
     */
    @GET("api/Prize/me")
    suspend fun getMyPrize(@Query("isAccepted") isAccepted: Boolean = false) : Response<List<ResponsePrize>>

    /**
     * 新增獎品
     */
    @POST("api/Prize")
    suspend fun addPrize(@Body requestCreatePrize: RequestCreatePrize): Response<ResponsePrize>

    /**
     * 消化商城獎品
     */
    @PUT("api/Prize/{id}")
    suspend fun digestionPrize(@Path("id") id: String, @Body requestPrize: RequestPrize = RequestPrize()): Response<Unit>

    /**
     * Sends the same PUT to api/Prize/{id} as digestionPrize, with the same default empty
     * RequestPrize created anew on each call. This variant parses the reply body as a
     * ResponseMissionAvatarFrame, whereas digestionPrize discards it. Choose between them by
     * whether the caller needs the frame the server returns.
     */
    @PUT("api/Prize/{id}")
    suspend fun digestionCapsule(@Path("id") id: String, @Body requestPrize: RequestPrize = RequestPrize()): Response<ResponseMissionAvatarFrame>



    /**
     * 記錄錯誤單字
     */
    @POST("api/UserWord/WrongWords")
    suspend fun recordUserWrongWords(@Body requestWrongWords: RequestWrongWords): Response<Unit>

    @PUT("api/v2/UserWord/WrongWords")
    suspend fun updateUserWrongWords(@Body correctWordList: RequestCorrectWordList): Response<Unit>

    /**
     * 取得錯誤單字
     */
    @GET("api/v2/UserWord/WrongWords")
    suspend fun getUserWrongWords(
        @Query("filterByAfterUpdateAt") filterByAfterUpdateAt: Long?,
        @Query("filterByBeforeUpdateAt") filterByBeforeUpdateAt: Long?
    ): Response<ResponseWrongWordItems>

    /**
     * 新增最愛(勤)單字
     */
    @POST("api/UserWord/FavoriteWords")
    suspend fun addFavoriteNote(@Body favoriteWordId: FavoriteWordId): Response<Unit>

    /**
     * 刪除最愛(勤)單字
     */
    @HTTP(method = "DELETE", path = "api/UserWord/FavoriteWords", hasBody = true)
    suspend fun deleteMyFavorite(@Body favoriteWordId: FavoriteWordId): Response<Unit>

    /**
     * 清除壞字
     */
    @HTTP(method = "DELETE", path = "api/UserWord/WrongWords", hasBody = true)
    suspend fun deleteUserWrongWords(@Body requestWrongWords: RequestWrongWords): Response<Unit>


    /**
     * 取得WinningStreak
     */
    @GET("api/v3/User/WinningStreak")
    suspend fun getCurrentWinningStreak(): Response<ResponseWinningStreak>

    /**
     * 更新WinningStreak
     */
    @PUT("api/v3/User/DailyWinningStreak")
    suspend fun updateWinningStreak(): Response<ResponseNewWinningStreak>

    /**
     * Reads daily streak details for the range from–to, both sent as Long query values. It shares
     * its path with updateWinningStreak, which uses PUT and takes no parameters. Check the API
     * before assuming the Long values use a particular epoch unit, because nothing here fixes it.
     */
    @GET("api/v3/User/DailyWinningStreak")
    suspend fun getDailyWinningStreak(@Query("from") from: Long, @Query("to") to: Long): Response<ResponseDailyWinningStreakDetails>

    /**
     * 獲取所有頭貼
     */
    @GET("api/AvatarFrames")
    suspend fun getAllAvatars(@Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<List<ResponseMissionAvatarFrame>>


    /**
     * 取得使用者目前頭貼
     */
    @GET("api/AvatarFrames/me")
    suspend fun getMissionAvatar(@Query("NeedUsing") isUsing: Boolean = false, @Query("NeedAccepted") isAccepted: Boolean = false , @Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<List<ResponseMissionAvatarFrame>>

    /**
     * 設定頭貼
     */
    @PUT("api/AvatarFrames/me/{id}")
    suspend fun setMyAvatar(@Path("id") id: String): Response<Unit>


    /**
     * NPS 評分回報
     */
    @GET("https://script.google.com/macros/s/NPS_SCRIPT_ID/exec")
    suspend fun npsReport(
        @Query("memberPk") memberPk: Int,
        @Query("platform") platform: String = "Android",
        @Query("score") score: String
    ): Response<Unit>

    /**
     * 新增錯誤單字報表項目
     */
    @GET(value = "https://script.google.com/macros/s/WRONG_WORD_SCRIPT_ID/exec")
    suspend fun wrongWordReport(
        @Query("memberPk") memberPk: Int,
        @Query("name") name: String,
        @Query("word") word: String,
        @Query("wordId") wordId: String,
        @Query("platform") platform: String = "Android",
        @Query("reason") error: String
    ): Response<Unit>

    /**
     * 新增錯誤單字報表項目
     */
    @POST(value = "https://webhook.example/webhookb2/WEBHOOK_ID/IncomingWebhook/WEBHOOK_KEY/WEBHOOK_SECRET")
    suspend fun wrongWordReport(@Body requestBody: RequestBody): Response<Unit>

    /**
     * 啟用限時VIP權益
     */
    @POST("api/v3/Bonus/VIP")
    suspend fun activateLimitVipRight(@Body requestVipRight: RequestVipRights): Response<RequestVipRights>


    /**
     * 取得目前生命
     */
    @GET("api/v3/User/Life")
    suspend fun getCurrentLifeInfo(): Response<ResponseLifeInfo>


    /**
     * 回補生命值
     */
    @POST("api/v3/User/Life")
    suspend fun addLife(@Body addLifeReason: RequestAddLifeReason): Response<ResponseLifeInfo>


    /**
     * 回補生命值
     */
    @POST("api/v3/User/{memberId}/Life")
    suspend fun addLifeMember(@Path("memberId") memberId: String): Response<Unit>

    /**
     * 取得原因
     */
    @GET("api/v3/Reasons")
    suspend fun getPointReason(): Response<ResponsePointReason>

    /**
     * 新增使用者點數
     */
    @POST("api/v3/User/Point")
    suspend fun addUserPoint(@Body addUserPoint: RequestAddUserPoint): Response<ResponseAddPoint>


    /**
     * 扣除生命值
     */
    @DELETE("api/v3/User/Life")
    suspend fun removeLife(): Response<ResponseLifeInfo>

    /**
     * 取得每日任務
     */
    @GET("api/v3/DailyMission")
    suspend fun getDailyMission(): Response<ResponseDailyMission>


    /**
     * Reads task status from api/v3/DailyTask. This is a separate resource from getDailyMission,
     * which reads api/v3/DailyMission and returns a different response type.
     */
    @GET("api/v3/DailyTask")
    suspend fun getDailyTaskStatus(): Response<ResponseDailyTask>

    /**
     * Knock message
     */
    @POST("api/Message/Knock")
    suspend fun knockMessage(@Body requestKnock: RequestKnock): Response<Unit>

    /**
     * Returns the user's current grade. getUserPreviousGrade reads the earlier grade from a
     * sibling path, and getGradeList supplies the localized catalogue of all grades.
     */
    @GET("api/v3/User/Grade")
    suspend fun getUserGrade(): Response<ResponseUserGrade>

    /**
     * Returns the grade the user held before the current one, parsed into its own response type
     * rather than ResponseUserGrade.
     */
    @GET("api/v3/User/PreviousGrade")
    suspend fun getUserPreviousGrade(): Response<ResponseUserPreviousGrade>

    /**
     * Lists every grade with a per-call locale default. A null locale is omitted from the query,
     * in which case the server chooses the language.
     */
    @GET("api/v3/Grade")
    suspend fun getGradeList(@Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<List<ResponseGrade>>


    /**
     * This is the oldest progression read, using an action-style path with no version prefix.
     * getToastProgressionV2 and the v3 getUserMapCollectionProgression return the same
     * ResponseProgress type from different paths.
     */
    @GET("api/ToastCollect/GetToastProgression")
    suspend fun getToastProgression(): Response<ResponseProgress>

    /**
     * Reads the v2 progression resource. saveToastProgressionV2 writes to the same path,
     * successChef marks reviews under it, and migrationToV2 patches it.
     */
    @GET("api/v2/ToastCollect/ToastProgression")
    suspend fun getToastProgressionV2(): Response<ResponseProgress>

    /**
     * The v1 save is a POST to an action-style path and takes RequestToastProgress. The v2 and v3
     * saves use PUT with RequestToastProgressV2 instead, so the body types are not
     * interchangeable.
     */
    @POST("api/ToastCollect/SaveToastProgression")
    suspend fun saveToastProgression(@Body progress: RequestToastProgress): Response<Unit>

    /**
     * Takes the same RequestToastProgressV2 body as the v3 saveMapCollectionProgression but writes
     * it under the v2 path. Callers must pick the version whose data they mean to change.
     */
    @PUT("api/v2/ToastCollect/ToastProgression")
    suspend fun saveToastProgressionV2(@Body progress: RequestToastProgressV2): Response<Unit>

    /**
     * This is the v2 form of saveMapCollectionReviewSuccess, with the same two path segments.
     * level is an Int and examType is a String, and both are inserted into the URL as given.
     */
    @PUT("api/v2/ToastCollect/ToastProgression/{level}/ReviewExam/{examType}")
    suspend fun successChef(@Path("level") level:Int, @Path("examType") examType:String): Response<Unit>

    /**
     * Sends the Kotlin levelId under the query name userLevel. It returns a ResponseProgress,
     * which is also the body type uploadToastProgression accepts, even though this method is a GET
     * and writes nothing itself.
     */
    @GET("api/v3/ToastCollect/ConvertToastProgression")
    suspend fun convertToastProgression(@Query("userLevel") levelId: Int): Response<ResponseProgress>

    /**
     * Sends a PATCH with no body to the v2 progression path and parses the resulting progression
     * from the reply. Because it carries no body, everything it changes is decided on the server
     * side for the current user.
     */
    @PATCH("api/v2/ToastCollect/ToastProgression")
    suspend fun migrationToV2(): Response<ResponseProgress>


    /**
     * Loads per-stage word content for one level as a list of CollectionStage, from the
     * unversioned action-style path. The v3 getClozeQuiz instead takes both level and stage as
     * queries.
     */
    @GET("api/ToastCollect/GetWordContentForStages")
    suspend fun getCollectionStage(@Query("level") levelId: Int): Response<List<CollectionStage>>


    /**
     * The year is a String inserted as a path segment without conversion. Retrofit URL-encodes it,
     * and any format the server rejects comes back as an unsuccessful Response rather than an
     * exception.
     */
    @GET("api/v3/User/AnnualRecap/{year}")
    suspend fun getAnnualRecap(@Path("year") year: String): Response<ResponseAnnualRecap>

    /**
     * 新收藏篇
     */
    @GET("api/v2/ToastCollect/MediaContent")
    @Headers("Cache-control: max-age=600")
    suspend fun getCollectionResource(): Response<CollectionResource>

    /**
     * Reads the user's word data as MyFavorite from api/UserWord. Entries are added and removed
     * through addFavoriteNote and deleteMyFavorite, which both send a FavoriteWordId body to
     * api/UserWord/FavoriteWords.
     */
    @GET("api/UserWord")
    suspend fun myFavoriteWords(): Response<MyFavorite>


    /**
     * The season board and the daily board parse into the same ResponseGetSeasonRankingBoard type.
     * Code that renders one can therefore render the other, and only the path chooses which
     * ranking is returned.
     */
    @GET("api/BattleGame/GetSeasonRankingBoard")
    suspend fun getSeasonRankBoard(): Response<ResponseGetSeasonRankingBoard>

    /**
     * The method name says season, but it reads the daily board. It differs from
     * getSeasonRankBoard only in its path.
     */
    @GET("api/BattleGame/GetDailyRankingBoard")
    suspend fun getSeasonRankDailyBoard(): Response<ResponseGetSeasonRankingBoard>


    /**
     * Fetches words filtered by an Int code sent as filterBy, into the same ResponseWord type that
     * getPlacementWords uses. No locale is sent with this request.
     */
    @GET("api/v1/Word")
    suspend fun getSpecificWordsByType(@Query("filterBy") filterBy: Int): Response<List<ResponseWord>>


    /**
     * Reads the user's overall battle history as one ResponseBattleHistoryRecord, with no
     * parameters.
     */
    @GET("api/BattleGame/GetPersonalHistoryRecord")
    suspend fun getBattlePersonalHistoryRecord(): Response<ResponseBattleHistoryRecord>


    /**
     * Returns a list of the PersonalRecord type nested in ResponseGetSeasonRankingBoard, so
     * per-season entries share their shape with the records inside the ranking boards.
     */
    @GET("api/BattleGame/GetPersonalSeasonRecord")
    suspend fun getPersonalSeasonRecord() : Response<List<ResponseGetSeasonRankingBoard.PersonalRecord>>


    /**
     * The default is re-evaluated on every call, so each call without an argument picks a
     * uniformly random Int from 0 to 99 inclusive and places it in the path, for example
     * GetDummyRival/37. Passing a value fixes the difficulty.
     */
    @GET("api/BattleGame/GetDummyRival/{difficulty}")
    suspend fun getFightRival(@Path("difficulty") difficulty: Int = (0..99).random()): Response<FightAIModel>


    /**
     * Posts a RequestSeasonStars body. The reply body is discarded, so callers must re-read a
     * board or record to see the updated stars.
     */
    @POST("api/BattleGame/UpdateSeasonStars")
    suspend fun updateSeasonStars(@Body requestSeasonStars: RequestSeasonStars): Response<Unit>

    /**
     * Creates a general invitation link from RequestInvitationParam. Team invitations use the
     * separate onelink endpoints, where creation is a POST and resolution is a GET of the same
     * path with the link as a query.
     */
    @POST("api/v1/Invitation/invitationlink")
    suspend fun createInviteLink(@Body requestInvitationParam: RequestInvitationParam): Response<ResponseInvitationLink>

    /**
     * Team invitation as an AppsFlyer OneLink.
     */
    @POST("api/v1/Invitation/onelink")
    suspend fun createTeamInvitationOneLink(@Body requestTeamInvitationOneLink: RequestTeamInvitationOneLink): Response<ResponseOneLink>

    /**
     * Reads the target type and group back from a team invitation OneLink.
     */
    @GET("api/v1/Invitation/onelink")
    suspend fun resolveTeamInvitationOneLink(@Query("link") link: String?): Response<ResponseTeamInvitationInfo>

    /**
     * Fight回報數據
     */
    @POST("api/BattleGame/ReportBattleGameResult")
    suspend fun reportBattleStatic(
        @Header("InstallationID") installationID: String,
        @Body fightStatic: FightStatic
    ): Response<Unit>

    /**
     * Posts the NPS form to the app's own API as a JSON body. npsReport, by contrast, sends a
     * score as query parameters with a GET to an absolute external URL.
     */
    @POST("api/v1/Form")
    suspend fun sendNpsForm(@Body requestNpsForm: RequestNpsForm): Response<Unit>

    /**
     * 易錯類別
     */
    @GET("api/v2/LearningVisualize/CategoryProneToMistakes")
    suspend fun getMistakeCategory(): Response<List<ResponseMistakeCategory>>

    /**
     * Reads the user's info into ResponseUserInfo from api/v3/User/Info, with no parameters.
     */
    @GET("api/v3/User/Info")
    suspend fun getUserInfoTags(): Response<ResponseUserInfo>

    /**
     * Lists the avatar frames tied to rank grades, with the per-call locale default. This is
     * separate from getAllAvatars and getMissionAvatar, which read api/AvatarFrames paths into
     * ResponseMissionAvatarFrame.
     */
    @GET("api/v3/User/Grade/AvatarFrame")
    suspend fun getRankBattleAvatar(@Query("locale") locale: String? = Locale.getDefault().getServiceLocale()): Response<ResponseRankBattleAvatarFrameList>

    /**
     * Selects a rank frame by sending RequestRankBattleAvatarBody in a PUT to the same path
     * getRankBattleAvatar reads. Mission frames are instead chosen through setMyAvatar, with the
     * id in the path.
     */
    @PUT("api/v3/User/Grade/AvatarFrame")
    suspend fun setRankBattleAvatar(@Body requestRankBattleAvatarBody:RequestRankBattleAvatarBody): Response<Unit>

}
