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
    }
}
