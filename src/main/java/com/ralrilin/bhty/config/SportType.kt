package com.ralrilin.bhty.config

/**
 * The sports by their names as the server sends them in sport_name.
 */
enum class SportType(val content: String) {
    FootBall("足球"),
    BasketBall("篮球")
}
