/*
 * One shared function object, kept single by the private constructor, that returns a fixed
 * parse-failure message.
 */
package app.remoteconfig

class ParseFailureLog private constructor() : () -> Any {
    companion object {
        val parseFailedLog: ParseFailureLog = ParseFailureLog()
    }

    override fun invoke(): Any = "jsonRewardByEnterAppConfig parse failed"
}
