/*
 * The app's own backend (EnglishService, base R.string.server_url) as served by the stand-in
 * server (see StandInServer.kt), in the shapes of the app's request and response classes.
 * Times in queries and answers are epoch seconds, as the app sends and reads them.
 */
package stubs.server

import com.google.gson.JsonObject
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.collection.CollectionStage
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.vip.RequestVipRights
import com.privovio.englishwidget.model.word.LevelTestQuizWord
import com.privovio.englishwidget.model.word.MultiTestQuizWord
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.request.FavoriteWordId
import com.privovio.englishwidget.repository.request.FightStatic
import com.privovio.englishwidget.repository.request.RequestAddLifeReason
import com.privovio.englishwidget.repository.request.RequestAnswerSheet
import com.privovio.englishwidget.repository.request.RequestCorrectWordList
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.repository.request.RequestInvitationParam
import com.privovio.englishwidget.repository.request.RequestJoinGroup
import com.privovio.englishwidget.repository.request.RequestKnock
import com.privovio.englishwidget.repository.request.RequestLearningGoal
import com.privovio.englishwidget.repository.request.RequestNpsForm
import com.privovio.englishwidget.repository.request.RequestPlacementTest
import com.privovio.englishwidget.repository.request.RequestPrize
import com.privovio.englishwidget.repository.request.RequestRankBattleAvatarBody
import com.privovio.englishwidget.repository.request.RequestSeasonStars
import com.privovio.englishwidget.repository.request.RequestTeamInvitationOneLink
import com.privovio.englishwidget.repository.request.RequestToastProgress
import com.privovio.englishwidget.repository.request.RequestToastProgressSkipLevel
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.privovio.englishwidget.repository.request.RequestWrongWords
import com.privovio.englishwidget.repository.request.point.RequestAddUserPoint
import com.privovio.englishwidget.repository.response.AnnualRecap
import com.privovio.englishwidget.repository.response.MonthlyAnsweredQuestions
import com.privovio.englishwidget.repository.response.MyFavorite
import com.privovio.englishwidget.repository.response.RateList
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.repository.response.ResponseAudio
import com.privovio.englishwidget.repository.response.ResponseBattleHistoryRecord
import com.privovio.englishwidget.repository.response.ResponseClozeAnswerOptions
import com.privovio.englishwidget.repository.response.ResponseClozeQuiz
import com.privovio.englishwidget.repository.response.ResponseClozeQuizList
import com.privovio.englishwidget.repository.response.ResponseCollectionWord
import com.privovio.englishwidget.repository.response.ResponseDailyWinningStreakDetail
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
import com.privovio.englishwidget.repository.response.ResponseOneLink
import com.privovio.englishwidget.repository.response.ResponseOption
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.repository.response.ResponseQuestion
import com.privovio.englishwidget.repository.response.ResponseQuestionAudio
import com.privovio.englishwidget.repository.response.ResponseQuestionDetail
import com.privovio.englishwidget.repository.response.ResponseQuestionOption
import com.privovio.englishwidget.repository.response.ResponseQuestionTranscript
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.privovio.englishwidget.repository.response.ResponseRankBattleAvatarFrame
import com.privovio.englishwidget.repository.response.ResponseRankBattleAvatarFrameList
import com.privovio.englishwidget.repository.response.ResponseResult
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import com.privovio.englishwidget.repository.response.ResponseStudyGroupPageInfo
import com.privovio.englishwidget.repository.response.ResponseTeamInvitationInfo
import com.privovio.englishwidget.repository.response.ResponseToastItem
import com.privovio.englishwidget.repository.response.ResponseTodayStatistics
import com.privovio.englishwidget.repository.response.ResponseUserInfo
import com.privovio.englishwidget.repository.response.ResponseUserLevelToToastLevel
import com.privovio.englishwidget.repository.response.ResponseUserLevelToToastLevelList
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.privovio.englishwidget.repository.response.ResponseWinningStreak
import com.privovio.englishwidget.repository.response.ResponseWord
import com.privovio.englishwidget.repository.response.ResponseWords
import com.privovio.englishwidget.repository.response.ResponseWrongWord
import com.privovio.englishwidget.repository.response.ResponseWrongWordItem
import com.privovio.englishwidget.repository.response.ToastCollection
import com.privovio.englishwidget.repository.response.VocabularyQuiz
import com.privovio.englishwidget.repository.response.WinningStreak
import com.privovio.englishwidget.repository.response.grade.ResponseDailyMission
import com.privovio.englishwidget.repository.response.grade.ResponseDailyTask
import com.privovio.englishwidget.repository.response.grade.ResponseGrade
import com.privovio.englishwidget.repository.response.grade.ResponseMission
import com.privovio.englishwidget.repository.response.grade.ResponseRate
import com.privovio.englishwidget.repository.response.grade.ResponseUser
import com.privovio.englishwidget.repository.response.grade.ResponseUserGrade
import com.privovio.englishwidget.repository.response.grade.ResponseUserPreviousGrade
import com.privovio.englishwidget.repository.response.point.ResponseAddPoint
import com.privovio.englishwidget.repository.response.point.ResponsePointReason
import java.time.Instant
import java.time.LocalDate
import java.util.UUID

private const val DAY = StandInServer.DAY
private val QUIZ_KINDS = listOf("Choice_ToChinese", "Choice_ToEnglish", "Choice_Listening", "Spelling")

// ---- progression ----

private fun Store.progressOf(m: Member, v3: Boolean): Progress {
    val p = if (v3) m.map else m.pokedex
    if (p.levels.isEmpty()) {
        levelIds().forEachIndexed { i, id ->
            p.levels[id] = LevelState(if (i == 0) 1 else 0).apply {
                stagesOf(id).forEachIndexed { j, s -> stages[s] = StageState(if (i == 0 && j == 0) 1 else 0) }
            }
        }
    }
    return p
}

private fun Store.stageWords(level: Int, stage: Int) = wordsOf(level).filter { meta.getValue(it.sequence).stage == stage }

private fun Store.view(p: Progress) = ResponseProgress(
    p.levels.entries.sumOf { (id, lv) -> lv.stages.filter { it.value.progress == 2 }.keys.sumOf { stageWords(id, it).size } },
    p.levels.map { (id, lv) ->
        ResponseProgress.Level(id, lv.progress,
            lv.stages.map { (s, st) -> ResponseProgress.Level.Stage(s, st.progress, st.units.toList()) },
            lv.reviewExam.toList())
    }
)

/** Opens whatever follows a finished stage or level. */
private fun normalize(p: Progress) {
    var openNext = false
    for (lv in p.levels.values) {
        if (openNext && lv.progress == 0) {
            lv.progress = 1
            lv.stages.values.firstOrNull()?.let { if (it.progress == 0) it.progress = 1 }
        }
        if (lv.progress > 0) {
            val list = lv.stages.values.toList()
            list.forEachIndexed { i, st -> if (st.progress == 2 && i + 1 < list.size && list[i + 1].progress == 0) list[i + 1].progress = 1 }
            if (list.isNotEmpty() && list.all { it.progress == 2 }) lv.progress = 2
        }
        openNext = lv.progress == 2
    }
}

