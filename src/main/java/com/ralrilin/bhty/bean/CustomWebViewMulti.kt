/*
 * A web view list row of view type 0, holding its URL.
 */
package com.ralrilin.bhty.bean

class CustomWebViewMulti(var url: String = "") : MultiBean(0)
