/*
 * Wraps a single comment body in a MultiBean, passing the fixed code 305.
 */
package com.ralrilin.bhty.bean

class CommentReplyMore(var commentMainBean: detailCircleCommentBean //评论主体
) : MultiBean(305)
