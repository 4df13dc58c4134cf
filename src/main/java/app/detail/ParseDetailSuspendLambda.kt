/*
 * Sets the activity's description to the detail's description with every <...> span removed, and
 * builds share text ending with the detail's name.
 */
package app.detail

import com.sylerel.medical.app.data.models.Detail
import kotlin.text.trimIndent

class ParseDetailSuspendLambda(
    private val activity: BaseDetailActivity,
    private val detail: Detail,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Strip HTML tags
        activity.descriptionText = detail.description.replace("<[^>]*>".toRegex(), "")
        activity.shareText = "https://links.example/share ${detail.name}".trimIndent()
    }
}
