// Stand-in for AgentWeb (com.just.agentweb), not served: Android's own WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
