package com.ralrilin.bhty.net

import com.base.network.NetworkClient

class Retrofits {
    companion object {
        /**
         * Created once, when the companion is first used.
         */
        private val service: Any? = NetworkClient.create()?.createService()

        /**
         * Throws if service is null or not a RetrofitService.
         */
        fun request(): RetrofitService = service as RetrofitService

        // The other names callers use for the same service.
        fun getApi() = request()
        fun getApiService() = request()
        fun getService() = request()
        fun getInstance() = request()
        fun getMatchService() = request()
        fun api() = request()
        fun apiService() = request()
        fun service() = request()
        fun get() = request()
        fun Indexs() = request()
        // Renamed on the JVM only, where their getters would clash with the functions above.
        val api @JvmName("apiProperty") get() = request()
        val apiService @JvmName("apiServiceProperty") get() = request()
        val instance @JvmName("instanceProperty") get() = request()
    }
}
