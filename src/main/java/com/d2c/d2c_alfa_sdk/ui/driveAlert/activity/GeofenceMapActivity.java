/*
 * Lets the user draw one geofence on a map, either a circle or a polygon of up to ten vertices,
 * and returns it to the calling screen. A circle is a center marker plus a draggable radius
 * marker; a polygon is a list of numbered vertex markers plus a center marker. The type field and
 * the marker and overlay fields are shared by the click, drag, search and result handlers;
 * showRoundView or showPolygonView must run first so that type is set and the other shape's
 * overlays are gone. On completion the shape is checked, put into the result Intent and saved in
 * BehaviorMapDataCacheManager, which loadData reads to restore it next time. A car-location flow
 * (optional PIN check, position-update request, status polling, location read, with a map search
 * for the reseller name as fallback) can move the shape's center to the car.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.MapHintDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.SearchDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.UndoDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.GeofenceMapPresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DisplayUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeofenceMapActivity extends BaseMvpActivity<GeofenceMapPresenter> implements GeofenceMapContract.view {
    /**
     * Values stored in type; they are also sent as the "type" result extra and passed to the
     * cache's setType, so callers and the cache rely on these exact numbers.
     */
    private static final int ROUND = 1; //圆
    private static final int POLYGON = 2; //多边形

    /**
     * Longitude offset used as one 500 m radius step: a new circle puts its radius marker this far
     * east of the center, setDragRoundMarker puts it m times this far east for m steps, and
     * loadData scales it by the cached radius over 500.
     */
    private static final double distanceKM = 0.00588;


    /**
     * Kept in a field so the reset dialog's own button listeners can dismiss it.
     */
    private GeneralHintDialog dialog;
    private ImageView ivType; //圆和多边形类型
    private ImageView ivMyPosition; //我的位置
    private ImageView ivCarPosition; //车的位置
    private ConstraintLayout clHintParent;
    private ImageView ivHint;
    private TextView tvHint;
    private MapView mapView;
    private TencentMap mTencentMap; //腾讯地图
    private TencentLocationManager mLocationManager;//定位
    /**
     * Vertex markers in the order they were added. It is null until the first vertex and again
     * after cleanPolygonData, and drawPolygon reads it without a null check, so it must exist
     * before drawPolygon runs.
     */
    private List<Marker> polygonMarkerList;
    /**
     * Present only while there are at least three vertices; drawPolygon removes it below that
     * count.
     */
    private Polygon polygon;
    /**
     * Line drawn instead of a polygon when there are one or two vertices, or when only one vertex
     * position is distinct from the rest.
     */
    private Polyline polygonline;
    private Marker polygonCenterMarker; //多边形的中心点
    private Marker peopleMarker; //我的定位点
    private Marker carMarker; //车的定位点
    private TextView tvHelp;
    private TextView tvSearch;
    private TextView tvReset;
    private TextView tvUndo;
    private TextView tvAdd;
    private TencentSearch tencentSearch;
    /**
     * Zero until showRoundView or showPolygonView first runs; the car-location handlers treat any
     * value other than ROUND or POLYGON as having no shape mode and show a plain failure toast
     * instead of the reseller search.
     */
    private int type; //1-圆 2-多边行

    private Circle round;  //圆
    private Marker roundCenterMarker; //圆中心的图标
    private Marker roundMarker; //圆的半径
    private Polyline roundLine; //圆上面的线段

    /**
     * Derived in drawRound from roundDistance: raw meters below 500, otherwise the nearest
     * multiple of 500. This rounded value is what onClickComplete checks and returns as "radius".
     */
    private int roundDistanceKm; //对外展示的半径，单位：米

    /**
     * The drawn circle uses this exact value rather than the rounded one, and its int part is what
     * the cache stores as the radius.
     */
    private double roundDistance; //圆上面的线段的距离，单位是：米

    /**
     * Read from DataRoute in initView and passed to getCarDetail when the car-location flow falls
     * back to the reseller search.
     */
    private String din;

    /**
     * Null until the first successful location fix in startPosition; the my-position button does
     * nothing while it is null.
     */
    private LatLng peopleLatLng;
    private LatLng carLatLng;
    private LatLng centerLatLng;

    /**
     * Timer of the most recent hint banner only. Each new banner overwrites it, so
     * cancelDisposable can dispose only the latest timer.
     */
    private Disposable mDisposable;

    private View vHint;

    /**
     * Non-null while scheduled status polls are pending and null once they finish or are stopped.
     * carPositonUpdatePolling uses its nullness to tell whether polling is still running.
     */
    private CompositeDisposable carLocationDisposable;

    /**
     * The presenter gets this activity as its view; its answers come back through the contract
     * callbacks further down.
     */
    @Override
    protected GeofenceMapPresenter bindPresenter() {
        return new GeofenceMapPresenter(this);
    }

    /**
     * MapView needs the activity lifecycle forwarded to it; each of these overrides calls super
     * first and then the matching MapView method.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != tencentSearch) {
            tencentSearch = null;
        }
        // Disposes the banner timer and any running car-location polling so their callbacks no
        // longer touch views or the presenter after the screen is destroyed.
        cancelDisposable();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_map;
    }

    @Override
    public void initView() {
        // Finishing here without setResult gives the caller RESULT_CANCELED, because setResult is
        // called only in onClickComplete.
        findViewById(R.id.tvCancel).setOnClickListener(view -> finish());
        findViewById(R.id.tvComplete).setOnClickListener(view -> onClickComplete());
        // Vehicle identifier handed over through DataRoute under "din" and used later for
        // getCarDetail.
        din = (String) DataRoute.getInstance().getData("din");
        clHintParent = findViewById(R.id.clHintParent);
        ivHint = findViewById(R.id.ivHint);
        tvHint = findViewById(R.id.tvHint);
        vHint = findViewById(R.id.vHint);
        ivType = findViewById(R.id.ivType);
        ivMyPosition = findViewById(R.id.ivMyPosition);
        ivCarPosition = findViewById(R.id.ivCarPosition);
        mapView = findViewById(R.id.mapView);
        tvHelp = findViewById(R.id.tvHelp);
        tvSearch = findViewById(R.id.tvSearch);
        tvReset = findViewById(R.id.tvReset);
        tvUndo = findViewById(R.id.tvUndo);
        tvAdd = findViewById(R.id.tvAdd);
        // These calls use the views found above, so they must stay after the findViewById block;
        // initMap also registers the map-loaded callback that starts the location fix.
        setMapListener();
        setBottomListener();
        initMap();
        initHintDialog();
    }

    @Override
    public void initData() {
        // Restores the cached shape right away; startPosition calls loadData again after the first
        // location fix, which clears and rebuilds the shape from the cache once more.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11 and 22 come from the history and collection screens opened in onClickSearch,
        // which return the chosen point under "LatLng"; the geofence is recentered there just as
        // for a direct search pick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11 || requestCode == 22) {
                centerLatLng = data.getParcelableExtra("LatLng");
                CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 15f, 0, 0));
                mTencentMap.moveCamera(cu1);
                if (type == ROUND) {
                    setRoundCenterMarker(centerLatLng);
                    // A new circle gets the default radius of one distanceKM step east of the
                    // center, which drawRound then measures and rounds.
                    setRoundMarker(BehaviorMapUtils.getLatLng(centerLatLng.latitude, centerLatLng.longitude + distanceKM));
                    drawRound();
                } else {
                    // In polygon mode the old vertices are removed but the car marker is kept
                    // (false), and only the center marker moves; vertices are then added with
                    // tvAdd.
                    cleanPolygonData(false);
                    setPolygonCenterMarker(centerLatLng);
                }
            } else if (requestCode == 33) {
                // 33 is the PIN screen opened by checkPin; SetingPinActivity answers RESULT_OK when
                // the PIN was right.
                sendCarLocationUpdateReqeuest();
            }
        } else if (resultCode == 1002) {
            // Result code 1002 saves the current time as the last control time, so
            // shoPinPoupwindow skips the PIN screen for the next few minutes, and then sends the
            // position-update request.
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            sendCarLocationUpdateReqeuest();
        }
    }


    private void setMapListener() {
        ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles the shape mode. Circle to polygon clears everything and puts the
                    // polygon center at the user's position; polygon to circle removes the user's
                    // marker and draws a default circle around the user's position.
                    if (type == ROUND) {
                        showPolygonView();
                        resetPolygonView();
                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_mp_location);
                    } else {
                        if (peopleMarker != null) {
                            peopleMarker.remove();
                            peopleMarker = null;
                        }
                        showRoundView();
                        resetRoundView();
                    }
                } catch (Exception e) {
                }

            }
        });

        ivMyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a location fix there is nothing to center on.
                if (peopleLatLng == null) {
                    return;
                }
                CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(peopleLatLng, 15f, 0, 0));
                mTencentMap.moveCamera(cu1);
                // In polygon mode the user's position gets its own marker; in circle mode that
                // marker is removed because the circle's center marker is placed at the same spot.
                if (type != ROUND) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_mp_location);
                    if (peopleMarker == null) {
                        peopleMarker = mTencentMap.addMarker(new MarkerOptions(peopleLatLng)
                                .icon(bitmap)
                                .flat(false)
                                .anchor(0.5f, 0.5f)
                                .zIndex(1f)
                                .draggable(false));
                        peopleMarker.setInfoWindowEnable(false);
                    } else {
                        peopleMarker.setPosition(peopleLatLng);
                    }
                } else {
                    if (peopleMarker != null) {
                        peopleMarker.remove();
                        peopleMarker = null;
                    }
                }

                if (type == ROUND) {
                    setRoundCenterMarker(peopleLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(peopleLatLng.latitude, peopleLatLng.longitude + distanceKM));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(peopleLatLng);
                }
            }
        });

        ivCarPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the car-location flow, which may first ask for the PIN.
                shoPinPoupwindow();
            }
        });
    }


    private void setBottomListener() {
        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the drawing help dialog; it does not change any map state.
                MapHintDialog mapHintDialog = new MapHintDialog();
                mapHintDialog.show(getFragmentManager(), "aaaaaa2");
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearch();
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the current mode is rebuilt from scratch around the user's position:
                // a default circle, or only a polygon center marker with no vertices.
                dialog = CustomeDialogUtils.showDialog("重置会话", "您确认要重置吗？此操作无法撤销", "确认", getResources().getString(R.string.common_cancel), new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        dialog.dismiss();
                        if (type == ROUND) {
                            showRoundView();
                            resetRoundView();
                        } else {
                            showPolygonView();
                            resetPolygonView();
                        }
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager(), "1");
            }
        });

        tvUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo is offered only when at least one vertex exists; the dialog gets the vertex
                // count, and on confirm the last-added vertex is removed.
                if (polygonMarkerList != null && polygonMarkerList.size() != 0) {
                    UndoDialog undoDialog = new UndoDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("number", polygonMarkerList.size());
                    undoDialog.setArguments(bundle);
                    undoDialog.setListener(new UndoDialog.OnClickDelectListener() {
                        @Override
                        public void onClickDelect() {
                            // The marker is removed from the map before it is dropped from the
                            // list, since afterwards nothing refers to it; drawPolygon then
                            // redraws and updates the button states.
                            polygonMarkerList.get(polygonMarkerList.size() - 1).remove();
                            polygonMarkerList.remove(polygonMarkerList.size() - 1);
                            drawPolygon();
                        }
                    });
                    undoDialog.show(getFragmentManager(), "123");
                }

            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press places only the center marker at the camera's target; each later
                // press adds a vertex wherever the center marker now is.
                if (polygonCenterMarker == null) {
                    setPolygonCenterMarker(mTencentMap.getCameraPosition().target);
                } else {
                    setPolygonMarker(polygonCenterMarker.getPosition());
                }
            }
        });
    }

    private void initMap() {
        mTencentMap = mapView.getMap();//获取地图对象
        // Tilt and rotation are off, so the map always stays flat and north-up.
        mTencentMap.getUiSettings().setTiltGesturesEnabled(false);
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
        // The location fix is requested only after the map has loaded, so startPosition can place
        // markers and move the camera straight away.
        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                startPosition();
            }
        });

        mTencentMap.setOnMapLongClickListener(new TencentMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng latLng) {

            }
        });

        mLocationManager = TencentLocationManager.getInstance(this);
        // Drags of the vertex markers and of the circle's radius marker are handled here; start of
        // drag needs no work.
        mTencentMap.setOnMarkerDragListener(new TencentMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // During a drag, polygon mode redraws the shape from the markers' live positions;
                // circle mode replaces the radius marker with a new one at the dragged position
                // and leaves the circle itself unchanged until release.
                if (type == POLYGON) {
                    drawPolygon();
                } else {
                    setRoundMarker(BehaviorMapUtils.getLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // On release, a polygon of three or more points whose calculateArea value is above
                // 82800.0 shows the red hint and skips the final redraw; the shape drawn during
                // the drag stays on the map, and onClickComplete rejects it with the same test.
                if (type == POLYGON) {
                    if (polygon != null) {
                        if (polygon.getPoints().size() > 2) {
                            if (calculateArea(polygon.getPoints()) > 82800.0) {
                                showRedErrorHintView();
                                return;
                            }
                        }
                    }
                    drawPolygon();
                } else {
                    // Circle mode snaps the radius marker to whole 500 m steps (see
                    // setDragRoundMarker) and then redraws the circle and its labeled line.
                    setDragRoundMarker(BehaviorMapUtils.getLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                    drawRound();
                }
            }
        });
    }

    private void loadData() {
        // Picks one of three cached states: new (default circle around the user), circle (cached
        // center plus cached or derived radius marker) or polygon (cached vertices, camera fitted
        // to them, center marker). If none holds, nothing is drawn and type keeps its value.
        if (BehaviorMapDataCacheManager.getInstance().isNew()) {
            showRoundView();
            resetRoundView();
        } else if (BehaviorMapDataCacheManager.getInstance().isRadius()) {
            showRoundView();

            setRoundCenterMarker(BehaviorMapDataCacheManager.getInstance().getRadiusCenter());
            // The cached radius marker position is preferred; without it, a point east of the
            // center is derived from the cached radius, one distanceKM per 500 m.
            if (BehaviorMapDataCacheManager.getInstance().getRadiusMarker() != null) {
                setRoundMarker(BehaviorMapDataCacheManager.getInstance().getRadiusMarker());
            } else {
                setRoundMarker(BehaviorMapUtils.getLatLng(BehaviorMapDataCacheManager.getInstance().getRadiusCenter().latitude, BehaviorMapDataCacheManager.getInstance().getRadiusCenter().longitude + BehaviorMapDataCacheManager.getInstance().getRadiusNumber() / 500 * distanceKM));
            }

            drawRound();
            CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(BehaviorMapDataCacheManager.getInstance().getRadiusCenter(), 15f, 0, 0));
            mTencentMap.moveCamera(cu1);
        } else if (BehaviorMapDataCacheManager.getInstance().isPolygon()) {
            showPolygonView();
            for (LatLng item : BehaviorMapDataCacheManager.getInstance().getPolygons()) {
                setPolygonMarker(item);
            }
            // Two identical bounds are built from the cached vertices: the first supplies a
            // fallback center, the second fits the camera to all vertices with 100 pixels of
            // padding.
            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(BehaviorMapDataCacheManager.getInstance().getPolygons()).build();
            LatLng center = latLngBounds.getCenter();
            LatLngBounds southwest = new LatLngBounds.Builder().include(BehaviorMapDataCacheManager.getInstance().getPolygons()).build();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(southwest, 100);
            mTencentMap.moveCamera(cu);
            // The center marker goes, in order of preference, to the cached polygon center, the
            // bounds center, or the first cached vertex.
            if (BehaviorMapDataCacheManager.getInstance().getPolygonsCenter() != null) {
                LatLng latLng = BehaviorMapDataCacheManager.getInstance().getPolygonsCenter();
                setPolygonCenterMarker(BehaviorMapDataCacheManager.getInstance().getPolygonsCenter());
            } else if (center != null) {
                setPolygonCenterMarker(center);
            } else {
                LatLng latLng = BehaviorMapDataCacheManager.getInstance().getPolygons().get(0);
                setPolygonCenterMarker(BehaviorMapDataCacheManager.getInstance().getPolygons().get(0));
            }
            drawPolygon();
        }
    }

    private void initHintDialog() {
        // The first-run hint keeps appearing until the user presses confirm, because the flag is
        // stored only in the confirm listener.
        if (!TXSharedPreferencesUtils.getBoolean("MapHintDialog")) {
            CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_hint_dialog_title), getResources().getString(R.string.boundary_map_hint_dialog_content), getResources().getString(R.string.boundary_map_hint_dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                @Override
                public void onClickRightListener() {
                    TXSharedPreferencesUtils.setBoolean("MapHintDialog", true);
                }
            }).show(getFragmentManager(), "MapHintDialog");
        }
    }


    private void startPosition() {
        // Asks once for a fresh device location and delivers the callback on the main looper, so
        // it can update the map directly.
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (error == TencentLocation.ERROR_OK) {
                    // The city is kept in BehaviorConstant for searchSite, which limits its search
                    // region to it; the position becomes peopleLatLng for the reset and
                    // my-position actions.
                    BehaviorConstant.setCity(location.getCity());
                    peopleLatLng = BehaviorMapUtils.getLatLng(location.getLatitude(), location.getLongitude());
                    BehaviorConstant.setPeopleLatLng(peopleLatLng);
                    //我的定位(此时为由系统获取的定位坐标)
                    if (type != ROUND) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_mp_location);
                        peopleMarker = mTencentMap.addMarker(new MarkerOptions(peopleLatLng)
                                .icon(bitmap)
                                .flat(false)
                                .anchor(0.5f, 1.0f)
                                .zIndex(1f)
                                .draggable(false));
                        if (peopleMarker != null) {
                            peopleMarker.setInfoWindowEnable(false);
                        }
                    } else {
                        if (peopleMarker != null) {
                            peopleMarker.remove();
                            peopleMarker = null;
                        }
                    }
                    centerLatLng = BehaviorMapUtils.getLatLng(location.getLatitude(), location.getLongitude());
                    CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 15f, 0, 0));
                    mTencentMap.moveCamera(cu1);
                    // Rebuilds the cached or default shape now that the user's position is known;
                    // a new geofence gets its default circle around this position.
                    loadData();
                } else {
                    // On failure peopleLatLng stays null, so the my-position button keeps doing
                    // nothing.
                    ToastUtils.showUpdateToastNew(GeofenceMapActivity.this, "定位失败", 1);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        }, Looper.getMainLooper());
    }


    private void showRoundView() {
        // Sets circle mode, hides the polygon-only undo and add buttons, and removes every overlay
        // of both shapes including the car marker; callers draw the new shape afterwards.
        type = ROUND;
        ivType.setImageResource(R.mipmap.icon_behavior_round);
        tvUndo.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        cleanPolygonData(true);
        cleanRoundData();
    }

    private void showPolygonView() {
        // Polygon counterpart of showRoundView: shows undo and add and removes every overlay of
        // both shapes, including the car marker.
        type = POLYGON;
        ivType.setImageResource(R.mipmap.icon_behavior_polygon);
        tvUndo.setVisibility(View.VISIBLE);
        tvAdd.setVisibility(View.VISIBLE);
        cleanPolygonData(true);
        cleanRoundData();
    }

    private void resetRoundView() {
        // Centers on the user's position and, when known, draws a default circle of one distanceKM
        // step around it; drawRound returns early if no center marker exists.
        CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(peopleLatLng, 15f, 0, 0));
        mTencentMap.moveCamera(cu1);
        if (peopleLatLng != null) {
            setRoundCenterMarker(peopleLatLng);
            setRoundMarker(BehaviorMapUtils.getLatLng(peopleLatLng.latitude, peopleLatLng.longitude + distanceKM));
        }
        drawRound();
    }

    private void resetPolygonView() {
        // Only moves the camera and places the polygon center marker; vertices are added
        // afterwards with tvAdd.
        CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(peopleLatLng, 15f, 0, 0));
        mTencentMap.moveCamera(cu1);
        setPolygonCenterMarker(peopleLatLng);
    }

    @Override
    public boolean fullScreen() {
        return true;
    }


    /**
     * Removes all polygon markers and overlays from the map and nulls their fields, greying out
     * undo when a vertex list existed.
     */
    private void cleanPolygonData(boolean isDeleteCar) {
        if (polygonCenterMarker != null) {
            polygonCenterMarker.remove();
            polygonCenterMarker = null;
        }

        if (polygonMarkerList != null) {
            for (Marker item : polygonMarkerList) {
                if (item != null) {
                    item.remove();
                }
            }
            polygonMarkerList.clear();
            polygonMarkerList = null;
            tvUndo.setCompoundDrawables(null, changeBtnTop(R.mipmap.icon_behavior_replay_gray), null, null);
            tvUndo.setEnabled(false);
        }

        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polygonline != null) {
            polygonline.remove();
            polygonline = null;
        }
        // The car marker is removed only when asked; recentering on the car passes false so the
        // car marker stays visible next to the new shape.
        if (isDeleteCar) {
            if (carMarker != null) {
                carMarker.remove();
                carMarker = null;
            }
        }
    }

    /**
     * Removes the circle, its markers and its labeled line and nulls their fields.
     */
    private void cleanRoundData() {
        if (roundCenterMarker != null) {
            roundCenterMarker.remove();
            roundCenterMarker = null;
        }
        if (roundMarker != null) {
            roundMarker.remove();
            roundMarker = null;
        }

        if (round != null) {
            round.remove();
            round = null;
        }
        if (roundLine != null) {
            roundLine.remove();
            roundLine = null;
        }

        // Unlike cleanPolygonData, this always removes the car marker.
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }

    }

    /**
     * Shown by onClickComplete when no polygon with at least three points exists.
     */
    private void showYellowErrorHintView() {
        showYellowErrorHintView(getString(R.string.boundary_map_error1));
    }

    /**
     * Shows the orange banner with msg and hides it after three seconds. It does not check for a
     * banner that is already visible, so it replaces the current text and starts another timer.
     */
    private void showYellowErrorHintView(String msg) {
        clHintParent.setVisibility(View.VISIBLE);
        vHint.setBackgroundColor(Color.parseColor("#FD6802"));
        ivHint.setImageResource(R.mipmap.icon_behavior_warning);
        tvHint.setText(msg);
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Each observer keeps its own Disposable so that, when it finishes, it clears
                    // mDisposable only if no newer banner has replaced it.
                    private Disposable self;

                    @Override
                    public void onSubscribe(Disposable f) {
                        self = f;
                        mDisposable = f;
                    }

                    @Override
                    public void onNext(Long integer) {
                        clHintParent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable == self) {
                            mDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == self) {
                            mDisposable = null;
                        }
                    }
                });

    }


    private void showRedErrorHintView() {
        showRedErrorHintView(getString(R.string.boundary_map_error2));
    }

    private void showRedErrorHintView(String msg) {
        // A red hint is dropped while any banner is visible, so repeated triggers, such as several
        // oversized drags in a row, do not stack timers or swap the text.
        if (clHintParent.getVisibility() == View.VISIBLE) return;
        clHintParent.setVisibility(View.VISIBLE);
        vHint.setBackgroundColor(Color.parseColor("#EF2222"));
        ivHint.setImageResource(R.mipmap.icon_behavior_fail);
        tvHint.setText(msg);
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable self;

                    @Override
                    public void onSubscribe(Disposable f) {
                        self = f;
                        mDisposable = f;
                    }

                    @Override
                    public void onNext(Long integer) {
                        clHintParent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable == self) {
                            mDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == self) {
                            mDisposable = null;
                        }
                    }
                });

    }


    /**
     * Called from onDestroy; safe to call when nothing is running because both fields are checked
     * first.
     */
    private void cancelDisposable() {

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (carLocationDisposable != null) {
            // clear disposes the polling subscription, and nulling the field also tells
            // carPositonUpdatePolling that polling has stopped.
            carLocationDisposable.clear();
            carLocationDisposable = null;
        }

    }


    /**
     * Creates the center marker on first use and only moves it afterwards, so there is never more
     * than one.
     */
    private void setPolygonCenterMarker(LatLng latLng) {
        if (polygonCenterMarker == null) {
            polygonCenterMarker = BehaviorMapUtils.getPolygonCenterMarker(mTencentMap, latLng);
        } else {
            polygonCenterMarker.setPosition(latLng);
        }
    }

    /**
     * Removes every vertex marker from the map, leaves an empty list behind and redraws, which
     * removes the polygon and greys out undo.
     */
    private void clearPolygonMarker() {
        if (polygonMarkerList == null) {
            polygonMarkerList = new ArrayList<>();
        } else {
            for (Marker item : polygonMarkerList) {
                if (item != null) {
                    item.remove();
                }
            }
            polygonMarkerList.clear();
            polygonMarkerList = new ArrayList<>();
        }
        drawPolygon();

    }

    /**
     * Adds one vertex marker at latLng and redraws. The undo button is first set from the count
     * before the add, and drawPolygon then sets it again from the count after.
     */
    private void setPolygonMarker(LatLng latLng) {
        if (polygonMarkerList == null) {
            polygonMarkerList = new ArrayList<>();
        }

        // position is the count before this add; it decides the undo state and the ten-vertex
        // limit.
        int position = polygonMarkerList.size();
        if (position > 0) {
            tvUndo.setEnabled(true);
            tvUndo.setCompoundDrawables(null, changeBtnTop(R.mipmap.icon_behavior_replay_white), null, null);
        } else {
            tvUndo.setCompoundDrawables(null, changeBtnTop(R.mipmap.icon_behavior_replay_gray), null, null);
            tvUndo.setEnabled(false);
        }
        // With ten vertices the call returns without adding anything; drawPolygon has already
        // greyed the add button at that count.
        if (position == 10) {
            return;
        }

        if (polygonMarkerList.size() < 3) {
            // The new marker gets the 1-based index position + 1, so the first vertex is 1 and the
            // tenth is 10.
            polygonMarkerList.add(BehaviorMapUtils.getPolygonMarker(mTencentMap, latLng, position + 1));
        } else {
            polygonMarkerList.add(BehaviorMapUtils.getPolygonMarker(mTencentMap, latLng, position + 1));
        }
        drawPolygon();

    }

    /**
     * Rebuilds the drawn shape from the vertex markers' current positions, so it also serves
     * drags. The add button is greyed at exactly ten vertices, the limit setPolygonMarker
     * enforces.
     */
    private void drawPolygon() {

        if (polygonMarkerList.size() == 10) {
            setTextImage(tvAdd, R.mipmap.icon_behavior_add_gray);
            tvAdd.setTextColor(Color.parseColor("#4DFFFFFF"));
        } else {
            setTextImage(tvAdd, R.mipmap.icon_behavior_add_white);
            tvAdd.setTextColor(Color.parseColor("#FFFFFF"));
        }

        List<LatLng> list = new ArrayList<>();
        for (Marker item : polygonMarkerList) {
            list.add(item.getPosition());
        }

        // Fewer than three vertices cannot form a polygon, so any existing one is removed; three
        // or more create the polygon or update its points in place.
        if (polygonMarkerList.size() < 3) {
            if (polygon != null) {
                polygon.remove();
                polygon = null;
            }
            if (polygonMarkerList.size() == 0) {
                tvUndo.setCompoundDrawables(null, changeBtnTop(R.mipmap.icon_behavior_replay_gray), null, null);
                tvUndo.setEnabled(false);
            } else {
                tvUndo.setCompoundDrawables(null, changeBtnTop(R.mipmap.icon_behavior_replay_white), null, null);
                tvUndo.setEnabled(true);
            }
        } else {
            if (polygon != null) {
                polygon.setPoints(list);
            } else {
                polygon = mTencentMap.addPolygon(new PolygonOptions()
                        .add(list)
                        .fillColor(Color.parseColor("#471D5FB3"))
                        .strokeColor(Color.parseColor("#1D5FB3"))
                        .strokeWidth(8f));
            }
        }

        // One or two vertices are joined by a plain line instead of a polygon.
        if (polygonMarkerList.size() == 1 || polygonMarkerList.size() == 2) {
            drawPolygonLine2Point(list);
        } else {
            // Every marker whose position exactly matches another marker with a different tag is
            // removed from a copy. If one marker is left, a line is drawn through all points;
            // otherwise any line is removed. Example: A and B at one spot and C elsewhere leave
            // only C, so a line is drawn; four vertices in two matching pairs leave none, so no
            // line.
            List<Marker> list1 = new ArrayList<>();
            List<Marker> deleteMarker = new ArrayList<>();
            list1.addAll(polygonMarkerList);
            for (int i = 0; i < polygonMarkerList.size(); i++) {
                Marker marker = list1.get(i);
                for (int j = 0; j < polygonMarkerList.size(); j++) {
                    Marker marker1 = polygonMarkerList.get(j);
                    if (marker.getPosition().getLatitude() == marker1.getPosition().getLatitude()) {
                        if (marker.getPosition().getLongitude() == marker1.getPosition().getLongitude()) {
                            if (marker.getTag() != marker1.getTag()) {
                                deleteMarker.add(marker);
                            }
                        }
                    }
                }
            }
            list1.removeAll(deleteMarker);
            if (list1.size() == 1) {
                drawPolygonLine2Point(list);
            } else {
                if (polygonline != null) {
                    polygonline.remove();
                    polygonline = null;
                }
            }
        }
    }


    /**
     * Replaces any existing polygon line with a new one through the given points in list order.
     */
    private void drawPolygonLine2Point(List<LatLng> list) {
        if (polygonline != null) {
            polygonline.remove();
            polygonline = null;
        }
        PolylineOptions options = new PolylineOptions()
                .addAll(list)
                .lineCap(false)
                .color(Color.parseColor("#1D5FB3"))
                .width(10)
                .borderColor(Color.parseColor("#1D5FB3"))
                .borderWidth(1);
        polygonline = mTencentMap.addPolyline(options);
    }


    /**
     * The radius marker is always recreated rather than moved.
     */
    private void setRoundMarker(LatLng latLng) {
        if (roundMarker != null) {
            roundMarker.remove();
            roundMarker = null;
        }
        roundMarker = BehaviorMapUtils.getRoundMarker(mTencentMap, latLng);
    }

    /**
     * Requires roundCenterMarker to exist, because the distance is measured from it.
     */
    private void setDragRoundMarker(LatLng latLng) {
        if (roundMarker != null) {
            roundMarker.remove();
            roundMarker = null;
        }

        int lengths = (int) TencentLocationUtils.distanceBetween(roundCenterMarker.getPosition().getLatitude(), roundCenterMarker.getPosition().getLongitude(), latLng.getLatitude(), latLng.getLongitude());
        // At 500 m or more the marker snaps to the nearest whole number of 500 m steps, with a
        // remainder of 250 m or more rounding up. Example: 1320 m leaves 320, so m = 2 + 1 = 3;
        // 1200 m leaves 200, so m = 2.
        if (lengths >= 500) {

            int temp = lengths % 500;
            int m = 0;
            if (temp >= 250) {
                m = lengths / 500 + 1;
            } else {
                m = lengths / 500;
            }
            // A snapped marker is always placed due east of the center, m distanceKM steps away,
            // whatever direction it was dragged in; below 500 m it stays where it was dropped.
            LatLng marker = BehaviorMapUtils.getLatLng(roundCenterMarker.getPosition().getLatitude(), roundCenterMarker.getPosition().getLongitude() + m * distanceKM);
            roundMarker = BehaviorMapUtils.getRoundMarker(mTencentMap, marker);
        } else {
            roundMarker = BehaviorMapUtils.getRoundMarker(mTencentMap, latLng);
        }

    }

    /**
     * The center marker is always recreated rather than moved.
     */
    private void setRoundCenterMarker(LatLng latLng) {
        if (roundCenterMarker != null) {
            roundCenterMarker.remove();
            roundCenterMarker = null;
        }
        roundCenterMarker = BehaviorMapUtils.getRoundCenterMarker(mTencentMap, latLng);
    }

    /**
     * Needs both markers: it returns when there is no center, and reads roundMarker's position
     * without a check.
     */
    private void drawRound() {
        if (roundCenterMarker == null) {
            return;
        }

        // Below 500 m the raw meters are kept; otherwise the radius is rounded to the nearest 500.
        // Example: 1320 m leaves 320, so (int)(2.64 + 1) * 500 = 1500; 1200 m leaves 200, so
        // (int)2.4 * 500 = 1000.
        roundDistance = TencentLocationUtils.distanceBetween(roundCenterMarker.getPosition().getLatitude(), roundCenterMarker.getPosition().getLongitude(), roundMarker.getPosition().getLatitude(), roundMarker.getPosition().getLongitude());
        if (roundDistance < 500) {
            roundDistanceKm = (int) roundDistance;
        } else {
            int dis = (int) (roundDistance % 500);
            roundDistanceKm = (int) (roundDistance / 500 + (dis >= 250 ? 1 : 0)) * 500;
        }


        // Above the maximum only the warning is shown and drawing goes on; onClickComplete is
        // where such a radius is rejected.
        if (roundDistanceKm > 160000) {
            showRedErrorHintView(getResources().getString(R.string.boundary_map_error_max));
        }

        // The circle uses the unrounded roundDistance, so the drawn radius can differ from the
        // rounded figure on the label; an existing circle is updated in place.
        if (round != null) {
            round.setRadius(roundDistance);
            round.setCenter(roundCenterMarker.getPosition());
        } else {
            round = mTencentMap.addCircle(new CircleOptions().center(roundCenterMarker.getPosition())
                    .radius(roundDistance)
                    .fillColor(Color.parseColor("#471D5FB3"))
                    .strokeColor(Color.parseColor("#1B5FB3")).strokeWidth(8)
                    .visible(true)
                    .zIndex(1));
        }

        // The line is always rebuilt because its label text changes with the radius.
        if (roundLine != null) {
            roundLine.remove();
            roundLine = null;
        }


        //折线上面的文字
        String showDistance = "";
        // 1000 m or more is shown in km with one decimal place, rounded half up; example: 1500
        // gives "1.5km", 1000 gives "1.0km", 800 gives "800m".
        if (roundDistanceKm >= 1000) {
            BigDecimal decimal = new BigDecimal(roundDistanceKm).divide(new BigDecimal("1000.0"), 1, BigDecimal.ROUND_HALF_UP);
            showDistance = decimal + "km";
        } else {
            showDistance = roundDistanceKm + "m";
        }
        // The text belongs to segment 0 to 1, the only segment of the two-point line from center
        // to radius marker.
        PolylineOptions.SegmentText segmentText = new PolylineOptions.SegmentText(0, 1, showDistance);
        PolylineOptions.Text text = new PolylineOptions.Text.Builder(segmentText)
                .color(Color.WHITE)
                .strokeColor(Color.parseColor("#1B5FB3"))
                .size(DisplayUtils.sp2px(this, 14))
                .build();
        List<LatLng> list = new ArrayList<>();
        list.add(roundCenterMarker.getPosition());
        list.add(roundMarker.getPosition());
        PolylineOptions options = new PolylineOptions()
                .addAll(list)
                .width(8)
                .color(Color.parseColor("#1B5FB3"))
                .text(text);
        // Gives the radius line a dashed look with dash and gap of 10 each.
        List<Integer> pattern = new ArrayList<>();
        pattern.add(10);
        pattern.add(10);
        options.pattern(pattern);
        roundLine = mTencentMap.addPolyline(options);
    }

    /**
     * A site picked in the dialog recenters the shape directly; the history and collection choices
     * open other screens whose picks come back through onActivityResult with codes 11 and 22.
     */
    private void onClickSearch() {
        SearchDialog searchDialog = new SearchDialog();
        searchDialog.show(getFragmentManager(), "1");
        searchDialog.setListener(new SearchDialog.OnClickSiteListener() {
            @Override
            public void onClickSite(LatLng latLng) {
                // Same recentering as for history and collection results: default circle in circle
                // mode, only the center marker in polygon mode.
                centerLatLng = latLng;
                CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 15f, 0, 0));
                mTencentMap.moveCamera(cu1);
                if (type == ROUND) {
                    setRoundCenterMarker(centerLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(centerLatLng.latitude, centerLatLng.longitude + distanceKM));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(centerLatLng);
                }
            }

            @Override
            public void onClickHistory() {
                // Request code 11 is the one onActivityResult handles for this screen's result.
                Intent intent = new Intent(GeofenceMapActivity.this, GeofenceMapHistoryActivity.class);
                startActivityForResult(intent, 11);
            }

            @Override
            public void onClickCollect() {
                Intent intent = new Intent(GeofenceMapActivity.this, GeofenceMapCollectActivity.class);
                startActivityForResult(intent, 22);
            }
        });
    }


    /**
     * Validates the current shape, then returns it to the caller and saves it to the cache; any
     * failed check shows a banner and keeps the screen open.
     */
    private void onClickComplete() {
        if (type == POLYGON) {
            // Polygon checks in order: no polygon or fewer than three points gives the yellow
            // hint; a calculateArea value above 82800.0 gives the red one.
            if (polygon == null) {
                showYellowErrorHintView();
                return;
            }

            if (polygon.getPoints() == null || polygon.getPoints().size() < 3) {
                showYellowErrorHintView();
                return;
            }

            if (calculateArea(polygon.getPoints()) > 82800.0) {
                showRedErrorHintView();
                return;
            }

            // The vertex list goes out under "list" together with type; the same points and the
            // center marker's position are cached so loadData can restore the polygon.
            Intent intent = new Intent();
            intent.putExtra("type", POLYGON);
            intent.putParcelableArrayListExtra("list", (ArrayList) polygon.getPoints());

            // The cache setters are called before finish so that the next visit's loadData sees
            // this shape.
            BehaviorMapDataCacheManager.getInstance().setType(POLYGON);
            BehaviorMapDataCacheManager.getInstance().setPolygons(polygon.getPoints());
            BehaviorMapDataCacheManager.getInstance().setPolygonsCenter(polygonCenterMarker.getPosition());

            ToastUtils.showUpdateToastNew(this, "设置成功", 0);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Circle checks in order: a center is required, then a radius above zero, at least 500
            // and at most 160000.
            if (roundCenterMarker == null) {
                showRedErrorHintView("请选择中心点");
                return;
            }

            if (roundDistanceKm <= 0) {
                showRedErrorHintView("请选择半径");
                return;
            }

            if (roundDistanceKm < 500) {
                showRedErrorHintView(getResources().getString(R.string.boundary_map_error_min));
                return;
            }

            if (roundDistanceKm > 160000) {
                showRedErrorHintView(getResources().getString(R.string.boundary_map_error_max));
                return;
            }


            Intent intent = new Intent();
            intent.putExtra("type", ROUND);
            // The result carries the rounded roundDistanceKm, while the cache keeps roundDistance
            // cut to an int plus the radius marker's position, so loadData can put the marker back
            // exactly.
            intent.putExtra("radius", roundDistanceKm);
            intent.putExtra("center", roundCenterMarker.getPosition());

            BehaviorMapDataCacheManager.getInstance().setType(ROUND);
            BehaviorMapDataCacheManager.getInstance().setRadiusCenter(roundCenterMarker.getPosition());
            BehaviorMapDataCacheManager.getInstance().setRadiusNumber((int) roundDistance);
            BehaviorMapDataCacheManager.getInstance().setRadiusMarker(roundMarker.getPosition());

            ToastUtils.showUpdateToastNew(this, "设置成功", 0);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    /**
     * 计算多边形面积
     *
     * @return 面积 单位 平方公里
     */
    double calculateArea(List<LatLng> list) {
        // Applies the shoelace formula directly to latitude and longitude values, wrapping the
        // last vertex back to the first. Example with lat/lon points (0,0), (0,1), (1,1), (1,0):
        // sum1 = 0 and sum2 = 2, so area = -1, whose absolute value 1 is then scaled.
        double sum1 = 0;
        double sum2 = 0;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            sum1 += list.get(i).getLatitude() * (i + 1 < len ? list.get(i + 1) : list.get(0)).getLongitude();
            sum2 += list.get(i).getLongitude() * (i + 1 < len ? list.get(i + 1) : list.get(0)).getLatitude();
        }
        double area = (sum1 - sum2) * 0.5;

        // The sign only shows winding order and is dropped; the absolute value is multiplied by a
        // fixed factor, divided by one million and rounded to a whole number.
        area = Math.round(Math.abs(area) * 9.101160000085981E09 / 1000.0 / 1000.0);

        return area;
    }


    /**
     * Answer to the position-update request. On code 0 the request's status is polled at 0, 15,
     * 30, 45 and 60 seconds (interval plus take(5)), then once more from onComplete after
     * carLocationDisposable has been nulled.
     */
    @Override
    public void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            CarPositionUpdateResponse mCarPositionUpdateResponse = response.getData();
            // Created lazily; it is nulled again when polling completes or a final status arrives.
            if (carLocationDisposable == null) {
                carLocationDisposable = new CompositeDisposable();
            }
            carLocationDisposable.add(
                    Observable.interval(0, 15, TimeUnit.SECONDS)
                            .take(5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long integer) {
                                    mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    if (carLocationDisposable != null) {
                                        carLocationDisposable.clear();
                                        carLocationDisposable = null;
                                    }
                                    mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                                }
                            })
            );

        } else {
            // The server message is shown first. Code 11027 resets the stored control time to 0,
            // so shoPinPoupwindow always goes to the PIN check, and restarts the flow.
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            if (response.getCode() == 11027) {
                hideLoading();
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
                shoPinPoupwindow();
            } else {
                // Other failures fall back to looking up the car's reseller and searching for it
                // on the map, but only when a shape mode is set.
                if (type == ROUND || type == POLYGON) {
                    mPresenter.getCarDetail(din);
                } else {
                    hideLoading();
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                }
            }

        }
    }

    /**
     * Handles each poll answer; SUCCESS reads the car's location. Example: the sixth poll is sent
     * from onComplete after carLocationDisposable was nulled, so an ONGOING answer to it no longer
     * waits and leads to getCarDetail in a shape mode.
     */
    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            CarPositionUpdateResponse r = response.getData();
            if (r != null) {
                if (r.getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    mPresenter.carLocation();
                } else {
                    // Fallbacks and error toasts run after polling has stopped or once the status
                    // is final. While polls are still scheduled, ONGOING just waits for the next poll.
                    if (carLocationDisposable == null || !r.getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                        // In a shape mode every failed or unfinished status leads to the reseller
                        // search; without one, ERROR, TIMEOUT and FAIL_VEHICLE_NOT_CONNECTED get
                        // their own toasts and other statuses get none.
                        if (type == ROUND || type == POLYGON) {
                            mPresenter.getCarDetail(din);
                        } else {
                            if (r.getStatus().equals(OperationStatusEnum.ERROR.name())) {
                                handelControlComplete(OperationStatusEnum.ERROR.name());
                            } else {
                                if (r.getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                                } else {
                                    if (r.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                                    }
                                }
                            }
                        }
                    }
                }
                // Any status other than ONGOING, SUCCESS included, hides the loading view and
                // stops further polls.
                if (!r.getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                    hideLoading();
                    if (carLocationDisposable != null) {
                        carLocationDisposable.clear();
                        carLocationDisposable = null;
                    }
                }
            } else {
                // A code-0 answer without data shows the location-failure toast.
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.name());
            }
        } else {
            // Failed answers are ignored while polls are still scheduled; once polling has stopped
            // they go through the same fallback or status toasts.
            CarPositionUpdateResponse r = response.getData();
            if (r != null && carLocationDisposable == null) {
                if (type == ROUND || type == POLYGON) {
                    mPresenter.getCarDetail(din);
                } else {
                    if (r.getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                        handelControlComplete(OperationStatusEnum.SUCCESS.name());
                    } else {
                        if (r.getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                            handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                        } else {
                            if (r.getStatus().equals(OperationStatusEnum.ERROR.name())) {
                                handelControlComplete(OperationStatusEnum.ERROR.name());
                            } else {
                                if (r.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void carLocation(BaseResponse<CarLocationResponse> response) {
        // Loading is hidden first and shown again only when the reseller fallback starts another
        // request.
        hideLoading();
        if (response.getCode() == 0) {
            CarLocationResponse r = response.getData();
            if (r != null && r.getData() != null) {
                convertCoordinates(r.getData().getLatitude(), r.getData().getLongitude());
            } else {
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.name());
            }
        } else {
            // Without a shape mode the failure toast and the server message are both shown.
            if (type == ROUND || type == POLYGON) {
                showLoading();
                mPresenter.getCarDetail(din);
            } else {
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.name());
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            }

        }
    }

    @Override
    public void getCarDetail(BaseResponse<CarDetailEntity> response) {
        String resellerName = "";
        // A non-empty reseller name is looked up on the map; without one the not-connected toast
        // is shown, which also hides the loading view.
        if (response.getCode() == 0) {
            if (response.getData().getReseller() != null && !TextUtils.isEmpty(response.getData().getReseller().getResellerName())) {
                resellerName = response.getData().getReseller().getResellerName();
                searchSite(resellerName);
            } else {
                // handelControlComplete hides the loading view as well as showing the toast.
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
            }
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }


    private void searchSite(String keyword) {
        // Searches for keyword in the city saved by startPosition, letting the region widen
        // (autoExtend), and takes the first result as the car's position.
        SearchParam.Region region = new SearchParam.Region(BehaviorConstant.getCity()).autoExtend(true);
        SearchParam searchParam = new SearchParam(keyword, region);
        searchParam.orderby(true);
        // Created on first use and reused; onDestroy drops the reference.
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(this);
        }
        tencentSearch.search(searchParam, new HttpResponseListener() {

            @Override
            public void onSuccess(int i, Object baseObject) {
                hideLoading();
                // A null result, an empty result list and an unexpected result type all show the
                // same no-result toast.
                if (baseObject == null) {
                    ToastUtils.showUpdateToastNew(GeofenceMapActivity.this, "没有搜索到结果", 1);
                    return;
                }
                if (baseObject instanceof SearchResultObject) {
                    SearchResultObject obj = (SearchResultObject) baseObject;
                    if (obj.data == null || obj.data.size() <= 0) {
                        ToastUtils.showUpdateToastNew(GeofenceMapActivity.this, "没有搜索到结果", 1);
                    } else {
                        // The first hit becomes carLatLng; the shape is recentered there exactly
                        // as for a real car location.
                        carLatLng = BehaviorMapUtils.getLatLng(obj.data.get(0).latLng.getLatitude(), obj.data.get(0).latLng.getLongitude());

                        if (type == ROUND) {
                            setRoundCenterMarker(carLatLng);
                            setRoundMarker(BehaviorMapUtils.getLatLng(carLatLng.latitude, carLatLng.longitude + distanceKM));
                            drawRound();
                        } else {
                            cleanPolygonData(false);
                            setPolygonCenterMarker(carLatLng);
                        }

                        // The car marker is created once and only moved afterwards, then the
                        // camera centers on it.
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_cur_car);
                        if (carMarker == null) {
                            carMarker = mTencentMap.addMarker(new MarkerOptions(carLatLng)
                                    .icon(bitmap)
                                    .flat(false)
                                    .anchor(0.5f, 1.0f)
                                    .zIndex(1f)
                                    .draggable(false));
                            carMarker.setInfoWindowEnable(false);
                        } else {
                            carMarker.setPosition(carLatLng);
                        }

                        CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng, 15f, 0, 0));
                        mTencentMap.moveCamera(cu1);
                    }
                } else {
                    ToastUtils.showUpdateToastNew(GeofenceMapActivity.this, "没有搜索到结果", 1);
                }

            }

            @Override
            public void onFailure(int i, String msg, Throwable e) {
                hideLoading();
                ToastUtils.showUpdateToastNew(GeofenceMapActivity.this, msg, 1);
            }
        });


    }


    private void convertCoordinates(double latitude, double longitude) {
        // Builds the LatLng directly from the response values, without BehaviorMapUtils.getLatLng,
        // which the other position paths use.
        carLatLng = new LatLng();
        carLatLng.setLatitude(latitude);
        carLatLng.setLongitude(longitude);
        if (type == ROUND) {
            setRoundCenterMarker(carLatLng);
            setRoundMarker(BehaviorMapUtils.getLatLng(carLatLng.latitude, carLatLng.longitude + distanceKM));
            drawRound();
        } else {
            cleanPolygonData(false);
            setPolygonCenterMarker(carLatLng);
        }

        // Same recentering and car-marker handling as searchSite, without the search step.
        if (carMarker == null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_cur_car);
            carMarker = mTencentMap.addMarker(new MarkerOptions(carLatLng)
                    .icon(bitmap)
                    .flat(false)
                    .anchor(0.5f, 1.0f)
                    .zIndex(1f)
                    .draggable(false));
            carMarker.setInfoWindowEnable(false);
        } else {
            carMarker.setPosition(carLatLng);
        }

        CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng, 15f, 0, 0));
        mTencentMap.moveCamera(cu1);
    }

    private void setTextImage(TextView textView, int source) {
        // setCompoundDrawables draws a drawable with its own bounds, so they are set to the
        // intrinsic size first; without this the icon would have no size.
        Drawable drawable = getResources().getDrawable(source);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void shoPinPoupwindow() {
        // A PIN check is needed when no control time is stored or more than five whole minutes
        // have passed since it. t / 60000 is integer division: 5 min 59 s gives 5 and skips the
        // PIN, 6 min gives 6 and asks again.
        long controlTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (controlTime > 0) {
            long t = System.currentTimeMillis() - controlTime;
            if ((t / (1000 * 60)) > 5) {
                checkPin(33);
            } else {
                sendCarLocationUpdateReqeuest();
            }
        } else {
            checkPin(33);
        }
    }

    private void sendCarLocationUpdateReqeuest() {
        // The loading view stays up until a response handler hides it, either at the end of the
        // flow or when a fallback ends.
        showLoading();
        mPresenter.carPositonUpdate();
    }

    private void checkPin(int code) {
        // When PIN checking is on, the PIN screen opens with code and the request is sent from
        // onActivityResult on success; otherwise it is sent at once.
        if (UIUtil.isCheckPin()) {
            Intent setingPinActivity = new Intent(this, SetingPinActivity.class);
            startActivityForResult(setingPinActivity, code);
        } else {
            sendCarLocationUpdateReqeuest();
        }
    }

    private void handelControlComplete(String status) {
        // Hides the loading view, then maps the status to a toast: success, timeout, not
        // authorized and not connected each have their own text.
        hideLoading();
        if (status.equals(OperationStatusEnum.SUCCESS.name())) {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.success_location), 0);
        } else {
            if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.time_out_location), 1);
            } else {
                if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.name())) {
                    ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.fail_location), 1);
                } else {
                    if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.fail1), 1);
                    } else {
                        // ERROR and any other unmatched status share this generic failure text.
                        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.fail2_location), 1);
                    }
                }
            }
        }

    }

    private Drawable changeBtnTop(int source) {
        // Same bounds setup as setTextImage, but the drawable is returned for use on the undo
        // button.
        Drawable drawable = getResources().getDrawable(source);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public BaseActivity getCurrentContext() {
        // Gives the presenter this activity as its context.
        return this;
    }
}
