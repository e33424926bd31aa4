/*
 * Holds one username and password pair, both empty strings by default.
 */
package com.ralrilin.bhty.bean

class HxInfoBean(var username: String = "", var password: String = "")
