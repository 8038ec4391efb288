/*
 * Looks up content providers for the emoji font load action and builds a font request config from
 * the first one's authority; with none found, it gives null.
 */
package emoji

import android.content.Context
import android.content.Intent
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.q_2

object DefaultConfigFactory {
    fun create(context: Context): FontRequestEmojiCompatConfig? =
        context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .firstOrNull()?.let { FontRequestEmojiCompatConfig(q_2(context, it.providerInfo.authority)) }
}
