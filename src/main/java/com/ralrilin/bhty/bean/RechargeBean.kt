/*
 * One recharge package: its amount and package id.
 */
package com.ralrilin.bhty.bean

class RechargeBean(var money: String = "", var package_id: String = "")
