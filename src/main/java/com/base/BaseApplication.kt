/*
 * Sets up app-wide libraries when the process starts, and offers helpers that subclasses call to
 * configure crash reporting, analytics and share platforms. attachBaseContext installs MultiDex
 * before onCreate runs. onCreate returns early in LeakCanary's analyzer process; otherwise it
 * initialises the utility library, Apollo with the main-thread scheduler, and Fragmentation with
 * ExceptionLogger. One HttpProxyCacheServer is created lazily in the companion and shared by every
 * accessor, while the channel helpers read values from the manifest's application meta-data.
 */
package com.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.support.multidex.MultiDex
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.danikula.videocache.HttpProxyCacheServer
import com.lorsalix.apollo.core.Apollo
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers
import me.yokeyword.fragmentation.Fragmentation
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

open class BaseApplication : Application() {

    companion object {
        /**
         * Stays null until the first getMyProxy call, then holds the one server that all three
         * accessors return.
         */
        private var proxy: HttpProxyCacheServer? = null

        fun getMyProxy(): HttpProxyCacheServer {
            var myProxy = proxy
            if (myProxy == null) {
                // The context comes from the top activity, so the first call must happen while an
                // activity exists.
                val top: Activity = ActivityUtils.getTopActivity()
                val applicationContext = top.applicationContext
                myProxy = HttpProxyCacheServer(applicationContext)
                proxy = myProxy
            }
            return myProxy
        }

        /**
         * getProxy and getImageCache both delegate to getMyProxy, so they return the same cached
         * instance.
         */
        fun getProxy(): HttpProxyCacheServer = getMyProxy()

        fun getImageCache(): HttpProxyCacheServer = getMyProxy()
    }

    override fun onCreate() {
        super.onCreate()
        // LeakCanary runs its heap analysis in a separate process that also creates this
        // Application, and returning here skips all library setup there.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        Utils.init(this)
        Apollo.init(AndroidSchedulers.mainThread(), this)
        // Exceptions that Fragmentation passes to its handler go to ExceptionLogger.
        Fragmentation.builder()
                .stackViewMode(2)
                .debug(false)
                .handleException(ExceptionLogger)
                .install()
        closeAndroidPDialog()

    }

    /**
     * cmdline is NUL-padded, and trimming every character up to a space also strips those NULs. An
     * empty file makes readLine return null, and any read error also yields null.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
    }

    protected open fun initBugly(appId: String, debug: Boolean = false) {
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：APPID，平台注册时得到,注意替换成你的appId
         * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
         */
        var processName = getProcessName(android.os.Process.myPid())
        val strategy = CrashReport.UserStrategy(applicationContext)
        // Reports are uploaded only when the process name equals the package name or the name
        // could not be read, so secondary processes do not upload.
        strategy.isUploadProcess = processName == null || processName == packageName
        CrashReport.initCrashReport(applicationContext, appId, debug, strategy)

    }

    protected fun initShare(umengAppId: String, pushSecretKey: String = "", channel: String = "official") {
        // With the defaults, the channel is "official" and the push secret is empty.
        UMConfigure.init(this, umengAppId, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecretKey)
    }

    protected fun setPlatformConfig(platform: SHARE_MEDIA, appId: String, appSecret: String, redirectUrl: String = "") {
        // Only WEIXIN, QQ and SINA are configured; any other platform is ignored. QQ is set
        // through setQQZone.
        when (platform) {
            SHARE_MEDIA.WEIXIN -> {
                PlatformConfig.setWeixin(appId, appSecret)
            }
            SHARE_MEDIA.QQ -> {
                PlatformConfig.setQQZone(appId, appSecret)
            }
            SHARE_MEDIA.SINA -> {
                // An empty redirectUrl falls back to the built-in default URL.
                PlatformConfig.setSinaWeibo(appId, appSecret, if (redirectUrl.isEmpty()) "http://sns.whalecloud.com" else redirectUrl)
            }
            else -> {
            }
        }
    }

    /**
     * Returns an empty string for a null context, for absent meta-data, or when the package lookup
     * fails. A missing key yields the text "null", because toString on a null value gives "null".
     */
    fun getChannelUrl(context: Context?): String {
        if (context == null) {
            return ""
        }
        var url = ""
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context
                        .packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        url = metaData.get("APP_URL").toString()
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return url
    }

    /**
     * Follows the same lookup and fallbacks as getChannelUrl, using the CHANNEL key.
     */
    fun getChannelName(context: Context?): String {
        if (context == null) {
            return ""
        }
        var url = ""
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context
                        .packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        url = metaData.get("CHANNEL").toString()
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return url
    }

    /**
     * Generalises the two methods above to any meta-data key given in valueStr.
     */
    fun getChannelValue(context: Context?, valueStr: String = ""): String {
        if (context == null) {
            return ""
        }
        var url = ""
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context
                        .packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        url = metaData.get(valueStr).toString()
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return url
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Classes in secondary dex files must be loadable before onCreate and the library setup
        // run.
        MultiDex.install(this)
    }

    /**
     * Each reflective step has its own try, so a failure in the first still lets the second run.
     */
    private fun closeAndroidPDialog() {
        try {
            val cls = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor = cls.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            // currentActivityThread is static, so it is invoked with a null receiver.
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            // The flag is set on the live ActivityThread instance returned above.
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
