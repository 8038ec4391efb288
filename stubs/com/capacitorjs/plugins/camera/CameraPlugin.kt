// Stand-in for the bridge's camera plugin.
package com.capacitorjs.plugins.camera

import com.getcapacitor.PluginCall
import org.json.JSONArray
import org.json.JSONObject

class CameraPlugin {
    companion object {
        fun c(plugin: CameraPlugin, call: PluginCall, images: List<*>) =
            call.resolve(JSONObject().put("photos", JSONArray(images.map { JSONObject().put("webPath", "$it") })))
    }
}
