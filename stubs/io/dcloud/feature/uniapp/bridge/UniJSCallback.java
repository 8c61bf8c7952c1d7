// Stand-in for the uni-app host's io.dcloud.feature.uniapp.bridge.UniJSCallback (not served by any
// registry): the JS callback handed to a module method; invoke answers it once.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    void invoke(Object data);
}
