/*
 * Shows the article in a WebView that never navigates by itself; BaseDetailActivity turns each
 * posted link into a preview. A fragment with arguments loads its own article into the view model,
 * and a consent collector runs in the fragment's lifecycle scope.
 */
package app.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import app.util.PreviewActionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The article in a WebView; a tapped link is posted as [PreviewActionInfo]. Argument `url` or `item_id` loads the article. */
class DetailFragment : Fragment() {
    lateinit var m_webView: WebView
    var linkHighMedium: LinkInfo? = null
    var linkLow: LinkInfo? = null
    val viewModel: Lazy<DetailViewModel> = lazy { LinkInfoProvider(2, this).invoke() as DetailViewModel }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        m_webView = WebView(requireContext())
        m_webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                AppUtils.getEventBus().post(PreviewActionInfo(url))
                // Returning true keeps the WebView on the current page instead of loading the
                // tapped URL.
                return true
            }
        }
        return m_webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only with arguments; BaseDetailActivity adds the fragment without any, and there the
        // activity does the loading.
        arguments?.let { args -> lifecycleScope.launch(Dispatchers.IO) { viewModel.value.loadGalleryItem(args) } }
        lifecycleScope.launch { ConsentRepeatCollector(this@DetailFragment).collectConsent() }
    }
}
