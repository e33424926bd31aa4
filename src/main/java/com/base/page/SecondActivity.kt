/*
 * Hosts a single root fragment chosen by the caller. The fragment class comes from the "frag"
 * extra and its arguments from the "bundle" extra. On first creation the class is instantiated,
 * given the arguments and loaded into the container; after recreation the fragment the system
 * restored is shown, and the bundle is read back from the saved state. A later intent can push
 * another fragment, named by class path, on top of the current one. Activity results are forwarded
 * to the Umeng share SDK.
 */
package com.base.page

import android.content.Intent
import android.os.Bundle
import com.base.R
import com.base.activity.BaseActivity
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.umeng.socialize.UMShareAPI
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class SecondActivity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.second_page_layout
    }

    override fun initialize() {
        registerEvent()
    }

    /**
     * Arguments for the root fragment. This is assigned in onCreate and written out in
     * onSaveInstanceState.
     */
    lateinit var bundle:Bundle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setupActivity(this)
        // On a fresh start the bundle comes from the intent. After recreation it comes from saved
        // state, and the !! throws if no bundle was saved under "bundle".
        bundle = if(null != intent && null == savedInstanceState){
            intent.getBundleExtra("bundle")
        } else savedInstanceState?.getBundle("bundle")!!


        // 传入Fragment参数,以"frag"作为KEY
        val clazz = intent.getSerializableExtra("frag") as Class<out BaseFragment>
        //第一次创建Activity
        if (savedInstanceState == null) {
            // 参数传递
            val fragment = clazz.newInstance()
            fragment.arguments = bundle
            // The fragment is loaded only when there is no saved state, because on recreation the
            // system restores it and loading again would add a second copy.
            loadRootFragment(R.id.fragment_container, fragment)
        } else {
            // 恢复Fragment时，只能接收Actiivty（系统）重建前的Fragment.如果想传bundle（利用on(new)Intent）
            showHideFragment(findFragment(clazz))
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (null != intent){
            // This path uses the "fragment" and "bundleData" keys, not the onCreate keys. A class
            // that is not a BaseFragment is instantiated and then ignored.
            if(intent.hasExtra("fragment")){
                val classPath = intent.getStringExtra("fragment")
                val fragment: Any = Class.forName(classPath).newInstance()
                if(fragment is BaseFragment){
                    fragment.arguments = intent.getBundleExtra("bundleData")
                    // The new fragment is started from the current top fragment, so it is pushed
                    // onto that fragment's stack.
                    val currentFrag = topFragment as BaseFragment
                    currentFrag.start(fragment)
                }
            }
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        //我们要模拟fragmentation拥有的tranaction动画,需要在onCreatFragmentAnimator中修改fragmengation回的默认的FragmentAnimator对象
        return DefaultHorizontalAnimator()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands results on so the share SDK's callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the root arguments so onCreate can read them back after recreation.
        outState.putBundle("bundle", bundle)
    }
}
