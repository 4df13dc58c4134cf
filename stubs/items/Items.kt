// A FastAdapter item type under its renamed name.
package items

interface FlagHolder {
    val flagged: Boolean
}
