/*
 * A list row of home anchors, with view type 218.
 */
package com.ralrilin.bhty.bean

class AnchorMulit(var list: ArrayList<HomeAnchorsBean>) : MultiBean(218)
