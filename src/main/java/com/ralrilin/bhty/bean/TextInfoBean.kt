/*
 * A text line flagged as a title or as a team name.
 */
package com.ralrilin.bhty.bean

class TextInfoBean(var isTitle: Boolean = false, var isTeamName: Boolean = false, var content: String = "")
