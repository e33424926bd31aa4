/*
 * Two scores as strings, score1 and score2.
 */
package com.ralrilin.bhty.bean

class ScoreBean(var score1: String = "", var score2: String = "")
