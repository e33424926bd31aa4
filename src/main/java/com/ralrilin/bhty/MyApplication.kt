/*
 * At process start, onCreate sets up global state in a fixed order. It stores the Application in
 * ApplicationHolder, configures NetworkManager, and copies channel values into LocalDataUtil. It
 * then picks the server base URL and only after that builds the Retrofit service and starts the
 * analytics, push, chat and crash SDKs. Push registration saves the device token, announces it
 * through Apollo and tags the device. Incoming push extras are parsed into MsgExtra, and those
 * with a non-empty sport_name emit "PopGoalInfo" on arrival or go to AppMethods.receiveMsg on
 * click.
 */
package com.ralrilin.bhty

import android.app.Notification
import android.content.Context
import android.support.multidex.MultiDex
import com.base.BaseApplication
import com.base.network.NetworkManager
import com.base.util.LocalDataUtil
import com.base.util.CommonMethods
import com.base.util.GsonUtil
import com.base.util.Logger
import com.ralrilin.bhty.bean.MsgExtra
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.net.RetrofitService
import com.ralrilin.bhty.net.MyGsonConverter
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.AppSettings
import com.ralrilin.bhty.util.HxMethods
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.channel.packer.reader.ChannelReader
import com.hyphenate.chat.EMOptions
import com.hyphenate.easeui.EaseUI
import com.lorsalix.apollo.core.Apollo
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TCAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UHandler
import com.umeng.message.UmengMessageHandler
import com.umeng.message.common.inter.ITagManager
import com.umeng.message.entity.UMessage
import com.umeng.message.tag.TagManager
import com.umeng.socialize.bean.SHARE_MEDIA
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.xiaomi.MiPushRegistar

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        val context: Context = this@MyApplication

        //Application
        ApplicationHolder.setInstance(this)

        //网络模块
        NetworkManager.setLogEnabled(false)
        NetworkManager.setConverter(MyGsonConverter.createConverter())

        //读取渠道信息
        LocalDataUtil.getInstance().setAppName(getChannelValue(context, "CHANNEL"))
        LocalDataUtil.getInstance().setSignature(getChannelValue(context, "signature"))
        LocalDataUtil.getInstance().setAppid(getChannelValue(context, "appid"))
        LocalDataUtil.getInstance().setAppsecret(getChannelValue(context, "appsecret"))
        // A non-empty saved URL from AppSettings wins; an empty one falls back to the channel
        // value "APP_URL". This must run before initRetrofit below, which reads
        // ServerUrls.getBaseUrl().
        ServerUrls.setBaseUrl(
            if (AppSettings.getBaseUrl().isNotEmpty()) AppSettings.getBaseUrl() else getChannelValue(context, "APP_URL")
        )

        //初始化公告系统
        if (AppSettings.getNotice().isNotEmpty()) {
            // The notice is shown only when a non-empty one has been stored.
            CommonMethods.showNotice(context, AppSettings.getNotice())
        }

        //请求服务
        NetworkManager.initRetrofit(ServerUrls.getBaseUrl(), context)?.createService(RetrofitService::class.java)

        //友盟
        initUM()

        //环信
        initHx()

        //TD
        initTD()

        //BUGLY
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)

        //环信Easeui
        val options = EMOptions()
        // EaseUI starts with default EMOptions, after initHx has run.
        EaseUI.getInstance().init(applicationContext, options)
    }

    private fun initTD() {
        TCAgent.LOG_ON = false
        val context: Context = this@MyApplication
        val TDAppId = getChannelValue(context, "TD_APP_ID")
        // A null channel from ChannelReader becomes "debug", so TCAgent.init always gets a
        // non-null channel.
        val TDAppChannel = ChannelReader.getChannel(applicationContext) ?: "debug"
        Logger.getInstance().info("TD_APP_ID:" + TDAppId + "TD_CHANNEL_ID:" + TDAppChannel)

        TCAgent.init(context, TDAppId, TDAppChannel)
        // Uncaught-exception reporting is switched on only after TCAgent.init has run.
        TCAgent.setReportUncaughtExceptions(true)
    }

    private fun initHx() {
        HxMethods.initHx(this)
    }

    private fun initUM() {
        //友盟
        val context: Context = this@MyApplication
        // Unlike initTD, the channel name here is used as a key for getChannelValue. For example,
        // channel "debug" passes the value stored under "debug", not the word itself.
        val UMengChannel = ChannelReader.getChannel(applicationContext) ?: "debug"

        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", getChannelValue(context, UMengChannel), UMConfigure.DEVICE_TYPE_PHONE,
            "YOUR_UMENG_MESSAGE_SECRET")
        /* 设置QQ appId、appKey*/
        setPlatformConfig(SHARE_MEDIA.QQ, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        /* 设置微信appId、appSecret */
        setPlatformConfig(SHARE_MEDIA.WEIXIN, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        /* 设置微博appKey、appSecret、回调地址 */
        setPlatformConfig(SHARE_MEDIA.SINA, "YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
            "http://sns.whalecloud.com")

        /**
         * 推送SDK
         */
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.setPushCheck(true)

        //设置消息处理handler
        mPushAgent.setMessageHandler(MessageHandler())

        //注册推送监听
        mPushAgent.register(RegisterCallback(mPushAgent))

        // The handler is a singleton object, so every click shares one stateless instance.
        mPushAgent.notificationClickHandler = NotificationClickHandler;

        // 小米通道
        MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
        // 魅族通道
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
        // 华为通道
        HuaWeiRegister.register(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed in attachBaseContext, which runs before onCreate, so classes in
        // secondary dex files can load during SDK setup.
        MultiDex.install(this)
    }

    /**
     * The extra map is turned into JSON and parsed into MsgExtra. Only messages with a non-empty
     * sport_name are reported to CrashReport and routed to AppMethods.receiveMsg. A null msg or
     * context fails its !! inside the try and is only printed.
     */
    object NotificationClickHandler : UHandler {

        override fun handleMessage(context: Context?, msg: UMessage?) {
            try {
                val extra = GsonUtil.getInstance().toJson(msg!!.extra)
                val msgExtra: MsgExtra = GsonUtil.getInstance().parseJson(extra, MsgExtra::class.java)

                if (msgExtra.sport_name.isNotEmpty()) {
                    CrashReport.postCatchedException(Throwable("MyApplication收到推送" + msgExtra))
                    AppMethods.receiveMsg(context!!, msgExtra)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The PushAgent is kept so that onSuccess can tag the device once a token exists.
     */
    class RegisterCallback(val mPushAgent: PushAgent) : IUmengRegisterCallback {

        override fun onSuccess(deviceToken: String) {
            Logger.getInstance().info("注册成功：deviceToken：-------->  " + deviceToken)
            // The token is stored before "DeviceToken" is emitted, so subscribers can read it from
            // MyLocalDataUtil.
            MyLocalDataUtil.getInstance().setDeviceToken(deviceToken)
            Apollo.emit("DeviceToken")

            /* 打Tag */
            mPushAgent.tagManager.addTags(TagCallback, "TagAll")
        }

        override fun onFailure(s: String, s1: String) {
            // A failure is only logged; nothing here retries the registration.
            Logger.getInstance().info("注册失败：-------->  " + "s:" + s + ",s1:" + s1)
        }

        object TagCallback : TagManager.TCallBack {
            /**
             * Only a successful tag add is logged; failures are ignored.
             */
            override fun onMessage(isSuccess: Boolean, result: ITagManager.Result?) {
                if (isSuccess) {
                    Logger.getInstance().info("添加tag成功 TagAll")
                }
            }
        }
    }

    class MessageHandler : UmengMessageHandler() {

        override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
            // This delegates unchanged to the default notification handling.
            super.dealWithNotificationMessage(context, msg)
        }

        /**
         * Parsing errors are caught so that the default notification from super is still built and
         * returned. A message with a non-empty sport_name also emits "PopGoalInfo" with the parsed
         * MsgExtra.
         */
        override fun getNotification(context: Context?, msg: UMessage): Notification? {
            try {
                val extra = GsonUtil.getInstance().toJson(msg.extra)
                Logger.getInstance().info("接受到消息体" + msg)
                Logger.getInstance().info("接受到自定义参数" + extra)
                val msgExtra: MsgExtra = GsonUtil.getInstance().parseJson(extra, MsgExtra::class.java)

                if (msgExtra.sport_name.isNotEmpty()) {
                    Apollo.emit("PopGoalInfo", msgExtra)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val notification = super.getNotification(context, msg)
            return notification
        }
    }
}
