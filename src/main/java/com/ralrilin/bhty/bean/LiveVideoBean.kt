/*
 * A text label paired with a URL to show.
 */
package com.ralrilin.bhty.bean

class LiveVideoBean(var text: String = "", var showUrl: String = "")