private fun Store.completeStage(m: Member, p: Progress, level: Int, stage: Int) {
    val lv = p.levels[level] ?: throw Fail(404, "no level $level", 1)
    val st = lv.stages[stage] ?: throw Fail(404, "no stage $stage", 1)
    if (lv.progress == 0 || st.progress == 0) throw Fail(409, "stage $level/$stage is locked", 1)
    if (st.progress != 2) {
        st.progress = 2
        val words = stageWords(level, stage)
        st.units += words.map { meta.getValue(it.sequence).unit }
        learned(m, words.size, "stage $level/$stage")
    }
    normalize(p)
}

private fun skipTo(p: Progress, target: Int) {
    if (target !in p.levels) throw Fail(404, "no level $target", 1)
    for ((id, lv) in p.levels) {
        if (id < target) {
            lv.progress = 2
            lv.stages.values.forEach { it.progress = 2 }
        } else if (id == target && lv.progress == 0) {
            lv.progress = 1
            lv.stages.values.firstOrNull()?.progress = 1
        }
    }
    normalize(p)
}

private fun Store.merge(p: Progress, from: ResponseProgress) {
    for (l in from.levels.orEmpty()) {
        val lv = p.levels[l.level] ?: continue
        lv.progress = maxOf(lv.progress, l.progress)
        l.reviewExam.orEmpty().forEach { lv.reviewExam += it }
        for (s in l.stages.orEmpty()) {
            val st = lv.stages[s.stage] ?: continue
            st.progress = maxOf(st.progress, s.progress)
            st.units += s.units.orEmpty()
        }
    }
    normalize(p)
}

// ---- words ----

private fun Call.fav(id: Int) = meOrNull?.favorites?.contains(id) == true
private fun Call.toWord(w: ResponseWord): Word = w.toWord(fav(w.sequence))
private fun Call.needLevel(): Int = qInt("level").takeIf { it in store.levelIds() } ?: throw Fail(404, "no level", 1)

private fun Store.placementReply(m: Member, pl: Placement, call: Call): ResponseUserPlacementTest {
    val info = content.userLevels.firstOrNull { it.userLevel == pl.finalLevel } ?: content.userLevels.first()
    return ResponseUserPlacementTest(m.pk.toString(), pl.finalLevel, info.name, info.low, info.high,
        pl.wordIds.mapNotNull { word(it) }.map { call.toWord(it) })
}

// ---- teams ----

private fun Store.groupReply(g: Group, viewer: Member?): ResponseMyGroup {
    val total = totalContribution(g)
    val next = MILESTONES.firstOrNull { it > total } ?: MILESTONES.last()
    return ResponseMyGroup(iso(g.createdAt), g.description, g.iconImageId, url("media/group/${g.iconImageId}.png"), g.id,
        g.passCode.isEmpty(), g.valid, g.maxMember,
        g.members.values.mapNotNull { gm ->
            val m = members[gm.pk] ?: return@mapNotNull null
            val p = m.map.levels.entries.lastOrNull { it.value.progress > 0 }
            ResponseMyGroup.Member(iso(gm.joinedAt), ResponseMyGroup.Info(m.pk, m.image, m.nickname, frameUrl(m)),
                gm.isAdmin, true,
                ResponseMyGroup.LearningStat(ResponseMyGroup.Contribution(contribution(g, gm), contribution(g, gm, dayStart(today()))),
                    p?.key ?: levelIds().first(), p?.value?.stages?.entries?.lastOrNull { it.value.progress > 0 }?.key ?: 1,
                    p?.value?.stages?.size ?: 0),
                if (gm.isAdmin) 1 else 0, iso(gm.joinedAt))
        },
        g.name, g.passCode.takeIf { viewer != null && g.members[viewer.pk]?.isAdmin == true }, total, iso(g.updatedAt),
        next, next - total)
}

private fun Store.frameUrl(m: Member): String? = m.usingFrame?.let { url("media/frame/$it.png") }

private fun Store.findGroup(id: String) = groups[id]?.takeIf { it.valid } ?: throw Fail(404, "no team $id", 1)

private fun Store.adminOf(id: String, m: Member): Group {
    val g = findGroup(id)
    if (g.members[m.pk]?.isAdmin != true) throw Fail(403, "not the team's admin", 3)
    return g
}

private fun Store.leave(g: Group, pk: Int) {
    g.members.remove(pk)
    members[pk]?.groupId = null
    g.updatedAt = now()
    if (g.members.isEmpty()) g.valid = false
    else if (g.members.values.none { it.isAdmin }) g.members.values.first().isAdmin = true
}

private fun Store.pageOfGroups(c: Call, joinableOnly: Boolean, publicOnly: Boolean, orderingBy: Int, desc: Boolean, page: Int, size: Int): ResponseGroupModel {
    val list = groups.values.filter { it.valid && (!joinableOnly || it.members.size < it.maxMember) && (!publicOnly || it.passCode.isEmpty()) }
    val sorted = when (orderingBy) {
        1 -> list.sortedBy { it.createdAt }
        2 -> list.sortedBy { it.members.size }
        3 -> list.sortedBy { it.name }
        else -> list.sortedBy { totalContribution(it) }
    }.let { if (desc) it.reversed() else it }
    val pageSize = size.coerceAtLeast(1)
    val pages = (sorted.size + pageSize - 1) / pageSize
    return ResponseGroupModel(page, pages, page + 1 < pages, pageSize,
        sorted.drop(page * pageSize).take(pageSize).map { groupReply(it, c.meOrNull) })
}

// ---- hearts, points, frames ----

private fun Store.lifeReply(m: Member) = ResponseLifeInfo(lifeNow(m), MAX_LIFE, nextLifeSeconds(m))

private fun Store.frameReply(f: FrameInfo, m: Member?) = ResponseMissionAvatarFrame(f.id, f.description, url("media/frame/${f.id}.png"),
    m?.frames?.contains(f.id) == true, m?.usingFrame == f.id, f.name)

private fun Store.user(m: Member) = ResponseUser(frameUrl(m), m.pk, m.image, m.nickname)

private fun Store.prizeReply(p: Prize) = ResponsePrize(p.id, p.memberPk.toString(), p.tag, p.accepted, iso(p.createdAt), iso(p.updatedAt))

// ---- battles ----

private fun Store.record(list: List<Battle>, from: Long, to: Long): JsonObject {
    var run = 0
    var best = 0
    list.forEach { if (it.win) { run++; best = maxOf(best, run) } else run = 0 }
    val answered = list.sumOf { it.stat.answeredQuestions }
    return gson.toJsonTree(mapOf(
        "startDateUnixTime" to from / 1000, "endDateUnixTime" to to / 1000,
        "winningRate" to if (list.isEmpty()) 0.0 else list.count { it.win }.toDouble() / list.size,
        "correctRate" to if (answered == 0) 0.0 else list.sumOf { it.stat.correctQuestions }.toDouble() / answered,
        "maxStreakCount" to best, "battleCount" to list.size, "totalScore" to list.sumOf { it.stat.userTotalScore }
    )).asJsonObject
}

