package com.ralrilin.bhty.bean

/**
 * The home page's pop-up ad: its picture, and the page its click opens.
 */
class ADBean(var ad_id: String = "", var ad_pic: String = "", var ad_url: String = "", var ad_title: String = "")
