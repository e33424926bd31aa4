/*
 * A channel's name and URL, both defaulting to empty strings.
 */
package com.ralrilin.bhty.bean

class ChannelBean(var name: String = "", var url: String = "")
