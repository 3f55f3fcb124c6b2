/*
 * The maker's services (base R.string.cm_server_url: identity, profile, common, notification,
 * image, language, OneLink, billing and authorization status), the X-Lab error log, the two
 * script URLs and the webhook, and the media files the answers point at, as served by the
 * stand-in server (see StandInServer.kt). Paths are those of the backend2 Web interfaces; the
 * authorization expiry path is the stand-in's own (backend2 has no such service yet).
 */
package stubs.server

import com.android.billingclient.api.PlayStore
import com.google.gson.JsonObject
import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import com.privovio.backend2.common.service.api.ChangeNicknameResponseBody
import com.privovio.backend2.common.service.api.ChangeUserImageResponseBody
import com.privovio.backend2.common.service.api.GetAccessTokenResponseBody
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile
import com.privovio.englishwidget.repository.request.RequestApiError
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.time.Period
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID

private fun Call.obj(): JsonObject = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull() ?: throw Fail(400, "bad body")
private fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

private fun tokenError(error: String, description: String) =
    Fail(400, description, body = GetTokenResponseBodyWithError(null, null, null, null, null, error, description))

private fun Store.tokenReply(m: Member): GetTokenResponseBodyWithError {
    val t = issue(m)
    return GetTokenResponseBodyWithError(t["access_token"] as String, t["id_token"] as String, t["refresh_token"] as String,
        t["expires_in"] as Long, "Bearer", null, null)
}

/** The "sub" claim when [token] is a JWT, else the token itself: the identity a third-party token stands for. */
private fun subjectOf(token: String): String = runCatching {
    gson.fromJson(String(Base64.getUrlDecoder().decode(token.split('.')[1])), JsonObject::class.java).get("sub").asString
}.getOrNull() ?: token

