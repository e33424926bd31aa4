/*
 * A list row holding news items, with view type 214.
 */
package com.ralrilin.bhty.bean

class BestNewsMulit(var list: ArrayList<NewBean>) : MultiBean(214)
