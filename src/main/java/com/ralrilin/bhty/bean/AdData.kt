package com.ralrilin.bhty.bean

/**
 * Ads fetched at start-up, kept for the pages that show one at random.
 */
object AdData {
    var adList: ArrayList<NewBean> = ArrayList()

    val randomAd: NewBean?
        @JvmName("randomAdProperty") get() = if (adList.isEmpty()) null else adList.random()

    fun getRandomAd(): NewBean? = randomAd
}
