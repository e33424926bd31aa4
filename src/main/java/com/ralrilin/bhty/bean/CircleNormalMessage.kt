/*
 * Wraps a circle message bean, passing type code 300 to MultiBean.
 */
package com.ralrilin.bhty.bean

class CircleNormalMessage(bean: MessageCircleBean) :
    MultiBean(300) {
    var messageCircleBean: MessageCircleBean = bean

}
