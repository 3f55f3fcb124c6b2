/*
 * In-memory store of the stand-in server (see StandInServer.kt): the content read from
 * standin-data.json, the members with their tokens and learning state, the teams, and what the
 * app reported (error logs, NPS, word reports, webhook posts). All access holds the store's lock.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privovio.englishwidget.repository.response.ResponseWord
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Base64
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

// ---- content ----

class LevelInfo(val id: Int, val name: String, val tag: String, val color: String, val userLevel: Int)
class UserLevelInfo(val userLevel: Int, val name: String, val low: Int, val high: Int)
class GradeInfo(val id: Int, val name: String, val total: Int, val up: Int, val same: Int, val down: Int)
class FrameInfo(val id: String, val description: String, val name: String, val tag: String)
class ImageInfo(val id: String, val description: String)
class RivalInfo(val dummyName: String, val profilePicture: String)
class WordMeta(val Sequence: Int, val level: Int, val stage: Int, val unit: Int, val toeic: Boolean)
class QuestionInfo(val id: String, val text: String, val translated: String, val answer: Int, val options: List<List<String>>)
class PaperInfo(val id: Int, val difficulty: Int, val questions: List<QuestionInfo>)
class PointReasons(val battle: Int, val cookHat: Int, val dictionary: Int, val newWord: Int, val reviewNote: Int, val wrongWord: Int)

class Content(
    val levels: List<LevelInfo>,
    val stageNames: List<String>,
    val userLevels: List<UserLevelInfo>,
    val grades: List<GradeInfo>,
    val pointReasons: PointReasons,
    val avatarFrames: List<FrameInfo>,
    val groupImages: List<ImageInfo>,
    val rivals: List<RivalInfo>,
    val listening: List<PaperInfo>
)

// ---- member state ----

class StageState(var progress: Int, val units: TreeSet<Int> = TreeSet())
class LevelState(var progress: Int, val stages: TreeMap<Int, StageState> = TreeMap(), val reviewExam: LinkedHashSet<String> = LinkedHashSet())

/** Toast progression of one collection (the v3 map, or the v2 collection): 0 lock, 1 open, 2 done. */
class Progress {
    val levels = TreeMap<Int, LevelState>()
    val clozeDone = HashSet<Pair<Int, Int>>()
}

class Wrong(var times: Int, val createdAt: Long, var updatedAt: Long)
class Event(val at: Long, val amount: Int, val kind: String, val detail: String = "")
class Exam(val at: Long, val sourceCategory: String, val examType: String, val answered: Int, val correct: Int, val seconds: Int)
class Battle(val at: Long, val stat: com.privovio.englishwidget.repository.request.FightStatic) {
    val win get() = stat.userTotalScore > stat.rivalTotalScore
}
class Prize(val id: String, val memberPk: Int, val tag: String, var accepted: Boolean, val createdAt: Long, var updatedAt: Long)
class Placement(val finalLevel: Int, val wordIds: List<Int>, val at: Long)
class PreviousGrade(val grade: Int, val change: Int, val from: Long, val to: Long, val point: Int, val rate: Int)

class Member(val pk: Int, val guid: String, var nickname: String, val createdAt: Long) {
    var account: String? = null
    var password: String? = null
    var cellphone: String? = null
    var email: String? = null
    var image: String = ""
    var isGuest = false
    var latestJti = ""
    var vipUntil = 0L
    var trialUntil = 0L
    var trialUsed = false
    val map = Progress()
    val pokedex = Progress()
    val favorites = LinkedHashSet<Int>()
    val wrong = LinkedHashMap<Int, Wrong>()
    var life = MAX_LIFE
    var lifeAt = 0L
    val lifeGifts = HashMap<String, Long>()
    val events = mutableListOf<Event>()
    var grade = 1
    var highestGrade = 1
    var previous: PreviousGrade? = null
    val winDays = TreeMap<Long, Int>()
    var shields = 0
    var placement: Placement? = null
    var goal: com.privovio.englishwidget.repository.request.RequestLearningGoal? = null
    val frames = LinkedHashSet<String>()
    var usingFrame: String? = null
    var rankFrame: Int? = null
    val exams = mutableListOf<Exam>()
    val battles = mutableListOf<Battle>()
    val seasonStars = HashMap<Long, Int>()
    val pushTokens = LinkedHashSet<String>()
    var language: String? = null
    var groupId: String? = null
    var everJoinedGroup = false
    val inbox = mutableListOf<Pair<Int, String>>()
    val helpAsked = HashMap<Int, Long>()
    val npsForms = mutableListOf<com.privovio.englishwidget.repository.request.RequestNpsForm>()

}

