// Stand-in for AgentWeb (com.just.agentweb), not served: Android's own WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
