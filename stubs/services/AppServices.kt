// Stand-in for a library's service registry singleton: nothing is registered in it.
package services

class AppServices private constructor() {
    companion object {
        private val instance = AppServices()

        @JvmStatic
        fun getInstance() = instance
    }
}
