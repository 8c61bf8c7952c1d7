package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripDetailContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.TripDetailPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.TripDetailRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripDetailResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.MapTopView;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * MVP view for the trip detail screen, built by bindPresenter and called back by
 * TripDetailPresenter. It also implements LocationSource and TencentLocationListener itself, but
 * initView registers the inner PersonLocationSource with the map, so the outer activate,
 * deactivate and onLocationChanged below are not the ones the map drives through
 * setLocationSource.
 */
public class TripDetailActivity extends BaseMvpActivity<TripDetailPresenter>
        implements TripDetailContract.view, TencentLocationListener, LocationSource {
    /**
     * Log tag; most diagnostic output in this class is written at error level under this tag.
     */
    private static final String TAG = TripDetailActivity.class.getSimpleName();
    /**
     * Taken from tencentMap in initView; initMap enables the my-location button through it, so
     * initMap has to run after it is assigned.
     */
    protected UiSettings mapUiSettings;
    protected TencentMap tencentMap;
    private FragmentManager fm;
    private LayoutInflater layoutInflater;
    private View certification_back;
    private HorizontalScrollView hsl_mode;
    private ImageView iv_lukuang , iv_dingwei;
    private TextView all_price;
    /**
     * mLuKuang mirrors the traffic layer state toggled by iv_lukuang; isTop records whether the
     * detail panel is pulled to the top, so the drag callbacks relayout only on a real change;
     * mIsCenter is set by PersonLocationSource after it has centered the map on the first fix, so
     * later fixes do not move the camera.
     */
    private boolean mLuKuang, isTop, mIsCenter;
    private MyLocationStyle locationStyle;
    /**
     * The location source actually handed to the map; being an inner class it writes mLocation and
     * mIsCenter on this activity.
     */
    private PersonLocationSource mLocationSource;
    /**
     * Latest successful fix written by PersonLocationSource; iv_dingwei recenters on it and does
     * nothing while it is still null.
     */
    private TencentLocation mLocation;
    /**
     * vin, din and userid come from DataRoute and tripId from the intent extra "tripId";
     * getAllData reassigns all four on every call, and setupData reuses them for the per-trip
     * report setting request.
     */
    private String vin, din, userid, tripId;
    private MapTopView detailTop;
    /**
     * Listener the outer activate stores and the outer onLocationChanged feeds; deactivate sets it
     * back to null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * 标识是否已获取到定位
     */
    private boolean hasLocation;
    /**
     * 标识是否已经初始化了地图
     */
    private boolean isMapInited;

    private SupportMapFragment supportMapFragment;
    /**
     * Held so the click handlers and getInfoWindows can tell the route end points from event
     * markers by reference comparison; their tags hold the start and end addresses.
     */
    private Marker startMark, endMark;
    /**
     * Last trip detail payload. getRoutePlan assigns it before any of its early returns, so
     * setupData and the chip handlers in onClick always read the newest response.
     */
    private TripDetailResponse data;
    /**
     * Trip cost formatted to one decimal by setupData, or "" when the response has none. It is
     * null until setupData first runs; showTripCost treats null and "" alike through
     * TextUtils.isEmpty and picks its branch from that.
     */
    private String cost;

    /**
     * Per-trip price setting from getReportSettingData; stored only when its costPerLiter is
     * non-empty, and preferred over the default in some showTripCost branches.
     */
    private ReportSettingResponse curTripPriceResponse;
    /**
     * Default price setting from getDefaultReportSettingData, requested on every getAllData; also
     * stored only when costPerLiter is non-empty.
     */
    private ReportSettingResponse defaultTripPriceResponse;

    /**
     * Location permissions checked before iv_dingwei recenters the map; initMap checks the same
     * pair in its own array.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * The seven filter chips inside hsl_mode. Each one is wired to onClick and paired by selection
     * index with one marker list below.
     */
    private View jiasuView;
    private View jiansuView;
    private View zhuanwanView;
    private View suduView;
    private View bocheView;
    private View weilanView;
    private View xiaojinView;
    /**
     * Selected chip index: 1 jiasu, 2 jiansu, 3 zhuanwan, 4 sudu, 5 boche, 6 weilan, 7 xiaojin, 0
     * none. Clicking the selected chip again resets it to 0.
     */
    private int currentMarkSelect;//0 无选中, 1-7
    /**
     * Markers currently drawn for each chip. onClick keeps at most one of these lists non-empty:
     * selecting a chip empties the other six, deselecting empties its own, and every removed
     * marker is also taken off the map.
     */
    private List<Marker> jiasuMarks = new ArrayList<>();
    private List<Marker> jiansuMarks = new ArrayList<>();
    private List<Marker> zhuanwanMarks = new ArrayList<>();
    private List<Marker> suduMarks = new ArrayList<>();
    private List<Marker> bocheMarks = new ArrayList<>();
    private List<Marker> weilanMarks = new ArrayList<>();
    private List<Marker> xiaojinMarks = new ArrayList<>();
    private LinearLayout ll_trip_filter;
    /**
     * Chip backgrounds: the selected chip gets selectMarkBg, the other six unSelectMarkBg.
     */
    private int selectMarkBg = R.drawable.shape_rectangle_solid_d50000_radius_16;
    private int unSelectMarkBg = R.drawable.shape_rectangle_solid_212121_radius_16;
    /**
     * detailLayout is the sliding panel whose top margin is changed; topMarginView is shown only
     * while the panel is at the top.
     */
    private View detailLayout, topMarginView, ll;
    /**
     * Collapsed top margin worked out once in initView's delayed measure; onToBottom restores it,
     * and it stays 0 until that delayed task has run.
     */
    private int topMargin;


    /**
     * Presenter bound to this view; mPresenter used throughout refers to the instance built here.
     */
    @Override
    protected TripDetailPresenter bindPresenter() {
        return new TripDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_detail;
    }

    @Override
    public void initData() {

    }

    /**
     * Re-fetches on every resume, so coming back from TripDefaultSettingActivity reloads the
     * prices and panel; the map drawing is not repeated because getRoutePlan stops once
     * isMapInited is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAllData();
    }

    /**
     * Sends two independent requests whose answers can arrive in any order; showTripCost is
     * written to cope with the default setting arriving before or after the trip detail.
     */
    private void getAllData() {
        vin = (String) DataRoute.getInstance().getData("vin");
        din = (String) DataRoute.getInstance().getData("din");
        userid = (String) DataRoute.getInstance().getData("userid");
        // Taken from the intent on every call, so the trip shown is fixed by how the activity was
        // started.
        tripId = getIntent().getStringExtra("tripId");
        TripDetailRequest request = new TripDetailRequest();
        request.setTripId(tripId);
        request.setVin(vin);
        request.setUin(userid);
        // Asks for the full trip payload; getRoutePlan later reads getFullLocation from it to draw
        // the route.
        request.setDetailType("fulltripdata");
        // Loading is hidden only by getTripDetail; getDefaultReportSettingData does not touch it.
        showLoading();
        mPresenter.getTripDetail(din, request);
        mPresenter.getDefaultReportSettingData(vin, userid);
    }

    /**
     * Builds the map, binds the views and click listeners, schedules the panel positioning and
     * finally calls initMap. The map and mapUiSettings are set up first because initMap uses
     * mapUiSettings.
     */
    @Override
    public void initView() {
        layoutInflater = LayoutInflater.from(this);
        fm = getSupportFragmentManager();
        // Assumes the layout contains a SupportMapFragment with id map_frag; its map is fetched
        // directly rather than through an asynchronous callback.
        supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        mLocationSource = new PersonLocationSource(this);
        // Registers PersonLocationSource as the map's location provider; together with
        // setMyLocationEnabled below this lets the map ask it for fixes.
        tencentMap.setLocationSource(mLocationSource);
        // 地图设置
        locationStyle = new MyLocationStyle();
        // Anchors the location icon at its center so the fix sits under the icon's middle.
        locationStyle.anchor(0.5f, 0.5f);
        locationStyle.myLocationType(1);
        locationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location));
        // Rotation is turned off so the map keeps a fixed orientation while the user pans and
        // zooms the route.
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);
        tencentMap.setMyLocationStyle(locationStyle);
        tencentMap.setMyLocationEnabled(true);
        mapUiSettings = tencentMap.getUiSettings();
        certification_back = findViewById(R.id.certification_back);
        detailLayout = findViewById(R.id.detail_layout);
        topMarginView = findViewById(R.id.detail_top_margin);
        hsl_mode = findViewById(R.id.hsl_mode);
        ll_trip_filter = findViewById(R.id.ll_trip_filter);
        jiasuView = findViewById(R.id.jiasu);
        jiansuView = findViewById(R.id.jiansu);
        zhuanwanView = findViewById(R.id.zhuanwan);
        suduView = findViewById(R.id.sudu);
        bocheView = findViewById(R.id.boche);
        weilanView = findViewById(R.id.weilan);
        xiaojinView = findViewById(R.id.xiaojin);
        iv_lukuang = findViewById(R.id.iv_lukuang);
        iv_dingwei = findViewById(R.id.iv_dingwei);
        all_price = findViewById(R.id.all_price);
        // All these views share this activity as click listener; onClick tells them apart by view
        // id.
        certification_back.setOnClickListener(this);
        jiasuView.setOnClickListener(this);
        jiansuView.setOnClickListener(this);
        zhuanwanView.setOnClickListener(this);
        suduView.setOnClickListener(this);
        bocheView.setOnClickListener(this);
        weilanView.setOnClickListener(this);
        xiaojinView.setOnClickListener(this);
        iv_lukuang.setOnClickListener(this);
        iv_dingwei.setOnClickListener(this);
        all_price.setOnClickListener(this);
        ll = findViewById(R.id.ll);
        detailTop = findViewById(R.id.detail_top);

        // The settings icon opens TripDefaultSettingActivity with type 3 and this trip's id, the
        // same extras that onClick sends for all_price when it shows the current-trip label.
        findViewById(R.id.iv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tripId = getIntent().getStringExtra("tripId");
                Intent intent = new Intent(TripDetailActivity.this, TripDefaultSettingActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("tripId", tripId);
                startActivity(intent);
            }
        });
        // Runs 500 ms later, after the first layout pass, to place the panel so only its top part
        // shows. detailTop is measured with UNSPECIFIED specs to get its natural height; the
        // margin is display height plus 30 minus that height. Example: a 2000 px display and a 420
        // px top view give 2030 - 420 = 1610, leaving 390 px of the panel on screen. The panel
        // becomes visible only after the margin is applied.
        detailLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);

                int i = getWindowManager().getDefaultDisplay().getHeight() + 30;
                detailTop.measure(w, h);
                int i1 = detailTop.getMeasuredHeight();
                int margin = i - i1;
                Log.e(TAG, "getDefaultDisplay= " + i + ",detailTop.getMeasuredHeight()=" + detailTop.getMeasuredHeight());

                // Stored so onToBottom can restore the collapsed position after a drag to the top.
                topMargin = margin;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
                layoutParams.topMargin = topMargin;

                detailLayout.setLayoutParams(layoutParams);
                detailLayout.setVisibility(View.VISIBLE);
            }
        }, 500);


        // Drag callbacks from the panel's top view. onToTop sets the margin to 0 and shows
        // topMarginView; onToBottom puts back topMargin and hides it. The isTop check makes each
        // callback act only on a change of state, so repeated calls during one gesture relayout
        // once.
        detailTop.setOnTopViewToutch(new MapTopView.OnTopViewToutch() {
            @Override
            public void onToTop(float ratio) {
                if (!isTop) {
                    isTop = true;

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                    detailLayout.setLayoutParams(layoutParams);
                    topMarginView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onToBottom(float ratio) {
                if (isTop) {
                    isTop = false;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    detailLayout.setLayoutParams(layoutParams);
                    topMarginView.setVisibility(View.GONE);

                }
            }
        });
        // Runs last in initView because it relies on mapUiSettings assigned above.
        initMap();
    }

    /**
     * Checks both location permissions and, if either is missing, asks for them through
     * EasyPermissions with request code 0 and the need_permiss rationale. It does not wait for the
     * answer: the my-location button is enabled either way.
     */
    public void initMap() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i("location", "已获取权限");
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.need_permiss), 0, perms);
        }
        mapUiSettings.setMyLocationButtonEnabled(true);
    }

    /**
     * Detail callback from the presenter. Loading is cleared first; a non-zero code leaves the
     * screen unchanged. A null payload hides the chip strip, otherwise the strip is shown and the
     * route and panel are filled.
     */
    @Override
    public void getTripDetail(BaseResponse<TripDetailResponse> responseBaseResponse) {
        hideLoading();
        if (responseBaseResponse.getCode() == 0) {
            if (responseBaseResponse.getData() != null) {
                hsl_mode.setVisibility(View.VISIBLE);
                // Must run before setupData because getRoutePlan is what stores the payload in the
                // data field that setupData reads.
                getRoutePlan(responseBaseResponse.getData());
                setupData();
            } else {
                hsl_mode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Default price callback. The setting is kept only when costPerLiter has text, and
     * showTripCost is rerun so the price line reflects it whether or not the trip detail has
     * already arrived.
     */
    @Override
    public void getDefaultReportSettingData(BaseResponse<ReportSettingResponse> responseBaseResponse) {
        if (responseBaseResponse != null && responseBaseResponse.getData() != null && !TextUtils.isEmpty(responseBaseResponse.getData().getCostPerLiter())) {
            defaultTripPriceResponse = responseBaseResponse.getData();
            showTripCost();
        }
    }

    /**
     * Per-trip price callback, requested by setupData only when the trip has a positive cost. As
     * with the default setting, an empty costPerLiter is ignored and the displayed price is left
     * as it was.
     */
    @Override
    public void getReportSettingData(BaseResponse<ReportSettingResponse> responseBaseResponse) {
        if (responseBaseResponse != null && responseBaseResponse.getData() != null && !TextUtils.isEmpty(responseBaseResponse.getData().getCostPerLiter())) {
            curTripPriceResponse = responseBaseResponse.getData();
            showTripCost();
        }


    }

    /**
     * Chooses the per-litre price text from the three inputs. With a trip cost, you_price prefers
     * the per-trip setting, then the default, then " --", and all_price keeps the "¥cost" text
     * from setupData. Without a cost, a known default sets all_price to the current-trip label and
     * shows the default price; otherwise all_price gets the other label and you_price shows the
     * per-trip price or " --". onClick compares all_price against the first label, so the two
     * strings must stay in step.
     */
    private void showTripCost() {

        // Two decimals with DecimalFormat's default HALF_EVEN rounding, so a costPerLiter of "7.5"
        // becomes "¥7.50"; a non-numeric costPerLiter makes Double.parseDouble throw
        // NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (!TextUtils.isEmpty(cost)) {
            if (curTripPriceResponse != null) {
                ((TextView) findViewById(R.id.you_price)).setText("¥" + decimalFormat.format(Double.parseDouble(curTripPriceResponse.getCostPerLiter())));
            } else if (defaultTripPriceResponse != null) {
                ((TextView) findViewById(R.id.you_price)).setText("¥" + decimalFormat.format(Double.parseDouble(defaultTripPriceResponse.getCostPerLiter())));
            } else {
                ((TextView) findViewById(R.id.you_price)).setText(" --");
            }
        } else {
            // Reached before setupData has run as well, because cost is still null then and
            // TextUtils.isEmpty treats null as empty.
            if (defaultTripPriceResponse != null) {
                all_price.setText("当前行程设置");
                ((TextView) findViewById(R.id.you_price)).setText("¥" + decimalFormat.format(Double.parseDouble(defaultTripPriceResponse.getCostPerLiter())));
            } else {
                all_price.setText("行程默认设置");
                if (curTripPriceResponse != null) {
                    ((TextView) findViewById(R.id.you_price)).setText("¥" + decimalFormat.format(Double.parseDouble(curTripPriceResponse.getCostPerLiter())));
                } else {
                    ((TextView) findViewById(R.id.you_price)).setText(" --");
                }
            }
        }
    }


    /**
     * The outer LocationSource entry point: it stores the map's listener and asks the location
     * manager for updates on the calling thread's looper. Result codes 1, 2 and 3 each show a long
     * toast describing the failure; any other code shows nothing.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (error) {
            case 1:
                ToastUtils.showUpdateToastNew(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_LONG);
                break;
            case 2:
                ToastUtils.showUpdateToastNew(this, "manifest 中配置的 key 不正确", Toast.LENGTH_LONG);
                break;
            case 3:
                ToastUtils.showUpdateToastNew(this, "自动加载libtencentloc.so失败", Toast.LENGTH_LONG);
            default:
                break;
        }
    }

    /**
     * Stops updates and drops the manager, request and listener references, so a later activate
     * needs those fields assigned again.
     */
    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    /**
     * Forwards only the first successful fix to the map's listener, converted to an android
     * Location carrying provider, latitude and longitude; hasLocation blocks every later one.
     * Errors and a missing listener are only logged.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Log.e(TAG, "onLocationChanged: " + reason);
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null && !hasLocation) {
            Location location = new Location(tencentLocation.getProvider());
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            locationChangedListener.onLocationChanged(location);
            hasLocation = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Status changes from the location service are only logged.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        Log.v("State changed", name + "===" + desc);
    }

    /**
     * Draws the recorded route once. It stores the payload first, then stops on null data, an
     * already drawn map, a missing trips object or a missing start or end location. Otherwise it
     * builds the polyline from getFullLocation, fits the camera, adds start and end markers,
     * installs the marker, map-click and info-window handlers, and finally sets isMapInited.
     */
    public void getRoutePlan(TripDetailResponse data) {
        this.data = data;
        if (data == null) {
            Log.e(TAG, "getRoutePlan: " + "data = " + data);
            return;
        }
        if (isMapInited) {
            Log.e(TAG, "getRoutePlan: " + isMapInited);
            return;
        }
        if (data.getTrips() == null) {
            return;
        }
        if (data.getTrips().getStartLocation() == null
                || data.getTrips().getEndLocation() == null) return;
        Log.e(TAG, "getRoutePlan: ");
        // Coordinates arrive as strings and are parsed with Double.parseDouble; a non-numeric
        // value throws NumberFormatException before anything is drawn and isMapInited stays false.
        final LatLng fromPoint = new LatLng(Double.parseDouble(data.getTrips().getStartLocation().getLatitude()),
                Double.parseDouble(data.getTrips().getStartLocation().getLongitude()));
        final LatLng toPoint = new LatLng(Double.parseDouble(data.getTrips().getEndLocation().getLatitude()),
                Double.parseDouble(data.getTrips().getEndLocation().getLongitude()));
        // Keeps the recorded order of the full track points so the polyline follows the trip as
        // driven.
        List<LatLng> latLngs = new ArrayList<>();
        for (TripDetailResponse.FullLocation data1 : data.getTrips().getFullLocation()) {
            LatLng latLng = new LatLng(Double.parseDouble(data1.getLatitude()), Double.parseDouble(data1.getLongitude()));
            latLngs.add(latLng);
        }
        // A grey 16 px line with a 4 px border in the same colour and rounded caps.
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latLngs).lineCap(true)
                .color(getColor(R.color.color_999999))
                .width(16)
                .borderColor(getColor(R.color.color_999999))
                .borderWidth(4);
        tencentMap.addPolyline(polylineOptions);
        // Bounds cover every track point and the camera fits them with 200 px of padding, so the
        // whole trip is in view when the screen opens.
        LatLngBounds bounds = new LatLngBounds.Builder().include(latLngs).build();
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        // Tags carry the start and end addresses; getInfoWindows reads the tag of these two
        // markers as the window text.
        startMark = tencentMap.addMarker(new MarkerOptions(fromPoint).viewInfoWindow(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_qidian)));
        endMark = tencentMap.addMarker(new MarkerOptions(toPoint).viewInfoWindow(true)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhongdian)));
        startMark.setTag(data.getStartAddress());
        startMark.setClickable(true);
        endMark.setTag(data.getEndAddress());
        endMark.setClickable(true);

        // Each tap on any marker flips its info window between shown and hidden; the start, end
        // and event-marker branches all do the same toggle. Returning true for every marker tells
        // the map the click has been handled.
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e(TAG, "onMarkerClick: ");
                if (marker == startMark) {
                    if (!marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    } else {
                        marker.hideInfoWindow();
                    }
                } else if (marker == endMark) {
                    if (!marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    } else {
                        marker.hideInfoWindow();
                    }
                } else if (marker != startMark && marker != endMark && !marker.isInfoWindowShown()) {
                    marker.showInfoWindow();
                } else if (marker != startMark && marker != endMark && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
                return true;
            }
        });
        // Also opens the end-point windows from taps near, not on, the markers. A tap is near a
        // point when both latitude and longitude differ by less than 0.001 degrees. Example: start
        // at 31.2300, 121.4700 and a tap at 31.2305, 121.4708 give 0.0005 and 0.0008, so the start
        // window toggles.
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                double latitude = latLng.latitude - fromPoint.latitude;
                double longitude = latLng.longitude - fromPoint.longitude;
                double latitude1 = latLng.latitude - toPoint.latitude;
                double longitude1 = latLng.longitude - toPoint.longitude;
                // The start point is tested first, so when the two ends are within tolerance of
                // each other the start marker wins.
                if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                    if (!startMark.isInfoWindowShown()) {
                        startMark.showInfoWindow();
                    } else {
                        startMark.hideInfoWindow();
                    }
                } else if (Math.abs(latitude1) < 0.001 && Math.abs(longitude1) < 0.001) {
                    if (!endMark.isInfoWindowShown()) {
                        endMark.showInfoWindow();
                    } else {
                        endMark.hideInfoWindow();
                    }
                } else {
                    // A tap elsewhere closes at most one window: the start window if shown,
                    // otherwise the end window.
                    if (startMark.isInfoWindowShown()) {
                        startMark.hideInfoWindow();
                    } else if (endMark.isInfoWindowShown()) {
                        endMark.hideInfoWindow();
                    }
                }
                Log.e(TAG, "onMapClick: latitude=" + latLng.latitude + ",longitude=" + latLng.longitude);
            }
        });
        new TencentSearch(this);

        // Both the frame and the contents callback return the same custom view from
        // getInfoWindows.
        tencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return getInfoWindows(marker);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return getInfoWindows(marker);
            }
        });
        // Set last, so only a run that gets through every drawing step stops later responses from
        // drawing the route again.
        isMapInited = true;
    }

    public View getInfoWindows(Marker arg0) {
        View infoWindow;
        if (arg0 == startMark || arg0 == endMark) {
            infoWindow = View.inflate(this, R.layout.mark_layout, null);
            TextView viewById = infoWindow.findViewById(R.id.mark_content);
            viewById.setText((String) arg0.getTag());
        } else {
            String amsg = (String) arg0.getTag();
            infoWindow = View.inflate(this, R.layout.mark_layout2, null);
            LinearLayout ll_long = infoWindow.findViewById(R.id.ll_long);
            TextView mark_time = infoWindow.findViewById(R.id.mark_time);
            TextView mark_long = infoWindow.findViewById(R.id.mark_long);
            // A tag without "@" shows "--" and no distance. onClick always joins the parts with
            // "@", and getMinTime1 never returns an empty string, so split keeps a second element
            // for split[1].
            if (!TextUtils.isEmpty(amsg) && amsg.contains("@")) {
                String[] split = amsg.split("@");
                String time = split[1];
                String length = split[0];
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                mark_time.setText(time);
                if (!TextUtils.isEmpty(length)) {
                    ll_long.setVisibility(View.VISIBLE);
                    mark_long.setText(decimalFormat.format(Double.parseDouble(length) / 1000) + "km");
                } else {
                    ll_long.setVisibility(View.GONE);
                }
            } else {
                ll_long.setVisibility(View.GONE);
                mark_time.setText("--");
            }
        }
        return infoWindow;
    }

    /**
     * Handles every registered view. Each chip either deselects itself when it is already
     * selected, removing its markers and returning, or highlights itself, clears the other six
     * lists and their markers, and draws one marker per entry of its list in the trip data. The
     * chip's own list is not cleared before adding because, when another chip or none was
     * selected, it is already empty. The last four chips also scroll the strip first so the tapped
     * chip, or part of the next visible chip, comes into view.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.certification_back) {
            finish();
        } else if (id == R.id.jiasu) {
            // Second tap on the selected chip: back to no selection and its markers are removed
            // from the map.
            if (currentMarkSelect == 1) {
                currentMarkSelect = 0;
                jiasuView.setBackgroundResource(unSelectMarkBg);
                if (jiasuMarks.size() != 0) {
                    Iterator<Marker> iterator = jiasuMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    jiasuMarks.clear();
                }
                return;
            }
            // Only this chip keeps the selected background.
            jiasuView.setBackgroundResource(selectMarkBg);
            jiansuView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            suduView.setBackgroundResource(unSelectMarkBg);
            bocheView.setBackgroundResource(unSelectMarkBg);
            weilanView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            currentMarkSelect=1;
            if (jiansuMarks.size() != 0) {
                Iterator<Marker> iterator = jiansuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiansuMarks.clear();
            }
            if (zhuanwanMarks.size() != 0) {
                Iterator<Marker> iterator = zhuanwanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                zhuanwanMarks.clear();
            }
            if (suduMarks.size() != 0) {
                Iterator<Marker> iterator = suduMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                suduMarks.clear();
            }
            if (bocheMarks.size() != 0) {
                Iterator<Marker> iterator = bocheMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                bocheMarks.clear();
            }
            if (weilanMarks.size() != 0) {
                Iterator<Marker> iterator = weilanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                weilanMarks.clear();
            }
            if (xiaojinMarks.size() != 0) {
                Iterator<Marker> iterator = xiaojinMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                xiaojinMarks.clear();
            }
            // If the trip has no list for this chip, the chip stays highlighted with no markers.
            // The chip is shown only when setupData found this list non-null, and that also
            // ensures data is set before any chip can be tapped.
            if (data.getTrips().getHardAcceleration() == null) return;
            Iterator<TripDetailResponse.HardAcceleration> iterator = data.getTrips().getHardAcceleration().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.HardAcceleration next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                // Tag is the distance, or "" when missing, then "@" and the timestamp formatted by
                // getMinTime1; getInfoWindows splits it back on "@".
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                jiasuMarks.add(marker);
            }
        } else if (id == R.id.jiansu) {
            // Same toggle as the first chip, with index 2, the jiansu list and the getHardBraking
            // entries.
            if (currentMarkSelect == 2) {
                currentMarkSelect = 0;
                jiansuView.setBackgroundResource(unSelectMarkBg);
                if (jiansuMarks.size() != 0) {
                    Iterator<Marker> iterator = jiansuMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    jiansuMarks.clear();
                }
                return;
            }
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setBackgroundResource(selectMarkBg);
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            suduView.setBackgroundResource(unSelectMarkBg);
            bocheView.setBackgroundResource(unSelectMarkBg);
            weilanView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            currentMarkSelect = 2;
            if (jiasuMarks.size() != 0) {
                Iterator<Marker> iterator = jiasuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiasuMarks.clear();
            }
            if (zhuanwanMarks.size() != 0) {
                Iterator<Marker> iterator = zhuanwanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                zhuanwanMarks.clear();
            }
            if (suduMarks.size() != 0) {
                Iterator<Marker> iterator = suduMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                suduMarks.clear();
            }
            if (bocheMarks.size() != 0) {
                Iterator<Marker> iterator = bocheMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                bocheMarks.clear();
            }
            if (weilanMarks.size() != 0) {
                Iterator<Marker> iterator = weilanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                weilanMarks.clear();
            }
            if (xiaojinMarks.size() != 0) {
                Iterator<Marker> iterator = xiaojinMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                xiaojinMarks.clear();
            }
            // A null list leaves this chip highlighted with nothing drawn.
            if (data.getTrips().getHardBraking() == null) return;
            Iterator<TripDetailResponse.HardBraking> iterator = data.getTrips().getHardBraking().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.HardBraking next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                jiansuMarks.add(marker);
            }
        } else if (id == R.id.zhuanwan) {
            // Same toggle with index 3, the zhuanwan list and the getHardCornering entries.
            if (currentMarkSelect == 3) {
                currentMarkSelect = 0;
                zhuanwanView.setBackgroundResource(unSelectMarkBg);
                if (zhuanwanMarks.size() != 0) {
                    Iterator<Marker> iterator = zhuanwanMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    zhuanwanMarks.clear();
                }
                return;
            }
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setBackgroundResource(selectMarkBg);
            suduView.setBackgroundResource(unSelectMarkBg);
            bocheView.setBackgroundResource(unSelectMarkBg);
            weilanView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            currentMarkSelect = 3;
            if (jiasuMarks.size() != 0) {
                Iterator<Marker> iterator = jiasuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiasuMarks.clear();
            }
            if (jiansuMarks.size() != 0) {
                Iterator<Marker> iterator = jiansuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiansuMarks.clear();
            }
            if (suduMarks.size() != 0) {
                Iterator<Marker> iterator = suduMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                suduMarks.clear();
            }
            if (bocheMarks.size() != 0) {
                Iterator<Marker> iterator = bocheMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                bocheMarks.clear();
            }
            if (weilanMarks.size() != 0) {
                Iterator<Marker> iterator = weilanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                weilanMarks.clear();
            }
            if (xiaojinMarks.size() != 0) {
                Iterator<Marker> iterator = xiaojinMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                xiaojinMarks.clear();
            }
            // A null list leaves this chip highlighted with nothing drawn.
            if (data.getTrips().getHardCornering() == null) return;
            Iterator<TripDetailResponse.HardCornering> iterator = data.getTrips().getHardCornering().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.HardCornering next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                zhuanwanMarks.add(marker);
            }
        } else if (id == R.id.sudu) {
            // Scrolls the chip strip before toggling. If this chip is partly off screen the strip
            // moves by its width; otherwise the first visible chip after it is checked and, if no
            // part of that chip is on screen, the strip moves by half its width plus 20 px.
            // Example: a 200 px wide next chip gives a 120 px scroll.
            if (!isViewFullyDisplayed(suduView)) {
                hsl_mode.smoothScrollBy(suduView.getWidth(), 0);
            } else if (bocheView.getVisibility() == View.VISIBLE) {
                if (!isNextViewDisplayed(bocheView)) {
                    hsl_mode.smoothScrollBy(bocheView.getWidth() / 2 + 20, 0);
                }
            } else if (weilanView.getVisibility() == View.VISIBLE) {
                if (!isNextViewDisplayed(weilanView)) {
                    hsl_mode.smoothScrollBy(weilanView.getWidth() / 2 + 20, 0);
                }
            } else if (xiaojinView.getVisibility() == View.VISIBLE) {
                if (!isNextViewDisplayed(xiaojinView)) {
                    hsl_mode.smoothScrollBy(xiaojinView.getWidth() / 2 + 20, 0);
                }
            }
            // Toggle with index 4, the sudu list and the getSpeedViolation entries.
            if (currentMarkSelect == 4) {
                currentMarkSelect = 0;
                suduView.setBackgroundResource(unSelectMarkBg);
                if (suduMarks.size() != 0) {
                    Iterator<Marker> iterator = suduMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    suduMarks.clear();
                }
                return;
            }
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            suduView.setBackgroundResource(selectMarkBg);
            bocheView.setBackgroundResource(unSelectMarkBg);
            weilanView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            currentMarkSelect = 4;
            if (jiasuMarks.size() != 0) {
                Iterator<Marker> iterator = jiasuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiasuMarks.clear();
            }
            if (jiansuMarks.size() != 0) {
                Iterator<Marker> iterator = jiansuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiansuMarks.clear();
            }
            if (zhuanwanMarks.size() != 0) {
                Iterator<Marker> iterator = zhuanwanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                zhuanwanMarks.clear();
            }
            if (bocheMarks.size() != 0) {
                Iterator<Marker> iterator = bocheMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                bocheMarks.clear();
            }
            if (weilanMarks.size() != 0) {
                Iterator<Marker> iterator = weilanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                weilanMarks.clear();
            }
            if (xiaojinMarks.size() != 0) {
                Iterator<Marker> iterator = xiaojinMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                xiaojinMarks.clear();
            }
            // A null list leaves this chip highlighted with nothing drawn.
            if (data.getTrips().getSpeedViolation() == null) return;
            Iterator<TripDetailResponse.SpeedViolation> iterator = data.getTrips().getSpeedViolation().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.SpeedViolation next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                suduMarks.add(marker);
            }
        } else if (id == R.id.boche) {
            // Same scroll rule as the previous chip, checking the chips after this one in order.
            if (!isViewFullyDisplayed(bocheView)) {
                hsl_mode.smoothScrollBy(bocheView.getWidth(), 0);
            } else if (weilanView.getVisibility() == View.VISIBLE) {
                if (!isNextViewDisplayed(weilanView)) {
                    hsl_mode.smoothScrollBy(weilanView.getWidth() / 2 + 20, 0);
                }
            } else if (xiaojinView.getVisibility() == View.VISIBLE) {
                if (!isNextViewDisplayed(xiaojinView)) {
                    hsl_mode.smoothScrollBy(xiaojinView.getWidth() / 2 + 20, 0);
                }
            }
            // Toggle with index 5, the boche list and the getValetViolation entries.
            if (currentMarkSelect == 5) {
                currentMarkSelect = 0;
                bocheView.setBackgroundResource(unSelectMarkBg);
                if (bocheMarks.size() != 0) {
                    Iterator<Marker> iterator = bocheMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    bocheMarks.clear();
                }
                return;
            }
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            suduView.setBackgroundResource(unSelectMarkBg);
            bocheView.setBackgroundResource(selectMarkBg);
            weilanView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            currentMarkSelect = 5;
            if (jiasuMarks.size() != 0) {
                Iterator<Marker> iterator = jiasuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiasuMarks.clear();
            }
            if (jiansuMarks.size() != 0) {
                Iterator<Marker> iterator = jiansuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiansuMarks.clear();
            }
            if (zhuanwanMarks.size() != 0) {
                Iterator<Marker> iterator = zhuanwanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                zhuanwanMarks.clear();
            }
            if (suduMarks.size() != 0) {
                Iterator<Marker> iterator = suduMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                suduMarks.clear();
            }
            if (weilanMarks.size() != 0) {
                Iterator<Marker> iterator = weilanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                weilanMarks.clear();
            }
            if (xiaojinMarks.size() != 0) {
                Iterator<Marker> iterator = xiaojinMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                xiaojinMarks.clear();
            }
            // A null list leaves this chip highlighted with nothing drawn.
            if (data.getTrips().getValetViolation() == null) return;
            Iterator<TripDetailResponse.ValetViolation> iterator = data.getTrips().getValetViolation().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.ValetViolation next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                bocheMarks.add(marker);
            }
        } else if (id == R.id.weilan) {
            // When this chip is cut off and the last chip is visible, one scroll covers this
            // chip's width plus half the last chip's width plus 20 px, so both come into view
            // together.
            if (!isViewFullyDisplayed(weilanView)) {
                if (xiaojinView.getVisibility() == View.VISIBLE) {
                    hsl_mode.smoothScrollBy(weilanView.getWidth() + xiaojinView.getWidth() / 2 + 20, 0);
                } else {
                    hsl_mode.smoothScrollBy(weilanView.getWidth(), 0);
                }
            } else if (xiaojinView.getVisibility() == View.VISIBLE) {
                if (!isNextViewDisplayed(xiaojinView)) {
                    hsl_mode.smoothScrollBy(xiaojinView.getWidth() / 2 + 20, 0);
                }
            }
            // Toggle with index 6, the weilan list and the getBoundary entries.
            if (currentMarkSelect == 6) {
                currentMarkSelect = 0;
                weilanView.setBackgroundResource(unSelectMarkBg);
                if (weilanMarks.size() != 0) {
                    Iterator<Marker> iterator = weilanMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    weilanMarks.clear();
                }
                return;
            }
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            suduView.setBackgroundResource(unSelectMarkBg);
            bocheView.setBackgroundResource(unSelectMarkBg);
            weilanView.setBackgroundResource(selectMarkBg);
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            currentMarkSelect = 6;
            if (jiasuMarks.size() != 0) {
                Iterator<Marker> iterator = jiasuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiasuMarks.clear();
            }
            if (jiansuMarks.size() != 0) {
                Iterator<Marker> iterator = jiansuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiansuMarks.clear();
            }
            if (zhuanwanMarks.size() != 0) {
                Iterator<Marker> iterator = zhuanwanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                zhuanwanMarks.clear();
            }
            if (suduMarks.size() != 0) {
                Iterator<Marker> iterator = suduMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                suduMarks.clear();
            }
            if (bocheMarks.size() != 0) {
                Iterator<Marker> iterator = bocheMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                bocheMarks.clear();
            }
            if (xiaojinMarks.size() != 0) {
                Iterator<Marker> iterator = xiaojinMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                xiaojinMarks.clear();
            }
            // A null list leaves this chip highlighted with nothing drawn.
            if (data.getTrips().getBoundary() == null) return;
            Iterator<TripDetailResponse.Boundary> iterator = data.getTrips().getBoundary().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.Boundary next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                weilanMarks.add(marker);
            }
        } else if (id == R.id.xiaojin) {
            // Last chip in the strip, so only its own visibility is checked before scrolling by
            // its width.
            if (!isViewFullyDisplayed(xiaojinView)) {
                hsl_mode.smoothScrollBy(xiaojinView.getWidth(), 0);
            }
            // Toggle with index 7, the xiaojin list and the getCurfewViolation entries.
            if (currentMarkSelect == 7) {
                currentMarkSelect = 0;
                xiaojinView.setBackgroundResource(unSelectMarkBg);
                if (xiaojinMarks.size() != 0) {
                    Iterator<Marker> iterator = xiaojinMarks.iterator();
                    while (iterator.hasNext()) {
                        Marker next = iterator.next();
                        next.remove();
                    }
                    xiaojinMarks.clear();
                }
                return;
            }
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            suduView.setBackgroundResource(unSelectMarkBg);
            bocheView.setBackgroundResource(unSelectMarkBg);
            weilanView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setBackgroundResource(selectMarkBg);
            currentMarkSelect = 7;
            if (jiasuMarks.size() != 0) {
                Iterator<Marker> iterator = jiasuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiasuMarks.clear();
            }
            if (jiansuMarks.size() != 0) {
                Iterator<Marker> iterator = jiansuMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                jiansuMarks.clear();
            }
            if (zhuanwanMarks.size() != 0) {
                Iterator<Marker> iterator = zhuanwanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                zhuanwanMarks.clear();
            }
            if (suduMarks.size() != 0) {
                Iterator<Marker> iterator = suduMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                suduMarks.clear();
            }
            if (bocheMarks.size() != 0) {
                Iterator<Marker> iterator = bocheMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                bocheMarks.clear();
            }
            if (weilanMarks.size() != 0) {
                Iterator<Marker> iterator = weilanMarks.iterator();
                while (iterator.hasNext()) {
                    Marker next = iterator.next();
                    next.remove();
                }
                weilanMarks.clear();
            }
            // A null list leaves this chip highlighted with nothing drawn.
            if (data.getTrips().getCurfewViolation() == null) return;
            Iterator<TripDetailResponse.CurfewViolation> iterator = data.getTrips().getCurfewViolation().iterator();
            while (iterator.hasNext()) {
                TripDetailResponse.CurfewViolation next = iterator.next();
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(next.getLatitude()), Double.parseDouble(next.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(next.getDistance()) ? next.getDistance() : "")+"@"+getMinTime1(next.getTimestamp()));
                xiaojinMarks.add(marker);
            }
        } else if (id == R.id.iv_lukuang) {
            // Flips the traffic layer; mLuKuang is the only record of its state.
            if (mLuKuang == false) {
                mLuKuang = true;
            } else {
                mLuKuang = false;
            }
            tencentMap.setTrafficEnabled(mLuKuang);
        } else if (id == R.id.iv_dingwei) {
            // Without location permission this opens the app settings dialog instead of a runtime
            // prompt. With permission it recenters on the last fix at zoom 16, and does nothing
            // until PersonLocationSource has stored one.
            if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
                requestAllPermissions();
            } else {
                if (mLocation != null) {
                    moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                }
            }
        } else if (id == R.id.all_price) {
            // Picks the settings screen type from the label showTripCost wrote: type 3 when it
            // shows the current-trip label, otherwise type 2. setupData disables all_price when
            // the trip has a positive cost, so this path runs only for trips without one.
            if ("当前行程设置".equals(all_price.getText().toString())) {
                String tripId = getIntent().getStringExtra("tripId");
                Intent intent = new Intent(this, TripDefaultSettingActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("tripId", tripId);
                startActivity(intent);
            } else {
                String tripId = getIntent().getStringExtra("tripId");
                Intent intent = new Intent(this, TripDefaultSettingActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("tripId", tripId);
                startActivity(intent);
            }
        }
    }

    /**
     * True only when the view's whole rectangle, in screen coordinates, lies inside the display
     * size. Example: on a 1080 px wide display a chip at x 900 that is 300 px wide ends at 1200,
     * so it is not fully shown and the caller scrolls.
     */
    private boolean isViewFullyDisplayed(View view) {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Rect screenRect = new Rect();
        display.getRectSize(screenRect);
        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int right = x + viewWidth;
        int bottom = y + viewHeight;

        return x >= 0 && y >= 0 && right <= screenWidth && bottom <= screenHeight;
    }

    /**
     * True when any part of the view is visible, which getGlobalVisibleRect reports; used to check
     * whether the next chip is at least partly on screen.
     */
    private boolean isNextViewDisplayed(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect);
    }

    /**
     * Turns milliseconds into hours and minutes, dropping seconds, and styles the unit words with
     * the pale colour and a 40 px size. Example: 5,400,000 ms gives hour 1 and min 30, so "1 h 30
     * min ". A positive value under one minute yields an empty string, 0 yields "0 min", and a
     * negative value yields "".
     */
    public SpannableString getGapTime(long time) {
        if (time > 0) {
            long hour = time / (1000 * 60 * 60);
            long min = (time % (1000 * 60 * 60)) / (1000 * 60);
            long s = (time % (1000 * 60)) / 1000;
            //h:min
            StringBuffer stringBuffer = new StringBuffer();
            if (hour > 0) {
                stringBuffer.append(hour + " h ");
            }
            if (min > 0) {
                stringBuffer.append(min + " min ");
            }
            String s1 = stringBuffer.toString();
            SpannableString spannableString = new SpannableString(s1);
            if (s1.contains("h")) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_bfffffff));
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
                // The span covers just the "h" character; no other character of the text can be
                // "h" because the rest is digits, spaces and "min".
                spannableString.setSpan(colorSpan, stringBuffer.indexOf("h"), stringBuffer.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(absoluteSizeSpan, stringBuffer.indexOf("h"), stringBuffer.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (s1.contains("min")) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_bfffffff));
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
                // From the start of "min" to just after its last "n", so exactly the three unit
                // letters get the smaller style.
                spannableString.setSpan(colorSpan, stringBuffer.indexOf("min"), stringBuffer.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(absoluteSizeSpan, stringBuffer.indexOf("min"), stringBuffer.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        } else if (time == 0) {
            SpannableString spannableString = new SpannableString("0 min");
            String s1 = "0 min";
            if (s1.contains("min")) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_bfffffff));
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
                spannableString.setSpan(colorSpan, s1.indexOf("min"), s1.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(absoluteSizeSpan, s1.indexOf("min"), s1.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        } else {
            return new SpannableString("");
        }
    }


    /**
     * Fills the detail panel from data, which getRoutePlan must have assigned. Speeds and day and
     * night percentages are rounded half up to whole numbers, for example "42.5" to "43";
     * distance, fuel, efficiency and cost keep one decimal, for example "12.345" to "12.3". A
     * missing trips object gives "--", blanks or placeholders instead. Empty strings are skipped
     * before parsing, but any other non-numeric value throws NumberFormatException.
     */
    public void setupData() {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        DecimalFormat decimalFormat1 = new DecimalFormat("0");
        decimalFormat1.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String pingjun = "--", average_oil = "--", day_percent="--",night_percent="--";
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getAverageSpeed())) {
            pingjun = decimalFormat1.format(Double.parseDouble(data.getTrips().getAverageSpeed()));
        }
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getTopSpeed())) {
            // average_oil holds the formatted getTopSpeed value and is shown under
            // average_oil_text with a km/h suffix.
            average_oil = decimalFormat1.format(Double.parseDouble(data.getTrips().getTopSpeed()));
        }
        if(data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getDayDrive())){
            day_percent = decimalFormat1.format(Double.parseDouble(data.getTrips().getDayDrive()));
        }
        if(data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getNightDrive())){
            night_percent = decimalFormat1.format(Double.parseDouble(data.getTrips().getNightDrive()));
        }
        String all_mileage = "";
        String total_oil = "";
        String youhao = "";
        // Reset on every call so that a response without a cost clears the cost left by an earlier
        // response before showTripCost reads it.
        cost = "";
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getDistance()))
            all_mileage = decimalFormat.format(Double.parseDouble(data.getTrips().getDistance()));
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getTotalFuelConsumption()))
            total_oil = decimalFormat.format(Double.parseDouble(data.getTrips().getTotalFuelConsumption()));
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getFuelEfficiency()))
            youhao = decimalFormat.format(Double.parseDouble(data.getTrips().getFuelEfficiency()));
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getCost()))
            cost = decimalFormat.format(Double.parseDouble(data.getTrips().getCost()));

        // 起点终点地址
        ((TextView) (findViewById(R.id.start_dizhi))).setText(data.getStartAddress());
        ((TextView) (findViewById(R.id.end_dizhi))).setText(data.getEndAddress());
        // 日期
        ((TextView) (findViewById(R.id.top_time))).setText(getTime(data.getTrips() != null ? data.getTrips().getTravelDate() : 0).toUpperCase());
        // 收藏按钮
        (findViewById(R.id.collect_img)).setVisibility( data.getTrips() != null ? ( data.getTrips().getIsFavouriteTrip() ? View.VISIBLE : View.GONE) : View.GONE);
        // 平均速度 最高速度
        (( TextView ) (findViewById(R.id.pingjun))).setText( formatTxt(data.getTrips() == null? "--" : pingjun , "  km/h") );
        ( ( TextView )( findViewById(R.id.average_oil_text)) ).setText( formatTxt(data.getTrips() == null ? "" : average_oil , "  km/h") );
        // 总行驶时间
        ((TextView) (findViewById(R.id.total_time_text))).setText(getGapTime(data.getTrips() != null ? data.getTrips().getDuration() : 0));
        // 开始时间、结束时间
        ((TextView) (findViewById(R.id.start_time))).setText(formatTxt( getMinTimeNoZero(data.getTrips() != null ? data.getTrips().getStartTime() : 0) ,
                getAm(data.getTrips() != null ? data.getTrips().getStartTime() : 0)));
        ((TextView) (findViewById(R.id.end_time))).setText( formatTxt( getMinTimeNoZero(data.getTrips() != null ? data.getTrips().getEndTime() : 0) ,
                getAm(data.getTrips() != null ? data.getTrips().getEndTime() : 0) ) );
        // 行程总里程
        ((TextView) (findViewById(R.id.total_mileage_text))).setText( formatTxt(data.getTrips() == null ? "" : all_mileage,"  km") );
        // 白天 夜晚
        ((TextView) (findViewById(R.id.day_dive))).setText( data.getTrips() != null ? day_percent+"%" : "--%" );
        ((TextView) (findViewById(R.id.night_dive))).setText(data.getTrips() != null ? night_percent+"%" : "--%");

        // Idle time: positive values go through getGapTime, exactly 0 shows "0 min", a negative
        // value leaves the view's current text, and a missing trips object shows "--".
        if (data.getTrips() != null) {
            if (data.getTrips().getIdleTime() > 0) {
                SpannableString gapTime = getGapTime(data.getTrips().getIdleTime());
                ((TextView) (findViewById(R.id.daisu))).setText(gapTime);
            } else {
                if (data.getTrips().getIdleTime() == 0) {
                    ((TextView) (findViewById(R.id.daisu))).setText("0 min");
                }
            }
        } else {
            ((TextView) (findViewById(R.id.daisu))).setText("--");
        }
        ((TextView) (findViewById(R.id.all_you))).setText(formatTxt(data.getTrips() == null ? "" : total_oil, "  L"));
        ((TextView) (findViewById(R.id.youhao))).setText(formatTxt(data.getTrips() == null ? "" : youhao, "  L/100km"));
        // A positive cost shows it as a large white, disabled "¥cost" without the edit icon and
        // fetches the per-trip price setting. A missing, empty or zero cost, for example "0",
        // makes all_price a small grey, clickable label with the edit icon, whose text
        // showTripCost then sets.
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getCost()) && Double.parseDouble(data.getTrips().getCost()) > 0) {
            mPresenter.getReportSettingData(tripId, vin, userid);
            all_price.setText("¥" + cost);
            all_price.setTextSize(24);
            all_price.setEnabled(false);
            all_price.setTextColor(getResources().getColor(R.color.white));
            all_price.setCompoundDrawables(null, null, null, null);
        } else {
            all_price.setTextSize(14);
            all_price.setEnabled(true);
            all_price.setTextColor(getResources().getColor(R.color.color_999999));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_trip_edit);
            // setCompoundDrawables draws the drawable with its own bounds, so they are set to the
            // intrinsic size first; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            all_price.setCompoundDrawables(null, null, drawable, null);
            showTripCost();
        }

        // 急刹车、转弯、加速
        ((TextView) (findViewById(R.id.tv_shache))).setText("急刹车: " + (data.getTrips() != null ? data.getTrips().getNumHardBraking() : ""));
        ((TextView) (findViewById(R.id.tv_zhuanwan))).setText(getResources().getText(R.string.zhuanwan_txt) + ": " + (data.getTrips() != null ? data.getTrips().getNumHardCornering() : ""));
        ((TextView) (findViewById(R.id.tv_jiasu))).setText(getResources().getText(R.string.jiasu_txt) + ": " + (data.getTrips() != null ? data.getTrips().getNumHardAcceleration() : ""));
        // 驾驶行为提醒
        (( TextView ) (findViewById(R.id.tv_shijian))).setText( data.getTrips() != null? "驾驶行为提醒: "+ data.getTrips().getNumBoundary() : "未发现有效的驾驶行为提醒" );
        // 行程驾驶行为点 显示隐藏
        jiasuView.setVisibility(( data.getTrips() != null ? (data.getTrips().getHardAcceleration() != null ? View.VISIBLE : View.GONE) : View.GONE ) );
        // Each chip, including jiasuView on the line above, is shown only when its list is
        // non-null; an empty but non-null list still shows the chip, and tapping it then draws
        // nothing.
        jiansuView.setVisibility( (data.getTrips() != null ? (data.getTrips().getHardBraking() != null ? View.VISIBLE : View.GONE) : View.GONE ) );
        zhuanwanView.setVisibility( data.getTrips() != null ? (data.getTrips().getHardCornering() != null ?  View.VISIBLE : View.GONE) : View.GONE );
        suduView.setVisibility( data.getTrips() != null ? (data.getTrips().getSpeedViolation() != null ?  View.VISIBLE : View.GONE) : View.GONE );
        bocheView.setVisibility( data.getTrips() != null ? (data.getTrips().getValetViolation() != null ? View.VISIBLE : View.GONE ) : View.GONE  );
        weilanView.setVisibility( data.getTrips() != null ?( data.getTrips().getBoundary() != null ? View.VISIBLE : View.GONE ) : View.GONE  );
        xiaojinView.setVisibility( data.getTrips() != null ?( data.getTrips().getCurfewViolation() != null ? View.VISIBLE : View.GONE ) : View.GONE  );
    }

    /**
     * Joins a value and a suffix and styles only the suffix with the pale colour and 40 px size.
     * Example: "43" and "  km/h" give "43  km/h" with spans from index 2 to 8. When the value is
     * empty the whole text is the styled suffix.
     */
    private SpannableString formatTxt(String markTxt, String formatTxt ) {
        String targetS = markTxt + formatTxt;
        SpannableString spannableString = new SpannableString(targetS);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_bfffffff));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
        spannableString.setSpan(colorSpan, markTxt.length(), targetS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, markTxt.length(), targetS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Rebuilds the driving-style rows, one inflated item per entry with its style name and its
     * duration divided by 60,000 plus "min". A missing trips object or style list returns before
     * removeAllViews, so existing rows stay.
     */
    public void setupDrivingStyle() {
        LinearLayout drive_style_layout = findViewById(R.id.drive_style_layout);
        if (data.getTrips() == null) return;
        List<TripDetailResponse.DriveStyles> drive_styles = data.getTrips().getDriveStyles();

        if (drive_styles == null) return;
        drive_style_layout.removeAllViews();
        Iterator<TripDetailResponse.DriveStyles> iterator = drive_styles.iterator();
        while (iterator.hasNext()) {
            TripDetailResponse.DriveStyles next = iterator.next();
            View inflate = layoutInflater.inflate(R.layout.item_driving_style, null);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_time = inflate.findViewById(R.id.tv_time);
            tv_name.setText(next.getStyle());
            tv_time.setText((next.getDuration() / (1000 * 60)) + "min");
            drive_style_layout.addView(inflate);
        }

    }

    /**
     * Result code 100 from a child screen triggers a reload; onResume, which runs on the way back
     * as well, also reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            getAllData();
        }
    }

    /**
     * Positive milliseconds are formatted as "yyyy/MM/dd hh:mm a" in the device's default time
     * zone with English AM/PM, then lowercased; setupData uppercases the result again. Zero or
     * negative input returns "".
     */
    public String getTime(long time) {
        if (TextUtils.isEmpty(time + "")) {
            return "";
        } else {
            if (time > 0) {
                Date date = new Date(time);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.ENGLISH);
                String format = simpleDateFormat.format(date);
                return format.toLowerCase();
            } else {
                return "";
            }
        }
    }


    /**
     * Zero-padded 12-hour "hh:mm", lowercased; non-positive input returns "".
     */
    public String getMinTime(long time) {
        if (time > 0) {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
            String format = simpleDateFormat.format(date);
            return format.toLowerCase();
        } else {
            return "";
        }
    }
    /**
     * 12-hour time without a leading zero on the hour, such as 9:05. Unlike getMinTime and getAm
     * it formats any value, including 0.
     */
    public String getMinTimeNoZero(long time) {
        return getMinTimeFormat("h:mm", time);
    }

    /**
     * Formats the instant in the device's default time zone with English symbols and lowercases
     * the result; a new SimpleDateFormat is built on each call.
     */
    private String getMinTimeFormat(String format, long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        String format1 = simpleDateFormat.format(date);
        return format1.toLowerCase();
    }

    /**
     * The pattern starts with a space, so the result is " AM" or " PM"; setupData passes it as the
     * suffix to formatTxt so the marker gets the smaller style. Non-positive input returns "".
     */
    public String getAm(long time) {
        if (time > 0) {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" a", Locale.ENGLISH);
            String format = simpleDateFormat.format(date);
            return format.toUpperCase();
        } else {
            return "";
        }
    }

    /**
     * Formats event timestamps as "hh:mm:ss a" uppercased, for example "02:15:30 PM", for the
     * marker tags. Any input, including 0, gives a non-empty string, which getInfoWindows relies
     * on when it reads split[1].
     */
    public String getMinTime1(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
        String format = simpleDateFormat.format(date);
        Log.e(TAG, "getMinTime1: " + format);
        return format.toUpperCase();
    }


    /**
     * Only opens the app settings dialog; no runtime permission prompt is shown from here.
     */
    private void requestAllPermissions() {
        showAppSettingsDialog();
    }

    /**
     * Built from string resources and shown at once; the user is sent to the system settings
     * screen to grant location access.
     */
    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.location_header)
                .setRationale(R.string.permission_rationale_location)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    /**
     * Jumps the camera without animation to the given point at zoom level 16.
     */
    private void moveMapCenter(LatLng lng) {
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(lng, 16);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        tencentMap.moveCamera(cameraUpdate);
    }

    /**
     * Hook for the base activity; returning true asks it for a full-screen window.
     */
    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Location source registered with the map in initView. Being an inner class it writes the
     * outer mLocation and mIsCenter and calls moveMapCenter. Unlike the outer listener it forwards
     * every successful fix to the map.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private OnLocationChangedListener mChangedListener;
        private TencentLocationRequest mRequest;
        private TencentLocationManager mLocationManager;

        /**
         * Builds the request once: an update interval of 2000 ms, request level 3 and sensor
         * direction allowed; the manager instance is fetched from the given context.
         */
        public PersonLocationSource(Context mContext) {
            mLocationManager = TencentLocationManager.getInstance(mContext);
            mRequest = TencentLocationRequest.create();//创建定位请求
            mRequest.setInterval(2000);//位置监听器的位置更新时间间隔
            mRequest.setRequestLevel(3);//请求位置的等级
            mRequest.setAllowDirection(true);//是否允许返回传感器的方向
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            Log.e("VFACtivity", "onLocationChanged" + s + "arg1" + i);
            if (i == TencentLocation.ERROR_OK && mChangedListener != null) {
                Location location = new Location(tencentLocation.getProvider());
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                double direction = tencentLocation.getExtra().getDouble("direction");
                Log.i("exce", "direction:  " + direction);
                // Double.equals treats NaN as equal to NaN, unlike ==, so the bearing is set only
                // when a real direction was reported.
                if (!(Double.valueOf(direction).equals(Double.NaN))) {
                    location.setBearing((float) direction);
                }
                mChangedListener.onLocationChanged(location);
                mLocation = tencentLocation;
                if (!mIsCenter) {
                    mIsCenter = true;
                    moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        /**
         * Called by the map once my-location is enabled; stores the map's listener and starts
         * updates with the request built in the constructor.
         */
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mChangedListener = onLocationChangedListener;
            mLocationManager.requestLocationUpdates(mRequest, this);
        }

        /**
         * Stops updates and drops the listener, so a fix that is already queued is ignored by the
         * null check in onLocationChanged.
         */
        @Override
        public void deactivate() {
            mLocationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }
}
