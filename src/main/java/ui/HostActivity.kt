/*
 * On creation, passes a new launch screen, this activity, the default settings (500 ms show, 200
 * ms exit) and kind 6 to a TaskRunnable and runs it at once.
 */
package ui

import android.app.Activity
import android.os.Bundle
import app.dispatch.TaskRunnable
import launch.LaunchScreen
import launch.LaunchSettings

class HostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = LaunchSettings()
        TaskRunnable(LaunchScreen(settings), this, settings, 6).run()
    }
}
