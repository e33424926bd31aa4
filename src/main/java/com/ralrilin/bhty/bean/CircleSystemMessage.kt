/*
 * Wraps the same SystemMessageOrOffical type as the official message, but with code 302.
 */
package com.ralrilin.bhty.bean

class CircleSystemMessage(offical: SystemMessageOrOffical) :
    MultiBean(302) {
    var systemMessage: SystemMessageOrOffical = offical
}
