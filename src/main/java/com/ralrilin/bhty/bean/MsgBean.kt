package com.ralrilin.bhty.bean

class MsgBean