private fun Store.board(c: Call, from: Long, to: Long, byStars: Boolean): JsonObject {
    val me = c.me
    fun score(m: Member) = if (byStars) m.seasonStars[from] ?: 0 else m.battles.filter { it.at in from until to }.sumOf { it.stat.userTotalScore }
    val ranked = members.values.filter { score(it) > 0 }.sortedByDescending { score(it) }
    return JsonObject().apply {
        add("personalRecord", record(me.battles.filter { it.at in from until to }, from, to))
        add("rankingBoard", gson.toJsonTree(ranked.take(50).mapIndexed { i, m ->
            mapOf("rank" to i + 1, "memberId" to m.pk, "nickname" to m.nickname, "image" to m.image,
                "avatarFrame" to frameUrl(m), "score" to score(m))
        }))
        addProperty("myRank", ranked.indexOf(me).let { if (it < 0) 0 else it + 1 })
    }
}

// ---- streak days ----

private fun Store.streakDetails(m: Member, fromSec: Long, toSec: Long): List<ResponseDailyWinningStreakDetail> {
    val first = day(fromSec * 1000)
    val last = day(toSec * 1000)
    if (last - first > 400) throw Fail(400, "range too long")
    return (first..last).map { d ->
        val type = m.winDays[d] ?: 0
        val before = m.winDays.containsKey(d - 1)
        val after = m.winDays.containsKey(d + 1)
        val contour = when {
            type == 0 || (!before && !after) -> 0
            !before -> 1
            after -> 2
            else -> 3
        }
        val date = LocalDate.ofEpochDay(d)
        ResponseDailyWinningStreakDetail(type, contour, date.dayOfMonth, date.monthValue, dayStart(d) / 1000)
    }
}

