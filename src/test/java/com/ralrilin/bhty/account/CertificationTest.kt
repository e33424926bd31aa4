/*
 * From the profile page in SecondActivity, the member opens CertificationActivity and commits a
 * name and ID number to BackendServer. The test then reads the member's server record,
 * UserInfoUtil and the last toast.
 */
package com.ralrilin.bhty.account

import com.base.page.SecondActivity
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.custom.AccountData
import com.ralrilin.bhty.ui.match.CertificationActivity
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.account_data.*
import kotlinx.android.synthetic.main.match_certification.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CertificationTest : AccountTest() {

    /** From the profile, the member verifies the real name with name and ID number. */
    @Test
    fun verifiesRealName() {
        loggedIn("13900000001")
        val home = home()
        MatchNavigator.goUserInfo(home)
        val host = started(SecondActivity::class.java, home)
        val profile = top(host, AccountData::class.java)
        tap(profile.customVerify)
        val verify = started(CertificationActivity::class.java, host)

        type(verify.et_trueName, "张三")
        type(verify.et_idCard, "110101199003078515")
        tap(verify.btn_commit)
        // The verify page finishing is what the test waits for; the record and the toast are read
        // only after it.
        waitUntil("verified") { verify.isFinishing }

        val member = member("13900000001")
        assertEquals("张三", member.get("member_truename").asString)
        assertEquals("1", member.get("is_verify").asString)
        assertTrue(UserInfoUtil.getInstance().isVerified())
        assertEquals("操作成功", toast())
    }
}
