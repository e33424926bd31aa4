/*
 * Runs against a plain Application, so Utils.init gives the blankj utilities the context they use.
 * One saveUser call with a key fills the key, id, phone and verified flag, read back through
 * getUserKey and UserInfoUtil. A second call with an empty key changes the name but leaves k1 in
 * place.
 */
package com.ralrilin.bhty.util

import android.app.Application
import com.base.util.UserInfoUtil
import com.blankj.utilcode.util.Utils
import com.ralrilin.bhty.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserMethodsTest {

    @Test
    fun savedMemberKeyIsSentAndAKeylessSaveKeepsIt() {
        Utils.init(RuntimeEnvironment.getApplication())
        // Logged out: requests carry an empty key.
        assertEquals("", getUserKey())

        UserMethods.saveUser(UserBean(key = "k1", id = "7", mobile = "13800138000", is_verify = "1"))
        assertEquals("k1", getUserKey())
        assertEquals("7", UserInfoUtil.getInstance().userId)
        assertEquals("13800138000", UserInfoUtil.getInstance().tel)
        // is_verify "1" reads back as verified true.
        assertTrue(UserInfoUtil.getInstance().verified)

        // A later save without a key (a profile refresh) keeps the member logged in.
        UserMethods.saveUser(UserBean(key = "", id = "7", nickname = "new name"))
        assertEquals("k1", getUserKey())
        assertEquals("new name", UserInfoUtil.getInstance().userName)
    }
}
