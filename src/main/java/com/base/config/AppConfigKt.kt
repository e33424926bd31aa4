/*
 * Shared string keys and two tag constants, UPDATE and LOAD_MORE.
 */
package com.base.config

val Version = "version"

val GuideImgRes = "guideImage"

val ShowGuide = "showGuide"

const val UPDATE = "UPDATE"
const val LOAD_MORE = "LOAD_MORE"
