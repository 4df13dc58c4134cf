// Stand-in for FastAdapter's expandable section (renamed in the library copy), recorded when its group collapses.
package app.expandable

interface ExpandableSection
