// Stand-in for an RxJava action type (R8-renamed).
package functional

interface TriggerCallback {
    fun run()
}
