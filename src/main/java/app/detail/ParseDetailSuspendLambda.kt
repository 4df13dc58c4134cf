package app.detail

import com.sylerel.medical.app.data.models.Detail
import kotlin.text.trimIndent

class ParseDetailSuspendLambda(
    private val viewModel: PreviewFragment,
    private val detail: Detail,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val localViewModel = viewModel
        // Strip HTML tags
        val uniqueDiagnoses = detail.description.replace("<[^>]*>".toRegex(), "")
        localViewModel.descriptionText = uniqueDiagnoses
        // trimIndent strips only common leading whitespace, and the name is inserted unchanged.
        localViewModel.shareText = "https://links.example/share ${detail.name}".trimIndent()
    }
}
