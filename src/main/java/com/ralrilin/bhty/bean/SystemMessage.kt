/*
 * One system message: id, type and status names, identity, status, and mes_data holding a title
 * and subtitle.
 */
package com.ralrilin.bhty.bean

class SystemMessage(
    var message_id: String = "",
    var type_name: String = "",
    var status_name: String = "",
    var identity: String = "",
    var status: String = "",
    var mes_data: MesData = MesData()
) {
    class MesData(var title: String = "", var subtitle: String = "")
}