fun appRoutes(r: Router) {
    fun get(p: String, h: Handler) = r.on("GET", p, h)
    fun post(p: String, h: Handler) = r.on("POST", p, h)
    fun put(p: String, h: Handler) = r.on("PUT", p, h)
    fun delete(p: String, h: Handler) = r.on("DELETE", p, h)

    // ---- word content (public) ----
    get("api/UserWord/GetLatestWordSet") { c ->
        c.store.words.groupBy { it.category }.map { (cat, list) -> ResponseWords(cat, list.first().chCategory, list) }
    }
    val wordContent: Handler = { c ->
        val level = c.needLevel()
        c.store.stagesOf(level).map { s -> ResponseCollectionWord(s, c.store.stageWords(level, s)) }
    }
    get("api/v2/ToastCollect/WordContent", wordContent)
    get("api/v3/ToastCollect/WordContent", wordContent)
    get("api/v3/ToastCollect/WordContent/MultiTest") { c ->
        val level = c.needLevel()
        c.store.stagesOf(level).map { s ->
            ResponseMultiTestCollectionWord(s, c.store.stageWords(level, s).mapIndexed { i, w -> MultiTestQuizWord(i % 4, c.toWord(w)) })
        }
    }
    get("api/ToastCollect/GetWordContentForStages") { c ->
        val level = c.needLevel()
        c.store.stagesOf(level).map { s ->
            CollectionStage(s, c.store.stageWords(level, s).groupBy { c.store.meta.getValue(it.sequence).unit }.map { (u, list) ->
                CollectionStage.Unit(u, "U$u", list.map { c.toWord(it) })
            })
        }
    }
    val media: Handler = { c ->
        val s = c.store
        CollectionResource(
            CollectionResource.Common(s.url("media/toast/base.png"), s.url("media/toast/gray.png"), s.url("media/toast/white.png"), s.url("media/toast/unlock_gray.png")),
            s.content.levels.map { l ->
                val stages = s.stagesOf(l.id)
                CollectionResource.Level(l.id, l.tag, l.name,
                    (0..stages.size).map { CollectionResource.Level.State(it, "${l.tag}_state$it", s.url("media/toast/${l.id}_$it.png")) },
                    CollectionResource.Level.Pokedex("${l.tag}_pokedex", s.url("media/toast/${l.id}_pokedex.png")),
                    stages.map { st ->
                        CollectionResource.Level.Stage(st, s.content.stageNames.getOrElse(st - 1) { "Stage $st" }, "${l.tag}_S$st",
                            CollectionResource.Level.Stage.ItemImage("${l.tag}_S${st}_anim", s.url("media/toast/${l.id}_${st}_anim.png")),
                            CollectionResource.Level.Stage.ItemImage("${l.tag}_S${st}_ingredient", s.url("media/toast/${l.id}_${st}_ingredient.png")))
                    })
            })
    }
    get("api/v2/ToastCollect/MediaContent", media)
    get("api/v3/ToastCollect/MediaContent", media)
    get("api/v3/ToastCollect/ToastContent") { c ->
        ResponseUserLevelToToastLevelList(c.store.content.userLevels.map { u ->
            ResponseUserLevelToToastLevel(c.store.content.levels.filter { it.userLevel == u.userLevel }.map { ResponseToastItem(it.color, it.id) },
                u.userLevel, u.name)
        })
    }
    get("api/v3/ToastCollect/SkipLevelExamContent") { c ->
        val from = c.qInt("startToastLevel")
        val to = c.qInt("endToastLevel")
        val list = c.store.words.filter { c.store.meta.getValue(it.sequence).level in from..to }
        if (list.isEmpty()) throw Fail(404, "no levels $from..$to", 1)
        // JumpLevelTestActivity has screens for types 0 (EN→CH), 2 (listening) and 3 (spelling) only
        ResponseLevelTestCollectionWord(list.size, list.shuffled().take(20).mapIndexed { i, w -> LevelTestQuizWord(listOf(0, 2, 3)[i % 3], c.toWord(w)) })
    }
    get("api/v1/Word") { c ->
        if (c.qInt("filterBy") != 0) throw Fail(400, "unknown filterBy")
        c.store.words.filter { c.store.meta.getValue(it.sequence).toeic }
    }

    // ---- toast progression ----
    get("api/v3/ToastCollect/ToastProgression") { c -> c.store.view(c.store.progressOf(c.me, true)) }
    get("api/v2/ToastCollect/ToastProgression") { c -> c.store.view(c.store.progressOf(c.me, false)) }
    get("api/ToastCollect/GetToastProgression") { c -> c.store.view(c.store.progressOf(c.me, false)) }
    put("api/v3/ToastCollect/ToastProgression") { c ->
        val b = c.json(RequestToastProgressV2::class.java)
        c.store.completeStage(c.me, c.store.progressOf(c.me, true), b.level, b.stage)
    }
    put("api/v2/ToastCollect/ToastProgression") { c ->
        val b = c.json(RequestToastProgressV2::class.java)
        c.store.completeStage(c.me, c.store.progressOf(c.me, false), b.level, b.stage)
    }
    post("api/ToastCollect/SaveToastProgression") { c ->
        val b = c.json(RequestToastProgress::class.java)
        val p = c.store.progressOf(c.me, false)
        val st = p.levels[b.level]?.stages?.get(b.stage) ?: throw Fail(404, "no stage", 1)
        st.units += b.unit
        val all = c.store.stageWords(b.level, b.stage).map { c.store.meta.getValue(it.sequence).unit }.toSet()
        if (st.units.containsAll(all)) c.store.completeStage(c.me, p, b.level, b.stage)
    }
    post("api/v3/ToastCollect/SkipLevels") { c ->
        skipTo(c.store.progressOf(c.me, true), c.json(RequestToastProgressSkipLevel::class.java).targetToastLevel)
    }
    put("api/v3/ToastCollect/UploadToastProgression") { c ->
        c.store.merge(c.store.progressOf(c.me, true), c.json(ResponseProgress::class.java))
    }
    val review: (Boolean) -> Handler = { v3 ->
        { c ->
            val lv = c.store.progressOf(c.me, v3).levels[c.vInt("level")] ?: throw Fail(404, "no level", 1)
            if (lv.progress == 0) throw Fail(409, "level is locked", 1)
            lv.reviewExam += c.v("examType")
        }
    }
    put("api/v3/ToastCollect/ToastProgression/{level}/ReviewExam/{examType}", review(true))
    put("api/v2/ToastCollect/ToastProgression/{level}/ReviewExam/{examType}", review(false))
    get("api/v3/ToastCollect/ConvertToastProgression") { c ->
        val s = c.store
        val userLevel = c.qInt("userLevel")
        val first = s.levelsOfUser(userLevel).firstOrNull() ?: throw Fail(404, "no user level $userLevel", 1)
        val p = s.progressOf(c.me, true)
        skipTo(p, first)
        s.view(p)
    }
    r.on("PATCH", "api/v2/ToastCollect/ToastProgression") { c ->
        val s = c.store
        val target = s.progressOf(c.me, false)
        if (target.levels.values.none { l -> l.stages.values.any { it.progress == 2 } }) {
            s.merge(target, s.view(s.progressOf(c.me, true)))
        }
        s.view(target)
    }

    // ---- cloze (paths as EnglishService declares them) ----
    get("api/v3/ToastCollect/ClozeContent") { c ->
        val s = c.store
        val level = c.needLevel()
        val pool = s.wordsOf(level)
        val stageWords = s.stageWords(level, c.qInt("stage", 1)).ifEmpty { throw Fail(404, "no stage", 1) }
        ResponseClozeQuizList(stageWords.map { w ->
            val sentence = w.englishSentences?.firstOrNull().orEmpty()
            val options = (listOf(w) + (pool - w).shuffled().take(3)).shuffled()
            ResponseClozeQuiz(w.sequence, sentence.replace(Regex("(?i)\\b${Regex.escape(w.text)}\\w*"), "____"),
                w.mandarinSentences?.firstOrNull().orEmpty(),
                options.map { ResponseClozeAnswerOptions(it.text, it.translations, "${it.text} (${it.type}) ${it.translations}") },
                w.text)
        })
    }
    put("api/v3/ToastCollect/ToastProgression/{level}/ClozeStage/{stage}") { c ->
        val p = c.store.progressOf(c.me, true)
        val lv = p.levels[c.vInt("level")] ?: throw Fail(404, "no level", 1)
        if (lv.stages[c.vInt("stage")]?.progress != 2) throw Fail(409, "stage not learned yet", 1)
        p.clozeDone += c.vInt("level") to c.vInt("stage")
    }

    // ---- quizzes, wrong words, notebook ----
    post("api/v2/ExamReport") { c ->
        val b = c.json(RequestAnswerSheet::class.java)
        val sheet = b.answerSheet.orEmpty()
        c.me.exams += Exam(c.store.now(), c.q("sourceCategory").orEmpty(), c.q("examType").orEmpty(), sheet.size,
            sheet.count { it.userAnswer == 1 }, sheet.sumOf { it.answerTime })
        c.store.learned(c.me, sheet.size, "exam")
    }
    post("api/UserWord/WrongWords") { c ->
        val now = c.store.now()
        c.json(RequestWrongWords::class.java).wordIds.orEmpty().filter { c.store.word(it) != null }.forEach { id ->
            c.me.wrong.getOrPut(id) { Wrong(0, now, now) }.apply { times++; updatedAt = now }
        }
    }
    put("api/v2/UserWord/WrongWords") { c ->
        c.json(RequestCorrectWordList::class.java).requestCorrectWord.orEmpty().forEach { cw ->
            val w = c.me.wrong[cw.correctWordId] ?: return@forEach
            w.times--
            w.updatedAt = c.store.now()
            if (w.times <= 0) c.me.wrong.remove(cw.correctWordId)
        }
    }
    delete("api/UserWord/WrongWords") { c -> c.json(RequestWrongWords::class.java).wordIds.orEmpty().forEach { c.me.wrong.remove(it) } }
    get("api/v2/UserWord/WrongWords") { c ->
        val after = c.qLong("filterByAfterUpdateAt") ?: 0L
        val before = c.qLong("filterByBeforeUpdateAt") ?: Long.MAX_VALUE / 1000
        c.me.wrong.filter { it.value.updatedAt / 1000 in after..before }.entries.groupBy { it.value.times }.toSortedMap(reverseOrder())
            .map { (times, list) ->
                ResponseWrongWordItem(times, list.mapNotNull { (id, w) ->
                    c.store.word(id)?.let { ResponseWrongWord((w.createdAt / 1000).toInt(), (w.updatedAt / 1000).toInt(), it) }
                })
            }
    }
    get("api/UserWord") { c -> MyFavorite(c.me.favorites.toList()) }
    post("api/UserWord/FavoriteWords") { c ->
        c.json(FavoriteWordId::class.java).addOrDeleteFavoriteWords.orEmpty().filter { c.store.word(it) != null }.forEach { c.me.favorites += it }
    }
    delete("api/UserWord/FavoriteWords") { c -> c.me.favorites.removeAll(c.json(FavoriteWordId::class.java).addOrDeleteFavoriteWords.orEmpty().toSet()) }

    // ---- placement test and plan ----
    get("api/v1/PlacementTest/{level}/word") { c ->
        val words = c.store.placementWords[c.vInt("level")] ?: throw Fail(404, "no level", 1)
        // a level holds each word more than once: one question's words differ in text
        words.shuffled().distinctBy { it.text }.take(c.qInt("questionCount", 10))
    }
    val placement: Handler = { c ->
        val b = c.json(RequestPlacementTest::class.java)
        if (b.finalLevel !in c.store.placementWords) throw Fail(400, "no level ${b.finalLevel}")
        val pl = Placement(b.finalLevel, b.wordIds.orEmpty(), c.store.now())
        c.me.placement = pl
        c.store.placementReply(c.me, pl, c)
    }
    post("api/v1/PlacementTest", placement)
    post("api/v1/PlacementTest/convert", placement)
    get("api/v1/PlacementTest") { c ->
        c.store.placementReply(c.me, c.me.placement ?: throw Fail(404, "no placement test", 1), c)
    }
    delete("api/v1/PlacementTest") { c -> c.me.placement = null }
    get("api/v3/LearningGoal") { c ->
        val g = c.me.goal ?: throw Fail(404, "no learning goal", 1)
        ResponseLearningGoal(g.englishGoalLevel, g.dayToReachGoal, g.wordCountEveryDay)
    }
    put("api/v3/LearningGoal") { c -> c.me.goal = c.json(RequestLearningGoal::class.java) }
    delete("api/v3/LearningGoal") { c -> c.me.goal = null }

    // ---- listening ----
    // An option's id is its list position, as the app sends its pick; the data's answer counts from 1.
    get("api/v3/ListeningTest/TestPapers") { c ->
        val s = c.store
        val paper = s.content.listening.minByOrNull { Math.abs(it.difficulty - c.qInt("difficulty", 1)) } ?: throw Fail(404, "no paper", 1)
        ResponseListeningTestPapers(paper.id, paper.questions.take(c.qInt("fetch", 8)).map { q ->
            ResponseQuestion(q.id, ResponseAudio(s.url("media/listening/${q.id}.wav"), 3000), q.options.mapIndexed { i, o -> ResponseOption(i, o[0]) })
        })
    }
    post("api/v3/ListeningTest/Submit") { c ->
        val s = c.store
        val b = c.json(ResponseListeningTestResult::class.java)
        val paper = s.content.listening.firstOrNull { it.id == b.paperId } ?: throw Fail(404, "no paper", 1)
        val results = b.answers.orEmpty().mapNotNull { a ->
            val q = paper.questions.firstOrNull { it.id == a.questionId } ?: return@mapNotNull null
            ResponseResult(ResponseQuestionDetail(q.id, ResponseQuestionAudio(s.url("media/listening/${q.id}.wav"), 3000), q.answer - 1,
                ResponseQuestionTranscript(q.text, q.translated),
                q.options.mapIndexed { i, o -> ResponseQuestionOption(i, o[0], ResponseQuestionTranscript(o[0], o[1])) }),
                a.optionId, a.optionId == q.answer - 1)
        }
        val right = results.filter { it.isCorrect }.map { it.question.id }
        c.me.events += Event(s.now(), 1, "listening", "${paper.id} ${c.header("User-Group").orEmpty()}")
        if (right.isNotEmpty()) c.me.events += Event(s.now(), right.size * 2, "listeningPoints")
        s.addPoints(c.me, right.size * 2, "listening")
        ResponseListeningTestResultDetail(paper.id, results, right, results.filter { !it.isCorrect }.map { it.question.id },
            if (results.isEmpty()) 0.0 else right.size * 100.0 / results.size)
    }
    get("api/v3/ListeningTest/Statistics/Today") { c ->
        val from = c.store.dayStart(c.store.today())
        ResponseTodayStatistics(c.store.sum(c.me, "listening", from), c.store.sum(c.me, "listeningPoints", from))
    }

    // ---- learning report ----
    get("api/v2/LearningVisualize/DailyWordsCount") { c ->
        val s = c.store
        (s.day(c.qInt("startDateTime").toLong() * 1000)..s.day(c.qInt("endDateTime").toLong() * 1000)).mapNotNull { d ->
            s.wordsOnDay(c.me, d).takeIf { it > 0 }?.let { ResponseLearningDailyWordCount((s.dayStart(d) / 1000).toInt(), it) }
        }
    }
    fun Call.examsIn() = me.exams.filter { it.at / 1000 in (qLong("startDateTime") ?: 0)..(qLong("endDateTime") ?: Long.MAX_VALUE) }
    get("api/v2/LearningVisualize/RadarStat") { c ->
        val ex = c.examsIn()
        fun rate(kinds: List<String>) = ex.filter { it.examType in kinds }.let { l ->
            val a = l.sumOf { it.answered }
            if (a == 0) 0.0 else l.sumOf { it.correct }.toDouble() / a
        }
        val from = c.qLong("startDateTime") ?: 0
        val to = c.qLong("endDateTime") ?: 0
        val days = ((to - from) / 86400).coerceAtLeast(1)
        val active = c.me.events.filter { it.kind == "words" && it.at / 1000 in from..to }.map { c.store.day(it.at) }.toSet().size
        listOf(ResponseRadar(from, to, ResponseRadar.Stats(minOf(1.0, active.toDouble() / days), rate(QUIZ_KINDS.take(2)),
            rate(listOf(QUIZ_KINDS[2])), rate(listOf(QUIZ_KINDS[3])))))
    }
    get("api/v2/LearningVisualize/ReviewExamData") { c ->
        c.examsIn().map { ResponseReviewExamData(it.answered, it.correct, it.at / 1000, it.examType, it.sourceCategory) }
    }
    get("api/v2/LearningVisualize/ContinuesContributeDays") { c -> c.store.learningDays(c.me) }
    get("api/v3/User/learningStat") { c ->
        val s = c.store
        val goal = c.me.goal?.wordCountEveryDay ?: 1
        ResponseLearningStat(s.learningDays(c.me), (s.day(c.qInt("from").toLong() * 1000)..s.day(c.qInt("to").toLong() * 1000)).map { d ->
            val n = s.wordsOnDay(c.me, d)
            ResponseLearningStat.DailyLearningStat(n >= goal && n > 0, (s.dayStart(d) / 1000).toInt(), n)
        })
    }
    get("api/v2/LearningVisualize/CategoryProneToMistakes") { c ->
        val wrong = c.me.wrong.entries.mapNotNull { (id, w) -> c.store.word(id)?.let { it.chCategory to w.times } }
        val total = wrong.sumOf { it.second }.toDouble()
        wrong.groupBy { it.first }.map { (cat, l) -> ResponseMistakeCategory(cat, l.sumOf { it.second } / total) }.sortedByDescending { it.ratio }
    }
    get("api/v3/User/AnnualRecap/{year}") { c ->
        val s = c.store
        val year = c.v("year").toIntOrNull() ?: throw Fail(400, "bad year")
        val from = LocalDate.of(year, 1, 1).atStartOfDay(s.zone).toInstant().toEpochMilli()
        val to = LocalDate.of(year + 1, 1, 1).atStartOfDay(s.zone).toInstant().toEpochMilli()
        val m = c.me
        val points = s.sum(m, "points", from, to)
        val all = s.members.values.map { s.sum(it, "points", from, to) }
        val pr = if (all.isEmpty()) 0 else all.count { it <= points } * 100 / all.size
        var longest = 0
        m.winDays.keys.filter { s.dayStart(it) in from until to }.forEach { d -> longest = maxOf(longest, s.streakEndingAt(m, d)) }
        val exams = m.exams.filter { it.at in from until to }
        val months = (1..11).map { mo ->
            val n = exams.filter { Instant.ofEpochMilli(it.at).atZone(s.zone).monthValue == mo }.sumOf { it.answered }
            MonthlyAnsweredQuestions(mo, n.takeIf { it > 0 })
        }
        val toasts = m.map.levels.values.count { it.progress == 2 }
        ResponseAnnualRecap(points > 0 || exams.isNotEmpty(), AnnualRecap(
            WinningStreak(longest, pr), VocabularyQuiz(exams.sumOf { it.seconds }, months), ToastCollection(toasts, pr),
            RateList(m.highestGrade, m.previous?.rate, points, pr), (4 - pr / 20).coerceIn(0, 4), pr))
    }

    // ---- 72-hour trial (J39) ----
    post("api/v3/Bonus/VIP") { c ->
        val s = c.store
        val m = c.me
        val b = c.json(RequestVipRights::class.java)
        if (b.isAccepted && !m.trialUsed && !m.isGuest && s.isNewMember(m) && !s.isPaid(m)) {
            m.trialUsed = true
            m.trialUntil = s.now() + 72 * 3600 * 1000L
            RequestVipRights(true, m.trialUntil / 1000)
        } else {
            RequestVipRights(false, s.paidUntil(m) / 1000)
        }
    }

    // ---- hearts ----
    get("api/v3/User/Life") { c -> c.store.lifeReply(c.me) }
    delete("api/v3/User/Life") { c ->
        val s = c.store
        val m = c.me
        if (!s.isPaid(m)) {
            if (s.lifeNow(m) <= 0) throw Fail(409, "no hearts left", 1)
            if (m.life == MAX_LIFE) m.lifeAt = s.now()
            m.life--
        }
        s.lifeReply(m)
    }
    post("api/v3/User/Life") { c ->
        val s = c.store
        val m = c.me
        val reason = c.json(RequestAddLifeReason::class.java).reason
        if (reason != 4 && reason != 5) throw Fail(400, "unknown reason $reason")
        val key = "self$reason"
        if (reason == 5 && m.lifeGifts[key] == s.today()) throw Fail(409, "already refilled by sharing today", 1)
        m.lifeGifts[key] = s.today()
        if (s.lifeNow(m) < MAX_LIFE) m.life++
        s.lifeReply(m)
    }
    post("api/v3/User/{memberId}/Life") { c ->
        val s = c.store
        val target = c.v("memberId").toIntOrNull()?.let { s.members[it] } ?: throw Fail(404, "no member", 1)
        val g = s.groupOf(c.me)
        if (g == null || !g.members.containsKey(target.pk) || target === c.me) throw Fail(403, "not a team-mate", 3)
        if (c.me.lifeGifts["to${target.pk}"] == s.today()) throw Fail(409, "already sent a heart today", 1)
        c.me.lifeGifts["to${target.pk}"] = s.today()
        if (s.lifeNow(target) < MAX_LIFE) target.life++
        target.helpAsked.remove(c.me.pk)
    }

    // ---- points, grades, missions ----
    get("api/v3/Reasons") { c ->
        c.store.content.pointReasons.run { ResponsePointReason(battle, cookHat, dictionary, newWord, reviewNote, wrongWord) }
    }
    post("api/v3/User/Point") { c ->
        val pr = c.store.content.pointReasons
        val reason = c.json(RequestAddUserPoint::class.java).reason
        // PointReasonType order: NEW_WORD, BATTLE, COOK_HAT, WRONG_WORD, REVIEW_NOTE, DICTIONARY,
        // TARGET_VOCABULARY, BATTLE_COMPLETE, COLLECT_MATERIAL, LISTENING_TEST
        val amount = when (reason) {
            0, 6 -> pr.newWord
            1, 7 -> pr.battle
            2, 8 -> pr.cookHat
            3 -> pr.wrongWord
            4 -> pr.reviewNote
            5 -> pr.dictionary
            9 -> pr.newWord
            else -> throw Fail(400, "unknown reason $reason")
        }
        c.store.addPoints(c.me, amount, "reason $reason")
        ResponseAddPoint(amount)
    }
    get("api/v3/Grade") { c ->
        c.store.content.grades.map { g ->
            ResponseGrade(g.id, c.store.url("media/grade/${g.id}.png"), c.store.url("media/grade/${g.id}_locked.png"), g.name, g.total, g.up, g.same, g.down)
        }
    }
    get("api/v3/User/Grade") { c ->
        val s = c.store
        s.settleGrades()
        val from = s.weekStart(s.now())
        val to = s.weekStart(from + 8 * DAY)
        val info = s.content.grades.first { it.id == c.me.grade }
        val ranked = s.members.values.filter { it.grade == c.me.grade }.map { it to s.sum(it, "points", from, to) }
            .filter { it.second > 0 || it.first === c.me }.sortedByDescending { it.second }
        ResponseUserGrade(ranked.indexOfFirst { it.first === c.me } + 1, c.me.grade, to / 1000,
            ranked.take(info.total).mapIndexed { i, (m, p) -> ResponseRate(p, i + 1, s.user(m)) })
    }
    get("api/v3/User/PreviousGrade") { c ->
        c.store.settleGrades()
        val p = c.me.previous ?: throw Fail(404, "no finished league yet", 1)
        ResponseUserPreviousGrade(p.grade, p.change, p.from / 1000, p.to / 1000, p.point, p.rate)
    }
    fun Call.missions(): List<ResponseMission> {
        val from = store.dayStart(store.today())
        val words = store.sum(me, "words", from)
        val points = store.sum(me, "points", from)
        val battles = me.battles.count { it.at >= from }
        // Categories as GradeUseCase reads them: 0 DailyNewWord, 1 Battle, any other ToastCollect.
        return listOf(Triple(0, 10, words), Triple(2, 50, points), Triple(1, 1, battles)).map { (cat, target, n) ->
            ResponseMission(cat, cat, target, minOf(n, target), n >= target)
        }
    }
    get("api/v3/DailyMission") { c ->
        val list = c.missions()
        ResponseDailyMission(list, list.any { it.hasReceivedPrize == true } || c.me.events.any { it.kind == "missionDone" })
            .also { if (list.any { it.hasReceivedPrize == true } && c.me.events.none { it.kind == "missionDone" }) c.me.events += Event(c.store.now(), 1, "missionDone") }
    }
    get("api/v3/DailyTask") { c ->
        ResponseDailyTask(c.me.pk.toString(), LocalDate.ofEpochDay(c.store.today()).toString(), c.missions().all { it.hasReceivedPrize == true })
    }

    // ---- streaks and shields ----
    get("api/v3/User/WinningStreak") { c ->
        val s = c.store
        val m = c.me
        val today = s.today()
        ResponseWinningStreak(m.shields, 2, s.streakEndingAt(m, if (m.winDays.containsKey(today)) today else today - 1),
            m.winDays[today - 1] ?: 0, m.winDays.isNotEmpty(), m.winDays.containsKey(today))
    }
    put("api/v3/User/DailyWinningStreak") { c ->
        val s = c.store
        val m = c.me
        val today = s.today()
        var newShields = 0
        if (!m.winDays.containsKey(today)) {
            val last = if (m.winDays.isEmpty()) null else m.winDays.lastKey()
            if (last != null && today - last - 1 in 1..m.shields.toLong()) {
                for (d in last + 1 until today) { m.winDays[d] = 2; m.shields-- }
            }
            m.winDays[today] = 1
            if (s.streakEndingAt(m, today) % 7 == 0 && m.shields < 2) { m.shields++; newShields = 1 }
        }
        ResponseNewWinningStreak(newShields, s.streakEndingAt(m, today))
    }
    get("api/v3/User/DailyWinningStreak") { c -> c.store.streakDetails(c.me, c.qLong("from") ?: 0, c.qLong("to") ?: 0) }

    // ---- avatar frames and prizes ----
    get("api/AvatarFrames") { c -> c.store.content.avatarFrames.map { c.store.frameReply(it, c.meOrNull) } }
    get("api/AvatarFrames/me") { c ->
        val m = c.me
        c.store.content.avatarFrames.filter { it.id in m.frames }
            .filter { !c.qBool("NeedUsing") || m.usingFrame == it.id }
            .map { c.store.frameReply(it, m) }
    }
    put("api/AvatarFrames/me/{id}") { c ->
        if (c.v("id") !in c.me.frames) throw Fail(404, "frame not owned", 1)
        c.me.usingFrame = c.v("id")
    }
    get("api/v3/User/Grade/AvatarFrame") { c ->
        val s = c.store
        ResponseRankBattleAvatarFrameList(s.content.grades.map { g ->
            ResponseRankBattleAvatarFrame(g.id, g.id > c.me.highestGrade, c.me.rankFrame == g.id, s.url("media/grade/${g.id}_frame_locked.png"),
                g.name, s.url("media/grade/${g.id}_frame.png"), false)
        })
    }
    put("api/v3/User/Grade/AvatarFrame") { c ->
        val id = c.json(RequestRankBattleAvatarBody::class.java).gradeId
        if (c.store.content.grades.none { it.id == id }) throw Fail(404, "no grade $id", 1)
        if (id > c.me.highestGrade) throw Fail(409, "grade frame is locked", 1)
        c.me.rankFrame = id
    }
    get("api/Prize/me") { c ->
        val accepted = c.qBool("isAccepted")
        c.store.prizes.values.filter { it.memberPk == c.me.pk && it.accepted == accepted }.map { c.store.prizeReply(it) }
    }
    post("api/Prize") { c ->
        val tag = c.json(RequestCreatePrize::class.java).tag
        if (tag != 0) throw Fail(400, "unknown prize tag $tag")
        if (c.store.prizes.values.any { it.memberPk == c.me.pk && it.tag == "Nps" }) throw Fail(409, "prize already given", 1)
        c.store.award(c.me, "Nps")
        c.store.prizeReply(c.store.prizes.values.last())
    }
    put("api/Prize/{id}") { c ->
        val s = c.store
        val p = s.prizes[c.v("id")]?.takeIf { it.memberPk == c.me.pk } ?: throw Fail(404, "no prize", 1)
        val accept = c.json(RequestPrize::class.java).isAccepted
        val frame = s.content.avatarFrames.firstOrNull { it.tag == p.tag }
        if (accept && !p.accepted && frame != null) c.me.frames += frame.id
        p.accepted = accept
        p.updatedAt = s.now()
        frame?.let { s.frameReply(it, c.me) }
    }

    // ---- teams ----
    get("api/ImageResource/DefaultGroupImages") { c ->
        c.store.content.groupImages.map { ResponseGroupImages(it.id, it.description, c.store.url("media/group/${it.id}.png")) }
    }
    get("api/Group/MyGroup") { c -> c.store.groupReply(c.store.groupOf(c.me) ?: throw Fail(404, "not in a team", 1), c.me) }
    get("api/Group/{id}") { c -> c.store.groupReply(c.store.findGroup(c.v("id")), c.meOrNull) }
    post("api/Group") { c ->
        val s = c.store
        val m = c.me
        if (s.groupOf(m) != null) throw Fail(409, "already in a team", 2)
        val b = c.json(RequestCreateGroup::class.java)
        if (b.name.isNullOrBlank()) throw Fail(400, "name is empty")
        val g = Group(UUID.randomUUID().toString(), b.name, b.description.orEmpty(), b.iconImageId.orEmpty(), b.passCode.orEmpty(), s.now())
        g.members[m.pk] = GroupMember(m.pk, s.now(), true)
        s.groups[g.id] = g
        m.groupId = g.id
        s.groupReply(g, m)
    }
    put("api/Group/{id}") { c ->
        val g = c.store.adminOf(c.v("id"), c.me)
        val b = c.json(RequestCreateGroup::class.java)
        if (b.name.isNullOrBlank()) throw Fail(400, "name is empty")
        g.name = b.name
        g.description = b.description.orEmpty()
        g.iconImageId = b.iconImageId.orEmpty()
        g.passCode = b.passCode.orEmpty()
        g.updatedAt = c.store.now()
        c.store.groupReply(g, c.me)
    }
    delete("api/Group/{id}") { c ->
        val s = c.store
        val g = s.adminOf(c.v("id"), c.me)
        val reply = s.groupReply(g, c.me)
        g.members.keys.toList().forEach { s.members[it]?.groupId = null }
        g.valid = false
        reply.copy(isValid = false)
    }
    put("api/Group/{id}/Member/me") { c ->
        val s = c.store
        val m = c.me
        val g = s.findGroup(c.v("id"))
        if (s.groupOf(m) != null) throw Fail(409, "already in a team", 2)
        if (g.passCode.isNotEmpty() && g.passCode != c.json(RequestJoinGroup::class.java).passCode) throw Fail(403, "wrong pass code", 3)
        if (g.members.size >= g.maxMember) throw Fail(409, "team is full", 1)
        g.members[m.pk] = GroupMember(m.pk, s.now(), false)
        g.updatedAt = s.now()
        m.groupId = g.id
        if (!m.everJoinedGroup) { m.everJoinedGroup = true; s.award(m, "Group_FirstJoin") }
        val admin = g.members.values.first { it.isAdmin }.pk.let { s.members[it] }
        if (admin != null) {
            if (g.members.size == 2) s.award(admin, "GroupHost_Member_lv_1")
            if (g.members.size == g.maxMember) s.award(admin, "GroupHost_Member_lv_max")
        }
    }
    delete("api/Group/{id}/Member/me") { c ->
        val g = c.store.findGroup(c.v("id"))
        if (!g.members.containsKey(c.me.pk)) throw Fail(404, "not in this team", 1)
        c.store.leave(g, c.me.pk)
    }
    delete("api/Group/{id}/Member/{memberId}") { c ->
        val g = c.store.adminOf(c.v("id"), c.me)
        val pk = c.v("memberId").toIntOrNull()?.takeIf { g.members.containsKey(it) } ?: throw Fail(404, "no such member", 1)
        c.store.leave(g, pk)
    }
    get("api/Group/Ordering") { c ->
        c.store.pageOfGroups(c, c.qBool("OnlyJoinable"), c.qBool("OnlyPublicGroup"), c.qInt("OrderingBy"), c.qBool("OrderByDescending", true),
            c.qInt("Page"), c.qInt("PageSize", 20))
    }
    get("api/v2/Group") { c ->
        c.me
        c.store.pageOfGroups(c, c.qBool("OnlyJoinable", true), c.qBool("OnlyPublicGroup"), c.qInt("OrderingBy"), c.qBool("OrderByDescending", true),
            c.qInt("Page"), c.qInt("PageSize", 20))
    }
    get("api/Group/Searching") { c ->
        val text = c.q("regexName").orEmpty()
        val rx = runCatching { Regex(text, RegexOption.IGNORE_CASE) }.getOrElse { Regex(Regex.escape(text), RegexOption.IGNORE_CASE) }
        val found = c.store.groups.values.filter { it.valid && rx.containsMatchIn(it.name) }
        val index = c.qInt("pageIndex", 1).coerceAtLeast(1)
        val count = c.qInt("pageCount", 20).coerceAtLeast(1)
        ResponseStudyGroupPageInfo(found.drop((index - 1) * count).take(count).map { c.store.groupReply(it, c.meOrNull) }, found.size,
            index * count < found.size, index)
    }
    get("api/v3/Group/Member/Seeker") { c ->
        val s = c.store
        val g = s.groupOf(c.me) ?: return@get emptyList<ResponseGroupSeeker>()
        g.members.keys.filter { it != c.me.pk }.mapNotNull { s.members[it] }.map { m ->
            ResponseGroupSeeker(m.helpAsked[c.me.pk] == s.today() && s.lifeNow(m) < MAX_LIFE,
                ResponseGroupSeeker.Info(s.frameUrl(m), m.pk, m.image, m.nickname))
        }
    }
    // ResponseGroupHelper is not in the app yet: {"info":{avatarFrame,id,image,nickname},"life":Int,"isAsked":Boolean}
    get("api/v3/Group/Member/Helper") { c ->
        val s = c.store
        val g = s.groupOf(c.me) ?: return@get emptyList<Any>()
        g.members.keys.filter { it != c.me.pk }.mapNotNull { s.members[it] }.map { m ->
            mapOf("info" to ResponseGroupSeeker.Info(s.frameUrl(m), m.pk, m.image, m.nickname), "life" to s.lifeNow(m),
                "isAsked" to (c.me.helpAsked[m.pk] == s.today()))
        }
    }
    post("api/v3/Group/Member/{memberId}/Help") { c ->
        val s = c.store
        val g = s.groupOf(c.me)
        val pk = c.v("memberId").toIntOrNull()
        if (g == null || pk == null || pk == c.me.pk || !g.members.containsKey(pk)) throw Fail(403, "not a team-mate", 3)
        if (c.me.helpAsked[pk] == s.today()) throw Fail(409, "already asked today", 1)
        c.me.helpAsked[pk] = s.today()
    }
    get("api/Quest/MyGroup") { c ->
        val s = c.store
        val g = s.groupOf(c.me) ?: return@get emptyList<ResponseGroupQuest>()
        val total = s.totalContribution(g)
        MILESTONES.mapIndexed { i, goal ->
            ResponseGroupQuest(c.me.pk.toString(), g.id, i + 1, "團隊累積學會 $goal 個單字", "團隊頭像框", "GroupWordMemorized_AvatarFrame",
                i == 0 || total >= MILESTONES[i - 1], total >= goal, total, goal, goal - (if (i == 0) 0 else MILESTONES[i - 1]),
                s.iso(g.createdAt), s.iso(g.updatedAt))
        }
    }
    post("api/Message/Knock") { c ->
        val s = c.store
        val b = c.json(RequestKnock::class.java)
        val g = s.groupOf(c.me)
        val to = s.members[b.addresseeMemberId]
        if (g == null || to == null || !g.members.containsKey(to.pk)) throw Fail(403, "not a team-mate", 3)
        to.inbox += c.me.pk to b.messageBody.orEmpty()
    }
    post("api/v1/Invitation/invitationlink") { c ->
        val b = c.json(RequestInvitationParam::class.java)
        val g = c.store.findGroup(b.groupId)
        if (!g.members.containsKey(c.me.pk)) throw Fail(403, "not in this team", 3)
        ResponseInvitationLink(c.store.url("invite/${b.type}/${g.id}?from=${c.me.pk}"))
    }
    // Team-invitation OneLink (paths as EnglishService declares them)
    post("api/v1/Invitation/onelink") { c ->
        val b = c.json(RequestTeamInvitationOneLink::class.java)
        b.groupId?.let { c.store.findGroup(it) }
        ResponseOneLink(c.store.url("invite/${b.targetType}/${b.groupId.orEmpty()}?from=${c.me.pk}"))
    }
    get("api/v1/Invitation/onelink") { c ->
        val path = c.q("link").orEmpty().substringAfter("invite/", "").substringBefore('?').split('/')
        val type = path.getOrNull(0)?.toIntOrNull() ?: throw Fail(404, "unknown link", 1)
        ResponseTeamInvitationInfo(type, path.getOrNull(1)?.takeIf { it.isNotEmpty() })
    }
    get("invite/{type}/{groupId}") { c -> mapOf("type" to c.v("type"), "groupId" to c.v("groupId")) }

    // ---- battles ----
    get("api/BattleGame/GetDummyRival/{difficulty}") { c ->
        val d = c.vInt("difficulty").coerceIn(0, 99)
        val rival = c.store.content.rivals[d % c.store.content.rivals.size]
        FightAIModel(rival.dummyName, 8.0 - d * 0.06, 0.4 + d * 0.005, c.store.url(rival.profilePicture), d, null)
    }
    post("api/BattleGame/ReportBattleGameResult") { c ->
        val b = c.json(FightStatic::class.java)
        c.me.battles += Battle(c.store.now(), b)
        c.store.learned(c.me, b.answeredQuestions, "battle")
    }
    post("api/BattleGame/UpdateSeasonStars") { c ->
        val week = c.store.weekStart(c.store.now())
        c.me.seasonStars[week] = (c.me.seasonStars[week] ?: 0) + c.json(RequestSeasonStars::class.java).addStars
    }
    get("api/BattleGame/GetPersonalHistoryRecord") { c ->
        val b = c.me.battles
        var run = 0
        var best = 0
        b.forEach { if (it.win) { run++; best = maxOf(best, run) } else run = 0 }
        val answered = b.sumOf { it.stat.answeredQuestions }
        ResponseBattleHistoryRecord(b.sumOf { it.stat.userTotalScore }, run, b.count { it.win }, best,
            if (answered == 0) 0.0 else b.sumOf { it.stat.correctQuestions }.toDouble() / answered,
            if (b.isEmpty()) 0.0 else b.count { it.win }.toDouble() / b.size)
    }
    get("api/BattleGame/GetPersonalSeasonRecord") { c ->
        val s = c.store
        c.me.battles.groupBy { s.weekStart(it.at) }.toSortedMap(reverseOrder()).map { (week, list) ->
            s.record(list, week, s.weekStart(week + 8 * DAY))
        }
    }
    get("api/BattleGame/GetDailyRankingBoard") { c ->
        val from = c.store.dayStart(c.store.today())
        c.store.board(c, from, c.store.dayStart(c.store.today() + 1), false)
    }
    get("api/BattleGame/GetSeasonRankingBoard") { c ->
        val from = c.store.weekStart(c.store.now())
        c.store.board(c, from, c.store.weekStart(from + 8 * DAY), true)
    }

    // ---- misc ----
    post("api/v1/Form") { c -> c.me.npsForms += c.json(RequestNpsForm::class.java) }
    get("api/v3/User/Info") { c -> ResponseUserInfo(listOf(if (c.store.isNewMember(c.me)) 0 else 1)) }
}
