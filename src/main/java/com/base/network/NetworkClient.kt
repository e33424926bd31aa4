package com.base.network

import retrofit2.Retrofit

/**
 * The Retrofit instance that NetworkManager.initRetrofit built, and the service made from it.
 */
class NetworkClient(val retrofit: Retrofit) {

    private var service: Any? = null

    /**
     * Makes the service for the interface and keeps it, so later createService() calls return it.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        val created = retrofit.create(serviceClass)
        service = created
        return created
    }

    /**
     * The service made by the last createService(Class), or null if none was made yet.
     */
    fun createService(): Any? = service

    companion object {
        internal var current: NetworkClient? = null

        /**
         * The client of the last NetworkManager.initRetrofit, or null before it ran.
         */
        @JvmStatic
        fun create(): NetworkClient? = current
    }
}
