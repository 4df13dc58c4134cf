// Stand-in for an HTTP header list builder: names and values interleaved.
package http

class HeaderListBuilder {
    val namesAndValues = ArrayList<String>()
}
