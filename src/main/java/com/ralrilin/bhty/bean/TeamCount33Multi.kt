package com.ralrilin.bhty.bean

class TeamCount33Multi(var bean: Any, var eventName: String, var sportName: String) : MultiBean(93)
