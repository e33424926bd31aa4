package com.ralrilin.bhty.bean

/**
 * One calendar day: how many matches it has and whether any is followed.
 */
class ScheduleBean(
    var datetime: String = "",
    var schedule_count: Int = 0,
    var is_schedule: String = ""
)
