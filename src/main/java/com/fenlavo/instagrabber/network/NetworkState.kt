package com.fenlavo.instagrabber.network

/**
 * Status is 1 for running, 2 for success and 3 for error. Only error carries a throwable, and the
 * private constructor keeps these the only states.
 */
data class NetworkState private constructor(
    val status: Int,
    val throwable: Throwable? = null
) {
    override fun toString(): String {
        return "NetworkState(status=$status, throwable=$throwable)"
    }

    companion object {
        private val SUCCESS = NetworkState(2)
        private val RUNNING = NetworkState(1)

        val success: NetworkState
            get() = SUCCESS

        /**
         * Each call makes a new instance, while success and running are shared singletons.
         */
        fun error(throwable: Throwable?): NetworkState {
            return NetworkState(3, throwable)
        }

        val running: NetworkState
            get() = RUNNING
    }

}
