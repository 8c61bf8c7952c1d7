/*
 * Runs a map screen that shows the user's live position, the car's last reported position,
 * searched places, a chosen destination and a point picked on the map. Each of these has a bottom
 * card, and only one card slides in at a time. Remote commands (a car position refresh and a
 * lights-on request) pass through a PIN gate, a presenter call and RxJava polling timers. Every
 * command ends in a result banner that hides itself after about three seconds. Favourite-address
 * lookups, adds and deletes set the star on whichever card is involved. mShowCurCard and
 * mClickCardLL hold the visible card and the queued card, and mFrom holds the mode chosen by the
 * incoming intent.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ResellerBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.PoiDataAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.VFContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.VFPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlPollingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.DestinationLocation;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PersonLocation;
import com.d2c.d2c_alfa_sdk.ui.home.widget.GestureListener;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk.utils.Jump2MapUtils;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk.widget.PinCheckDialog;
import com.d2c.d2c_alfa_sdk_library.BCrypt.CustomSRPClient;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DisplayUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the MVP view for VFPresenter, whose replies arrive through the VFContract callbacks
 * below. It also receives pushed vehicle messages from CarInfoManager, clicks on POI list rows,
 * and EasyPermissions results.
 */
public class VFActivity extends BaseMvpActivity<VFPresenter> implements VFContract.view, View.OnClickListener,
        CarInfoManager.MessageVFCallbackListener, BaseQuickAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    private MapView mMapView;
    private TencentMap mTencentMap;
    private LinearLayout mBackLL;
    private TextView mSearchET;
    private ImageView mCarIV, mLuKIV, mPersonIV, mCollectIV, mPoiCollectIV, iv_car_card_collect;
    private TextView mPersonLocationTV, mPersonAddressTV, mCarLocationTV, mCarUpdateTimeTV, mCarAddressTV;
    private LinearLayout mPersonLL;
    private LinearLayout mCarLL;
    private TextView mPoiNameTV, mPoiDistanceTV, mPoiAddressTV;
    private LinearLayout mBeerLL, mGuideLL, mMapSelectLL, mMapBackLL, mClickLL, mPoiGuideLL, mSearchAllLL;
    private LinearLayout mTouctLL;
    private LinearLayout mPoiItemLL;
    private TextView mDistanceTV, mWalkTimeTV, mCarTimeTV, mClickNameTV, mClickAddressTV, mClickTV;
    private PoiDataAdapter mPoiAdapter;
    private RecyclerView mPoiRV;
    private TencentSearch mTencentSearch;
    private SearchResultObject.SearchResultData mPoiData;
    private LinearLayout mPoiListLL;
    /**
     * Each marker is kept so it can be removed before a replacement is added. handleMarkerClick
     * also matches a tapped marker against these positions to decide which card to show.
     */
    private Marker mCarMarker, mDestinationMapMarker, mClickMapMarker;
    private boolean mLuKuang;
    /**
     * Latest fix written by PersonLocationSource, or null until the first successful fix arrives.
     * While it is null, distances, route plans and the live-position extras are skipped, and
     * several flows fall back to the reseller coordinates.
     */
    private TencentLocation mLocation;
    private TextView mDestinationName, mDestinationDistance, mDestinationAddress, mDestinationWlkTime, mDestinationDriverTime;
    private LinearLayout mDestinationGuideLL, mDestinationLL;
    private LatLng mClickMapLatLng;
    private Geo2AddressResultObject.ReverseAddressResult mAddressResult;
    private PersonLocationSource mLocationSource;
    private CarLocationResponse mCarLocation;
    /**
     * The first container holds the remote-command polling timer and the second the car-position
     * polling timer. Clearing a container stops its timer, which is how the callbacks end polling
     * early.
     */
    private CompositeDisposable mControlPollingDisposable, mCarLocationPollingDisposable;
    /**
     * Holds the short countdown that hides the result banner after a command finishes.
     */
    private CompositeDisposable mCompositeDisposable;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private ControlResponse mControlResponse;
    private ImageView mControlStatusIV, mDestinationCollectIV;
    private TextView mControlStatusTV, mControlCategoryTV;
    /**
     * mShowCurCard is the card on screen, or null when none is. mClickCardLL is the card waiting
     * to slide in after the current one has slid out. handleHideShowCard moves the queued card
     * into place.
     */
    private LinearLayout mControlResultLL, mShowCurCard, mClickCardLL;
    private View mControlLineView;
    /**
     * mControlType is 2 for the lights command and 6 for a position refresh, and the banner texts
     * depend on it. mFrom is the intent mode: 11, 12 and 14 are handled, and 0 after clearing.
     * mSearchPageIndex is the next POI page to request, starting at 1.
     */
    private int mControlType, mFrom, mSearchPageIndex = 1, mSearchPoiType;
    private DestinationLocation mDestinationLocation;
    /**
     * Place name from reverse geocoding the car position. It is the key for the car card's
     * favourite lookup and becomes the car location's title.
     */
    private String carLocationName;
    private GeneralHintDialog dialog;

    /**
     * Last straight-line distance in metres from the user to the car, POI or destination, from
     * TencentLocationUtils. Below 100 it blocks navigation and blanks the walk and drive times.
     */
    private double mJuDistince;
    private HomeCompanyResponse mHomeCompanyData;
    private boolean mCarIsCollect, personLocationCollect;
    /**
     * Last reply from a favourite lookup or add. Every delete request takes its id from here, so a
     * delete targets whatever address that last reply described.
     */
    private FavoriteAddressResponse favoriteAddressResponse;
    private ResellerBean mResellerBean;

    /**
     * Pixel height of the system status bar, used to push the floating controls below it. It stays
     * 0 when the platform resource is missing.
     */
    private int mStautsBarHeight = 0;

    @Override
    protected VFPresenter bindPresenter() {
        return new VFPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vehicle_find_activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MapView needs each activity lifecycle call forwarded to it. The same forwarding happens
        // in onResume, onPause, onStop and onDestroy.
        mMapView.onStart();
        if (mTencentMap != null) {
            // 设置定位数据
            mLocationSource = new PersonLocationSource(this);
            mTencentMap.setLocationSource(mLocationSource);
            //配置定位的小蓝点样式
            MyLocationStyle locationStyle = new MyLocationStyle();
            // An anchor of 0.5, 0.5 centres the blue-dot icon on the fix rather than placing its
            // edge there.
            locationStyle.anchor(0.5f,0.5f);
            locationStyle.myLocationType(1);
            locationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location));
            mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
            mTencentMap.setMyLocationStyle(locationStyle);
            // 允许显示定位图层
            mTencentMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls read this intent's extras instead of those of the
        // launch intent.
        setIntent(intent);
        mFrom = getIntent().getIntExtra("from", 0);
        // Mode 12 runs a category POI search starting again from page 1. A search type of 0 means
        // nothing is searched.
        if (mFrom == 12) {
            mSearchPoiType = intent.getIntExtra("search_type", 0);
            mSearchPageIndex = 1;
            if (mSearchPoiType != 0) {
                destinationSearch(mSearchPoiType);
            }
        } else if (mFrom == 11) {
            // Mode 11 is the home or company picker. The search bar is swapped for the select bar,
            // and map taps start placing a flag through the click listener in initMap.
            mSearchAllLL.setVisibility(View.GONE);
            mMapSelectLL.setVisibility(View.VISIBLE);
            int collectType = intent.getIntExtra("collectType", 0);
            mHomeCompanyData = (HomeCompanyResponse) intent.getSerializableExtra("home_company");
            // Kept for handleSettingHomeCompany and addCollect. A value of 1 means home, and any
            // other non-zero value takes the company path.
            mAddAddressType = collectType;
            if (collectType == 1) {
                // When a saved address exists, the map centres on it and handleClickMap drops the
                // flag and reverse geocodes it, as if it had been tapped. With no saved address,
                // the map waits for a tap.
                if (mHomeCompanyData != null && mHomeCompanyData.getHomeAddress() != null) {
                    HomeCompanyResponse.HomeAddressBean homeAddress = mHomeCompanyData.getHomeAddress();
                    moveMapCenter(new LatLng(homeAddress.getLatitude(), homeAddress.getLongitude()));
                    //显示地图geo状态
                    LatLng latLng = new LatLng();
                    latLng.setLatitude(mHomeCompanyData.getHomeAddress().getLatitude());
                    latLng.setLongitude(mHomeCompanyData.getHomeAddress().getLongitude());
                    handleClickMap(latLng);
                }
            } else {
                if (mHomeCompanyData != null && mHomeCompanyData.getCompanyAddress() != null) {
                    HomeCompanyResponse.CompanyAddressBean companyAddress = mHomeCompanyData.getCompanyAddress();
                    moveMapCenter(new LatLng(companyAddress.getLatitude(), companyAddress.getLongitude()));
                    LatLng latLng = new LatLng();
                    latLng.setLatitude(mHomeCompanyData.getCompanyAddress().getLatitude());
                    latLng.setLongitude(mHomeCompanyData.getCompanyAddress().getLongitude());
                    handleClickMap(latLng);
                }
            }
        } else if (mFrom == 14) {
            // Mode 14 shows a destination chosen elsewhere on its own card with routes and a
            // marker, through setDestinationToView.
            mDestinationLocation = (DestinationLocation) intent.getSerializableExtra("destination_guide");
            setDestinationToView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Clearing all three containers stops the banner, command and position timers. Without
        // this, no later tick would stop calling the presenter or touching views of the finished
        // screen.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
    }

    @Override
    public void initView() {
        CarInfoManager.getInstance().setVFCallbackListener(this);
        // The status bar height comes from the platform "status_bar_height" dimen. If the
        // identifier is 0, mStautsBarHeight stays 0 and the top margins set below add nothing for
        // it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Without location permission only a one-button notice is shown. No runtime permission
        // request is made here.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            dialog = CustomeDialogUtils.showDialog("温馨提示", "您当前未开启手机定位服务，无法获取您的位置信息。", "确定", new GeneralHintDialog.OnClickRightListener() {
                @Override
                public void onClickRightListener() {
                    dialog.dismissDialog();
                }
            });
            dialog.show(getFragmentManager(), "a");
        }
        mMapView = findViewById(R.id.mv_map);
        mBackLL = findViewById(R.id.ll_back);
        mSearchET = findViewById(R.id.et_search);
        mLuKIV = findViewById(R.id.iv_luk);
        mCarIV = findViewById(R.id.iv_car);
        mPersonIV = findViewById(R.id.iv_person);
        mTouctLL = findViewById(R.id.ll_touch);
        mPersonLL = findViewById(R.id.ll_person);
        mCollectIV = findViewById(R.id.iv_collect);
        mPersonLocationTV = findViewById(R.id.tv_name);
        mPersonAddressTV = findViewById(R.id.tv_address);

        mCarLL = findViewById(R.id.ll_car);
        mBeerLL = findViewById(R.id.ll_beer);
        mGuideLL = findViewById(R.id.ll_guide);
        mCarUpdateTimeTV = findViewById(R.id.tv_car_update_time);
        mCarLocationTV = findViewById(R.id.tv_car_location_name);
        iv_car_card_collect = findViewById(R.id.iv_car_card_collect);
        mCarAddressTV = findViewById(R.id.tv_car_location_address);
        mDistanceTV = findViewById(R.id.tv_distance);
        mWalkTimeTV = findViewById(R.id.tv_walk_time);
        mCarTimeTV = findViewById(R.id.tv_car_time);

        mPoiRV = findViewById(R.id.rv_poi_list);
        mPoiListLL = findViewById(R.id.ll_poi_list);
        mPoiItemLL = findViewById(R.id.ll_poi_item);
        mPoiGuideLL = findViewById(R.id.ll_poi_guide);
        mPoiNameTV = findViewById(R.id.tv_poi_name);
        mPoiDistanceTV = findViewById(R.id.tv_poi_distance);
        mPoiAddressTV = findViewById(R.id.tv_poi_address);
        mPoiCollectIV = findViewById(R.id.iv_poi_collect);

        mMapSelectLL = findViewById(R.id.ll_map_select);
        mMapBackLL = findViewById(R.id.ll_map_back);
        mSearchAllLL = findViewById(R.id.ll_serach_all);

        mClickNameTV = findViewById(R.id.tv_click_name);
        mClickAddressTV = findViewById(R.id.tv_click_address);
        mClickTV = findViewById(R.id.tv_click);
        mClickLL = findViewById(R.id.ll_map_click);

        mDestinationLL = findViewById(R.id.ll_destination);
        mDestinationGuideLL = findViewById(R.id.ll_destination_guide);
        mDestinationCollectIV = findViewById(R.id.iv_destination_collect);
        mDestinationName = findViewById(R.id.tv_destination_name);
        mDestinationDistance = findViewById(R.id.tv_destination_distance);
        mDestinationAddress = findViewById(R.id.tv_destination_address);
        mDestinationWlkTime = findViewById(R.id.tv_walk_destination_time);
        mDestinationDriverTime = findViewById(R.id.tv_car_destination_time);

        mPoiEmptyLL = findViewById(R.id.ll_poi_empty);

        mControlResultLL = findViewById(R.id.ll_result_control);
        mControlStatusIV = findViewById(R.id.iv_control_status);
        mControlStatusTV = findViewById(R.id.tv_control_status);
        mControlCategoryTV = findViewById(R.id.tv_control_categroy);
        mControlLineView = findViewById(R.id.v_bottom_line);

        mBackLL.setOnClickListener(this);
        mSearchAllLL.setOnClickListener(this);
        mLuKIV.setOnClickListener(this);
        mCarIV.setOnClickListener(this);
        mPersonIV.setOnClickListener(this);
        mCollectIV.setOnClickListener(this);
        iv_car_card_collect.setOnClickListener(this);
        mBeerLL.setOnClickListener(this);
        mGuideLL.setOnClickListener(this);
        mPoiCollectIV.setOnClickListener(this);
        mPoiGuideLL.setOnClickListener(this);
        mMapBackLL.setOnClickListener(this);
        mClickTV.setOnClickListener(this);
        mDestinationGuideLL.setOnClickListener(this);
        mDestinationCollectIV.setOnClickListener(this);

        // The search bar sits just below the status bar, and the traffic toggle sits 60 dp lower,
        // so neither is covered by the system bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSearchAllLL.getLayoutParams();
        layoutParams.topMargin = mStautsBarHeight;
        mSearchAllLL.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mLuKIV.getLayoutParams();
        layoutParams1.topMargin = mStautsBarHeight + DisplayUtils.dp2px(this, 60);
        mLuKIV.setLayoutParams(layoutParams1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPoiRV.setLayoutManager(layoutManager);

        // The touch strip is made long-clickable and given MyGestureListener, whose down() slides
        // the current card away when the user touches it.
        mTouctLL.setLongClickable(true);
        mTouctLL.setOnTouchListener(new MyGestureListener(this));

        // initMap needs mMapView, so it must run after the findViewById calls above.
        initMap();

        // Without permission no fix can arrive, so the reseller coordinates from the intent become
        // the first map centre. initData repeats the same step.
        mResellerBean = (ResellerBean) getIntent().getSerializableExtra("reseller_bean");
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mResellerBean != null) {
                moveMapCenter(new LatLng(mResellerBean.getLat(), mResellerBean.getLog()));
            }
        }

    }

    @Override
    public void initData() {
        mResellerBean = (ResellerBean) getIntent().getSerializableExtra("reseller_bean");
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mResellerBean != null) {
                moveMapCenter(new LatLng(mResellerBean.getLat(), mResellerBean.getLog()));
            }
        }
    }

    protected void initMap() {
        // This one search client serves the POI search and both reverse-geocoding paths. Route
        // planning creates its own client per request.
        mTencentSearch = new TencentSearch(this);
        mTencentMap = mMapView.getMap();
        // 隐藏地图放大缩小控件
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);

        // 设置点击事件
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 获取坐标设置标注
                if (mFrom == 11) {
                    // Taps only place a flag in mode 11, the home or company picker. In every
                    // other mode a map tap is ignored.
                    handleClickMap(latLng);
                }
            }
        });

        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Returning false leaves the click unconsumed after handleMarkerClick has chosen a
                // card.
                handleMarkerClick(marker);
                return false;
            }
        });

        //显示信息窗口
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Every marker gets the same inflated info-window layout, so the contents callback
                // below returns null.
                return (LinearLayout) View.inflate(VFActivity.this, R.layout.custome_marker_info_layout, null);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_luk) {
            showLuKuang();
        } else if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_serach_all) {
            // Opening search needs location permission first and then an enabled system location
            // service. Each missing step opens its own settings dialog instead.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestAllPermissions();
            } else if(!isLocServiceEnable(this)){
                openLocService();
            } else {
                searchHistoryIntent();
            }
        } else if (id == R.id.iv_car) {
            // When the car card is already showing, its fields are reset to refreshing
            // placeholders first. Both paths go through shoPinPoupwindow(1), which ends in findCar
            // because the type is not 2.
            if (mShowCurCard == mCarLL) {
                iSCarCardShow();
            } else {
                shoPinPoupwindow(1);
            }
        } else if (id == R.id.iv_person) {
            movePersonMarkerToMapCenter();
        } else if (id == R.id.iv_collect) {
            sendPersonCollectRequest();
        } else if (id == R.id.iv_car_card_collect) {
            sendCarCollectRequest();
        } else if (id == R.id.ll_beer) {
            // Type 2 is the lights command, so this button ends in sendControlRequest after the
            // PIN gate.
            shoPinPoupwindow(2);
        } else if (id == R.id.iv_poi_collect) {
            sendPoiCollectRequest();
        } else if (id == R.id.ll_poi_guide) {
            routePlanIntent();
        } else if (id == R.id.tv_click) {
            handleSettingHomeCompany();
        } else if (id == R.id.ll_map_back) {
            destinationIntent();
        } else if (id == R.id.ll_guide) {
            // The route target is built from the cached car location. Its title and address were
            // filled in by handleCarGeo2AddressResult.
            mDestinationLocation = new DestinationLocation("" + mCarLocation.getData().getLatitude()
                    , "" + mCarLocation.getData().getLongitude(), mCarLocation.getTitle(), mCarLocation.getAddress());
            routePlanIntent();
        } else if (id == R.id.ll_destination_guide) {
            routePlanIntent();
        } else if (id == R.id.iv_destination_collect) {
            sendDestinationCollectRequest();
        } else if (id == R.id.tv_tencent_map) {
            // The three map-chooser buttons live in MapDialog, whose init routes their clicks
            // here. The chosen option is highlighted, and the external map opens with the
            // destination coordinates parsed from their strings.
            tv_tencent_map.setTextColor(getResources().getColor(R.color.color_8f0d2c));
            tv_gaode_map.setTextColor(getResources().getColor(R.color.color_333333));
            Jump2MapUtils.jump2TXMap(this, Double.parseDouble(mDestinationLocation.getLat())
                    , Double.parseDouble(mDestinationLocation.getLog()), mDestinationLocation.getTitle());
        } else if (id == R.id.tv_gaode_map) {
            tv_tencent_map.setTextColor(getResources().getColor(R.color.color_333333));
            tv_gaode_map.setTextColor(getResources().getColor(R.color.color_8f0d2c));
            Jump2MapUtils.jump2GaoDeMap(this, Double.parseDouble(mDestinationLocation.getLat())
                    , Double.parseDouble(mDestinationLocation.getLog()), mDestinationLocation.getTitle());
        } else if (id == R.id.tv_map_cancle) {
            mapDialog.cancel();
        }
    }

    private void clickCollectStar(String address, String name, int type, String latitude, String longitude) {
        // Builds an add-favourite request from the given fields. The reply goes to addCollect,
        // which stars whichever card is showing at that moment.
        CollectRequest collectRequest = new CollectRequest();
        collectRequest.setAddress(address);
        collectRequest.setName(name);
        collectRequest.setType(type);
        collectRequest.setLatitude(latitude);
        collectRequest.setLongitude(longitude);
        mPresenter.addCollect(collectRequest);
    }

    private void showLuKuang() {
        // Flips the traffic flag, swaps the button icon to match, and passes the flag to the map's
        // traffic layer.
        if (!mLuKuang) {
            mLuKuang = true;
            mLuKIV.setBackgroundResource(R.mipmap.ic_map_lu);
        } else {
            mLuKuang = false;
            mLuKIV.setBackgroundResource(R.mipmap.ic_map_unlu);
        }
        mTencentMap.setTrafficEnabled(mLuKuang);
    }

    private void clearAllMark() {
        if (mShowCurCard != null) {
            // Passing true hides the current card at once without animation. If a different card
            // is queued, handleHideShowCard can still start it.
            handleHideShowCard(true);
        }
        mSearchET.setText("");
        if (mDestinationMapMarker != null) {
            mDestinationMapMarker.remove();
        }
        if (mClickMapMarker != null) {
            mClickMapMarker.remove();
        }
        // Setting mFrom to 0 turns off map-tap handling and the mode-14 branch in
        // handleMarkerClick. Dropping the adapter makes the next search build a fresh list and
        // show the empty view on page 1.
        mFrom = 0;
        mPoiAdapter = null;
        mShowCurCard = null;
    }

    private void searchHistoryIntent() {
        clearAllMark();
        Intent intent = new Intent(VFActivity.this, HistorySearchActivity.class);
        // The search page gets the user's position from the live fix if there is one, otherwise
        // from the reseller, and no position extra if neither exists.
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "", mLocation.getLongitude() + "",
                    mLocation.getName(), mLocation.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        } else if (mResellerBean != null) {
            PersonLocation personLocation = new PersonLocation(mResellerBean.getCity(), mResellerBean.getLat() + "",
                    mResellerBean.getLog() + "", mResellerBean.getTitle(), mResellerBean.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void iSCarCardShow() {
        // Placeholder text is shown while the refresh runs. The guide and lights buttons stay
        // disabled until initDataToCarCardView or handleRefreshFail enables them again.
        mCarUpdateTimeTV.setText("正在刷新中....");
        mDistanceTV.setText("--米");
        mWalkTimeTV.setText("--分钟");
        mCarTimeTV.setText("--分钟");
        mGuideLL.setEnabled(false);
        mGuideLL.setSelected(false);
        mBeerLL.setEnabled(false);
        mBeerLL.setSelected(false);
        shoPinPoupwindow(1);
    }

    private void findCar() {
        showLoadingVf();
        // Type 6 makes the result banner use the location wording. The presenter reply arrives in
        // carPositonUpdate.
        mControlType = 6;
        mPresenter.carPositonUpdate();
    }

    private void destinationSearch(int type) {
        SearchParam searchParam = new SearchParam();
        searchParam.pageSize(10);
        searchParam.pageIndex(mSearchPageIndex);
        // Types 1, 3 and 4 each choose a fixed keyword and echo it into the search box. Any other
        // value leaves the keyword unset.
        if (type == 1) {
            searchParam.keyword("加油站");
            mSearchET.setText("加油站");
        } else if (type == 3) {
            searchParam.keyword("美食");
            mSearchET.setText("美食");
        } else if (type == 4) {
            searchParam.keyword("酒店");
            mSearchET.setText("酒店");
        }
        // Without a fix the search centres on 0, 0 with no city filter. autoExtend lets the
        // service widen the region past the starting area.
        LatLng center = mLocation != null ? new LatLng(mLocation.getLatitude(), mLocation.getLongitude()) : new LatLng(0, 0);
        SearchParam.Region region = new SearchParam.Region();
        region.autoExtend(true);
        region.center(center);

        if (mLocation != null) {
            if (!TextUtils.isEmpty(mLocation.getCity())) {
                region.poi(mLocation.getCity());
            }
        }
        searchParam.boundary(region);
        searchParam.orderby(false);
        searchParam.pageSize(10);
        searchParam.pageIndex(mSearchPageIndex);

        mTencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                // The result list slides in only when no card is showing. Otherwise the results
                // fill a list that is not brought on screen here.
                if (mShowCurCard == null) {
                    startInAnim(mPoiListLL);
                }
                SearchResultObject resultObject = (SearchResultObject) responseObject;

                List<SearchResultObject.SearchResultData> data = resultObject.data;
                setSearchResultToView(type, data);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("onFailure", "onFailure" + responseString);
            }
        });

    }

    private void setSearchResultToView(final int type, List<SearchResultObject.SearchResultData> data) {

        // The empty view appears only when the first page returns nothing. On later pages an empty
        // reply falls through to the paging logic.
        if (mPoiAdapter == null && (data == null || data.size() == 0)) {
            mPoiRV.setVisibility(View.GONE);
            mPoiEmptyLL.setVisibility(View.VISIBLE);
            return;
        }

        mPoiRV.setVisibility(View.VISIBLE);
        mPoiEmptyLL.setVisibility(View.GONE);
        // The adapter is built once per search session, with the user's position for row distances
        // or null when there is no fix. clearAllMark drops it to start a new session.
        if (mPoiAdapter == null) {
            mPoiAdapter = new PoiDataAdapter(this
                    , mLocation != null ? new LatLng(mLocation.getLatitude(), mLocation.getLongitude()) : null);
            mPoiAdapter.setOnItemClickListener(this);
            mPoiRV.setAdapter(mPoiAdapter);
        }

        // The load-more listener is registered again after each page with the current type, so
        // scrolling on repeats the same category.
        mPoiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                destinationSearch(type);
            }
        }, mPoiRV);
        // The page index moves on after every reply. After page 1 is shown it becomes 2, and the
        // next load-more asks for page 2.
        mSearchPageIndex += 1;
        if (mPoiAdapter.getData().isEmpty()) {
            mPoiAdapter.setNewData(data);
        } else {
            mPoiAdapter.addData(data);
        }
        // A full page of 10 keeps paging open, and anything shorter ends it. With 23 results,
        // pages of 10, 10 and 3 arrive, and the third calls loadMoreEnd.
        if (data.size() == 10) {
            mPoiAdapter.loadMoreComplete();
        } else {
            mPoiAdapter.loadMoreEnd(true);
        }
    }

    private void handleClickMap(LatLng latLng) {
        // The tapped point is saved for handleSettingHomeCompany. Any earlier flag is removed so
        // only one picked point exists.
        mClickMapLatLng = latLng;
        if (mClickMapMarker != null) {
            mClickMapMarker.remove();
        }
        // An anchor of 0.5, 1.0 puts the bottom centre of the flag image, its tip, on the tapped
        // point.
        mClickMapMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_flag))));
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng);
        // Reverse geocoding fills the click card through handleGeo2AddressResult. On failure the
        // service message is shown as a toast and the card stays as it was.
        mTencentSearch.geo2address(geo2AddressParam, new com.tencent.map.tools.net.http.HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                Geo2AddressResultObject resultObject = (Geo2AddressResultObject) o;
                handleGeo2AddressResult(resultObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showUpdateToastNew(VFActivity.this, s, 1);
            }
        });
    }

    private void handleGeo2AddressResult(Geo2AddressResultObject result) {
        // If the click card is already up, only its text is refreshed below. If another card is
        // up, the click card is queued behind a slide-out, and if no card is up it slides in
        // directly.
        if (mShowCurCard != null && mShowCurCard == mClickLL) {
            Log.e("handleGeo2AddressResult","不做处理");
        } else {
            if (mShowCurCard != null) {
                mClickCardLL = mClickLL;
                startOutAnim();
            } else {
                startInAnim(mClickLL);
            }
        }
        mAddressResult = result.result;
        String address = mAddressResult.address;
        // The recommended short name is used as the title when the service returns formatted
        // addresses, and "- -" otherwise.
        String recommend = mAddressResult.formatted_addresses != null ? mAddressResult.formatted_addresses.recommend : "- -";
        mClickNameTV.setText(recommend);
        mClickAddressTV.setText(address);
    }

    private void handleMarkerClick(Marker marker) {
        // Markers are identified by exact coordinate equality with the stored markers and the fix.
        // If two of them share a position, more than one branch below can run.
        LatLng mark = marker.getPosition();
        marker.getContentDescription();
        Log.i("VF:", "desc: " + marker.getContentDescription());
        if (mLocation != null && mark.latitude == mLocation.getLatitude() && mark.longitude == mLocation.getLongitude()) {
            showPersonCard();
        }
        if (mCarMarker != null) {
            LatLng carMark = mCarMarker.getPosition();
            if (mark.latitude == carMark.getLatitude() && mark.longitude == carMark.getLongitude()) {
                showCarCard();
            }
        }
        if (mClickMapMarker != null) {
            LatLng mClickMark = mClickMapMarker.getPosition();
            if (mark.latitude == mClickMark.getLatitude() && mark.longitude == mClickMark.getLongitude()) {
                if (mShowCurCard != null) {
                    mClickCardLL = mClickLL;
                    startOutAnim();
                } else {
                    startInAnim(mClickLL);
                }
            }
        }
        if (mDestinationMapMarker != null) {
            LatLng mClickMark = mDestinationMapMarker.getPosition();
            if (mark.latitude == mClickMark.getLatitude() && mark.longitude == mClickMark.getLongitude()) {
                // The destination marker opens the destination card in mode 14 and the POI card
                // otherwise, because both flows keep their pin in mDestinationMapMarker.
                if (mFrom == 14) {
                    if (mShowCurCard != null) {
                        mClickCardLL = mDestinationLL;
                        startOutAnim();
                    } else {
                        startInAnim(mDestinationLL);
                    }
                } else {
                    if (mShowCurCard != null) {
                        mClickCardLL = mPoiItemLL;
                        startOutAnim();
                    } else {
                        startInAnim(mPoiItemLL);
                    }
                }
            }
        }
    }

    private void movePersonMarkerToMapCenter() {
        // Without permission the user is sent to the settings dialog. With permission but no fix
        // yet, nothing happens.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestAllPermissions();
        } else {
            if (mLocation != null) {
                moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            }
        }
    }

    private void requestAllPermissions() {
        // No runtime permission prompt is shown. The user is sent straight to the app-settings
        // dialog.
        showAppSettingsDialog();
    }

    private void showAppSettingsDialog() {
        CustomeDialogUtils.showDialog(getString(R.string.location_header)
                , getString(R.string.permission_rationale_location), "去设置", "取消", () -> {
                    // The positive button opens this package's app-details settings page in a new
                    // task, where location permission can be granted by hand.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }, null)
                .show(getFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 records the current time as the last verified control time and then
        // runs the pending command chosen by mControlType. openLocService uses request code 0,
        // which this method ignores.
        if (requestCode == 10000) {
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            if (mControlType == 2) {
                sendControlRequest();
            } else {
                findCar();
            }
        }
    }

    private void sendControlRequest() {
        ControlRequest controlRequest = new ControlRequest();
        String type = "";
        // Only the lights command sets a state, "ON", and the "lights" type. The reply arrives in
        // controlCar.
        if (mControlType == 2) {
            controlRequest.setState("ON");
            type = "lights";
        }
        showLoadingVf();
        mPresenter.controlCar(type, controlRequest);
    }

    private void showCarCard() {
        // When a card is showing, the car card is queued behind a slide-out. Only the direct
        // slide-in path starts the favourite lookup by car place name.
        if (mShowCurCard != null) {
            mClickCardLL = mCarLL;
            startOutAnim();
        } else {
            mPresenter.favoriteAddressCollect(carLocationName);
            startInAnim(mCarLL);
        }
    }

    private void showPersonCard() {
        // Nothing happens without a fix. The favourite lookup uses the place name of the fix, and
        // the texts are filled in before the card animates.
        if (mLocation != null) {
            showLoadingVf();
            mPresenter.favoriteAddressCollect(mLocation.getName());
            mPersonIV.setBackgroundResource(R.mipmap.ic_map_person_location);
            mPersonLocationTV.setText(mLocation.getName());
            mPersonAddressTV.setText(mLocation.getAddress());
            if (mShowCurCard != null) {
                mClickCardLL = mPersonLL;
                startOutAnim();
            } else {
                startInAnim(mPersonLL);
            }
        }
    }

    private void startInAnim(LinearLayout showCardLL) {
        // The card becomes the current one before animating. It slides up from one of its own
        // heights below its resting place over 500 ms.
        mShowCurCard = showCardLL;
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(500);
        mShowCurCard.setVisibility(View.VISIBLE);
        mShowCurCard.startAnimation(translate);
    }

    private void startOutAnim() {
        // The card slides down by its own height over 500 ms. It is hidden at the end, and
        // handleHideShowCard decides what follows.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translate.setDuration(500);
        mShowCurCard.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mShowCurCard != null) {
                    mShowCurCard.setVisibility(View.GONE);
                }
                handleHideShowCard(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void handleHideShowCard(boolean isAnim) {
        // Example: the car card is up and a POI marker is tapped, so mClickCardLL is the POI card.
        // After the slide-out, showNext is true and the POI card slides in. If a touch started the
        // slide, mIsTouch blocks the next card and the queue is cleared. A card that was queued
        // while already showing is not shown again.
        LinearLayout mHideCardLL = mShowCurCard;
        LinearLayout poiItemTempLL = mPoiItemLL;
        if (isAnim) {
            if (mHideCardLL != null) {
                mHideCardLL.setVisibility(View.GONE);
            }
        }
        boolean showNext = !mIsTouch && mClickCardLL != null && mClickCardLL != mHideCardLL;
        mIsTouch = false;
        mShowCurCard = null;
        if (showNext) {
            startInAnim(mClickCardLL);
        } else {
            mClickCardLL = null;
        }
    }

    @Override
    public void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> response) {
        // On success the returned request id is kept for polling. On failure the card is restored
        // and the message shown, and code 11027 resets the stored control time to 0 so the next
        // command asks for the PIN again.
        if (response.getCode() == 0) {
            mCarPositionUpdateResponse = response.getData();
            carLocationPollingCountDown();
        } else {
            hideLoading();
            handleRefreshFail();
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 1);
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
            }
        }
    }

    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            CarPositionUpdateResponse data = response.getData();
            if (data != null) {
                // ONGOING is ignored so the next timer tick polls again. SUCCESS stops the timer
                // and fetches the final position, and the other listed states end the refresh with
                // their own banner.
                if (!data.getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                    if (data.getStatus().equals(OperationStatusEnum.ERROR.name())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.ERROR.name());
                    } else if (data.getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                        mPresenter.carLocation();
                        handelControlComplete(OperationStatusEnum.SUCCESS.name());
                    } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                    }
                }
            } else {
                handleRefreshFail();
            }
        } else {
            // A non-zero code still reads any status in the body. handleRefreshFail runs first, so
            // polling has already stopped whatever status comes back.
            handleRefreshFail();
            CarPositionUpdateResponse data = response.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (data.getStatus().equals(OperationStatusEnum.ERROR.name())) {
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                }
            }
        }
    }

    @Override
    public void carLocation(BaseResponse<CarLocationResponse> response) {
        hideLoading();
        if (response.getCode() == 0 && response.getData() != null) {
            CarLocationResponse carLocation = response.getData();
            if (carLocation.getData() != null) {
                mCarLocation = carLocation;
                // The location is cached as JSON in preferences under a key suffixed with the
                // vehicle's vin, so each vehicle keeps its own last position.
                TXSharedPreferencesUtils.setValue("carLocationInfo"
                        + DataRoute.getInstance().getData("vin")
                        , GsonHelper.getGson().toJson(mCarLocation));
                // This success banner is shown only if none is visible. When
                // carPositonUpdatePolling already showed one, handelControlComplete skips the
                // second.
                handelControlComplete(OperationStatusEnum.SUCCESS.name());
                initDataToCarCardView(true);
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.name());
                handleRefreshFail();
            }
        } else {
            handleRefreshFail();
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 1);
        }

    }

    @Override
    public void controlPolling(BaseResponse<ControlPollingResponse> response) {
        // Codes from 100000 through 110000 inclusive are treated as success by being rewritten to
        // 0 before any other check.
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            //调用成功
            response.setCode(0);
        }
        if (response.getCode() == 0) {
            // ONGOING leaves the timer running for another poll. The FAIL_VEHICLE_NOT_CONNECTED
            // status only sets a flag and keeps polling, and the flag is read when the poll count
            // runs out.
            if (!response.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    isVehicleNotConnected = true;
                } else {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                }
            }
        } else if (response.getCode() == 29900) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showUpdateToastNew(VFActivity.this, "错误码" + response.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 1);
            }
        } else if (response.getCode() == 10) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(VFActivity.this, "网络请求失败，请连接后重试", 1);
            }
        } else {
            // For any other code, a status in the body still settles the outcome as in the success
            // branch. With no status, polling stops and the toast shows the code and message.
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getStatus())) {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.ERROR.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    isVehicleNotConnected = true;
                }
            } else {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                ToastUtils.showUpdateToastNew(VFActivity.this, response.getCode() + ": " + response.getMsg(), 1);
            }
        }

    }


    @Override
    public void controlCar(BaseResponse<ControlResponse> response) {
        // Uses the same success range as controlPolling. An ONGOING reply starts two-second
        // polling with the returned request id, and any other non-success status shows the error
        // banner.
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            //调用成功
            response.setCode(0);
        }
        if (response.getCode() == 0) {
            mControlResponse = response.getData();
            if (response.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                roPollingCountDown();
            } else if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.name());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.name());
            }
        } else {
            // Code 29012 is shown as the vehicle-not-connected failure, and code 11027 also clears
            // the stored control time so the PIN is asked for next time.
            if (response.getCode() == 29012) {
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.name());
            }
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
            }
        }
    }

    @Override
    public void addCollect(BaseResponse<FavoriteAddressResponse> response) {
        hideLoading();
        if (response.getCode() == 0) {
            // A non-zero mAddAddressType means the home or company picker saved its point. The
            // toast names mCommonString, and the user moves on to the favourites page.
            if (mAddAddressType != 0) {
                if (mAddAddressType == 1) {
                    ToastUtils.showUpdateToastNew(VFActivity.this, "已将" + mCommonString + "设置为家", -1);
                } else {
                    ToastUtils.showUpdateToastNew(VFActivity.this, "已将" + mCommonString + "设置为公司", -1);
                }
                collectIntent();
            } else {
                // The reply is kept so a later delete uses the new id. The star is set on the
                // visible card, and the person card is the fallback when none of the others match.
                favoriteAddressResponse = response.getData();
                if (mShowCurCard == mPoiItemLL) {
                    mIsPoiCollect = true;
                    mPoiCollectIV.setImageResource(R.mipmap.icon_vf_collection_star);
                } else if (mShowCurCard == mDestinationLL) {
                    mIsDestinationCollect = true;
                    mDestinationCollectIV.setImageResource(R.mipmap.icon_vf_collection_star);
                } else if (mShowCurCard == mCarLL) {
                    mCarIsCollect = true;
                    iv_car_card_collect.setImageResource(R.mipmap.icon_vf_collection_star);
                } else {
                    personLocationCollect = true;
                    mCollectIV.setImageResource(R.mipmap.icon_vf_collection_star);
                }
                ToastUtils.showUpdateToastNew(VFActivity.this, "收藏成功", 0);
            }
        } else {
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 0);
        }
    }

    @Override
    public void cancelCollectSuc(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            // Mirrors addCollect: the visible card picks which flag and star are cleared, and the
            // person card is the fallback.
            if (mShowCurCard == mPoiItemLL) {
                mIsPoiCollect = false;
                mPoiCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == mDestinationLL) {
                mIsDestinationCollect = false;
                mDestinationCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == mCarLL) {
                mCarIsCollect = false;
                iv_car_card_collect.setImageResource(R.mipmap.icon_vf_uncollection_star);
            } else {
                personLocationCollect = false;
                mCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
            }
            ToastUtils.showUpdateToastNew(VFActivity.this, "取消收藏成功", 0);
        } else {
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handlePoiItemClick(position);
    }

    private void handlePoiItemClick(int position) {
        // The slide-out starts first, and mClickCardLL is set within its 500 ms, so the POI card
        // follows the list. The favourite reply comes back later and sees the POI card queued.
        showLoadingVf();
        mPoiData = mPoiAdapter.getItem(position);
        mPresenter.favoriteAddressCollect(mPoiData.title);
        startOutAnim();
        mClickCardLL = mPoiItemLL;
        mPoiNameTV.setText(mPoiData.title);
        mPoiAddressTV.setText(mPoiData.address);
        // The destination is stored so the guide button and favourite actions on the POI card use
        // this place.
        mDestinationLocation = new DestinationLocation(""+mPoiData.latLng.latitude, ""+mPoiData.latLng.longitude, mPoiData.title, mPoiData.address);
        if (mLocation != null) {
            // The straight-line distance is shown for now. setDrivingPlanToView later replaces it
            // with the road distance while the POI card is queued.
            mJuDistince = TencentLocationUtils.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude()
            , Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));
            mPoiDistanceTV.setText(BehaviorMapUtils.getVFDistance(mJuDistince));
        }

        mDestinationMapMarker =  mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(mDestinationLocation.getLat())
                        , Double.parseDouble(mDestinationLocation.getLog())))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_flag))));
        moveMapCenter(new LatLng(Double.parseDouble(mDestinationLocation.getLat())
                , Double.parseDouble(mDestinationLocation.getLog())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial, when the system will no longer prompt, leads to the
        // app-settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showAppSettingsDialog();
        }
    }

    @Override
    public void onMessageVFData(String message) {
        Log.i("VF message: ", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // The "data" field is itself a JSON string, parsed a second time. A message that fails
            // to parse is dropped by the catch below.
            JSONObject data = new JSONObject(jsonObject.getString("data"));

            // Only type 7 is handled, and only while a position refresh is polling. The push then
            // replaces the remaining polls.
            if (data.getInt("type") == 7 && vfLooping) {
                if (mCarLocationPollingDisposable != null) {
                    mCarLocationPollingDisposable.clear();
                }
                vfLooping = false;
                mControlType = 6;
                // For type 7 the status sits in another JSON string under the key "type7data".
                // SUCCESS fetches the position, and any other status goes straight to the banner.
                String typeCode = "type" + data.getInt("type");
                String shortData = typeCode + "data";
                String str = data.getString(shortData);
                JSONObject shortDataObj = new JSONObject(str);
                if (shortDataObj.getString("status").equals(OperationStatusEnum.SUCCESS.name())) {
                    mPresenter.carLocation();
                } else {
                    handelControlComplete(shortDataObj.getString("status"));
                }
            }
        } catch (
                Exception e) {
        }
    }

    private void moveMapCenter(LatLng latLng) {
        //更新地图中心
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(latLng, 16.0f));
        mTencentMap.moveCamera(cameraUpdate);
    }

    private void collectIntent() {
        // Called after a home or company address is saved. It opens the favourites page with the
        // best known position and then leaves picker mode by restoring the search bar and removing
        // the flag.
        clearAllMark();
        Intent intent = new Intent(this, MyCollectActivity.class);
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "", mLocation.getLongitude() + "",
                    mLocation.getName(), mLocation.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        } else if (mResellerBean != null) {
            PersonLocation personLocation = new PersonLocation(mResellerBean.getCity(), mResellerBean.getLat() + "",
                    mResellerBean.getLog() + "", mResellerBean.getTitle(), mResellerBean.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        }
        startActivity(intent);
        mMapSelectLL.setVisibility(View.GONE);
        mSearchAllLL.setVisibility(View.VISIBLE);
        mClickLL.setVisibility(View.GONE);
        mFrom = 0;
        mClickMapMarker.remove();
    }

    private void getWalkPlan(final LatLng start, final LatLng end) {
        // Each call makes its own search client. The reply updates either the destination card or
        // the car card.
        TencentSearch tencentSearch = new TencentSearch(this);
        WalkingParam param = new WalkingParam();
        param.from(start);
        param.to(end);
        tencentSearch.getRoutePlan(param, new HttpResponseListener<WalkingResultObject>() {
            @Override
            public void onSuccess(int i, WalkingResultObject object) {
                if (object == null) {
                    return;
                }
                setWalkPlanToView(object);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mDestinationWlkTime.setText("--" + getResources().getString(R.string.title_unit_time_min));
            }
        });
    }

    private void setWalkPlanToView(WalkingResultObject object) {
        // Only the first returned route is used. A duration of 0 shows placeholder minutes, and
        // any other value is converted by DateTimeUtils.minConvertDayHourMin after truncation to
        // int.
        float duration = object.result.routes.get(0).duration;
        String time = "";
        if (duration == 0) {
            time = "--分钟";
        } else {
            String timeText = DateTimeUtils.minConvertDayHourMin((int) duration);
            time = timeText;
        }

        if (mShowCurCard == mDestinationLL) {
            // Within 100 m the walk time is blanked. For example, with a car 80 m away the car
            // card shows placeholder minutes whatever the route says.
            if (mJuDistince < 100) {
                mDestinationWlkTime.setText("--分钟");
            } else {
                mDestinationWlkTime.setText(time);
            }
        } else {
            if (mJuDistince < 100) {
                mWalkTimeTV.setText("--分钟");
            } else {
                mWalkTimeTV.setText(time);
            }
        }
    }

    //循环请求车辆定位情况.
    private boolean vfLooping = false;

    /**
     * Polls the refresh status at 5, 10, 15 and 20 seconds using the request id from
     * carPositonUpdate. vfLooping marks the refresh as open so a pushed message can end it early.
     */
    private void carLocationPollingCountDown() {

        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        //申明一个计时Observable，定义好定时器的时间和流的个数
        vfLooping = true;

        mCarLocationPollingDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS)
                .take(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    //onNext的count 即为当前轮询的次数
                    @Override
                    public void onNext(Long count) {
                        // 轮询
                        mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onComplete() {
                        //轮询计时到达。
                        if (vfLooping) {
                            // If nothing ended the refresh within the four polls, about 20
                            // seconds, it is reported as a timeout.
                            vfLooping = false;
                            handleRefreshFail();
                            handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    private void handleRefreshFail() {
        // Clearing vfLooping stops the timer's completion and any pushed message from acting on
        // this refresh. The card is redrawn from the last known position if there is one.
        vfLooping = false;
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
        mBeerLL.setEnabled(true);
        if (mCarLocation != null) {
            initDataToCarCardView(false);
        }
    }

    private void initDataToCarCardView(boolean flag) {
        // Enables the guide and lights buttons and shows the update time. With a fix, it computes
        // the distance and asks for driving and walking routes. It then reverse geocodes the car
        // and places its marker.
        mGuideLL.setEnabled(true);
        mGuideLL.setSelected(true);
        mBeerLL.setEnabled(true);
        mBeerLL.setSelected(true);
        String formatTimeString = DateTimeUtils.getDateTime(mCarLocation.getTimestamp(), "yyyy年MM月dd日 HH:mm:ss");
        mCarUpdateTimeTV.setText("更新时间：" + formatTimeString);
        if (mLocation != null) {
            mJuDistince = TencentLocationUtils.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(),
                    mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
            getDrivingPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                    new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
            getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                    new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
            mDistanceTV.setText(BehaviorMapUtils.getVFDistance(mJuDistince));
        }
        latLngToAddress();
        addCarMarkerToMap(true);
    }

    private void latLngToAddress() {
        // The reply sets the card texts and also writes the title and address back into
        // mCarLocation, which the guide and favourite actions read.
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(new LatLng(mCarLocation.getData().getLatitude(),
                mCarLocation.getData().getLongitude()));
        mTencentSearch.geo2address(geo2AddressParam, new com.tencent.map.tools.net.http.HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                Geo2AddressResultObject resultObject = (Geo2AddressResultObject) o;
                handleCarGeo2AddressResult(resultObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    private void handleCarGeo2AddressResult(Geo2AddressResultObject result) {
        Geo2AddressResultObject.ReverseAddressResult carAddressResult = result.result;
        String address = carAddressResult.address;
        // Without formatted addresses the car title falls back to "- -", and that value becomes
        // the favourite-lookup key.
        if (carAddressResult.formatted_addresses != null) {
            carLocationName = carAddressResult.formatted_addresses.recommend;
        } else {
            carLocationName = "- -";
        }
        mCarAddressTV.setText(address);
        mCarLocationTV.setText(carLocationName);

        mCarLocation.setAddress(address);
        mCarLocation.setTitle(carLocationName);
    }

    private void addCarMarkerToMap(boolean animate) {
        // The old car marker is removed first so only one car pin exists.
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        if (mCarLocation != null) {
            mCarMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mCarLocation.getData().getLatitude(),mCarLocation.getData().getLongitude()))
                    .anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_cur_car))));
        }
        // With a fix, the camera fits both the user and the car, centred on the car with 100 of
        // padding. Without a fix, it centres on the car at zoom 16.
        if (animate) {
            final LatLng carLatLng = new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
            List<LatLng> latLngList = new ArrayList<>();
            LatLngBounds bounds;
            if (mLocation != null) {
                latLngList.add(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                latLngList.add(carLatLng);

                bounds = new LatLngBounds.Builder()
                        .include(latLngList)
                        .build();
                CameraUpdate cenPt = CameraUpdateFactory.newLatLngBoundsWithMapCenter(bounds,
                        carLatLng, 100);
                mTencentMap.moveCamera(cenPt);
            } else {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(carLatLng, 16.0f));
                mTencentMap.moveCamera(cameraUpdate);
            }


        }
    }

    private void handelControlComplete(String status) {
        // The banner is filled in only when it is hidden. While a banner is up, later calls just
        // hide the loading view, so the first outcome stays on screen.
        hideLoading();
        if (mControlResultLL.getVisibility() == View.GONE) {
            mControlResultLL.setVisibility(View.VISIBLE);
            // Type 6 picks the location wording and any other type the lights wording. FAIL uses
            // fixed text, and an unknown status falls into the general failure branch.
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_success);
                mControlLineView.setBackgroundColor(getResources().getColor(R.color.color_179103));
                mControlStatusTV.setText(R.string.ro_success);
                if (mControlType == 6) {
                    mControlCategoryTV.setText(R.string.success_location);
                } else {
                    mControlCategoryTV.setText(R.string.success_lights);
                }
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_overtime);
                mControlLineView.setBackgroundColor(getResources().getColor(R.color.color_d08b02));
                mControlStatusTV.setText(R.string.time_out);
                if (mControlType == 6) {
                    mControlCategoryTV.setText(R.string.time_out_location);
                } else {
                    mControlCategoryTV.setText(R.string.time_out_lights);
                }
            } else if (status.equals(OperationStatusEnum.FAIL.name())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
                mControlLineView.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                mControlStatusTV.setText("执行失败");
                mControlCategoryTV.setText("无法获取车辆位置信息，请重试");
            } else {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
                mControlLineView.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                mControlStatusTV.setText(R.string.ro_fail);
                if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.name())) {
                    if (mControlType == 6) {
                        mControlCategoryTV.setText(R.string.fail_location);
                    } else {
                        mControlCategoryTV.setText(R.string.fail_lights);
                    }
                } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    mControlCategoryTV.setText(R.string.fail1);
                    // Clearing the flag keeps a later poll completion from reporting not-connected
                    // again.
                    isVehicleNotConnected = false;
                } else {
                    if (mControlType == 6) {
                        mControlCategoryTV.setText(R.string.fail_location);
                    } else {
                        mControlCategoryTV.setText(R.string.fail_lights);
                    }
                }
            }
            // Type 2 with a count of 3 hides the banner about three seconds after it appears.
            startCountDown(2, 3);
        }
    }

    private void startCountDown(int type, final long count) {
        //申明一个计时Observable，定义好定时器的时间和流的个数
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // take(count + 1) emits at 0 through count seconds and completes at count seconds. With a
        // count of 3 the ticks are 0, 1, 2 and 3. On completion, type 1 starts command polling and
        // type 2 hides the banner.
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long dLong) {
                        Log.e("onNext", "along" + dLong + "----type----" + type);
                    }

                    @Override
                    public void onComplete() {
                        if (type == 1) {
                            roPollingCountDown();
                        } else if (type == 2) {
                            mControlResultLL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Set by controlPolling when a poll reports FAIL_VEHICLE_NOT_CONNECTED. It is read and cleared
     * when polling runs out or when the not-connected banner is shown.
     */
    private boolean isVehicleNotConnected = false;

    /**
     * Polls every 2 seconds starting at once, 75 times, so the ticks run from 0 to 148 seconds,
     * about two and a half minutes. It ends with a banner unless a reply stops it first.
     */
    private void roPollingCountDown() {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }

        //2分30秒 每间隔2秒去轮询
        mControlPollingDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS)
                .take(75)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long dLong) {
                        // The waiting notice appears at ticks 15, 30, 45 and 70, which are 30, 60,
                        // 90 and 140 seconds in.
                        if (dLong == 15 || dLong == 30 || dLong == 45 || dLong == 70) {
                            ToastUtils.showUpdateToastNew(VFActivity.this, "远控命令执行预计需要2-3分钟，请耐心等待。", 0);
                        }
                        mPresenter.controlPolling(mControlResponse.getRequestId());
                    }

                    @Override
                    public void onComplete() {
                        // When the polls run out, a pending not-connected flag shows that failure
                        // and any other state shows a timeout.
                        if (isVehicleNotConnected) {
                            handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                            isVehicleNotConnected = false;
                        } else {
                            handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                        }
                        // Clears the polling container after the final banner has been
                        // shown.
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));

    }

    private void sendPersonCollectRequest() {
        // Acts as a toggle. A starred spot is deleted by the id in favoriteAddressResponse, and an
        // unstarred one is added as a plain favourite of type 0 using the fix's name and address.
        showLoadingVf();
        if (personLocationCollect) {
            mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
        } else {
            clickCollectStar(mLocation.getAddress(), mLocation.getName(), 0, "" + mLocation.getLatitude(), "" + mLocation.getLongitude());
        }
    }

    private void sendCarCollectRequest() {
        showLoadingVf();
        // Same toggle for the car. The add uses the title and address filled in by reverse
        // geocoding, and the coordinates are turned into strings.
        if (mCarIsCollect) {
            mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
        } else {
            clickCollectStar(mCarLocation.getAddress(), mCarLocation.getTitle(), 0, "" + mCarLocation.getData().getLatitude()
                    , "" + mCarLocation.getData().getLongitude());
        }
    }

    private void sendPoiCollectRequest() {
        showLoadingVf();
        // Same toggle for the selected POI, using the service's title, address and coordinates.
        if (mIsPoiCollect) {
            mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
        } else {
            clickCollectStar(mPoiData.address, mPoiData.title, 0, "" + mPoiData.latLng.latitude, "" + mPoiData.latLng.longitude);
        }

    }

    private void sendDestinationCollectRequest() {
        // Same toggle for the destination. Its coordinates are already stored as strings and are
        // passed through unchanged.
        if (mIsDestinationCollect) {
            mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
        } else {
            clickCollectStar(mDestinationLocation.getAddress(), mDestinationLocation.getTitle(), 0, mDestinationLocation.getLat(), mDestinationLocation.getLog());
        }

    }

    /**
     * The dialog is created by routePlanIntent. The three text views are assigned in
     * MapDialog.init, and onClick reads them to highlight the chosen map.
     */
    private MapDialog mapDialog;
    private TextView tv_gaode_map;
    private TextView tv_tencent_map;
    private TextView tv_map_cancle;

    private void routePlanIntent() {
        // Within 100 m of the target no navigation starts. Otherwise the POI card is hidden, the
        // search text is cleared, the current card slides out, and the map chooser opens.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestAllPermissions();
        } else if (mJuDistince < 100) {
            ToastUtils.showUpdateToastNew(VFActivity.this, "您就在目的地附近，无法发起导航", 2);
            return;
        } else {
            mPoiItemLL.setVisibility(View.GONE);
            mSearchET.setText("");
            startOutAnim();
            mapDialog = new MapDialog(VFActivity.this);
            mapDialog.show();
        }
    }


    /**
     * A bottom sheet with a button per external map and a cancel button. Its clicks go to the
     * activity's onClick.
     */
    private class MapDialog extends AppCompatDialog {
        public MapDialog(Context context) {
            this(context, R.style.ActionSheetDialogStyle);
            init(context);
        }

        public MapDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        protected MapDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }


        private void init(Context mContext) {
            View menuView = LayoutInflater.from(mContext).inflate(R.layout.map_selector_layout, null);
            tv_tencent_map = (TextView) menuView.findViewById(R.id.tv_tencent_map);
            tv_gaode_map = (TextView) menuView.findViewById(R.id.tv_gaode_map);
            tv_map_cancle = (TextView) menuView.findViewById(R.id.tv_map_cancle);
            tv_tencent_map.setOnClickListener(VFActivity.this);
            tv_gaode_map.setOnClickListener(VFActivity.this);
            tv_map_cancle.setOnClickListener(VFActivity.this);
            setContentView(menuView);
            // With no window, the content is set but the width and bottom positioning below are
            // skipped.
            Window window = getWindow();
            if (window == null) {
                return;
            }
            ViewGroup.LayoutParams params = menuView.getLayoutParams();
            // The content spans the full screen width, and bottom gravity pins the sheet to the
            // foot of the screen.
            params.width = getResources().getDisplayMetrics().widthPixels;
            menuView.setLayoutParams(params);
            //设置窗口出现的位置
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(window.getAttributes());
        }

    }


    private void handleSettingHomeCompany() {
        // Needs a reverse-geocode result for the picked point, otherwise nothing happens. The
        // chosen name is kept in mCommonString for the confirmation toast, and the type comes from
        // mAddAddressType.
        if (mAddressResult != null) {
            mCommonString = mAddressResult.formatted_addresses != null ? mAddressResult.formatted_addresses.recommend : "- -";
            showLoadingVf();
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(mAddressResult.address);
            collectRequest.setName(mCommonString);
            collectRequest.setType(mAddAddressType);
            collectRequest.setLatitude("" + mClickMapLatLng.latitude);
            collectRequest.setLongitude("" + mClickMapLatLng.longitude);
            mPresenter.addCollect(collectRequest);
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    public void openLocService() {

        // The positive button opens the system location settings with request code 0, which
        // onActivityResult does not act on. The cancel button does nothing.
        CustomeDialogUtils.showDialog("开启定位服务", "无法获取手机位置，请授权应用程序使用"
                , "去设置", getString(R.string.common_cancel), new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                    }
                })
                .show(getFragmentManager(), "aaaccc");

    }

    private void destinationIntent() {
        // Opens destination search with the picker type, the best known position and any saved
        // home or company data. It then leaves picker mode and resets the type to 0.
        clearAllMark();
        Intent intent = new Intent(this, DestinationSearchActivity.class);
        intent.putExtra("collectType", mAddAddressType);
        Bundle bundle = new Bundle();
        if (mLocation != null) {
            bundle.putSerializable("personal_location", new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "",
                    mLocation.getLongitude() + "", mLocation.getName(), mLocation.getAddress()));
        } else if (mResellerBean != null) {
            bundle.putSerializable("personal_location", new PersonLocation(mResellerBean.getCity(), mResellerBean.getLat() + "",
                    mResellerBean.getLog() + "", mResellerBean.getTitle(), mResellerBean.getAddress()));
        }
        if (mHomeCompanyData != null) {
            bundle.putSerializable("home_company", mHomeCompanyData);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        mMapSelectLL.setVisibility(View.GONE);
        mSearchAllLL.setVisibility(View.VISIBLE);
        mClickLL.setVisibility(View.GONE);
        mAddAddressType = 0;
    }

    /**
     * Shown in place of the POI list when the first search page comes back empty.
     */
    private LinearLayout mPoiEmptyLL;
    private int mAddAddressType;
    private String mCommonString;
    private CustomSRPClient mCustomSRPClient;
    private String mPinString;
    private TextView mPinForgetTV;
    private TextView mPinErrorTV;
    /**
     * Set by a touch on the strip and read once by handleHideShowCard, which clears it. It stops a
     * queued card from sliding in after a user-started slide-out.
     */
    private boolean mIsTouch;

    private class MyGestureListener extends GestureListener {
        public MyGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean down() {
            // The flag is set before the slide-out starts, so that when the animation ends no
            // queued card follows.
            mIsTouch = true;
            startOutAnim();
            return super.down();
        }
    }

    /**
     * Bridges the Tencent location SDK to the map's location layer. Each good fix moves the blue
     * dot and updates mLocation.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private LocationSource.OnLocationChangedListener mChangedListener;
        private TencentLocationRequest locationRequest;
        private TencentLocationManager locationManager;

        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            // Asks for a fix every 2000 ms, with direction data allowed so a bearing can be passed
            // on.
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int arg1, String arg2) {
            Log.e("VFACtivity", "onLocationChanged" + arg2 + "arg1" + arg1);
            // Only fixes reported with code 0, and only while the map has activated this source,
            // are used.
            if (0 == arg1) {
                if (mChangedListener != null) {
                    Location location = new Location(tencentLocation.getProvider());
                    location.setLatitude(tencentLocation.getLatitude());
                    location.setLongitude(tencentLocation.getLongitude());
                    double direction = tencentLocation.getExtra().getDouble("direction");
                    // Double.equals, unlike ==, treats NaN as equal to NaN. So this check does
                    // skip a missing direction, and the bearing is left unset.
                    if (!Double.valueOf(direction).equals(Double.NaN)) {
                        location.setBearing((float) direction);
                    }
                    mChangedListener.onLocationChanged(location);
                    mLocation = tencentLocation;

                    // The first good fix centres the map once. Later fixes only move the dot, so
                    // the user's panning is not undone.
                    if (!mIsCenter) {
                        mIsCenter = true;
                        moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    }
                }
            }

        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
            // The map's listener is saved before updates start, because onLocationChanged ignores
            // fixes while it is null.
            mChangedListener = onLocationChangedListener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }

    /**
     * Star states of the POI and destination cards, and whether the first fix has already centred
     * the map.
     */
    private boolean mIsPoiCollect;
    private boolean mIsDestinationCollect;
    private boolean mIsCenter;

    private void setDestinationToView() {
        // The guide button is enabled at once. The card either slides in or is queued behind the
        // current card, and the favourite lookup uses the destination title.
        mDestinationGuideLL.setEnabled(true);
        mDestinationGuideLL.setSelected(true);
        if (mShowCurCard != null) {
            mClickCardLL = mDestinationLL;
            startOutAnim();
        } else {
            startInAnim(mDestinationLL);
        }
        mPresenter.favoriteAddressCollect(mDestinationLocation.getTitle());
        mDestinationName.setText(mDestinationLocation.getTitle());
        mDestinationAddress.setText(mDestinationLocation.getAddress());

        if (mLocation != null) {
            double distance = TencentLocationUtils.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(),
                    Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));
            mJuDistince = distance;
            // Distances under 1000 m show one decimal in metres, and larger ones one decimal in
            // kilometres. For example, 850 shows 850.0 m and 2340 shows 2.3 km.
            if (distance < 1000) {
                String disdouble = String.format("%.1f", distance);
                mDestinationDistance.setText(disdouble + "米");
            } else {
                String disdouble = String.format("%.1f", distance / 1000);
                mDestinationDistance.setText(disdouble + "公里");
            }
            getDrivingPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())
                    , new LatLng(Double.parseDouble(mDestinationLocation.getLat())
                            , Double.parseDouble(mDestinationLocation.getLog())));
            getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())
                    , new LatLng(Double.parseDouble(mDestinationLocation.getLat())
                            , Double.parseDouble(mDestinationLocation.getLog())));
        }
        mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(mDestinationLocation.getLat())
                        , Double.parseDouble(mDestinationLocation.getLog())))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_flag))));
        moveMapCenter(new LatLng(Double.parseDouble(mDestinationLocation.getLat())
                , Double.parseDouble(mDestinationLocation.getLog())));
    }

    private void getDrivingPlan(final LatLng start, final LatLng end) {
        // Each call makes its own search client. On failure only a log line is written, and the
        // previous time text stays.
        TencentSearch tencentSearch = new TencentSearch(this);
        DrivingParam param = new DrivingParam();
        param.from(start);
        param.to(end);
        tencentSearch.getRoutePlan(param, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int i, DrivingResultObject object) {
                if (object == null) {
                    return;
                }
                setDrivingPlanToView(object);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("VehiclePersonFlowView", "onFailure" + s);
            }
        });
    }

    private void setDrivingPlanToView(final DrivingResultObject object) {
        // Only the first route is used. The destination card gets the drive time, a queued POI
        // card gets the road distance, and the car card gets the drive time otherwise.
        DrivingResultObject.Route route = object.result.routes.get(0);
        float duration = route.duration;
        float distance = route.distance;
        String time = "";
        if (duration == 0) {
            time = "--分钟";
        } else {
            String timeText = DateTimeUtils.minConvertDayHourMin((int) duration);
            time = timeText;
        }
        if (mShowCurCard == mDestinationLL) {
            if (mJuDistince < 100) {
                mDestinationDriverTime.setText("--分钟");
            } else {
                mDestinationDriverTime.setText(time);
            }
        } else if (mClickCardLL == mPoiItemLL) {
            // The road distance replaces the straight-line value set in handlePoiItemClick. For
            // example, 1500 shows 1.5 km.
            if (distance < 1000) {
                String disdouble = String.format("%.1f", distance);
                mPoiDistanceTV.setText(disdouble + "米");
            } else {
                String disdouble = String.format("%.1f", distance / 1000);
                mPoiDistanceTV.setText(disdouble + "公里");
            }
        } else {
            if (mJuDistince < 100) {
                mCarTimeTV.setText("--分钟");
            } else {
                mCarTimeTV.setText(time);
            }
        }
    }

    private void shoPinPoupwindow(int type) {
        // A PIN is needed when no control time is stored or more than 5 whole minutes have passed.
        // For example, 5 min 30 s gives 5 and skips the PIN, while 6 min gives 6 and asks for it.
        mControlType = type;
        long time = TXSharedPreferencesUtils.getLongValue("control_time");
        if (time > 0) {
            long l = System.currentTimeMillis() - time;
            long min = l / (60 * 1000);
            if (min > 5) {
                checkPin();
            } else {
                if (type == 2) {
                    sendControlRequest();
                } else {
                    findCar();
                }
            }
        } else {
            checkPin();
        }
    }

    private void checkPin() {
        // When UIUtil says a PIN is required, the dialog records the current time on success and
        // then runs the pending command. Otherwise the command runs at once.
        if (UIUtil.isCheckPin()) {
            PinCheckDialog pinCheckDialog = new PinCheckDialog(() -> {
                TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
                if (mControlType == 2) {
                    sendControlRequest();
                } else {
                    findCar();
                }
            });
            pinCheckDialog.show(getFragmentManager(), "");
        } else {
            if (mControlType == 2) {
                sendControlRequest();
            } else {
                findCar();
            }
        }
    }

    @Override
    public void notNet() {
        // With no network, loading is hidden. For a position refresh, the car card is also
        // restored from the last known position.
        ToastUtils.showUpdateToastNew(VFActivity.this, "网络请求失败,请连接后重试", 2);
        hideLoading();
        if (mControlType == 6) {
            handleRefreshFail();
        }
    }

    @Override
    public void favoriteAddressCollect(BaseResponse<FavoriteAddressResponse> response) {
        hideLoading();
        // The reply is saved so a delete on the same card uses its id. The star is set when an id
        // is present and cleared otherwise.
        if (response.getCode() == 0 && response.getData()!=null) {
            FavoriteAddressResponse responseData = response.getData();
            favoriteAddressResponse = responseData;
            // The POI check uses the queued card because the reply can arrive while the POI card
            // still waits behind the list's slide-out.
            if (mClickCardLL == mPoiItemLL) {
                if (responseData != null && !TextUtils.isEmpty(responseData.getFavoriteAddressId())) {
                    mIsPoiCollect = true;
                    mPoiCollectIV.setImageResource(R.mipmap.icon_vf_collection_star);
                } else {
                    mIsPoiCollect = false;
                    mPoiCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
                }
            } else if (mShowCurCard == mDestinationLL) {
                if (responseData != null && !TextUtils.isEmpty(responseData.getFavoriteAddressId())) {
                    mIsDestinationCollect = true;
                    mDestinationCollectIV.setImageResource(R.mipmap.icon_vf_collection_star);
                } else {
                    mIsDestinationCollect = false;
                    mDestinationCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
                }
            } else if (mShowCurCard == mCarLL) {
                if(!TextUtils.isEmpty(responseData.getFavoriteAddressId())){
                    mCarIsCollect = true;
                    iv_car_card_collect.setImageResource(R.mipmap.icon_vf_collection_star);
                }else{
                    mCarIsCollect = false;
                    iv_car_card_collect.setImageResource(R.mipmap.icon_vf_uncollection_star);
                }
            } else {
                if(responseData!=null && !TextUtils.isEmpty(responseData.getFavoriteAddressId())){
                    personLocationCollect = true;
                    mCollectIV.setImageResource(R.mipmap.icon_vf_collection_star);
                }else{
                    personLocationCollect = false;
                    mCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
                }
            }
        } else {
            // A failed lookup leaves the matching card unstarred, with the same card choice as
            // above.
            if (mClickCardLL == mPoiItemLL) {
                mIsPoiCollect = false;
                mPoiCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == mDestinationLL) {
                mIsDestinationCollect = false;
                mDestinationCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == mCarLL) {
                mCarIsCollect = false;
                iv_car_card_collect.setImageResource(R.mipmap.icon_vf_uncollection_star);
            } else {
                personLocationCollect = false;
                mCollectIV.setImageResource(R.mipmap.icon_vf_uncollection_star);
            }
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
