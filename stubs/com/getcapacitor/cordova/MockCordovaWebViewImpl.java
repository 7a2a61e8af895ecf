// Stand-in for the Capacitor bridge's Cordova web view: its eval bridge mode holds the WebView.
package com.getcapacitor.cordova;

import android.webkit.WebView;

public class MockCordovaWebViewImpl {
    public static class CapacitorEvalBridgeMode {
        public final WebView webView;

        public CapacitorEvalBridgeMode(WebView webView) {
            this.webView = webView;
        }
    }
}
