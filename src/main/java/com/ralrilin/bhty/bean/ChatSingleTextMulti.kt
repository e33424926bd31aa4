/*
 * A single chat text row of view type 201, holding the message and its sender.
 */
package com.ralrilin.bhty.bean

class ChatSingleTextMulti(var msg: String, var from: String) : MultiBean(201)
