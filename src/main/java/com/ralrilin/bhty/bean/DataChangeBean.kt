/*
 * A type string paired with a data string, both required.
 */
package com.ralrilin.bhty.bean

class DataChangeBean(var type: String, var data: String)
