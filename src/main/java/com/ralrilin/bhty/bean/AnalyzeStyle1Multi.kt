/*
 * A multi-type list row of view type 45, carrying no data.
 */
package com.ralrilin.bhty.bean

class AnalyzeStyle1Multi : MultiBean(45)
