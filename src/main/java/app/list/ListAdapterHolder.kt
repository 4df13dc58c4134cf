package app.list

/** A view whose list adapter takes row clicks by position. */
interface ListAdapterHolder {
    val adapter: Adapter

    interface Adapter {
        fun onItemClick(position: Int)
    }
}
