/*
 * A callback that writes one fixed info line and ignores its argument.
 */
package com.ralrilin.bhty.widget.pop

import com.base.util.Logger

internal val ViewerCountLogger: (String) -> Unit = {
    Logger.getInstance().info("观看直播人数+1")
}
