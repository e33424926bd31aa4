package com.ralrilin.bhty.bean

/** A push message's body: the match it is about in "extra". */
class MsgBean(var extra: MsgExtra = MsgExtra())
