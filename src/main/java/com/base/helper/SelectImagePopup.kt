/*
 * Shows a two-item popup that lets the user take a photo or pick a local image through PhotoUtil.
 * The host is an activity or a fragment. Each constructor sets only one of them, and it is held
 * through the Weak delegate.
 */
package com.base.helper

import com.base.R
import com.base.activity.BaseActivity
import com.base.fragment.BaseFragment
import com.base.util.PhotoUtil
import com.base.util.Weak

class SelectImagePopup: BaseItemPopup{

    var act by Weak<BaseActivity?>()
    var frag by Weak<BaseFragment?>()

    init {
        // The host is read when the item is clicked, not when the popup is built. The activity is
        // used when it is set, otherwise the fragment.
        setFirstItemClick(context.getString(R.string.take_photo)){
            act?.run {
                PhotoUtil.getInstance().openCameraImage(act!!)
            }?: PhotoUtil.getInstance().openCameraImage(frag!!)
        }
        setSecondItemClick(context.getString(R.string.select_photo)){
            act?.run {
                PhotoUtil.getInstance().openLocalImage(act!!)
            }?: PhotoUtil.getInstance().openLocalImage(frag!!)
        }
    }

    constructor(act: BaseActivity):super(act){
        this.act=act
    }

    /**
     * The fragment must be attached to an activity when this is built, because the popup is
     * created on fragment.activity.
     */
    constructor(fragment: BaseFragment):super(fragment.activity!!){
        this.frag=fragment
    }
}
