/*
 * Holds a comment body, member id and commentMainTopBean; passes MultiBean code 304.
 */
package com.ralrilin.bhty.bean

class CommentReplyMulit(
    var commentMainBean: detailCircleCommentBean //评论主体
    , var mMemberId: String
    ,var commentMainTopBean: detailCircleCommentBean
) : MultiBean(304)
