/*
 * A stateless singleton usable wherever an (Int) -> Unit handler is required.
 */
package com.ralrilin.bhty.ui.my

// 空回调：收到的值不做任何处理。
internal object NoOpIntConsumer : (Int) -> Unit {
	override fun invoke(it: Int) {
	}
}
