/*
 * Robolectric tests call TaskRunnable with varied argument lists, most ending in a kind number,
 * and check splash timing, event scheduling, emoji font failure, ending a view transition and
 * three bridge plugin calls. JUnit builds a fresh HostActivity through setup for each test, so its
 * onCreate launch task has already run. The first test takes the content's first child as the
 * splash.
 */
package app.dispatch

import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.*
import android.webkit.*
import android.widget.FrameLayout
import androidx.emoji2.text.l_2
import androidx.fragment.app.*
import backend.EventBackend
import com.capacitorjs.plugins.camera.CameraPlugin
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import events.*
import loader.LoaderCallback
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import persistence.*
import ui.HostActivity
import java.time.Duration.ofMillis
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun launchScreenHoldsDrawingThenFadesOut() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val splash = content.getChildAt(0)
        val looper = shadowOf(getMainLooper())
        // Looper time adds up, so the checks below fall at 400 ms, 500 ms and 700 ms after setup,
        // against the 500 ms show and 200 ms exit defaults.
        looper.idleFor(ofMillis(400))
        assertTrue(content.viewTreeObserver.dispatchOnPreDraw())
        looper.idleFor(ofMillis(100))
        // At 500 ms, when the show duration ends, this pre-draw pass is expected to be cancelled,
        // unlike the one at 400 ms.
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
        looper.idleFor(ofMillis(200))
        // By 700 ms, the 200 ms fade is expected to be over, leaving alpha 0 and the splash
        // detached by the end action.
        assertNull(splash.parent)
        assertEquals(0f, splash.alpha)
    }

    @Test
    fun schedulesEventsOnRegisteredBackendOnly() {
        val results = mutableListOf<Exception?>()
        val store = EventStore()
        val dispatcher = Dispatcher(mapOf("cct" to EventBackend(mapOf("sdk" to "35"))), store)
        val events = listOf(Event("cct"), Event("cct"), Event("none"))
        // Both "cct" events should be stored with the backend's sdk metadata merged into payload
        // "a" and report null. "none" is absent from the registry, so nothing is stored for it and
        // its callback gets an error naming it.
        events.forEach { TaskRunnable(dispatcher, it, ScheduleCallback { results += it }, EventData("a")).run() }
        val decorated = EventData("a", mapOf("sdk" to "35"))
        assertEquals(listOf(events[0] to decorated, events[1] to decorated), store.events)
        assertEquals(listOf(null, null, "Transport backend 'none' is not registered"), results.map { it?.message })
    }

    @Test
    fun emojiFontFailsAndShutsDownWithoutProvider() {
        var failure: Throwable? = null
        // A one-thread pool, cast so the test can check isShutdown once the load finishes.
        val executor = Executors.newFixedThreadPool(1) as ThreadPoolExecutor
        TaskRunnable(l_2(activity), object : LoaderCallback {
            override fun onLoaded(font: ByteArray) = fail()
            override fun onFailed(throwable: Throwable) { failure = throwable }
        }, executor, 1).run()
        // With no emoji font provider on the Robolectric device, the load is expected to report
        // this failure instead of calling onLoaded, which would fail the test.
        assertEquals("EmojiCompat font provider not available on this device.", failure?.message)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun endsViewTransitionThenCompletesEffect() {
        val container = FrameLayout(activity)
        // Calling startViewTransition before removeView leaves the removed view's parent set, so a
        // null parent afterwards shows that the task ended the transition.
        val view = View(activity).also { container.addView(it); container.startViewTransition(it); container.removeView(it) }
        val operation = D0_2(Fragment())
        // The effect is the operation's only one, so completing it is expected to mark the whole
        // operation complete.
        val effect = e_2(AnimationInfo(operation)).also { operation.effects += it }
        TaskRunnable(container, view, effect, 2).run()
        assertNull(view.parent)
        assertTrue(operation.isComplete)
    }

    @Test
    fun bridgePluginTasks() {
        val call = PluginCall()
        // Each URI becomes a photos entry whose webPath is the URI string, in input order.
        TaskRunnable(CameraPlugin(), listOf(Uri.parse("content://media/1.jpeg"), Uri.parse("file:///2.png")), call, 4).run()
        val photos = JSONObject("""{"photos":[{"webPath":"content://media/1.jpeg"},{"webPath":"file:///2.png"}]}""")
        assertEquals("$photos", "${call.result}")
        val webView = WebView(activity)
        // Robolectric's shadow records the last script passed to evaluateJavascript.
        TaskRunnable(MockCordovaWebViewImpl(webView), "ready()", ValueCallback<String> {}, 5).run()
        assertEquals("ready()", shadowOf(webView).lastEvaluatedJavascript)
        val decor = activity.window.decorView
        // Starting from LOW_PROFILE (0x1), overlay true is expected to add LAYOUT_STABLE (0x100)
        // and LAYOUT_FULLSCREEN (0x400), giving 0x501.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        TaskRunnable(StatusBarPlugin(activity), true, call, 7).run()
        assertEquals(0x501, decor.systemUiVisibility)
        // The status bar call resolves with no data, so the shared call's result becomes an empty
        // object.
        assertEquals("{}", "${call.result}")
    }
}
