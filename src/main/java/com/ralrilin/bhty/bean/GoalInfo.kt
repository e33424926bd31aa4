/*
 * Declares GoalInfo with no fields or methods.
 */
package com.ralrilin.bhty.bean

class GoalInfo
