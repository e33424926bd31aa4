package com.ralrilin.bhty.ui.AliyunPlay.tips

/**
 * The player's screen mode: Small inside its page, Full in landscape over the whole screen.
 */
enum class AliyunScreenMode {
    Small,
    Full
}
