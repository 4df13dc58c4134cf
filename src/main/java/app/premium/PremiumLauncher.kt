package app.premium

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity

/** Opens the premium screen with the place it was opened from and the offer (sku) to show. */
object PremiumLauncher {
    @JvmStatic
    fun createIntent(context: Context, source: String, saleId: String?): Intent =
        Intent(context, PremiumBayActivity::class.java)
            .putExtra("from_id", source)
            .putExtra("saleid", saleId)

    @JvmStatic
    fun start(@StringRes from: Int, context: Context) {
        context.startActivity(createIntent(context, context.getString(from), null))
    }
}
