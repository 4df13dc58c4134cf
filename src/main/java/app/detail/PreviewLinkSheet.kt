/*
 * Preview sheet for one link. On a fresh start it loads link data for url and articleName on the
 * IO dispatcher into PreviewLinkViewModel, and an observer updates the views when a DetailUiState
 * arrives. The watch-later row and onLinkClick both act on the LinkInfo in that state and do
 * nothing while none is loaded. The open button's clicks go to a view event handler.
 */
package app.detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util.OpenLinkEvent
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylerel.medical.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Bottom sheet previewing the link [url] of the article [articleName]. */
class PreviewLinkSheet : BottomSheetDialogFragment() {
    var url: String? = null
    var articleName: String? = null
    val title: String? get() = articleName
    lateinit var buttonOpen: Button
    lateinit var imgPreview: ImageView
    lateinit var textDefinition: TextView
    /**
     * Scoped to this sheet, so the loaded state survives recreation; that is why the load below
     * runs only when savedInstanceState is null.
     */
    private val linkViewModel by lazy { ViewModelProvider(this)[PreviewLinkViewModel::class.java] }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(BottomSheetShowListener()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.preview_link_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        buttonOpen = view.findViewById(R.id.preview_open)
        imgPreview = view.findViewById(R.id.preview_image)
        textDefinition = view.findViewById(R.id.preview_definition)
        buttonOpen.setOnClickListener { ViewEventHandler(this, 2).invoke(it) }
        view.findViewById<View>(R.id.preview_watch_later).setOnClickListener {
            val info = linkViewModel.linkLiveData.value?.linkInfo ?: return@setOnClickListener
            lifecycleScope.launch { ToggleWatchLaterSuspendLambda(this@PreviewLinkSheet, info)() }
        }
        linkViewModel.linkLiveData.observe(viewLifecycleOwner, ObserverAdapter(ViewEventHandler(this, 1)))
        if (savedInstanceState == null) {
            // A null url or articleName is passed on as an empty string.
            lifecycleScope.launch(Dispatchers.IO) { LoadLinkInfoLambda(url ?: "", linkViewModel, articleName ?: "")() }
        }
    }

    fun onLinkClick(view: View) {
        val info = linkViewModel.linkLiveData.value?.linkInfo ?: return
        // Dismissed before posting; BaseDetailActivity.onClickUrl receives the event on the main
        // thread and opens the link by its ItemRef.
        dismiss()
        AppUtils.getEventBus().post(OpenLinkEvent(info.itemRef, info.url))
    }
}
