// Stand-in for the bridge's status bar plugin.
package com.capacitorjs.plugins.statusbar

import android.app.Activity
import android.view.View
import com.getcapacitor.PluginCall

class StatusBarPlugin(val activity: Activity) {
    companion object {
        private const val OVERLAY = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        fun g(plugin: StatusBarPlugin, overlay: Boolean, call: PluginCall) {
            with(plugin.activity.window.decorView) {
                systemUiVisibility = if (overlay) systemUiVisibility or OVERLAY else systemUiVisibility and OVERLAY.inv()
            }
            call.resolve()
        }
    }
}
