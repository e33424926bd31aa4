/*
 * Interpolates two colours packed as ARGB ints for Android property animations by splitting each
 * colour into alpha, red, green and blue bytes, blending each byte linearly by the fraction, and
 * packing the results back into one int.
 */
package com.base.util

import android.animation.TypeEvaluator

class ArgbEvaluator : TypeEvaluator<Any> {

    override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
        val startInt = startValue as Int
        // Logical shift keeps alpha unsigned, so alpha lies in 0 to 255.
        val startA = startInt ushr 24
        var startR = startInt shr 16 and 0xff
        var startG = startInt shr 8 and 0xff
        val startB = startInt and 0xff

        val endInt = endValue as Int
        val endA = endInt ushr 24
        val endR = endInt shr 16 and 0xff
        val endG = endInt shr 8 and 0xff
        val endB = endInt and 0xff

        // Each channel computes start + (end - start) * fraction, truncated toward zero, before
        // the shift. For example, red going from 0 to 255 at fraction 0.5 gives 0 + 127 = 127.
        return (startA + ((endA - startA) * fraction).toInt() shl 24) or (startR + ((endR - startR) * fraction).toInt() shl 16) or (startG + (fraction * (endG - startG)).toInt() shl 8) or startB + (fraction * (endB - startB)).toInt()
    }
}
