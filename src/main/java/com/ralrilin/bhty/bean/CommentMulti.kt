/*
 * Wraps a CommentBean, a fresh empty one when omitted, in MultiBean with code 43.
 */
package com.ralrilin.bhty.bean

class CommentMulti(var commentBean: CommentBean = CommentBean()) :
    MultiBean(43)
