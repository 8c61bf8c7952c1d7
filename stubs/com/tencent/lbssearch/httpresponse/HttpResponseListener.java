// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): the same
// listener under the search package's name.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> extends com.tencent.map.tools.net.http.HttpResponseListener<T> {
}
