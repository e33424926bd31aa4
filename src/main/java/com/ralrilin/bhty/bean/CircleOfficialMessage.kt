/*
 * Wraps a SystemMessageOrOffical as an official message with type code 301.
 */
package com.ralrilin.bhty.bean

class CircleOfficialMessage(offical: SystemMessageOrOffical) :
    MultiBean(301) {
    var officialMessageBean: SystemMessageOrOffical = offical
}
