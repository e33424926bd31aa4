/*
 * Checks that GsonUtil parses a JSON array into Team objects, and that isJsonData accepts a
 * complete JSON object but rejects a cut-off one.
 */
package com.base.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GsonUtilTest {

    class Team(val team_id: String = "", val team_name: String = "")

    @Test
    fun parsesAListAndTellsJsonFromText() {
        val util = GsonUtil.instance
        val teams = util.parseList("""[{"team_id":"7","team_name":"A"},{"team_id":"9","team_name":"B"}]""", Team::class.java)
        assertEquals(listOf("7", "9"), teams.map { it.team_id })
        assertTrue(util.isJsonData("""{"code":200}"""))
        assertFalse(util.isJsonData("""{"code":"""))
    }
}
