/*
 * An id paired with a true or false state.
 */
package com.ralrilin.bhty.bean

class StateChange(var id: String, var state: Boolean)
