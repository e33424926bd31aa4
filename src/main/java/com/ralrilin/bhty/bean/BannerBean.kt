/*
 * A banner's image URL, link URL and name, all defaulting to empty.
 */
package com.ralrilin.bhty.bean

class BannerBean(
    var banner_image_url: String = "",
    var banner_link_url: String = "",
    var banner_name: String = ""
)
