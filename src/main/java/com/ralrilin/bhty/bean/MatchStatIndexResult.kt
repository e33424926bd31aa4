/*
 * Pairs a MatchIndexBean list with a nowIndex string and passes the fixed value 36 to MultiBean.
 */
package com.ralrilin.bhty.bean

class MatchStatIndexResult(var matchStatIndexResult:ArrayList<MatchIndexBean>,var nowIndex:String) : MultiBean(36)
