/*
 * Holder for a card banner item that looks up the rounded image view under item_img once, when the
 * holder is created.
 */
package com.ralrilin.bhty.widget;

import android.view.View;

import com.ralrilin.bhty.R;
import com.xuezj.cardbanner.adapter.BannerViewHolder;
import com.xuezj.cardbanner.view.RoundedImageView;

class ImageViewHolder extends BannerViewHolder {
    public RoundedImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        imageView = (RoundedImageView) view.findViewById(R.id.item_img);
    }
}
