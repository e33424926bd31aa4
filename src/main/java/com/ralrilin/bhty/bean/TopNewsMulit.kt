/*
 * A row holding top news; it passes view type 213.
 */
package com.ralrilin.bhty.bean

class TopNewsMulit(var list: ArrayList<NewBean>) : MultiBean(213)
