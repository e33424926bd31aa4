/*
 * A home-page row holding a list of matches; it passes view type 212.
 */
package com.ralrilin.bhty.bean

class HomeScheduleMulit(var list: ArrayList<HomeScheduleBean>) : MultiBean(212)
