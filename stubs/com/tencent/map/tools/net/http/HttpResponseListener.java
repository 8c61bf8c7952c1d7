// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): gets the
// answer of a search request.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String message, Throwable throwable);
}
