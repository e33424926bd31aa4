// Stand-in for CardBanner (com.xuezj.cardbanner), written from this app's calls.
package com.xuezj.cardbanner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holder of one banner card's view. */
public class BannerViewHolder extends RecyclerView.ViewHolder {
    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
