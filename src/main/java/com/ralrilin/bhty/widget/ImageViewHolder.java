package com.ralrilin.bhty.widget;

import android.view.View;

import com.ralrilin.bhty.R;
import com.xuezj.cardbanner.adapter.BannerViewHolder;
import com.xuezj.cardbanner.view.a_2;

/**
 * The banner item layout must contain R.id.item_img of type a_2.
 */
class ImageViewHolder extends BannerViewHolder {
    public a_2 imageView;

    public ImageViewHolder(View view) {
        super(view);
        imageView = (a_2) view.findViewById(R.id.item_img);
    }
}
