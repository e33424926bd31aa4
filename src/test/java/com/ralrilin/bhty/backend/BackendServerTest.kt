/*
 * Exercises BackendServer through the app's own network stack under a plain Application, so the
 * app's startup code does not run. Utils is initialised, MyGsonConverter is installed and Retrofit
 * is built on the server's base URL. One phone number goes through a captcha, a wrong and a right
 * registration, a failed and a good password login, and member reads with a good and a bad key.
 * Each step checks which exception type the converter produces.
 */
package com.ralrilin.bhty.backend

import android.app.Application
import com.base.exception.ApiException
import com.base.exception.LoginExpiredException
import com.base.network.NetworkManager
import com.blankj.utilcode.util.Utils
import com.ralrilin.bhty.net.MyGsonConverter
import com.ralrilin.bhty.net.RetrofitService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Register, log in and read the member through the app's own RetrofitService, signer and converter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendServerTest {

    private lateinit var server: BackendServer
    private lateinit var api: RetrofitService

    @Before
    fun setUp() {
        server = BackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // The converter is set before initRetrofit, so the service created from it decodes answers
        // with the app's converter.
        NetworkManager.setConverter(MyGsonConverter.createConverter())
        api = NetworkManager.initRetrofit(server.baseUrl(), app).createService(RetrofitService::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Returns whatever call throws; a normal return fails the test, and the throw after fail only
     * gives the function its return type.
     */
    private fun <T> failure(call: () -> T): Throwable {
        try {
            call()
        } catch (e: Throwable) {
            return e
        }
        fail("no error")
        throw AssertionError()
    }

    @Test
    fun registersLogsInAndReadsTheMember() {
        val phone = "13712345678"
        api.getSmsCaptcha("1", phone).blockingFirst()
        val code = server.lastSmsCode(phone)
        assertNotNull(code)

        // Prefixing "x" makes a code that cannot equal the one recorded, so the server must reject
        // it.
        val wrong = failure { api.smsRegister(phone, "x$code", "secret1").blockingFirst() }
        assertEquals("验证码错误", (wrong as ApiException).message)

        val user = api.smsRegister(phone, code!!, "secret1", "19,2013").blockingFirst()
        assertEquals(phone, user.mobile)
        assertTrue(user.key.isNotEmpty())

        assertTrue(failure { api.pwdLogin("android", phone, "nope123", "").blockingFirst() } is ApiException)
        val login = api.pwdLogin("android", phone, "secret1", "").blockingFirst()
        // Each login issues a fresh key but keeps the member id from registration.
        assertNotEquals(user.key, login.key)
        assertEquals(user.id, login.id)

        // No nickname was given at registration, so the expected one is "球迷" plus the phone's last
        // four digits: 13712345678 gives 球迷5678.
        assertEquals("球迷5678", api.memberInfo(login.key).blockingFirst().user.nickname)
        assertTrue(failure { api.memberInfo("not-a-key").blockingFirst() } is LoginExpiredException)
    }
}
