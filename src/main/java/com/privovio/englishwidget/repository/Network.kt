/*
 * Defines Network, the app's one contract for remote calls, as an interface that holds no state.
 * Every member is a suspend function, so each call must run inside a coroutine or another suspend
 * function. Nearly all members wrap their payload in kotlin.Result, so callers read failure
 * through isFailure, getOrNull or fold rather than by catching exceptions. reportQuiz and
 * reportBattleStatic are the two that declare no return type. Request objects go in and response
 * models come out. Several members declare default arguments, which every implementation inherits
 * and may not redeclare.
 */
package com.privovio.englishwidget.repository

import com.privovio.englishwidget.repository.response.ResponseClozeQuizList
import com.privovio.englishwidget.repository.response.ResponseOneLink
import com.privovio.englishwidget.repository.response.ResponseTeamInvitationInfo
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.collection.CollectionStage
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.vip.RequestVipRights
import com.privovio.englishwidget.repository.request.AnswerStatic
import com.privovio.englishwidget.repository.request.FavoriteWordId
import com.privovio.englishwidget.repository.request.FightStatic
import com.privovio.englishwidget.repository.request.RequestCorrectWordList
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.repository.request.RequestInvitationParam
import com.privovio.englishwidget.repository.request.RequestJoinGroup
import com.privovio.englishwidget.repository.request.RequestKnock
import com.privovio.englishwidget.repository.request.RequestLearningGoal
import com.privovio.englishwidget.repository.request.RequestNpsForm
import com.privovio.englishwidget.repository.request.RequestSeasonStars
import com.privovio.englishwidget.repository.request.RequestToastProgress
import com.privovio.englishwidget.repository.request.RequestToastProgressSkipLevel
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.privovio.englishwidget.repository.request.RequestWrongWords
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
import com.privovio.englishwidget.repository.response.ResponseRankBattleAvatarFrame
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
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.usecase.WrongWordUseCase

import kotlin.Result
import kotlin.Unit

/**
 * Define all api interface
 */
interface Network {
    /**
     * Add and delete take the same FavoriteWordId type and both yield Result<Unit>. Success
     * carries no data, so any changed notebook state has to be read through getMyNoteBook.
     */
    suspend fun addFavorite(favoriteWordId: FavoriteWordId): Result<Unit>
    /**
     * Mirrors addFavorite with the same parameter type, so the FavoriteWordId used for an add can
     * be passed unchanged to undo it.
     */
    suspend fun deleteFavorite(favoriteWordId: FavoriteWordId): Result<Unit>

    /**
     * 使用者個人唯一字庫
     */
    suspend fun getMyNoteBook(): Result<MyFavorite>

    /**
     * 建立小組
     */
    suspend fun createGroup(requestCreateGroup: RequestCreateGroup): Result<ResponseMyGroup>

    /**
     * 取得是否可以加入小組
     */
    suspend fun getGroup(groupId: String): Result<ResponseMyGroup>

    /**
     * 解散小組
     */
    suspend fun dissolveGroup(groupId: String): Result<ResponseMyGroup>

    /**
     * 編輯小組
     */
    suspend fun updateGroup(
        groupId: String,
        requestCreateGroup: RequestCreateGroup
    ): Result<ResponseMyGroup>

    /**
     * 加入小組
     */
    suspend fun joinGroup(groupId: String, requestJoinGroup: RequestJoinGroup): Result<Unit>

    /**
     * 離開小組
     */
    suspend fun leaveGroup(groupId: String): Result<Unit>

    /**
     * 刪除成員
     */
    suspend fun removeMember(groupId: String, memberId: String): Result<Unit>

    /**
     * 我的小組
     */
    suspend fun getMyGroup(): Result<ResponseMyGroup>

    /**
     * 非登入取得公開小組
     * Section 0 = 公開小組 / Section 1 = 非公開小組
     * @param orderBy 0 = 依人數排序 / 1 = 依創建小組時間排序（小 -> 大）
     */
    suspend fun getGroups(orderBy: Int, page: Int): Result<ResponseGroupModel>

    /**
     * 登入後取得小組
     * Section 0 = 我的小組 / 1 = 所有的公開小組 / 2 = 所有的私人小組（包含加入和未加入）
     * OrderBy 0 = 依人數排序（大 -> 小）/ 1 = 依創建小組時間排序（小 -> 大）
     * IsPrivate 0 = 公開小組 / 1 = 非公開小組
     * @param orderBy see above
     * @param onlyPublicGroup 只取公開小組
     * @param page 第幾頁
     */
    suspend fun getGroupsNeedLogin(orderBy: Int, onlyPublicGroup: Boolean, page: Int): Result<ResponseGroupModel>

