/*
 * Scrolls the activity's list to the section for a tapped letter, or to the top for "#".
 */
package app.fulltext.install

import androidx.recyclerview.widget.LinearLayoutManager

class LetterScrollAction(private val activity: BaseItemListActivity) : Function1<String, Unit> {

    override fun invoke(letter: String) {
        if (letter != "#") {
            val adapter = activity.adapter!!
            // Uses the second value of the first pair whose first value matches the letter; an
            // unmatched letter scrolls to position 0 with offset 5.
            val index = adapter.helper.b_3.firstOrNull { it.first.toString() == letter }?.second ?: 0
            (activity.recyclerView!!.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, 5)
        } else {
            (activity.recyclerView!!.layoutManager as LinearLayoutManager)
                .scrollToPosition(0)
        }
    }
}
