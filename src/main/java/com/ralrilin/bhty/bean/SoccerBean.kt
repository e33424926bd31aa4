/*
 * Declares SoccerBean with no fields or methods.
 */
package com.ralrilin.bhty.bean

class SoccerBean
