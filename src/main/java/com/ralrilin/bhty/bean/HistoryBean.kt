/*
 * Declares an empty class with no properties, parameters or declared supertype.
 */
package com.ralrilin.bhty.bean

class HistoryBean
