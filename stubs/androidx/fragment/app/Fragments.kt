// Stand-in for androidx.fragment's transition classes.
package androidx.fragment.app

import android.app.SharedElementCallback

class Fragment(private val enterTransitionCallback: SharedElementCallback? = null) {
    fun getEnterTransitionCallback() = enterTransitionCallback
}

// The operation, complete once all its effects are.
class D0_2(@JvmField val c: Fragment) {
    val effects = mutableListOf<e_2>()
    var isComplete = false

    fun c(effect: e_2) {
        effects.remove(effect)
        if (effects.isEmpty()) isComplete = true
    }
}

class AnimationInfo(@JvmField val a_3: D0_2)

class e_2(@JvmField val c: AnimationInfo)

// o: whether it pops.
class p(@JvmField val o: Boolean)
