// Stand-in for the bridge's Cordova web view.
package com.getcapacitor.cordova

import android.webkit.ValueCallback
import android.webkit.WebView

class MockCordovaWebViewImpl(val webView: WebView) {
    companion object {
        fun a(impl: MockCordovaWebViewImpl, script: String, callback: ValueCallback<*>) =
            impl.webView.evaluateJavascript(script, callback as ValueCallback<String>)
    }
}
