/*
 * Wraps a mutable Task as a MultiBean built with the constant 101.
 */
package com.ralrilin.bhty.bean

class TaskMulti(var task: Task) : MultiBean(101)
