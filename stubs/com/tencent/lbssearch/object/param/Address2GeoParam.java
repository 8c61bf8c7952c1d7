// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): a
// geocoding request (address or place name to position).
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {

    private final String address;

    public Address2GeoParam(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
