/*
 * A list row with no fields of its own; it passes view type 49.
 */
package com.ralrilin.bhty.bean

class FootballEventMulti : MultiBean(49)
