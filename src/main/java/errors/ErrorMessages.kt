package errors

/** Text of an error for the purchase log. */
object ErrorMessages {
    @JvmStatic
    fun describe(e: Throwable): String = e.toString()
}
