/*
 * One live source: its display name and its URL.
 */
package com.ralrilin.bhty.bean

class LiveSource(var liveresources_name: String = "", var liveresources_url: String = "")
