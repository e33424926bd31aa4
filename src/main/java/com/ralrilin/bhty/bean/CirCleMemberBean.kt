/*
 * A circle member's name, id, avatar and flags, all as strings; two extra functions expose flags
 * under the JVM names identity and allowSpeak.
 */
package com.ralrilin.bhty.bean

class CirCleMemberBean(
    var member_name: String = "",
    var member_id: String = "",
    var member_avatar: String = "",
    var is_identity: String = "",
    var is_allowspeak: String = "",
    var circle_status: String = ""
) {
    @JvmName("identity")
    fun is_identity() = is_identity

    @JvmName("allowSpeak")
    fun is_allowspeak() = is_allowspeak
}
