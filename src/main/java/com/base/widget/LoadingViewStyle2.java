/*
 * Builds a vertical loading indicator: every constructor calls init, which inflates
 * load_view_style_2 into this layout, sizes its imgLoad image to a square four ninths of the
 * screen width, and plays the lodding_animation drawable in it as a GIF through GlideUtils.
 */
package com.base.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.R;
import com.base.util.CommonMethods;
import com.base.util.GlideUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 加载动画视图
 */
public class LoadingViewStyle2 extends LinearLayout {
    public LoadingViewStyle2(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingViewStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public LoadingViewStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public LoadingViewStyle2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @SuppressLint("CheckResult")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated views directly as children of this LinearLayout,
        // which findViewById then searches.
        LayoutInflater.from(context).inflate(R.layout.load_view_style_2, this,  true);
        ImageView imageView = (ImageView) findViewById(R.id.imgLoad);
        // Integer arithmetic multiplies before dividing, so a 1080px screen gives 480px; the same
        // value is used for both width and height.
        int screenWidth=ScreenUtils.getScreenWidth()*4/9;
        CommonMethods.Companion.setViewSize(imageView,screenWidth,screenWidth);

        GlideUtils.withView(imageView)
                .asGif()
                .load(Integer.valueOf(R.drawable.lodding_animation))
                .into(imageView);

    }


}
