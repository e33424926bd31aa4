/*
 * Screen contract that a presenter calls to show or hide loading and to report request errors.
 */
package com.base.mvp

interface BaseView {

    fun  initPresenter(): BasePresenter<*, *>

    fun showLoading()

    fun hideLoading()

    fun handleHttpError(exception: Throwable)

}