    /**
     * 取得群組題目
     */
    suspend fun getMyGroupQuiz(): Result<List<ResponseGroupQuest>>

    /**
     * 求助
     */
    suspend fun askGroupHelp(memberId: String): Result<Unit>

    /**
     * 刪除用戶錯誤的單字清單
     */
    suspend fun deleteUserWrongWord(requestWrongWords: RequestWrongWords): Result<Unit>

    /**
     * 將用戶錯誤的單字同步後端
     */
    suspend fun recordUserWrongWords(requestWrongWords: RequestWrongWords): Result<Unit>

    /**
     * 報告題目資訊
     */
    suspend fun reportQuiz(answerStatic: AnswerStatic, quizResultModel: QuizResultModel)

    /**
     * 上傳小組答對題目
     */
    suspend fun updateUserWrongWords(correctWordList: RequestCorrectWordList): Result<Unit>

    /**
     * 取得小組成員貢獻人數排名
     */
    suspend fun getGroupHelperList(): Result<List<ResponseGroupHelper>>

    /**
     * 取得小組成員求救答對次數
     */
    suspend fun getGroupSeekerList(): Result<List<ResponseGroupSeeker>>

    /**
     * 送出NPS調查
     */
    suspend fun sendNpsForm(requestNpsForm: RequestNpsForm): Result<Unit>

    /**
     * 取得使用者多測2錯誤資訊
     */
    suspend fun getUserWrongWords(
        filterByAfterUpdateAt: Long?,
        filterByBeforeUpdateAt: Long?
    ): Result<ResponseWrongWordItems>

    /**
     * 用戶多益成績回報
     */
    suspend fun reportUserPlacementTest(level: Int, wordsIds: List<Int>): Result<ResponseUserPlacementTest>
    /**
     * Has the same parameters and return type as reportUserPlacementTest, so the compiler cannot
     * tell the two apart at a call site, and choosing the wrong one is not caught by types. The
     * level Int and the wordsIds list have no range or size check in the signature, and an empty
     * list type-checks.
     */
    suspend fun reportGuestUserPlacementTest(level: Int, wordsIds: List<Int>): Result<ResponseUserPlacementTest>

    /**
     * 用戶多益成績取得
     */
    suspend fun getUserPlacementTest(): Result<ResponseUserPlacementTest>

    /**
     * 用戶多益成績單字取得(非登入使用者)
     */
    suspend fun getPlacementTestWords(level: Int, questionCount: Int): Result<List<ResponseWord>>

    /**
     * 取得用戶Level
     */
    suspend fun getUserLearningGoal(): Result<ResponseLearningGoal>

    /**
     * 更新用戶Level
     */
    suspend fun updateUserLearningGoal(learningGoal: RequestLearningGoal): Result<Unit>

    /**
     * 重設用戶Level
     */
    suspend fun deleteUserLearningGoal(): Result<Unit>

    /**
     * 取得單字字庫
     */
    suspend fun getEnglishWords(): Result<List<ResponseWords>>

    /**
     * 取得單字
     *
     * @param filterBy 依錯題類別或是程度抓單字 1：追分英文單字、2：實用級英文單字、3：重要英文單字
     *                 4：畢業單字、5：10月考試範圍單字、6：11月考試範圍單字、7：升大學單字
     *                 8：實用英文進階單字 UP、9：重要英文進階單字 UP、10：類別 (目前沒有定義) 11~22 Category_ID
     * @return list of ResponseWord
     */
    suspend fun getSpecificWordsByType(filterBy: Int): Result<List<ResponseWord>>

    /**
     * 單字舉報
     */
    suspend fun wrongWordReport(rawString: String): Result<Unit>

    /**
     * 單字舉報
     */
    suspend fun wrongWordReport(errorWordReportModel: WrongWordUseCase.ErrorWordReportModel): Result<Unit>

