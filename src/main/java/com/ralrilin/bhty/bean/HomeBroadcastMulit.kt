/*
 * A home-page row holding a list of banners; it passes view type 210.
 */
package com.ralrilin.bhty.bean

class HomeBroadcastMulit(var list: ArrayList<BannerBean>) : MultiBean(210)
