// Stand-in for the publishing SDK's application proxy (com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter):
// the host Application calls onProxyCreate of each plug-in proxy.
package com.zeus.sdk.plugin.ifc;

public class ApplicationListenerAdapter {
    public void onProxyCreate() {
    }
}
