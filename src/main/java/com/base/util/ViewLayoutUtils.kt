package com.base.util

/**
 * The layout helpers are CommonMethods'.
 */
typealias ViewLayoutUtils = CommonMethods
