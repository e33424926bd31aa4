package com.base.ext.image

import android.widget.ImageView
import com.base.interfaces.PageActions

/**
 * Hands on to PageActions.showDefaultTeamLogo; a null page loads nothing.
 */
fun PageActions?.showDefaultTeamLogo(imageView: ImageView, image: Any?, circle: Boolean = false) {
    this?.showDefaultTeamLogo(imageView, image, circle)
}
