package app.fulltext.install

/** Click callback of the list rows: takes an IdType, a link or a category. */
interface ClickAction : (Any?) -> Unit
