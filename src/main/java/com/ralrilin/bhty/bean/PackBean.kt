/*
 * A task's status and its reward text.
 */
package com.ralrilin.bhty.bean

class PackBean(var task_status: String = "", var reward_value_str: String = "")
