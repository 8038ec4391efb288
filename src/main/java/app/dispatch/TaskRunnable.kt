package app.dispatch

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.emoji2.text.k_2
import androidx.emoji2.text.l_2
import androidx.emoji2.text.q_2
import androidx.fragment.app.D0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.p
import backend.EventBackend
import callbacks.DispatchCallback
import callbacks.DispatchListener
import com.capacitorjs.plugins.camera.CameraPlugin
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import emoji.DefaultConfigFactory
import events.Event
import events.EventData
import launch.LaunchScreen
import launch.LaunchSettings
import loader.LoaderCallback
import persistence.EventStore
import persistence.ScheduleCallback
import splash.SplashHandler
import splash.SplashHandler31
import splash.SplashPreDrawListener
import java.util.concurrent.ThreadPoolExecutor
import ui.HostActivity

/**
 * Runnable that performs one of several deferred tasks, selected by [kind].
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch of run that executes: 0 to 6 each have their own branch, and every other
     * value, such as 7 or -1, falls to the last branch with its StatusBarPlugin casts.
     */
    @JvmField
    val kind: Int
    /**
     * The owner, payload and argument fields are untyped. Each branch casts them to the types it
     * expects, so objects that do not match kind fail with ClassCastException when run is called.
     */
    @JvmField
    val owner: Any
    @JvmField
    val payload: Any
    @JvmField
    val argument: Any
    /**
     * Only the Dispatcher constructor sets this. With the generic constructor it stays null, so a
     * kind 0 task built that way reports no result, because every callback call uses a safe call.
     */
    private var listenerCallback: ScheduleCallback? = null

    /**
     * This constructor always builds a kind 0 task.
     */
    constructor(dispatcher: Dispatcher, event: Event, listenerCallback: ScheduleCallback, eventData: EventData) {
        this.kind = 0
        this.owner = dispatcher
        this.payload = event
        this.argument = eventData
        this.listenerCallback = listenerCallback
    }

    /**
     * Callers must pass objects whose types match the casts in the branch that kind selects.
     */
    constructor(owner: Any, payload: Any, argument: Any, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val event = payload as Event
                val eventBackendName = event.backendName
                val eventData = argument as EventData
                val dispatcher = owner as Dispatcher
                val log = Dispatcher.logger
                try {
                    // Looks up the transport by the event's backend name. A null result means the
                    // name is not registered.
                    val transport = dispatcher.backendRegistry.get(eventBackendName)
                    if (transport == null) {
                        val message = "Transport backend '$eventBackendName' is not registered"
                        log.warning(message)
                        // Not thrown; handed to the callback.
                        listenerCallback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the data first. The decorated data is then wrapped
                        // in an EventTask of kind 0 and run through the guard's
                        // runCriticalSection. The callback receives null only after that call
                        // returns without throwing.
                        val prepared = (transport as EventBackend).decorate(eventData)
                        (dispatcher.guard as EventStore).runCriticalSection(EventTask(dispatcher, event, prepared, 0))
                        listenerCallback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any Exception from the lookup, the decoration or the critical section is
                    // logged and then handed to the callback instead of being rethrown.
                    log.warning("Error scheduling event ${e.message}")
                    listenerCallback?.onSchedule(e)
                }
            }
            1 -> {
                val metadataFuture = owner as l_2
                val metadataDataObject = payload as LoaderCallback
                val newSingleExecutor = argument as ThreadPoolExecutor
                try {
                    // A null provider becomes a RuntimeException, which the Throwable handler
                    // below turns into a failure report.
                    val provider = DefaultConfigFactory.create(metadataFuture.a)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val factory = provider.b as q_2
                    // The executor is stored in factory.f while holding the monitor of factory.d.
                    // This happens before factory.a is called with a k_2 that wraps the callback
                    // and the same executor.
                    synchronized(factory.d) {
                        factory.f = newSingleExecutor
                    }
                    factory.a(k_2(metadataDataObject, newSingleExecutor))
                } catch (e: Throwable) {
                    // Every Throwable, including the missing-provider error, goes to onFailed. The
                    // executor is then shut down so it accepts no further tasks.
                    metadataDataObject.onFailed(e)
                    newSingleExecutor.shutdown()
                }
            }
            2 -> {
                val viewGroup = owner as ViewGroup
                val view = payload as View
                val transitionInfo = argument as e_2
                // The view's transition in the ViewGroup is ended before transitionInfo is passed
                // on through transitionInfo.c.a_3.c.
                viewGroup.endViewTransition(view)
                transitionInfo.c.a_3.c(transitionInfo)
            }
            3 -> {
                val controller = argument as p
                val firstFragment = owner as D0_2
                val secondFragment = payload as D0_2
                val first = firstFragment.c
                val second = secondFragment.c
                // The flag controller.o decides whether getEnterTransitionCallback is read from
                // the second fragment's c or the first fragment's c. The returned value is not
                // used here.
                if (controller.o) {
                    second.getEnterTransitionCallback()
                } else {
                    first.getEnterTransitionCallback()
                }
            }
            4 -> {
                val plugin = owner as CameraPlugin
                val savedCall = argument as PluginCall
                val images = payload as List<*>
                // Delegates to the static CameraPlugin.c. The payload list is cast without
                // checking its element type.
                CameraPlugin.c(plugin, savedCall, images)
            }
            5 -> {
                val webView = owner as MockCordovaWebViewImpl
                val url = payload as String
                val cb = argument as ValueCallback<*>
                // Delegates to the static MockCordovaWebViewImpl.a with the URL and the value
                // callback.
                MockCordovaWebViewImpl.a(webView, url, cb)
            }
            6 -> {
                val launchScreen = owner as LaunchScreen
                val activity = payload as HostActivity
                val splashScreen: SplashHandler
                // API 31 and above gets SplashHandler31 and older releases get SplashHandler. Both
                // are then installed and configured the same way.
                if (Build.VERSION.SDK_INT >= 31) {
                    splashScreen = SplashHandler31(activity)
                } else {
                    splashScreen = SplashHandler(activity)
                }
                splashScreen.install()
                splashScreen.setKeepOnScreenCondition(DispatchCallback(9, launchScreen))
                // The exit-animation listener is registered only for a positive duration. For
                // example, a duration of 0 leaves no listener.
                if (launchScreen.settings.exitAnimationDuration > 0) {
                    splashScreen.setOnExitAnimationListener(DispatchListener(launchScreen, 3, activity))
                }
                // contentView must be assigned before the listener is added, because the next
                // lines register the listener on it.
                launchScreen.contentView = activity.findViewById(android.R.id.content)
                launchScreen.preDrawListener = SplashPreDrawListener(launchScreen, argument as LaunchSettings)
                launchScreen.contentView.viewTreeObserver.addOnPreDrawListener(launchScreen.preDrawListener)
            }
            else -> {
                // Covers every kind outside 0 to 6.
                val plugin = owner as StatusBarPlugin
                val enabled = payload as Boolean
                val overlayCall = argument as PluginCall
                StatusBarPlugin.g(plugin, enabled, overlayCall)
            }
        }
    }
}
