/*
 * A change notice holding a type string and an id.
 */
package com.ralrilin.bhty.bean

class CommentChange(var type: String = "", var id: String = "")
