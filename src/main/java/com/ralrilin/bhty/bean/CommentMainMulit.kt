/*
 * Holds a comment body, member id and isAllowGo flag; passes MultiBean code 303.
 */
package com.ralrilin.bhty.bean

class CommentMainMulit(var commentMainBean: detailCircleCommentBean //评论主体
, var mMemberId: String, var isAllowGo: Boolean) : MultiBean(303)
