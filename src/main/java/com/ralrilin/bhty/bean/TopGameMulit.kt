/*
 * A row holding topic games; it passes view type 211.
 */
package com.ralrilin.bhty.bean

class TopGameMulit(var list: ArrayList<TopicGameBean>) : MultiBean(211)
