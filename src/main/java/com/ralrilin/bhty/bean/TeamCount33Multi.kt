/*
 * A row holding a raw fastjson array with event and sport names; it passes view type 93.
 */
package com.ralrilin.bhty.bean

class TeamCount33Multi(var bean: com.alibaba.fastjson.JSONArray, var eventName: String, var sportName: String) : MultiBean(93)
