/*
 * Declares no properties, constructor arguments or members.
 */
package com.ralrilin.bhty.bean

class CaptchaBean
