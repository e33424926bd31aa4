package com.ralrilin.bhty.adapter.ui.match

/**
 * The day strip of the match lists (schedule, results, home): MatchTimeAdapter, whose click hands
 * the picked day's time3 (yyyy-MM-dd) to the callback.
 */
typealias HomeNearTimeAdapter = MatchTimeAdapter
