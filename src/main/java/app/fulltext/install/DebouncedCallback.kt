package app.fulltext.install

/** Row click of kind 0 (item) or 1 (category), passed on to its debounced action. */
class DebouncedCallback(private val kind: Int, private val debounced: (Any?) -> Unit) : ClickAction {
    override fun invoke(value: Any?) = debounced(value)
}
