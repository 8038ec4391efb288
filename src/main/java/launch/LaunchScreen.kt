/*
 * Launch timing settings, plus the launch screen's mutable state: its content view, a pre-draw
 * listener slot and whether it should still show.
 */
package launch

import android.view.View
import android.view.ViewTreeObserver

// Durations in milliseconds.
class LaunchSettings(val showDuration: Long = 500, val exitAnimationDuration: Long = 200)

class LaunchScreen(val settings: LaunchSettings) {
    lateinit var contentView: View
    var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    var isVisible = true
}
