// Stand-in for the uni mini-program runtime's JS callback (a host engine, not rebuilt): keeps what is sent back.
package io.dcloud.feature.sdk;

public class DCUniMPJSCallback {

    Object data;

    public void invoke(Object data) {
        this.data = data;
    }
}
