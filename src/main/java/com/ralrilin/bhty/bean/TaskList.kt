/*
 * The daily tasks under daily_task.
 */
package com.ralrilin.bhty.bean

class TaskList(var daily_task: ArrayList<Task> = ArrayList())
