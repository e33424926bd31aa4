/*
 * Holds optional visiter and home PlayerInfo values under MultiBean(95); both default to null, so
 * it can be built with no arguments.
 */
package com.ralrilin.bhty.bean

class LineUpMulti(var visiter: PlayerInfo? = null,
                  var home: PlayerInfo? = null) : MultiBean(95)
