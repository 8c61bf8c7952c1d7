// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): answers
// from the small place file tencent-places.tsv (stubs/, on the class path). Keyword search
// matches names, addresses and categories; reverse geocoding gives the nearest place; geocoding
// gives the place with that name or address; routes are straight lines with the haversine
// distance and a duration at a plain speed. Answers reach the listener on the main looper.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TencentSearch {

    private static final String PLACES = "/tencent-places.tsv";
    private static final int OK = 0;
    private static final int BAD_REQUEST = 400;
    private static final int NOT_FOUND = 404;
    /** Plain speeds for route durations, in metres per minute (40 km/h and 5 km/h). */
    private static final double DRIVING_SPEED = 40000.0 / 60;
    private static final double WALKING_SPEED = 5000.0 / 60;

    private static List<Place> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored: answers come only from the place file, and no key or network is used
     * as they would be in the SDK.
     */
    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim();
        if (keyword.isEmpty()) {
            fail(listener, BAD_REQUEST, "keyword is empty");
            return;
        }
        List<Place> found = new ArrayList<>();
        for (Place p : places()) {
            if (p.matches(keyword)) {
                found.add(p);
            }
        }
        SearchParam.Region region = param.getBoundary();
        if (region != null && region.getCity() != null && !region.getCity().trim().isEmpty()) {
            List<Place> inCity = new ArrayList<>();
            for (Place p : found) {
                if (sameCity(p.city, region.getCity())) {
                    inCity.add(p);
                }
            }
            if (!inCity.isEmpty() || !region.isAutoExtend()) {
                found = inCity;
            }
        }
        if (param.isOrderby() && region != null && region.getCenter() != null) {
            final LatLng center = region.getCenter();
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(a.distanceTo(center), b.distanceTo(center));
                }
            });
        }
        int size = Math.max(1, param.getPageSize());
        int from = Math.max(0, (param.getPageIndex() - 1) * size);
        SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            result.data.add(found.get(i).toData());
        }
        succeed(listener, result);
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        LatLng location = param.getLocation();
        if (location == null) {
            fail(listener, BAD_REQUEST, "location is missing");
            return;
        }
        // Any location gets the nearest known place, however far away it is, where the SDK returns
        // the address at that point.
        Place nearest = null;
        for (Place p : places()) {
            if (nearest == null || p.distanceTo(location) < nearest.distanceTo(location)) {
                nearest = p;
            }
        }
        if (nearest == null) {
            fail(listener, NOT_FOUND, "no place known");
            return;
        }
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = new Geo2AddressResultObject.ReverseAddressResult();
        result.result.address = nearest.address;
        result.result.formatted_addresses = new Geo2AddressResultObject.FormattedAddresses();
        result.result.formatted_addresses.recommend = nearest.name;
        succeed(listener, result);
    }

    public void address2geo(Address2GeoParam param, HttpResponseListener<? super Address2GeoResultObject> listener) {
        String text = param.getAddress() == null ? "" : param.getAddress().trim();
        if (text.isEmpty()) {
            fail(listener, BAD_REQUEST, "address is empty");
            return;
        }
        Place match = null;
        for (Place p : places()) {
            // Only places in the file can be found: an address the file lacks fails with 404,
            // though the SDK geocodes any address.
            if (p.name.equals(text) || p.address.equals(text)) {
                match = p;
                break;
            }
        }
        if (match == null) {
            for (Place p : places()) {
                if (p.name.contains(text) || p.address.contains(text) || text.contains(p.name)) {
                    match = p;
                    break;
                }
            }
        }
        if (match == null) {
            fail(listener, NOT_FOUND, "no place matches " + text);
            return;
        }
        Address2GeoResultObject result = new Address2GeoResultObject();
        result.result = new Address2GeoResultObject.Address2GeoResult();
        result.result.latLng = new LatLng(match.lat, match.lng);
        succeed(listener, result);
    }

    public void getRoutePlan(DrivingParam param, HttpResponseListener<? super DrivingResultObject> listener) {
        if (param.getFrom() == null || param.getTo() == null) {
            fail(listener, BAD_REQUEST, "start or end is missing");
            return;
        }
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.distance = (float) distance(param.getFrom(), param.getTo());
        route.duration = minutes(route.distance, DRIVING_SPEED);
        route.polyline = line(param.getFrom(), param.getTo());
        DrivingResultObject result = new DrivingResultObject();
        result.result = new DrivingResultObject.Result();
        result.result.routes = new ArrayList<>(Collections.singletonList(route));
        succeed(listener, result);
    }

    public void getRoutePlan(WalkingParam param, HttpResponseListener<? super WalkingResultObject> listener) {
        if (param.getFrom() == null || param.getTo() == null) {
            fail(listener, BAD_REQUEST, "start or end is missing");
            return;
        }
        WalkingResultObject.Route route = new WalkingResultObject.Route();
        route.distance = (float) distance(param.getFrom(), param.getTo());
        route.duration = minutes(route.distance, WALKING_SPEED);
        route.polyline = line(param.getFrom(), param.getTo());
        WalkingResultObject result = new WalkingResultObject();
        result.result = new WalkingResultObject.Result();
        result.result.routes = new ArrayList<>(Collections.singletonList(route));
        succeed(listener, result);
    }

    private <T> void succeed(final HttpResponseListener<? super T> listener, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(OK, result);
            }
        });
    }

    private void fail(final HttpResponseListener<?> listener, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message, new IllegalArgumentException(message));
            }
        });
    }

    private static double distance(LatLng a, LatLng b) {
        return TencentLocationUtils.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /** Whole minutes, rounded up; 0 only for no distance. */
    private static float minutes(double metres, double metresPerMinute) {
        return (float) Math.ceil(metres / metresPerMinute);
    }

    private static List<LatLng> line(LatLng from, LatLng to) {
        return new ArrayList<>(Arrays.asList(new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude)));
    }

    private static boolean sameCity(String a, String b) {
        return cityName(a).equals(cityName(b));
    }

    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    /** Lines of: id, name, address, city, latitude, longitude, category (tab-separated; # starts a comment). */
    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        InputStream in = TencentSearch.class.getResourceAsStream(PLACES);
        if (in == null) {
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                if (f.length < 7) {
                    continue;
                }
                list.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(),
                        Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()), f[6].trim()));
            }
        } catch (IOException | NumberFormatException e) {
            // A malformed place file makes each call throw IllegalStateException on the caller's
            // thread, because places stays null, where the SDK reports its errors through
            // onFailure.
            throw new IllegalStateException("bad place file " + PLACES, e);
        }
        return list;
    }

    private static final class Place {
        final String id;
        final String name;
        final String address;
        final String city;
        final double lat;
        final double lng;
        final String category;

        Place(String id, String name, String address, String city, double lat, double lng, String category) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
            this.category = category;
        }

        boolean matches(String keyword) {
            String k = keyword.toLowerCase(Locale.ROOT);
            return name.toLowerCase(Locale.ROOT).contains(k)
                    || address.toLowerCase(Locale.ROOT).contains(k)
                    || category.toLowerCase(Locale.ROOT).contains(k);
        }

        double distanceTo(LatLng p) {
            return TencentLocationUtils.distanceBetween(lat, lng, p.latitude, p.longitude);
        }

        SearchResultObject.SearchResultData toData() {
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            d.id = id;
            d.title = name;
            d.address = address;
            d.latLng = new LatLng(lat, lng);
            return d;
        }
    }
}
