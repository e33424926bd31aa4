/*
 * Home screen fragment that loads advertising first, then sport categories, and builds one tab
 * plus one MainHomeContent page per category. If either request fails, the tabs are built from the
 * sport data stored in MyLocalDataUtil. It also fetches a startup image and persists it, and
 * reloads ads every 120 seconds through an interval subscription that onDestroy disposes. The
 * companion object holds ad state and picks random ads.
 */
package com.ralrilin.bhty.ui

import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.fastjson.JSON
import com.base.BaseApplication
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.onClick
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter1
import com.ralrilin.bhty.bean.AdData
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.SportBean
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.home.MainHomeContent
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.main_home.*
import org.jetbrains.anko.bundleOf
import java.util.Random
import java.util.concurrent.TimeUnit

class MainHome : BaseFragment() {
    override fun getLayoutRes(): Int = R.layout.main_home

    private val tabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()
    private var refreshDisposable: Disposable? = null

    var mList: ArrayList<SportBean> = arrayListOf()

    override fun initialize() {
        hideTitleBar()
        registerEvent()
        stateView.setContentView(content)

        // The loading view stays up until refreshTabs runs. Fresh categories are saved and then
        // read back, so mList is taken from the local store on every path.
        stateView.showLoading()
        loadAd({
            requestNet(Retrofits.getService().getSportsClassify(), {
                MyLocalDataUtil.getInstance().saveSportData(it)
                mList = MyLocalDataUtil.getInstance().sportData
                refreshTabs()
            }, false, {
                mList = MyLocalDataUtil.getInstance().sportData
                refreshTabs()
            })
        }, {
            mList = MyLocalDataUtil.getInstance().sportData
            refreshTabs()
        })

        imgVideo.onClick { 
            MatchNavigator.toVideo(this) 
        }
        
        requestNet(Retrofits.getService().getStartupMap(), { result ->
            if (result.isNotEmpty()) {
                val path = BaseApplication.getImageCache().getProxyUrl(result[0].advertising_pic)
                AppLogger.getLogger().info("下载启动图:" + path)

                // The image is shown only when the proxied path does not contain "file".
                if (!path.contains("file"))
                    showImage(imgPhoto, path)

                // The first entry is saved as JSON. An empty result saves an empty string, which
                // replaces any earlier saved ad.
                MyLocalDataUtil.getInstance().saveStartupAd(JSON.toJSONString(result[0]))
            } else {
                MyLocalDataUtil.getInstance().saveStartupAd("")
            }
        })

        // Reload the ad list every 120 seconds
        refreshDisposable = Observable.interval(120, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Called without callbacks, so only AdData.adList and theAdIsEmpty change; the
                    // tabs are not rebuilt.
                    loadAd()
                }

        ivTask.visibility = View.VISIBLE
        ivTask.onClick {
            requestNet(Retrofits.getService().doTask("4"), {
                ToastUtils2.showToast("跳转直播间任务完成")
            }, false)
        }
        ivInvite.visibility = View.VISIBLE
        ivInvite.onClick {
            MatchNavigator.toInvite(this)
        }
    }

    /**
     * Both callbacks are optional. For a non-empty result, onNext runs before theAdIsEmpty is set
     * to false, so it still sees the previous flag value.
     */
    private fun loadAd(onNext: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        requestNet(Retrofits.getService().getAdvertising(), { result ->
            if (result.isNotEmpty()) {
                AdData.adList = result
                onNext?.invoke()
                theAdIsEmpty = false
            } else {
                theAdIsEmpty = true
                onNext?.invoke()
            }
        }, false, {
            onError?.invoke()
        })
    }

    /**
     * Tabs and fragments are appended without clearing the lists, so each call adds another full
     * set.
     */
    private fun refreshTabs() {
        stateView.showContentView()
        mList.forEach {
            tabEntities.add(TabEntity(it.sport_name))
        }
        mList.forEach {
            // Each page gets its sport_id under the key "type". Index i of the tabs, fragments and
            // titles refers to the same SportBean.
            mFragments.add(MainHomeContent().apply { arguments = bundleOf("type" to it.sport_id) })
        }
        tl3.setTabData(tabEntities)
        vp3.adapter = MyPagerAdapter1(
                childFragmentManager!!,
                mFragments,
                mList.map { it.sport_name },
                tl3,
                vp3
        )
        // Up to 5 pages on each side of the current page stay alive.
        vp3.offscreenPageLimit = 5
    }

    companion object {
        var theAdIsEmpty = false
        var adList = arrayListOf<NewBean>()

        /**
         * Picks an index uniformly; for example, a size of 3 gives nextInt(3), which is 0 to 2. An
         * empty list returns null.
         */
        fun getRandomAd(): NewBean? {
            return if (adList.isNotEmpty()) {
                val index = (Random()).nextInt(adList.size)
                adList[index]
            } else null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disposing stops the 120-second ad reload. Any exception is printed rather than
            // thrown.
            if (refreshDisposable != null &&
                    refreshDisposable?.isDisposed == false) {
                refreshDisposable?.dispose()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
