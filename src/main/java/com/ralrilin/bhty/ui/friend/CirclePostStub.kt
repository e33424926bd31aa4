package com.ralrilin.bhty.ui.friend

/**
 * Has no members or state; it only declares the type.
 */
class CirclePostStub
