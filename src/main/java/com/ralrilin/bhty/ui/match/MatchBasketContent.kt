/*
 * Declares an empty class with no members or behavior.
 */
package com.ralrilin.bhty.ui.match

class MatchBasketContent
