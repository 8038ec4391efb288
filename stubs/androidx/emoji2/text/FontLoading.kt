// Stand-in for androidx.emoji2's font request loader.
package androidx.emoji2.text

import android.content.Context
import android.net.Uri
import loader.LoaderCallback
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class FontRequestEmojiCompatConfig(@JvmField val b: q_2)

class l_2(@JvmField val a: Context)

class q_2(private val context: Context, private val authority: String) {
    @JvmField val d = Any()
    @JvmField var f: Executor? = null

    fun a(callback: k_2) = synchronized(d) { f!! }.execute {
        runCatching { context.contentResolver.openInputStream(Uri.parse("content://$authority"))!!.use { it.readBytes() } }
            .fold(callback::onLoaded, callback::onFailed)
    }
}

class k_2(private val callback: LoaderCallback, private val executor: ThreadPoolExecutor) {
    fun onLoaded(font: ByteArray) = try { callback.onLoaded(font) } finally { executor.shutdown() }

    fun onFailed(throwable: Throwable) = try { callback.onFailed(throwable) } finally { executor.shutdown() }
}