class GroupMember(val pk: Int, val joinedAt: Long, var isAdmin: Boolean)

class Group(val id: String, var name: String, var description: String, var iconImageId: String, var passCode: String, val createdAt: Long) {
    var updatedAt = createdAt
    var valid = true
    val maxMember = 20
    val members = LinkedHashMap<Int, GroupMember>()
    var milestonesReached = 0
}

const val MAX_LIFE = 5
const val LIFE_MS = 30L * 60 * 1000
val MILESTONES = listOf(50, 150, 300, 600, 1000)

class Store(val baseUrl: String) {
    var offset = 0L
    fun now(): Long = System.currentTimeMillis() + offset
    var accessTtl = 3600L

    val content: Content
    val words: List<ResponseWord>
    val meta: Map<Int, WordMeta>
    val members = LinkedHashMap<Int, Member>()
    val logins = HashMap<String, Int>()
    val groups = LinkedHashMap<String, Group>()
    val prizes = LinkedHashMap<String, Prize>()
    val refreshTokens = HashMap<String, Pair<Int, Long>>()
    val authCodes = HashMap<String, JsonObject>()
    val sessions = HashMap<String, Int>()
    val smsCodes = HashMap<String, String>()
    val registrationCodes = HashMap<String, String>()
    val uploads = HashMap<String, ByteArray>()
    val redirects = HashMap<String, Any>()

    /** What the app reported: X-Lab error logs, NPS scores, word reports, webhook posts, NPS forms. */
    val errorLogs = mutableListOf<String>()
    val npsScores = mutableListOf<Map<String, String>>()
    val wordReports = mutableListOf<Map<String, String>>()
    val webhookPosts = mutableListOf<String>()

    private var nextPk = 100001
    private val random = SecureRandom()
    private val key = SecretKeySpec(ByteArray(32).also { random.nextBytes(it) }, "HmacSHA256")

