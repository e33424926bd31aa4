/*
 * Two lists of MatchIndexBean groups, under list and under stat.
 */
package com.ralrilin.bhty.bean

class MatchListIndexBean(var list: ArrayList<MatchIndexBean> = ArrayList(), var stat: ArrayList<MatchIndexBean> = ArrayList())
