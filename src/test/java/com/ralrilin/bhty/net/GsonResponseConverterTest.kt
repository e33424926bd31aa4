/*
 * Checks GsonResponseConverter on small JSON bodies. With needGenerate, it unwraps datas from a
 * code-200 envelope into the target type; without it, it parses the whole body. A non-200 code
 * becomes an ApiException whose message is datas.error, login 0 becomes a LoginExpiredException,
 * and a code-200 body without datas fails with a JsonParseException. Robolectric runs the test
 * with a plain Application.
 */
package com.ralrilin.bhty.net

import android.app.Application
import com.base.exception.ApiException
import com.base.exception.LoginExpiredException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GsonResponseConverterTest {

    /**
     * Giving every field a default also gives the class a no-argument constructor, which Gson can
     * use.
     */
    class Team(val team_id: String = "", val team_name: String = "")

    class Envelope(val code: Int = 0, val datas: Team? = null)

    private val gson = Gson()

    private fun body(json: String) = ResponseBody.create(MediaType.parse("application/json"), json)

    /**
     * The adapter is built for the target type itself; needGenerate defaults to true, the
     * unwrapping mode.
     */
    private fun <T> converter(type: Class<T>, needGenerate: Boolean = true) =
        GsonResponseConverter(gson, gson.getAdapter(TypeToken.get(type)), needGenerate)

    @Test
    fun code200ParsesDatas() {
        val team = converter(Team::class.java).convert(body("""{"code":200,"datas":{"team_id":"7","team_name":"A"}}"""))!!
        assertEquals("7", team.team_id)
        assertEquals("A", team.team_name)
    }

    @Test
    fun wholeBodyWhenNotGenerating() {
        // With needGenerate false, the whole body is parsed into Envelope, and datas becomes a
        // nested Team.
        val env = converter(Envelope::class.java, false).convert(body("""{"code":200,"datas":{"team_id":"7"}}"""))!!
        assertEquals(200, env.code)
        assertEquals("7", env.datas!!.team_id)
    }

    @Test
    fun failingCodeIsApiExceptionWithServerMessage() {
        try {
            converter(Team::class.java).convert(body("""{"code":400,"datas":{"error":"参数错误"}}"""))
            fail()
        } catch (e: ApiException) {
            assertEquals(400, e.code)
            assertEquals("参数错误", e.message)
        }
    }

    @Test
    fun loginZeroIsLoginExpired() {
        try {
            // With both code 400 and login 0, the converter must throw LoginExpiredException; a
            // plain ApiException would not be caught here and would fail the test.
            converter(Team::class.java).convert(body("""{"code":400,"login":0,"datas":{"error":"请登录"}}"""))
            fail()
        } catch (e: LoginExpiredException) {
            assertEquals("请登录", e.message)
        }
    }

    @Test(expected = JsonParseException::class)
    fun missingDatasIsFormatError() {
        // Code 200 with no datas field must fail as a format error, not produce a null or empty
        // result.
        converter(Team::class.java).convert(body("""{"code":200}"""))
    }
}
