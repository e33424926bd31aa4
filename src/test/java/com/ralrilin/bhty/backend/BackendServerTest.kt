package com.ralrilin.bhty.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Register, log in and read the member over HTTP, the way RetrofitService sends them (GET query or
 * form POST on /mobile/index.php?act=…&op=…, plus the fields SignInterceptor adds).
 * Plain OkHttp for now; to be switched to the app's RetrofitService and GsonResponseConverter.
 */
class BackendServerTest {

    private lateinit var server: BackendServer
    private val client = OkHttpClient()

    @Before
    fun setUp() {
        server = BackendServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun url(act: String, op: String, query: Map<String, String> = emptyMap()): HttpUrl {
        val b = HttpUrl.parse(server.baseUrl() + "mobile/index.php")!!.newBuilder()
            .addQueryParameter("act", act).addQueryParameter("op", op)
        query.forEach { (k, v) -> b.addQueryParameter(k, v) }
        return b.build()
    }

    private fun call(request: Request): JsonObject =
        client.newCall(request).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }

    private fun get(act: String, op: String, query: Map<String, String>) =
        call(Request.Builder().url(url(act, op, query + signing())).build())

    private fun post(act: String, op: String, fields: Map<String, String>): JsonObject {
        val form = FormBody.Builder()
        (fields + signing()).forEach { (k, v) -> form.add(k, v) }
        return call(Request.Builder().url(url(act, op)).post(form.build()).build())
    }

    /** What SignInterceptor adds to every request; the server ignores it. */
    private fun signing() = mapOf("appid" to "YOUR_APP_ID", "timestamp" to "1700000000",
        "signature" to "0f3c", "version" to "3.0.3", "machine_info" to "{}")

    @Test
    fun registersLogsInAndReadsTheMember() {
        val phone = "13712345678"
        val sent = get("connect", "get_sms_captcha", mapOf("type" to "1", "phone" to phone))
        assertEquals(200, sent["code"].asInt)
        val code = server.lastSmsCode(phone)
        assertNotNull(code)
        assertEquals(6, code!!.length)

        val wrong = post("login", "sms_register", mapOf("phone" to phone, "captcha" to "x$code", "password" to "secret1"))
        assertEquals("验证码错误", wrong["datas"].asJsonObject["error"].asString)

        val registered = post("login", "sms_register", mapOf("phone" to phone, "captcha" to code,
            "password" to "secret1", "team_ids" to "19,2013", "client" to "android"))
        assertEquals(200, registered["code"].asInt)
        val user = registered["datas"].asJsonObject
        assertEquals(phone, user["mobile"].asString)
        assertFalse(user["key"].asString.isEmpty())
        // the code is used up
        val again = get("connect", "get_sms_captcha", mapOf("type" to "1", "phone" to phone))
        assertEquals("该手机号已注册", again["datas"].asJsonObject["error"].asString)

        val badLogin = post("login", "pwd_login", mapOf("client" to "android", "username" to phone, "password" to "nope123", "team_ids" to ""))
        assertEquals(400, badLogin["code"].asInt)

        val login = post("login", "pwd_login", mapOf("client" to "android", "username" to phone, "password" to "secret1", "team_ids" to ""))
        val key = login["datas"].asJsonObject["key"].asString
        assertNotEquals(user["key"].asString, key)
        assertEquals(user["id"].asString, login["datas"].asJsonObject["id"].asString)

        val info = get("bh_member", "member_info", mapOf("key" to key))["datas"].asJsonObject
        assertEquals(phone, info["user"].asJsonObject["mobile"].asString)
        assertEquals("球迷5678", info["user"].asJsonObject["nickname"].asString)
        assertTrue(info["is_first_login"].asBoolean)
        assertFalse(get("bh_member", "member_info", mapOf("key" to key))["datas"].asJsonObject["is_first_login"].asBoolean)

        assertEquals("操作成功", post("bh_member", "modify_username", mapOf("nickname" to "看球的阿明", "key" to key))["datas"].asString)
        assertEquals("看球的阿明", get("bh_member", "member_info", mapOf("key" to key))["datas"].asJsonObject["user"].asJsonObject["nickname"].asString)

        val expired = get("bh_member", "member_info", mapOf("key" to "not-a-key"))
        assertEquals(0, expired["login"].asInt)
        assertTrue(expired["datas"].asJsonObject.has("error"))
    }

    @Test
    fun guideGetsSportsEventsAndHotTeamsOfOneSport() {
        val sports = post("bh_common", "getsportsclassify", mapOf("key" to ""))["datas"].asJsonArray
        val football = sports.map { it.asJsonObject }.first { it["sport_name"].asString == "足球" }["sport_id"].asString
        val events = get("bh_common", "getsportmatchclassify", emptyMap())["datas"].asJsonArray
        assertTrue(events.size() > 0)
        val teams = post("bh_common", "getshotteam", mapOf("sport_id" to football, "key" to ""))["datas"].asJsonArray
        assertTrue(teams.size() > 0)
        assertTrue(teams.all { it.asJsonObject["sport_id"].asString == football })
    }
}
