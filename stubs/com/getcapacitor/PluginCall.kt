// Stand-in for the bridge's plugin call.
package com.getcapacitor

import org.json.JSONObject

class PluginCall {
    var result: JSONObject? = null

    fun resolve(data: JSONObject = JSONObject()) {
        result = data
    }
}
