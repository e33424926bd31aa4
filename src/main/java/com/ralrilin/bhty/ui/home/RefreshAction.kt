/*
 * Action with no arguments that only calls MatchNavigator.navigate each time.
 */
package com.ralrilin.bhty.ui.home

import com.ralrilin.bhty.util.MatchNavigator

internal object RefreshAction : Function0<Unit> {
    override fun invoke() {
        MatchNavigator.navigate()
    }
}