    /**
     * levelId is a plain Int with no range check. Stages and the words from getCollectionWord come
     * from separate calls for the same id, so a caller needing both must issue two requests and
     * pair the results itself.
     */
    suspend fun getCollectionStage(levelId: Int): Result<List<CollectionStage>>
    suspend fun getCollectionWord(levelId: Int): Result<List<ResponseCollectionWord>>
    /**
     * Returns the same CollectionResource type as getMapCollectionResource, so code that consumes
     * a resource can accept either source.
     */
    suspend fun getCollectionResource(): Result<CollectionResource>
    /**
     * Returns one ResponseUserLevelToToastLevelList object rather than a Kotlin List, so any list
     * of entries sits inside that response model.
     */
    suspend fun getMapCollectionLevelList(): Result<ResponseUserLevelToToastLevelList>
    /**
     * isCheckService defaults to false. Because the default is declared on an interface member,
     * implementations inherit it and cannot declare their own, so any call through Network that
     * omits the flag passes false.
     */
    suspend fun getMapCollectionMultiTestWord(
        levelId: Int,
        isCheckService: Boolean = false
    ): Result<List<ResponseMultiTestCollectionWord>>
    /**
     * Takes the same levelId and isCheckService pair as the multi-test variant but yields
     * ResponseCollectionWord, the type getCollectionWord returns, so words from either source can
     * feed the same list handling.
     */
    suspend fun getMapCollectionWord(levelId: Int, isCheckService: Boolean = false): Result<List<ResponseCollectionWord>>
    suspend fun getMapCollectionResource(): Result<CollectionResource>
    /**
     * startToastLevel and endToastLevel are bare Ints, and the signature does not require start to
     * be below end, so start 5 with end 3 type-checks and any ordering rule rests on the
     * implementation. Unlike the two calls above, it returns a single
     * ResponseLevelTestCollectionWord rather than a list.
     */
    suspend fun getJumpLevelCollectionWords(startToastLevel: Int, endToastLevel: Int, isCheckService: Boolean = false): Result<ResponseLevelTestCollectionWord>
    /**
     * getCurrentLifeInfo, addLife and removeLife all yield ResponseLifeInfo, so after a change the
     * caller receives the new state in the same shape it reads, without a second fetch.
     */
    suspend fun getCurrentLifeInfo(): Result<ResponseLifeInfo>
    /**
     * The caller passes an AddLifeReason value and no count, so the number of lives granted is not
     * chosen at the call site.
     */
    suspend fun addLife(addLifeReason: AddLifeReason): Result<ResponseLifeInfo>
    /**
     * Unlike addLife, this takes a memberId String and returns Result<Unit>, so no updated
     * ResponseLifeInfo comes back.
     */
    suspend fun addLifeMember(memberId: String): Result<Unit>
    suspend fun removeLife(): Result<ResponseLifeInfo>
    suspend fun deleteUserLevel(): Result<Unit>

    /**
     * expirationAt is a bare Long whose unit the signature does not fix. The result type is
     * RequestVipRights from the model.vip package.
     */
    suspend fun activateLimitVipAuthority(
        isAccepted: Boolean,
        expirationAt: Long
    ): Result<RequestVipRights>

    /**
     * addPrize returns the created ResponsePrize and getMyPrize returns a list of that same type,
     * so a new item can be appended to a held list without conversion. digestionPrize then takes
     * the prize id as a String.
     */
    suspend fun addPrize(requestCreatePrize: RequestCreatePrize): Result<ResponsePrize>
    suspend fun getMyPrize(): Result<List<ResponsePrize>>
    suspend fun digestionPrize(id: String): Result<Unit>

    /**
     * from and to are Longs with no enforced order or unit. getDailyWinningStreak takes the same
     * pair, and getDailyWordCount, getReviewScore and getRadarExamData take it under the names
     * startDate and endDate.
     */
    suspend fun getLearningStat(
        from: Long,
        to: Long
    ): Result<ResponseLearningStat>


    // 戰況即時互動 {{{
    suspend fun setMyAvatar(avatarId: String): Result<Unit>

    /**
     * Takes an Int gradeId, while setMyAvatar takes a String avatarId, so the two ids are
     * different types and cannot be swapped.
     */
    suspend fun setMyRankBattleAvatar(gradeId: Int): Result<Unit>

    /**
     * getAllMissionAvatar, getMyMissionAvatar and getUserAllMissionAvatar all return
     * List<ResponseMissionAvatarFrame>, so one list renderer can take the output of any of them.
     */
    suspend fun getAllMissionAvatar(): Result<List<ResponseMissionAvatarFrame>>

    suspend fun getMyMissionAvatar(): Result<List<ResponseMissionAvatarFrame>>

