package app.fulltext.install

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.LinkViewHolder
import app.ui.TitleHolder
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The taps a user makes on the main screen's personal lists (drawer ids 1, 2, 100), for the tests. */
object ListsScreen {
    /** Lets queued work, debounce delays and layout passes run. */
    fun settle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun holders(main: ItemsListActivity): List<RecyclerView.ViewHolder> {
        settle(100)
        val list = main.recyclerView!!
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    fun rows(main: ItemsListActivity): List<String> = holders(main).map {
        when (it) {
            is TitleHolder -> it.titleView.text.toString()
            is LinkViewHolder -> it.titleView.text.toString()
            else -> it.toString()
        }
    }

    fun expectRows(main: ItemsListActivity, expected: List<String>) {
        runCatching { AppRun.waitFor(8000) { rows(main) == expected } }
        assertEquals(expected, rows(main))
    }

    fun title(main: ItemsListActivity, name: String) =
        holders(main).filterIsInstance<TitleHolder>().first { it.titleView.text.toString() == name }

    fun openList(main: ItemsListActivity, id: Long) {
        main.drawerView!!.setSelection(id, true)
        settle()
    }

    /** Taps a title of the list; returns the article page it opens. */
    fun openArticle(main: ItemsListActivity, name: String): DetailActivity {
        title(main, name).titleView.performClick()
        var next: Intent? = null
        AppRun.waitFor {
            settle(200)
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return Robolectric.buildActivity(DetailActivity::class.java, next).setup().get()
    }

    fun menu(main: ItemsListActivity, item: Int) {
        shadowOf(main).clickMenuItem(item)
        settle()
    }

    fun pressLatestDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        settle()
    }

    /** A gated menu item: accepts the rewarded offer; the ad stand-in grants the reward. */
    fun menuThroughRewardedOffer(main: ItemsListActivity, item: Int) {
        menu(main, item)
        pressLatestDialog()
    }

    fun exportDialog(main: ItemsListActivity) =
        main.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment") as DialogFragment

    fun exportMessage(main: ItemsListActivity) =
        exportDialog(main).dialog!!.findViewById<TextView>(R.id.export_message).text.toString()

    /** Taps export or import in the open dialog and answers the document picker it starts. */
    fun pick(main: ItemsListActivity, button: Int, resultCode: Int, data: Intent?) {
        // The dialog is opened from an EventBus background thread.
        AppRun.waitFor { settle(100); (main.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment") as DialogFragment?)?.dialog != null }
        exportDialog(main).dialog!!.findViewById<View>(button).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, resultCode, data)
        settle()
    }
}
