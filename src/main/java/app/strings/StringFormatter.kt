/*
 * Plain concatenation helpers, exposed as static methods for Java callers.
 */
package app.strings

/** String joins shared by the log messages. */
object StringFormatter {
    /**
     * Null arguments appear as the text null.
     */
    @JvmStatic fun concat(first: Any?, second: Any?): String = "$first$second"
    /**
     * The prefix comes first despite the parameter order: concatInt(5, "n=") gives "n=5".
     */
    @JvmStatic fun concatInt(value: Int, prefix: String): String = prefix + value
    @JvmStatic fun concatThree(first: String?, second: String?, third: String?): String = "$first$second$third"
    @JvmStatic fun format(tag: String, message: String): String = tag + message
    /**
     * Appends to the passed builder, which changes it, before returning its text.
     */
    @JvmStatic fun format(prefix: StringBuilder, separator: String, value: Int): String =
        prefix.append(separator).append(value).toString()
    @JvmStatic fun withTag(tag: String, message: String): String = tag + message
}
