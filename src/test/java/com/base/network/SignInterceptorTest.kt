/*
 * Checks that SignInterceptor adds appid, timestamp, signature and machine_info to outgoing
 * requests: for a POST form body, for a GET query, and through the Retrofit client from
 * NetworkManager. Each test reads what MockWebServer received and rebuilds the expected signature.
 * The keys go in sorted order, each followed by its decoded value, then the secret, and the result
 * is passed to RequestSigner.sign with the timestamp the interceptor actually sent.
 */
package com.base.network

import android.app.Application
import com.base.util.RequestSigner
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInterceptorTest {

    /**
     * Every parameter has a default, so Kotlin also gives the class a no-argument constructor.
     */
    class Team(val team_id: String = "", val team_name: String = "")

    interface Api {
        @GET("list?page=2")
        fun list(): Call<Team>
    }

    private lateinit var server: MockWebServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Utils is given the application first, before any SignInterceptor is built in the tests.
        Utils.init(app)
        server = MockWebServer()
        server.start()
    }

    @After
    fun tearDown() {
        // Each test has its own server, which is closed after it.
        server.shutdown()
    }

    /**
     * Splits a form body into decoded fields. limit 2 keeps any '=' inside a value, and a key with
     * no '=' gets an empty value. Example: "a=x+y&b=2" gives a to "x y" and b to "2", since
     * URLDecoder reads + as a space.
     */
    private fun fields(text: String): Map<String, String> = text.split("&").associate {
        val kv = it.split("=", limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }

    @Test
    fun postFormGetsSignatureOverSortedFields() {
        server.enqueue(MockResponse().setBody("{}"))
        val client = OkHttpClient.Builder().addInterceptor(SignInterceptor(app)).build()
        // Fields are added out of order, b before a, and a's value holds a space, so the test
        // shows both the sorting and that the decoded value is what gets signed.
        val body = FormBody.Builder().add("b", "2").add("a", "x y").build()
        client.newCall(Request.Builder().url(server.url("/api")).post(body).build()).execute().close()

        val sent = fields(server.takeRequest().body.readUtf8())
        val timestamp = sent.getValue("timestamp")
        // The fields the interceptor adds sit in the body beside the original ones.
        assertEquals("YOUR_APP_ID", sent["appid"])
        assertEquals("2", sent["b"])
        // Keys in order a, appid, b, timestamp; each key then its decoded value, then the secret.
        val expected = RequestSigner.sign("ax yappidYOUR_APP_IDb2timestamp" + timestamp + "YOUR_APP_SECRET")
        assertEquals(expected, sent["signature"])
        assertTrue(sent.containsKey("machine_info"))
    }

    /** A search keyword with "%" and "+" is signed as typed. */
    @Test
    fun getQueryValueIsSignedAsTyped() {
        server.enqueue(MockResponse().setBody("{}"))
        val client = OkHttpClient.Builder().addInterceptor(SignInterceptor(app)).build()
        // addQueryParameter percent-encodes the value in the URL, while the expected string below
        // uses the value as typed, so the signature covers the decoded value.
        val url = server.url("/api").newBuilder().addQueryParameter("keyword", "100% C+罗").build()
        client.newCall(Request.Builder().url(url).build()).execute().close()

        val sent = server.takeRequest().requestUrl
        val expected = RequestSigner.sign("appidYOUR_APP_IDkeyword100% C+罗timestamp" + sent.queryParameter("timestamp") + "YOUR_APP_SECRET")
        assertEquals(expected, sent.queryParameter("signature"))
    }

    @Test
    fun networkManagerClientSignsGetQueryAndParsesBody() {
        server.enqueue(MockResponse().setBody("""{"team_id":"7","team_name":"A"}"""))
        // The converter is set before initRetrofit, so the Retrofit that gets built parses the
        // JSON body into Team.
        NetworkManager.setConverter(BaseGsonConverterFactory(Gson()))
        val api = NetworkManager.initRetrofit(server.url("/").toString(), app).createService(Api::class.java)
        // The client's service is the same object initRetrofit created, not a second one.
        assertTrue(NetworkClient.create()!!.createService() === api)

        val team = api.list().execute().body()!!
        assertEquals("7", team.team_id)

        val url = server.takeRequest().requestUrl
        val timestamp = url.queryParameter("timestamp")!!
        // page=2 from the @GET path is signed along with the added fields, sorted after appid.
        val expected = RequestSigner.sign("appidYOUR_APP_IDpage2timestamp" + timestamp + "YOUR_APP_SECRET")
        assertEquals(expected, url.queryParameter("signature"))
        assertEquals("2", url.queryParameter("page"))
    }
}
