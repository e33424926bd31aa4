/*
 * Declares LineUpInfo with no fields or methods.
 */
package com.ralrilin.bhty.bean

class LineUpInfo
