/*
 * Pairs a MatchIndexBean list with a nowIndex string and passes the fixed value 35 to MultiBean.
 */
package com.ralrilin.bhty.bean

class MatchIndexResult(var matchIndex:ArrayList<MatchIndexBean>,var nowIndex:String) : MultiBean(35)
