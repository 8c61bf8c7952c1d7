// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): the
// address found for a position.
package com.tencent.lbssearch.object.result;

public class Geo2AddressResultObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public FormattedAddresses formatted_addresses;
    }

    public static class FormattedAddresses {
        /** The name to show for the position: the nearest known place. */
        public String recommend;
    }
}
