/*
 * Wraps a replaceable EventBean as race and passes the fixed value 23 to MultiBean.
 */
package com.ralrilin.bhty.bean

class RaceBean(var race: EventBean) : MultiBean(23)
