/*
 * Checks a remote endpoint for a newer app version and, when one is found, shows the update dialog
 * of the update_app library. One shared instance keeps the URL given to the first init call.
 * updateDiy sends the version code, app type and channel, turns the reply's datas object into an
 * UpdateAppBean, and limits automatic prompts to once a day through a stored date.
 */
package com.base.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.Toast
import com.base.callback.LoadingDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.vector.update_app.UpdateAppBean
import com.vector.update_app_kotlin.updateApp
import com.vector.update_app_kotlin.UpdateCallback2
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class UpdateUtil {

    /**
     * Preferences file holding the date of the last automatic prompt, which the parser below
     * compares with today.
     */
    val spUtil = SPUtils.getInstance("update")
    private var loadDialog: LoadingDialog? = null


    companion object {
        private var updateUrl = ""
        private var updateUtil: UpdateUtil? = null

        /**
         * Only the first call creates the instance and stores the URL; later calls return that
         * instance and ignore their url argument.
         */
        fun init(url: String): UpdateUtil {
            if (updateUtil == null) {
                updateUtil = UpdateUtil()
                updateUrl = url
            }
            return updateUtil!!
        }

        fun create(url: String): UpdateUtil = init(url)
    }

    fun updateDiy(mContext: Context, userClick: Boolean = false, app_type: String = "1", channal: String) {
        // Without a URL set by init, the check is skipped entirely.
        if (updateUrl.isNullOrEmpty()) return
        // Formatted as yyyy-MM-dd, so the once-a-day comparison changes when the calendar day
        // changes.
        val dateStr = TimeUtils.date2String(TimeUtils.getNowDate(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
        val SAVE_REAL_PATH: String = Environment.getExternalStorageDirectory().absolutePath
        val map = HashMap<String, String>()
        map["version_code"] = AppUtils.getAppVersionCode().toString() + ""
        map["app_type"] = app_type
        map["channel"] = channal
        val updateAppManager = currentActivity().updateApp(updateUrl, UpdateCallback()) {
            setPost(false)
            setParams(map)
            setTargetPath(SAVE_REAL_PATH)
        }
        try {
            updateAppManager.checkNewApp(UpdateCallback2().apply {
                parseJson { json ->
                    val data = JSONObject(json).optJSONObject("datas") ?: JSONObject()
                    val must = data.optInt("must") == 1
                    val code = data.optInt("code")
                    // 有新版本时，强制更新总是提示；否则手动检查或今天尚未提示时提示
                    val needUpdate = code > AppUtils.getAppVersionCode() && (must || userClick || spUtil.getString("date") != dateStr)
                    // Example: with installed code 5, reply code 6, must 0, an automatic check and
                    // a stored date of yesterday, the flag is Yes; the same call later that day
                    // gives No once today's date is stored.
                    UpdateAppBean().setUpdate(if (needUpdate) "Yes" else "No").setNewVersion(data.optString("version")).setApkFileUrl(data.optString("url")).setUpdateLog(data.optString("desc")).setConstraint(must)
                }
                noNewApp {
                    if (userClick) {
                        Toast.makeText(currentActivity(), "没有新版本", Toast.LENGTH_SHORT).show()
                    }
                }
                onAfter { if (userClick) hideLoading() }
                hasNewApp { _, updateAppManager ->
                    updateAppManager.showDialogFragment()
                    // Only automatic checks record today's date, so a manual check is neither
                    // blocked by the daily limit nor counted against it.
                    if (!userClick) {
                        spUtil.put("date", dateStr)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (loadDialog == null) loadDialog = LoadingDialog()
        loadDialog?.show()
    }

    private fun hideLoading() {
        loadDialog?.dismiss()
    }


    /**
     * 获取application中指定的meta-data
     * @return context 为空、没有 meta-data 或者异常时返回空字符串
     */
    fun getChannelValue(context: Context?, valueStr: String = ""): String {
        var resultData = ""
        val androidContext = context ?: return resultData
        try {
            val packageManager = androidContext.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(androidContext.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        val className = applicationInfo.metaData.get(valueStr)
                        // A key absent from metaData makes get return null, which the template
                        // turns into the text null rather than an empty string.
                        resultData = "$className"
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return resultData
    }
}
