/*
 * Holds stateless helpers in a companion object, covering six jobs. It copies a logged-in user's
 * fields into the UserInfoUtil singleton and, when chat credentials come with the user, hands them
 * to HxMethods.HxTrueLogin and EaseUserUtils.saveData. It converts between "mm:ss" text and
 * milliseconds and picks the back camera's largest preview size. It builds MD5-of-current-time
 * file names and looks up MIME types from URLs. It also maps sport and event ids to names through
 * the lists cached in MyLocalDataUtil. All persistent state lives in those two singletons.
 */
package com.ralrilin.bhty.util

import android.hardware.Camera
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.base.util.UserInfoUtil
import com.base.util.appContext
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import com.ralrilin.bhty.bean.UserBean
import com.hyphenate.easeui.utils.EaseUserUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UserMethods {
    companion object {
        fun saveLoginUserKey(key: String) {
            UserInfoUtil.getInstance().loginUserKey = key
        }

        fun saveUser(user: UserBean) {
            // The stored key is only overwritten by a non-empty one, so a user without a key keeps
            // the previously saved key.
            if (!TextUtils.isEmpty(user.key)) {
                UserInfoUtil.getInstance().userKey = user.key
            }
            // id takes precedence, and userid is used only when id is null.
            if (user.id == null) {
                UserInfoUtil.getInstance().userId = user.userid
            } else {
                UserInfoUtil.getInstance().userId = user.id
            }
            UserInfoUtil.getInstance().userName = user.nickname
            UserInfoUtil.getInstance().name = user.username
            UserInfoUtil.getInstance().userFace = user.avatar
            UserInfoUtil.getInstance().tel = user.mobile
            UserInfoUtil.getInstance().golden = user.member_gold
            UserInfoUtil.getInstance().redCoin = user.member_balance
            // Only the exact string "1" marks the user verified; null or any other value gives
            // false.
            UserInfoUtil.getInstance().verified = user.is_verify == "1"

            if (null != user.easemob) {
                UserInfoUtil.getInstance().chatUserId = user.easemob?.username
                UserInfoUtil.getInstance().chatUserPwd = user.easemob?.password

                // Credentials are read back from UserInfoUtil after being stored, and userName and
                // userFace are assigned above, so these calls must stay after all the assignments.
                HxMethods.HxTrueLogin(UserInfoUtil.getInstance().chatUserId, UserInfoUtil.getInstance().chatUserPwd)
                EaseUserUtils.saveData(appContext(), UserInfoUtil.getInstance().chatUserId, UserInfoUtil.getInstance().userName, UserInfoUtil.getInstance().userFace)
            }
        }


        /**
         * 解析时间
         */
        fun deFormatDuration(durationString: CharSequence): Long {
            if (durationString.contains(":")) {
                val list = durationString.split(":")
                // Only text with exactly one colon is parsed: "03:25" gives (3*60+25)*1000 =
                // 205000. Other shapes return 0, and non-numeric parts make toInt throw
                // NumberFormatException.
                if (list.size == 2) {
                    return (list[0].toInt() * 60 + list[1].toInt()) * 1000L
                }
            }
            return 0
        }

        /**
         * 格式化时间
         */
        fun durationFormat(_ms: Long): String {
            // The millis are formatted as a date in UTC, showing only minutes
            // and seconds.
            val date = Date(_ms)
            val sdf = SimpleDateFormat("mm:ss", Locale.getDefault())
            // UTC avoids a zone offset shifting the value, but hours are dropped: 3725000 ms (62
            // min 5 s) formats as "02:05".
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(date)
        }

        /**
         * 获取像素最高的设置
         */
        fun getVideoMaxPreviewSize(): Camera.Size {
            val camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
            // The camera is released in finally even if reading parameters throws, so it is held
            // only while the parameters are fetched.
            val parameters = try { camera.parameters } finally { camera.release() }
            // Returns the size with the most pixels in the list the camera reports.
            return parameters.supportedPreviewSizes.sortedByDescending { it.width * it.height }[0]
        }

        /**
         * MD5 hex of the current time in millis as a decimal string; calls in the same millisecond
         * return the same value.
         */
        fun getMD5CurrentTime() = EncryptUtils.encryptMD5ToString(TimeUtils.getNowMills().toString())

        /**
         * 根据文件 URL 获取文件的 Mime 类型
         */
        fun getMimeType(url: String): String? {
            var type: String? = null
            // A null is returned whenever no extension is found or the extension has no known MIME
            // mapping.
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun randomFileName(suffix: String): String {
            return getMD5CurrentTime() + "." + suffix
        }

        fun getEventName(sportId: String, eventId: String): String {
            val eventList = MyLocalDataUtil.getInstance().eventList
            var eventName = ""
            // The loop does not stop at a match, so the last entry matching both ids wins; with no
            // match the result is "".
            for (eventBean in eventList) {
                if (eventBean.event_id == eventId && eventBean.sport_id == sportId) {
                    eventName = eventBean.event_name
                }
            }
            return eventName
        }

        fun getSportName(sportId: String): String {
            val sportList = MyLocalDataUtil.getInstance().sportList
            var eventName = ""
            // As with events, the last matching sport wins and an unknown id gives "".
            for (eventBean in sportList) {
                if (eventBean.sport_id == sportId) {
                    eventName = eventBean.sport_name
                }
            }
            return eventName
        }

        fun getSportId(sportName: String): String {

            val sportList = MyLocalDataUtil.getInstance().sportList
            var eventId = ""
            // This is the reverse lookup of getSportName: the last entry with this name supplies
            // the id, or "" when none matches.
            for (eventBean in sportList) {
                if (eventBean.sport_name == sportName) {
                    eventId = eventBean.sport_id
                }
            }
            return eventId
        }

    }
}
