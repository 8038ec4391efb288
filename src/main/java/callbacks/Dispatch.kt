package callbacks

import android.view.View
import android.view.ViewGroup
import launch.LaunchScreen

// Kind 9 keeps the splash while the launch screen is visible.
class DispatchCallback(private val kind: Int, private val owner: Any) : () -> Boolean {
    override fun invoke() = kind == 9 && (owner as LaunchScreen).isVisible
}

// Kind 3 fades the splash out, then removes it.
class DispatchListener(private val owner: Any, private val kind: Int, argument: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 3) {
            view.animate().alpha(0f).setDuration((owner as LaunchScreen).settings.exitAnimationDuration)
                .withEndAction { (view.parent as ViewGroup).removeView(view) }
        }
    }
}