    /**
     * Rank battle frames use their own type, ResponseRankBattleAvatarFrame, so they cannot be
     * merged with the mission frame lists without mapping.
     */
    suspend fun getUserAllRankBattleAvatar(): Result<List<ResponseRankBattleAvatarFrame>>

    suspend fun getUserAllMissionAvatar(): Result<List<ResponseMissionAvatarFrame>>

    /**
     * The caller passes only a PointReasonType and no amount, so the value added is not set at the
     * call site. Any resulting figures have to be read from the ResponseAddPoint reply.
     */
    suspend fun addUserPoint(pointReasonType: PointReasonType): Result<ResponseAddPoint>

    suspend fun getPointReason(): Result<ResponsePointReason>

    /**
     * Like digestionPrize, this takes a String id, but it returns a ResponseMissionAvatarFrame
     * instead of bare success.
     */
    suspend fun digestionCapsule(id: String): Result<ResponseMissionAvatarFrame>

    suspend fun updateSeasonStars(requestSeasonStars: RequestSeasonStars): Result<Unit>

    /**
     * The season board and the daily board share ResponseGetSeasonRankingBoard, so one parser or
     * adapter can handle both.
     */
    suspend fun getBattleSeasonRankingBoard(): Result<ResponseGetSeasonRankingBoard>

    suspend fun getBattleSeasonDailyRankingBoard(): Result<ResponseGetSeasonRankingBoard>

    /**
     * Returns a list of the PersonalRecord type nested in the ranking board response, not a
     * separate response model.
     */
    suspend fun getPersonalSeasonRecord(): Result<List<ResponseGetSeasonRankingBoard.PersonalRecord>>

    /**
     * Takes no argument and returns ResponseNewWinningStreak, a different type from the
     * ResponseWinningStreak returned by getCurrentWinningStreak, so the two results cannot be used
     * interchangeably.
     */
    suspend fun updateWinningStreak(): Result<ResponseNewWinningStreak>

    /**
     * Takes the same from and to Long pair as getLearningStat, and an inverted range is not
     * rejected by the type.
     */
    suspend fun getDailyWinningStreak(
        from: Long,
        to: Long
    ): Result<ResponseDailyWinningStreakDetails>

    suspend fun getBattlePersonalRecord(): Result<ResponseBattleHistoryRecord>

    suspend fun getCurrentWinningStreak(): Result<ResponseWinningStreak>

    /**
     * Declares no return type, so it returns Unit, and a failed report cannot be read from a
     * Result. A failure is either handled inside the implementation or surfaces as an exception.
     * installationID defaults to null, a default every implementation inherits.
     */
    suspend fun reportBattleStatic(fightStatic: FightStatic, installationID: String? = null)

    suspend fun getTodayListeningTestStatistics(): Result<ResponseTodayStatistics>

    /**
     * Returns a list of ResponseLearningDailyWordCount. The type does not tie the number of
     * entries to the number of days between startDate and endDate.
     */
    suspend fun getDailyWordCount(startDate: Long, endDate: Long): Result<List<ResponseLearningDailyWordCount>>

    /**
     * The only member returning Result<Int>, so the day count needs no model class, and a failure
     * stays distinct from a count of 0.
     */
    suspend fun getContinuousLearnDay(): Result<Int>

    suspend fun getReviewScore(startDate: Long, endDate: Long): Result<List<ResponseRadar>>

    suspend fun getMistakeCategory(): Result<List<ResponseMistakeCategory>>

    // }}}

