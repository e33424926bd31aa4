/*
 * Pairs an event with its first team, passing type code 96 to MultiBean.
 */
package com.ralrilin.bhty.bean

class AnalyzeStyle2Multi(

    var event: EventBean,
    var firstTeam: String
) :MultiBean(96) {
}
