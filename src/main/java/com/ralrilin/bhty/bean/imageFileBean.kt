/*
 * Holds one file path string.
 */
package com.ralrilin.bhty.bean

class imageFileBean(var file_path: String = "")