    // Convert Toast level
    suspend fun getUserInfoTags(): Result<ResponseUserInfo>
    /**
     * convertToastProgression, getToastProgressionV2, migrationToV2,
     * getUserMapCollectionProgression and getToastProgress all return ResponseProgress. Progress
     * read by any of them can therefore be passed to uploadToastProgression, which takes that same
     * type.
     */
    suspend fun convertToastProgression(levelId: Int): Result<ResponseProgress>
    suspend fun getToastProgressionV2(): Result<ResponseProgress>
    suspend fun migrationToV2(): Result<ResponseProgress>
    /**
     * Sends a ResponseProgress, while the save calls below take RequestToastProgressV2 or
     * RequestToastProgressSkipLevel, so progress read above cannot go to those saves without
     * conversion.
     */
    suspend fun uploadToastProgression(progress: ResponseProgress): Result<Unit>
    /**
     * isCheckService defaults to false here too, matching the map collection word calls above.
     */
    suspend fun getUserMapCollectionProgression(isCheckService: Boolean = false): Result<ResponseProgress>
    suspend fun saveMapCollectionProgression(progress: RequestToastProgressV2): Result<Unit>
    suspend fun skipLevelsOfMapCollectionProgression(progress: RequestToastProgressSkipLevel): Result<Unit>
    /**
     * level is an Int and examType a free String, the same pair successChef takes. Nothing in the
     * type limits examType to a known set of values.
     */
    suspend fun saveMapCollectionReviewSuccess(level: Int, examType: String): Result<Unit>
    // Legacy Toast level
    suspend fun getToastProgress(): Result<ResponseProgress>
    /**
     * saveToastProgressV2 takes RequestToastProgressV2, the type saveMapCollectionProgression also
     * takes, while saveToastProgress takes RequestToastProgress. The two are chosen by name and
     * request type.
     */
    suspend fun saveToastProgressV2(requestToastProgress: RequestToastProgressV2): Result<Unit>
    suspend fun saveToastProgress(requestToastProgress: RequestToastProgress): Result<Unit>
    suspend fun getUserGrade(): Result<ResponseUserGrade>
    suspend fun getUserPreviousGrade(): Result<ResponseUserPreviousGrade>
    suspend fun getGradeList(): Result<List<ResponseGrade>>
    suspend fun getDailyTaskStatus(): Result<ResponseDailyTask>
    suspend fun getDailyMissionStatus(): Result<ResponseDailyMission>
    /**
     * Returns ResponseInvitationLink, while createTeamInvitationOneLink further down returns
     * ResponseOneLink, so the two link results are distinct types.
     */
    suspend fun createInvitationLink(requestInvitationParam: RequestInvitationParam): Result<ResponseInvitationLink>

    suspend fun successChef(levelId: Int, examType: String): Result<Unit>
    suspend fun knockMessage(requestKnock: RequestKnock): Result<Unit>

    suspend fun getGroupImages(): Result<List<ResponseGroupImages>>

    /**
     * Failures come back in the Result.
     */
    suspend fun getFightAI(rivalLevel: Int): Result<FightAIModel>

    /**
     * difficulty and fetch are both plain Ints with no range
     * enforced by the signature.
     */
    suspend fun getListeningTestPapers(
        difficulty: Int,
        fetch: Int
    ): Result<ResponseListeningTestPapers>

    /**
     * Sends a ResponseListeningTestResult and receives a ResponseListeningTestResultDetail, so the
     * upload reply carries a model rather than bare success.
     */
    suspend fun uploadListeningTestResult(
        result: ResponseListeningTestResult
    ): Result<ResponseListeningTestResultDetail>

    /**
     * year is a String, not an Int.
     */
    suspend fun getAnnualRecap(year: String): Result<ResponseAnnualRecap>

    /**
     * Takes the same date pair as getReviewScore.
     */
    suspend fun getRadarExamData(
        startDate: Long,
        endDate: Long
    ): Result<List<ResponseReviewExamData>>

    /**
     * Takes only an Int score with no range in the signature, while sendNpsForm takes a full
     * RequestNpsForm. Both return Result<Unit>.
     */
    suspend fun npsReport(score: Int): Result<Unit>

    /**
     * regexName is passed as a String, and the signature neither escapes nor checks it. pageIndex
     * and pageCount have no bounds, and whether pages count from 0 or 1 is not fixed here.
     */
    suspend fun searchGroupByKeyword(
        regexName: String,
        pageIndex: Int,
        pageCount: Int
    ): Result<ResponseStudyGroupPageInfo>

    /**
     * level and stage are Ints with no range check. saveClozeMapCollectionProgress takes the same
     * pair, so the values used to fetch a quiz can be passed straight back when saving.
     */
    suspend fun getClozeQuiz(level: Int, stage: Int): Result<ResponseClozeQuizList>

    suspend fun saveClozeMapCollectionProgress(level: Int, stage: Int): Result<Unit>

    /**
     * targetType is a bare Int code with no enum to restrict it, and groupId is a String like the
     * ids in the group calls above.
     */
    suspend fun createTeamInvitationOneLink(targetType: Int, groupId: String): Result<ResponseOneLink>

    /**
     * link is nullable, so a caller can pass null straight through. What happens on null is left
     * to the implementation and reported back through the Result.
     */
    suspend fun resolveTeamInvitationOneLink(link: String?): Result<ResponseTeamInvitationInfo>
}