private fun Call.filePart(): ByteArray {
    val boundary = header("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
    if (boundary.isEmpty()) throw Fail(400, "not multipart")
    val part = String(raw, Charsets.ISO_8859_1).split("--$boundary")
        .firstOrNull { "filename=" in it.substringBefore("\r\n\r\n") } ?: throw Fail(400, "no file part")
    return part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
}

private fun Store.saveUpload(bytes: ByteArray): String {
    val name = UUID.randomUUID().toString() + ".jpg"
    uploads[name] = bytes
    return url("media/upload/$name")
}

private fun Call.checkSms(o: JsonObject, field: String = "cellphone"): String {
    val phone = o.str(field) ?: throw Fail(400, "$field is empty")
    if (store.smsCodes[phone] == null || store.smsCodes[phone] != o.str("code")) throw Fail(400, "wrong verification code")
    return phone
}

private fun html(code: Int, text: String) = Reply(code, text.toByteArray(), "text/html; charset=utf-8")
private fun redirect(to: String, cookie: String? = null) =
    Reply(302, ByteArray(0), "text/plain", listOfNotNull("Location" to to, cookie?.let { "Set-Cookie" to it }).toMap())
private fun esc(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

private fun Store.issueCode(m: Member, p: Map<String, String>): String {
    val code = randomCode()
    authCodes[code] = JsonObject().apply {
        addProperty("pk", m.pk)
        addProperty("redirect_uri", p["redirect_uri"])
        addProperty("challenge", p["code_challenge"])
        addProperty("method", p["code_challenge_method"] ?: "plain")
        addProperty("exp", now() + 5 * 60 * 1000)
    }
    val target = p["redirect_uri"].orEmpty()
    return target + (if ('?' in target) "&" else "?") + "code=${enc(code)}" + (p["state"]?.let { "&state=${enc(it)}" } ?: "")
}

private fun loginPage(p: Map<String, String>, error: String?) = html(if (error == null) 200 else 401, buildString {
    append("<html><body><form method=\"post\" action=\"authorize\">")
    if (error != null) append("<p>${esc(error)}</p>")
    p.filterKeys { it != "account" && it != "password" }.forEach { (k, v) -> append("<input type=\"hidden\" name=\"${esc(k)}\" value=\"${esc(v)}\">") }
    append("<input name=\"account\"><input name=\"password\" type=\"password\"><button type=\"submit\">Login</button></form></body></html>")
})

private val PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
private val WAV: ByteArray = ByteArrayOutputStream().apply {
    val n = 800
    fun int(v: Int, bytes: Int) = repeat(bytes) { write((v shr (8 * it)) and 0xff) }
    write("RIFF".toByteArray()); int(36 + n, 4); write("WAVEfmt ".toByteArray()); int(16, 4); int(1, 2); int(1, 2)
    int(8000, 4); int(8000, 4); int(1, 2); int(8, 2); write("data".toByteArray()); int(n, 4)
    repeat(n) { write(0x80) }
}.toByteArray()

fun makerRoutes(r: Router) {
    fun get(p: String, h: Handler) = r.on("GET", p, h)
    fun post(p: String, h: Handler) = r.on("POST", p, h)

    // ---- identity (IdentityProviderWeb: identity/token, identity/token/latest; PKCE authorize pages) ----
    post("identity/token") { c ->
        val s = c.store
        val f = c.form()
        if (f["client_id"].isNullOrEmpty()) throw tokenError("invalid_client", "client_id is missing")
        fun need(k: String) = f[k]?.takeIf { it.isNotEmpty() } ?: throw tokenError("invalid_request", "$k is missing")
        val m = when (val grant = f["grant_type"]) {
            "password" -> {
                val account = need("account")
                s.logins["account:$account"]?.let { s.members[it] }?.takeIf { it.password == need("password") }
                    ?: throw tokenError("invalid_grant", "wrong account or password")
            }
            "guest" -> s.loginMember("guest:${need("guest_id")}", "Guest", true)
            "firebase_anonymous" -> s.loginMember("$grant:${subjectOf(need("token"))}", "Guest", true)
            "facebook", "google", "cmoney_third_party" -> s.loginMember("$grant:${subjectOf(need("token"))}", "Member", false)
            "refresh_token" -> {
                val (pk, exp) = s.refreshTokens.remove(need("refresh_token")) ?: throw tokenError("invalid_grant", "unknown refresh token")
                if (exp < s.now()) throw tokenError("invalid_grant", "refresh token expired")
                s.member(pk)
            }
            "authorization_code" -> {
                // Only presence of client_id is checked (at the top of this handler), and the code
                // is not bound to the client that asked for it, whereas the OAuth 2.0
                // authorization-code grant requires the server to check that the code was issued
                // to the requesting client; any non-empty client_id can redeem any code here,
                // provided the verifier, redirect_uri and expiry match.
                val code = s.authCodes.remove(need("code")) ?: throw tokenError("invalid_grant", "unknown code")
                val verifier = need("code_verifier")
                val expected = if (code.str("method") == "S256")
                    s.b64(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))) else verifier
                if (code.get("exp").asLong < s.now() || code.str("redirect_uri") != f["redirect_uri"] || code.str("challenge") != expected)
                    throw tokenError("invalid_grant", "code does not match")
                s.member(code.get("pk").asInt)
            }
            else -> throw tokenError("unsupported_grant_type", "grant_type $grant")
        }
        s.tokenReply(m)
    }
    get("identity/token/latest") { c ->
        val claims = c.store.verify(c.bearer) ?: throw Fail(401, "unauthorized")
        mapOf("isLatest" to (c.me.latestJti == claims.get("jti")?.asString))
    }
    get("identity/authorize") { c -> loginPage(c.query, null) }
    post("identity/authorize") { c ->
        val s = c.store
        val p = c.form()
        val m = s.logins["account:${p["account"]}"]?.let { s.members[it] }?.takeIf { it.password == p["password"] }
            ?: return@post loginPage(p, "wrong account or password")
        val session = s.randomCode()
        s.sessions[session] = m.pk
        redirect(s.issueCode(m, p), "standin_session=$session; Path=/; HttpOnly")
    }
    get("identity/authorize/silent_renew") { c ->
        val session = c.header("Cookie").orEmpty().split(';').map { it.trim() }
            .firstOrNull { it.startsWith("standin_session=") }?.substringAfter('=')
        val m = session?.let { c.store.sessions[it] }?.let { c.store.members[it] }
        val target = c.q("redirect_uri").orEmpty()
        if (m == null) redirect(target + (if ('?' in target) "&" else "?") + "error=login_required" + (c.q("state")?.let { "&state=${enc(it)}" } ?: ""))
        else redirect(c.store.issueCode(m, c.query))
    }

    // ---- sign-up and password reset (IdentityProviderWeb: identity/signup..., identity/password...) ----
    // The code goes to the account, cellphone or e-mail, and is kept where smsCode(account) reads it.
    fun Call.account(): String = obj().str("account")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "account is empty")
    fun Call.registered(account: String) = store.logins["account:$account"]?.let { store.members[it] }
    post("identity/signup/verification") { c ->
        val account = c.account()
        if (c.registered(account) != null) throw Fail(409, "account already registered")
        c.store.smsCodes[account] = c.store.smsCode()
    }
    post("identity/signup/verification/check") { c ->
        val account = c.checkSms(c.obj(), "account")
        c.store.smsCodes.remove(account)
        val code = c.store.randomCode()
        c.store.registrationCodes[code] = account
        mapOf("registrationCode" to code)
    }
    post("identity/signup") { c ->
        val o = c.obj()
        val account = c.store.registrationCodes.remove(o.str("registrationCode").orEmpty())
            ?.takeIf { it == o.str("account") } ?: throw Fail(400, "wrong registration code")
        c.store.addAccount(account, o.str("password")?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "password is empty"),
            account.substringBefore('@'))
    }
    post("identity/password/verification") { c ->
        val account = c.account()
        if (c.registered(account) == null) throw Fail(404, "account not registered")
        c.store.smsCodes[account] = c.store.smsCode()
    }
    post("identity/password/verification/check") { c -> c.checkSms(c.obj(), "account") }
    post("identity/password") { c ->
        val o = c.obj()
        val account = c.checkSms(o, "account")
        val m = c.registered(account) ?: throw Fail(404, "account not registered")
        m.password = o.str("password")?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "password is empty")
        c.store.smsCodes.remove(account)
    }

    // ---- profile, common, notification, image, language ----
    r.on("PATCH", "ProfileService/me") { c ->
        val o = c.obj()
        o.str("nickname")?.let { c.me.nickname = it }
        o.str("image")?.let { c.me.image = it }
    }
    get("ProfileService/me") { c ->
        val fields = c.q("fields").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        fun <T> pick(name: String, v: T) = v.takeIf { fields.isEmpty() || name in fields }
        SelfMemberProfile(pick("nickname", c.me.nickname), pick("image", c.me.image), pick("contactEmail", c.me.email.orEmpty()))
    }
    post("ProfileService/me/cellphone/verification") { c ->
        val phone = c.obj().str("cellphone")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "cellphone is empty")
        c.me
        c.store.smsCodes[phone] = c.store.smsCode()
    }
    post("ProfileService/me/cellphone/verification/check") { c -> c.me; c.checkSms(c.obj()) }
    post("ProfileService/me/cellphone") { c ->
        val phone = c.checkSms(c.obj())
        val owner = c.store.logins["account:$phone"]
        if (owner != null && owner != c.me.pk) throw Fail(409, "cellphone already in use")
        c.me.cellphone = phone
        c.store.logins["account:$phone"] = c.me.pk
        c.store.smsCodes.remove(phone)
    }
    post("ProfileService/me/guest/conversion") { c ->
        val o = c.obj()
        val m = c.me
        if (!m.isGuest) throw Fail(409, "not a guest")
        val phone = c.checkSms(o)
        if (c.store.logins.containsKey("account:$phone")) throw Fail(409, "cellphone already in use")
        // Logins send the password as SHA-256 hex; the conversion sends it plain, so its hash is kept.
        m.password = o.str("password")?.takeIf { it.isNotEmpty() }
            ?.let { p -> MessageDigest.getInstance("SHA-256").digest(p.toByteArray()).joinToString("") { "%02x".format(it) } }
            ?: throw Fail(400, "password is empty")
        m.account = phone
        m.cellphone = phone
        m.isGuest = false
        c.store.logins["account:$phone"] = m.pk
        c.store.smsCodes.remove(phone)
    }
    post("CommonService/member/nickname") { c ->
        c.me.nickname = c.obj().str("nickname")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "nickname is empty")
        ChangeNicknameResponseBody(true)
    }
    post("CommonService/member/image") { c ->
        c.me.image = c.store.saveUpload(c.filePart())
        ChangeUserImageResponseBody(true, c.me.image)
    }
    get("CommonService/member/accesstoken") { c -> GetAccessTokenResponseBody(c.store.accessToken(c.me, typ = "web")) }
    r.on("PUT", "NotificationService/member/pushtoken") { c ->
        c.me.pushTokens += c.obj().str("token")?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "token is empty")
    }
    post("CentralizedImage/{genre}/{subGenre}") { c -> c.me; UploadResponseBody(c.store.saveUpload(c.filePart())) }
    post("LanguageService/frontend/language") { c ->
        c.me.language = c.obj().str("language")?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "language is empty")
        UpdateLanguageResponseBody(c.me.language)
    }
    get("OnelinkService/channelredirectlink/{key}/redirectinfo") { c ->
        c.store.redirects[c.v("key")] ?: throw Fail(404, "unknown redirect key")
    }

    // ---- billing and authorization: unpaid unless a test granted VIP or bought on the Play stand-in, or the server's 72 h trial runs ----
    val loginCheck: Handler = { c ->
        val s = c.store
        Authorization(s.isPaid(c.me), s.paidUntil(c.me), s.now())
    }
    get("MobileService/ashx/LoginCheck/LoginCheck.ashx", loginCheck)
    post("MobileService/ashx/LoginCheck/LoginCheck.ashx", loginCheck)
    get("AuthorizationService/ExpiredTime/{type}/{subjectId}") { c ->
        if (c.v("type") != "mobilepaid") throw Fail(404, "unknown authorization type")
        ExpiredTime(c.store.paidUntil(c.me), c.store.now())
    }
    get("PurchaseService/Order/AutorenewalingByCM/{appId}") { c -> c.store.isPaid(c.me) }
    get("PurchaseService/CommonMethod/IsPurchasable/{platform}") { c -> c.me; true }
    get("PurchaseService/CommonMethod/ProductsInfo/{platform}") { emptyList<Any>() }
    get("PurchaseService/CommonMethod/GetDeveloperPayLoadAsync") { c -> c.me; System.nanoTime() }
    post("PurchaseService/CommonMethod/transactionsession") { c -> c.me; mapOf("transactionSessionId" to UUID.randomUUID().toString()) }
    post("PurchaseService/CommonMethod/transactionsession/{id}/cancel") { c -> c.me; Unit }
    // A subscription receipt counts only for a purchase the Play stand-in made (after a test approved it).
    post("PurchaseService/Google/VerifySubscriptReceipt") { c ->
        val receipt = c.json(SubGoogleReceipt::class.java)
        val period = PlayStore.billingPeriodOf(receipt.productId, receipt.purchaseToken)
            ?: throw Fail(400, "unknown purchase token")
        c.me.vipUntil = Instant.ofEpochMilli(c.store.now()).atZone(ZoneOffset.UTC).plus(Period.parse(period)).toInstant().toEpochMilli()
    }
    listOf("Google/VerifyOrderReceipt", "Google/RecoveryOrderReceipt", "Google/RecoverySubscriptReceipt",
        "HuaWei/VerifyHUAWEIOrderReceipt", "HuaWei/RecoveryHUAWEIOrderReceipt", "HuaWei/VerifyHUAWEISubscriptReceipt",
        "HuaWei/RecoveryHUAWEISubscriptReceipt").forEach { p ->
        post("PurchaseService/$p") { c -> c.me; throw Fail(400, "receipts cannot be verified by the stand-in") }
    }

    // ---- X-Lab error log, script URLs, webhook ----
    post("log") { c -> c.store.errorLogs += gson.toJson(c.json(RequestApiError::class.java)) }
    get("macros/s/{script}/exec") { c ->
        if (c.q("memberPk") == null || c.q("platform") == null) throw Fail(400, "memberPk and platform are required")
        when {
            c.q("score") != null -> c.store.npsScores += c.query
            c.q("word") != null && c.q("reason") != null -> c.store.wordReports += c.query
            else -> throw Fail(400, "unknown report")
        }
        "ok"
    }
    post("webhookb2/{id}/IncomingWebhook/{key}/{secret}") { c ->
        if (c.body.isBlank()) throw Fail(400, "empty body")
        c.store.webhookPosts += c.body
        "1"
    }

    // ---- media the answers point at ----
    get("media/{kind}/{name}") { c ->
        val name = c.v("name")
        when {
            c.v("kind") == "upload" -> Reply(200, c.store.uploads[name] ?: throw Fail(404, "no upload"), "image/jpeg")
            name.endsWith(".png") -> Reply(200, PNG, "image/png")
            name.endsWith(".wav") -> Reply(200, WAV, "audio/wav")
            else -> throw Fail(404, "no media")
        }
    }
}
