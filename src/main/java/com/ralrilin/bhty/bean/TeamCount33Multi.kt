package com.ralrilin.bhty.bean

import com.alibaba.fastjson.JSONArray

class TeamCount33Multi(var bean: JSONArray, var eventName: String, var sportName: String) : MultiBean(93)
