/*
 * Lays a full-screen solid-colored view over the activity's content and cancels each frame before
 * drawing while a keep-on-screen condition holds, then hands the view to an exit listener. install
 * must come before setKeepOnScreenCondition, because the latter reaches the lateinit view and
 * would throw otherwise. The subclass dismisses the platform's own splash screen before adding
 * this one. SplashPreDrawListener starts the show timer from the content's first draw.
 */
package splash

import android.app.Activity
import android.graphics.Color
import android.view.*
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import launch.*

open class SplashHandler(protected val activity: Activity) : ViewTreeObserver.OnPreDrawListener {
    private lateinit var view: View
    private var condition: () -> Boolean = { false }
    // Without setOnExitAnimationListener, the splash is simply detached from its parent with no
    // animation.
    private var exitListener: (View) -> Unit = { (it.parent as ViewGroup).removeView(it) }

    open fun install() {
        view = View(activity).apply { setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5)) }
        activity.addContentView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    fun setKeepOnScreenCondition(condition: () -> Boolean) {
        this.condition = condition
        view.viewTreeObserver.addOnPreDrawListener(this)
    }

    fun setOnExitAnimationListener(listener: (View) -> Unit) {
        exitListener = listener
    }

    override fun onPreDraw(): Boolean {
        // Returning false cancels this frame but leaves the listener registered, so the condition
        // is checked again on the next pass.
        if (condition()) return false
        // Removed before the exit listener runs, so the exit happens once.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        exitListener(view)
        return true
    }
}

// Takes the platform's own splash off at once, so that this one follows it.
class SplashHandler31(activity: Activity) : SplashHandler(activity) {
    override fun install() {
        activity.splashScreen.setOnExitAnimationListener { it.remove() }
        super.install()
    }
}

// The content's first draw starts the show duration.
class SplashPreDrawListener(private val launchScreen: LaunchScreen, private val settings: LaunchSettings) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        launchScreen.contentView.viewTreeObserver.removeOnPreDrawListener(this)
        launchScreen.contentView.postDelayed({ launchScreen.isVisible = false }, settings.showDuration)
        // Cancels only this first frame; the listener is already removed, so later frames draw
        // normally.
        return false
    }
}