    init {
        val text = javaClass.getResourceAsStream("/stubs/server/standin-data.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
            ?: File(System.getProperty("standin.data") ?: "stubs/server/standin-data.json").readText()
        val root = JsonParser.parseString(text).asJsonObject
        content = gson.fromJson(root, Content::class.java)
        val arr = root.getAsJsonArray("words")
        words = arr.map { w ->
            val word = gson.fromJson(w, ResponseWord::class.java)
            word.copy(ttsUrl = url(word.ttsUrl), sentenceSoundFiles = word.sentenceSoundFiles?.map { url(it) })
        }
        meta = arr.map { gson.fromJson(it, WordMeta::class.java) }.associateBy { it.Sequence }
    }

    /**
     * The placement test's words for every user level it can reach (UserLevelTestViewModel starts at 8 and moves
     * between 0 and 17): the content's words again under sequences of their own, 60 a level, enough for a whole
     * test (20 questions of 3 words) at one level.
     */
    val placementWords: Map<Int, List<ResponseWord>> = (0..17).associateWith { level ->
        List(60) { i -> words[(level * 7 + i) % words.size].copy(sequence = 1000 + 100 * level + i) }
    }

    fun url(rel: String) = if (rel.startsWith("http")) rel else baseUrl + rel

    // ---- time ----

    val zone: ZoneId = ZoneId.systemDefault()
    fun day(ms: Long): Long = Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().toEpochDay()
    fun today() = day(now())
    fun dayStart(day: Long): Long = LocalDate.ofEpochDay(day).atStartOfDay(zone).toInstant().toEpochMilli()
    fun weekStart(ms: Long): Long = dayStart(Instant.ofEpochMilli(ms).atZone(zone).toLocalDate()
        .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toEpochDay())
    fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()

    // ---- content helpers ----

    fun wordsOf(level: Int) = words.filter { meta[it.sequence]?.level == level }
    fun stagesOf(level: Int) = wordsOf(level).map { meta.getValue(it.sequence).stage }.distinct().sorted()
    fun word(id: Int) = words.firstOrNull { it.sequence == id } ?: placementWords.values.flatten().firstOrNull { it.sequence == id }
    fun levelIds() = content.levels.map { it.id }
    fun levelsOfUser(userLevel: Int) = content.levels.filter { it.userLevel == userLevel }.map { it.id }

    // ---- accounts and tokens ----

    fun member(pk: Int) = members[pk] ?: throw IllegalArgumentException("no member $pk")

    fun newMember(nickname: String): Member {
        val m = Member(nextPk++, UUID.randomUUID().toString(), nickname, now())
        m.lifeAt = now()
        members[m.pk] = m
        return m
    }

    fun addAccount(account: String, password: String, nickname: String): Member {
        if (logins.containsKey("account:$account")) throw Fail(409, "account exists")
        val m = newMember(nickname)
        m.account = account
        m.password = password
        if ('@' in account) m.email = account else m.cellphone = account
        logins["account:$account"] = m.pk
        return m
    }

    /** The member keyed by a login (provider + id), created on first use. */
    fun loginMember(key: String, nickname: String, guest: Boolean): Member =
        logins[key]?.let { members[it] } ?: newMember(nickname).also {
            it.isGuest = guest
            logins[key] = it.pk
        }

    fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun sign(data: String): String = b64(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(data.toByteArray()))

    fun jwt(claims: Map<String, Any?>): String {
        val head = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64(gson.toJson(claims).toByteArray())
        return "$head.$body.${sign("$head.$body")}"
    }

    /** The payload of a token this server signed and that has not expired, or null. */
    fun verify(token: String): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        if (!MessageDigest.isEqual(sign("${parts[0]}.${parts[1]}").toByteArray(), parts[2].toByteArray())) return null
        val payload = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8)).asJsonObject
        }.getOrNull() ?: return null
        return payload.takeIf { (it.get("exp")?.asLong ?: 0) * 1000 > now() }
    }

    fun memberOf(accessToken: String): Member? =
        verify(accessToken)?.takeIf { it.get("typ")?.asString == "access" }?.get("sub")?.asString?.toIntOrNull()?.let { members[it] }

    fun accessToken(m: Member, typ: String = "access", jti: String = UUID.randomUUID().toString()): String {
        val iat = now() / 1000
        return jwt(mapOf("sub" to m.pk.toString(), "guid" to m.guid, "name" to m.nickname, "typ" to typ,
            "jti" to jti, "guest" to m.isGuest, "iat" to iat, "exp" to iat + accessTtl))
    }

    /** A new token set (OAuth token reply) for [m]; older access tokens stop being the latest. */
    fun issue(m: Member): Map<String, Any?> {
        val jti = UUID.randomUUID().toString()
        m.latestJti = jti
        val refresh = b64(ByteArray(32).also { random.nextBytes(it) })
        refreshTokens[refresh] = m.pk to now() + 30 * StandInServer.DAY
        val iat = now() / 1000
        val id = jwt(mapOf("sub" to m.pk.toString(), "guid" to m.guid, "name" to m.nickname, "typ" to "id",
            "iat" to iat, "exp" to iat + accessTtl))
        return mapOf("access_token" to accessToken(m, jti = jti), "id_token" to id, "refresh_token" to refresh,
            "expires_in" to accessTtl, "token_type" to "Bearer")
    }

    fun randomCode(): String = b64(ByteArray(18).also { random.nextBytes(it) })
    fun smsCode(): String = (100000 + random.nextInt(900000)).toString()

    // ---- licence ----

    /** Paid-until (epoch ms) from a test's grant or the server's 72-hour trial; 0 when unpaid. */
    fun paidUntil(m: Member): Long = maxOf(m.vipUntil, m.trialUntil)
    fun isPaid(m: Member) = paidUntil(m) > now()
    fun isNewMember(m: Member) = now() - m.createdAt < 7 * StandInServer.DAY

    // ---- hearts ----

    fun lifeNow(m: Member): Int {
        if (m.life >= MAX_LIFE) { m.lifeAt = now(); return m.life }
        val gained = ((now() - m.lifeAt) / LIFE_MS).toInt()
        if (gained > 0) {
            m.life = minOf(MAX_LIFE, m.life + gained)
            m.lifeAt = if (m.life >= MAX_LIFE) now() else m.lifeAt + gained * LIFE_MS
        }
        return m.life
    }

    fun nextLifeSeconds(m: Member): Long = if (lifeNow(m) >= MAX_LIFE) 0 else (m.lifeAt + LIFE_MS - now() + 999) / 1000

    // ---- learning events ----

    fun learned(m: Member, count: Int, detail: String) {
        if (count <= 0) return
        m.events += Event(now(), count, "words", detail)
        checkMilestones(m)
    }

    fun addPoints(m: Member, amount: Int, reason: String) {
        settleGrades()
        m.events += Event(now(), amount, "points", reason)
    }

    fun sum(m: Member, kind: String, from: Long = 0, to: Long = Long.MAX_VALUE) =
        m.events.filter { it.kind == kind && it.at in from until to }.sumOf { it.amount }

    fun wordsOnDay(m: Member, day: Long) = sum(m, "words", dayStart(day), dayStart(day + 1))

    /** Days in a row with learning, ending today (or yesterday when today has none yet). */
    fun learningDays(m: Member): Int {
        val days = m.events.filter { it.kind == "words" }.map { day(it.at) }.toSet()
        var d = if (today() in days) today() else today() - 1
        var n = 0
        while (d in days) { n++; d-- }
        return n
    }

    // ---- streaks (1 won, 2 kept by a shield) ----

    fun streakEndingAt(m: Member, day: Long): Int {
        var d = day
        var n = 0
        while (m.winDays.containsKey(d)) { n++; d-- }
        return n
    }

    // ---- grades (weekly leagues) ----

    private var settledWeek = -1L

    /** Closes every finished week: per grade, members ranked by that week's points move up, stay or move down. */
    fun settleGrades() {
        val thisWeek = weekStart(now())
        if (settledWeek < 0) { settledWeek = thisWeek; return }
        while (settledWeek < thisWeek) {
            val from = settledWeek
            val to = weekStart(from + 8 * StandInServer.DAY)
            members.values.groupBy { it.grade }.forEach { (grade, list) ->
                val info = content.grades.first { it.id == grade }
                list.map { it to sum(it, "points", from, to) }.filter { it.second > 0 }
                    .sortedByDescending { it.second }
                    .forEachIndexed { i, (m, points) ->
                        val rate = i + 1
                        val change = when {
                            rate <= info.up && grade < content.grades.size -> 1
                            rate <= info.same || grade == 1 -> 0
                            else -> -1
                        }
                        m.grade = grade + change
                        m.highestGrade = maxOf(m.highestGrade, m.grade)
                        m.previous = PreviousGrade(m.grade, change, from, to, points, rate)
                    }
            }
            settledWeek = to
        }
    }

    // ---- teams ----

    fun groupOf(m: Member): Group? = m.groupId?.let { groups[it] }?.takeIf { it.valid }

    fun contribution(g: Group, gm: GroupMember, from: Long = gm.joinedAt) =
        members[gm.pk]?.let { sum(it, "words", maxOf(from, gm.joinedAt)) } ?: 0

    fun totalContribution(g: Group) = g.members.values.sumOf { contribution(g, it) }

    fun award(m: Member, tag: String) {
        val p = Prize(UUID.randomUUID().toString(), m.pk, tag, false, now(), now())
        prizes[p.id] = p
    }

    private fun checkMilestones(m: Member) {
        val g = groupOf(m) ?: return
        val total = totalContribution(g)
        while (g.milestonesReached < MILESTONES.size && total >= MILESTONES[g.milestonesReached]) {
            g.milestonesReached++
            g.members.keys.forEach { pk -> members[pk]?.let { award(it, "GroupWordMemorized_AvatarFrame") } }
        }
    }
}
