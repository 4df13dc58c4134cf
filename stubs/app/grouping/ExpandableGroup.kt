// Stand-in for FastAdapter's expandable group item (renamed in the library copy): its expanded flag and sub-items.
package app.grouping

interface ExpandableGroup {
    var isExpanded: Boolean
    val items: List<Any?>
}
