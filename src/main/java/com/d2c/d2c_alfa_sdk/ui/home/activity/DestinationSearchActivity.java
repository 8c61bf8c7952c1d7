/*
 * Lets the user find a place by keyword and then either save it as a collected address through the
 * presenter or open navigation to it in VFActivity. Each non-empty edit of the search box starts a
 * paged keyword search around mPersonLocation. The results replace the locally stored history in
 * the same RecyclerView, and mShowDataType decides which handler an item tap reaches. History is a
 * JSON list in shared preferences under "search_result" plus the user id, stored oldest first and
 * shown newest first. If location permission is already granted at start, the map's location
 * source keeps mPersonLocation current, and the presenter's result returns through addCollect,
 * which closes the screen on success.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.DestinationDataAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.DestinationSearchAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.DestinationSearchContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.DestinationSearchPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.DestinationLocation;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PersonLocation;
import com.d2c.d2c_alfa_sdk.ui.home.widget.SlideRecyclerView;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 目的地搜索界面，用于添加家、公司、以及散点时使用
 */
public class DestinationSearchActivity extends BaseMvpActivity<DestinationSearchPresenter> implements DestinationSearchContract.view, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private LinearLayout mBarLL;
    private LinearLayout mBackLL;
    private LinearLayout mClearLL;
    private LinearLayout mSearchLL;
    private LinearLayout mEmptyLL;
    private LinearLayout mAddLL;
    private LinearLayout mMapLL;
    private LinearLayout mLocationLL;
    private LinearLayout mCollectLL;
    private ImageView mEmptyIV;
    private TextView mClearHistoryTV;
    private EditText mSearchText;
    private MapView mMapView;
    private SlideRecyclerView mDestinationRV;
    private int mStautsBarHeight = 0;
    /**
     * Adapter for keyword results; set to null so that the next non-empty result page builds a
     * fresh adapter and list.
     */
    private DestinationSearchAdapter mSearchAdapter;
    /**
     * Adapter over stored history, newest first; it is created only when stored history is
     * non-empty, so it stays null until then.
     */
    private DestinationDataAdapter historyAdapter;
    /**
     * 1-based page index sent to the search. It is reset to 1 when a refreshing search starts.
     */
    private int mSearchPageIndex = 1;
    /**
     * Keyword sent by destinationSearch; taken raw from the text watcher, or trimmed when the
     * search button is tapped.
     */
    private String mSearchString;
    private TencentSearch mTencentSearch;
    private TencentMap mTencentMap;
    private String mCurCarDin;
    /**
     * Becomes 2 once search results are shown, after which onItemClick sends taps to the
     * search-result handler; nothing in this class sets it back.
     */
    private int mShowDataType;
    /**
     * Read from the "from" extra with default 0; a value of 16 makes history taps save the address
     * instead of starting navigation.
     */
    private int mFrom;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private GeneralHintDialog dialog;
    /**
     * First comes from the intent and may be null; each successful location fix then replaces it,
     * and it feeds the search region, the distance center and the "current location" save.
     */
    private PersonLocation mPersonLocation;
    private HomeCompanyResponse mHomeCompanyData;
    /**
     * From the "collectType" extra; 1 or 2 shows the add panel and makes result taps save the
     * address, and addCollect treats 1 as home and any other value as company.
     */
    private int collectType;
    /**
     * Name of the place being saved, kept so that addCollect can put it in the success toast.
     */
    private String mCommonString;
    /**
     * Suffix of the history preference key, so each user id has its own history list.
     */
    private String userId;

    private static final int PERMISSION_REQUEST_CODE = 0x01;
    /**
     * Both permissions must be granted before the map is set up or the current location is saved.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected DestinationSearchPresenter bindPresenter() {
        // The presenter is built with this activity as its view.
        return new DestinationSearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.destination_search_activity;
    }

    @Override
    public void initView() {
        mBackLL = findViewById(R.id.ll_back);
        mClearLL = findViewById(R.id.ll_clear);
        mSearchLL = findViewById(R.id.ll_search);
        mDestinationRV = findViewById(R.id.rv_destinaton_list);
        mSearchText = findViewById(R.id.tv_search);
        // The keyboard is asked for after a delay; see showInputMethod.
        showInputMethod(mSearchText);
        mEmptyLL = findViewById(R.id.ll_empty);
        mEmptyIV = findViewById(R.id.iv_empty);
        mClearHistoryTV = findViewById(R.id.tv_clear_history);
        mAddLL = findViewById(R.id.ll_add);
        mMapLL = findViewById(R.id.ll_map);
        mLocationLL = findViewById(R.id.ll_location);
        mCollectLL = findViewById(R.id.ll_collect);
        mMapView = (MapView) findViewById(R.id.mv_map);
        mBarLL = findViewById(R.id.ll_search_bar);

        mBackLL.setOnClickListener(this);
        mClearLL.setOnClickListener(this);
        mSearchLL.setOnClickListener(this);
        mClearHistoryTV.setOnClickListener(this);
        mMapLL.setOnClickListener(this);
        mLocationLL.setOnClickListener(this);
        mCollectLL.setOnClickListener(this);
        mMapLL.setOnClickListener(this);
        mMapLL.setOnClickListener(this);
        mLocationLL.setOnClickListener(this);
        mCollectLL.setOnClickListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mDestinationRV.setLayoutManager(manager);

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text only hides the clear button; the shown list stays as it is until the
                // clear button reloads history.
                if (TextUtils.isEmpty(editable.toString())) {
                    mClearLL.setVisibility(View.INVISIBLE);

                } else {
                    mClearLL.setVisibility(View.VISIBLE);
                    // Every non-empty change starts a refreshing search, so each keystroke sends a
                    // new request for page 1.
                    mSearchString = editable.toString();
                    destinationSearch(true);
                }
            }
        });

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions from the soft keyboard arrive without a key event
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming the hardware Enter key stops the editor from acting on it;
                    // searching is left to the text watcher and the search button.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // Must be read before getHistorySearchResult, because the history key is built from it.
        userId = (String) DataRoute.getInstance().getData("userid");
        Intent intent = getIntent();
        mFrom = intent.getIntExtra("from", 0);
        collectType = intent.getIntExtra("collectType", 0);
        // The add panel is shown only for collect types 1 and 2.
        if (collectType == 1 || collectType == 2) {
            mAddLL.setVisibility(View.VISIBLE);
        } else {
            mAddLL.setVisibility(View.GONE);
        }
        mHomeCompanyData = (HomeCompanyResponse) intent.getSerializableExtra("home_company");

        // The search client is created here so keyword search works even when the map is never set
        // up.
        mTencentSearch = new TencentSearch(this);
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        // History or the empty state is shown at once, before any search has run.
        getHistorySearchResult();
        // Map location tracking starts only if both permissions are already granted when the
        // screen opens.
        if (EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
            initMap();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs each lifecycle call forwarded to it; the overrides below do the same for
        // resume, pause, stop and destroy.
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 地图的初始化和地图交互
     */
    protected void initMap() {
        mTencentSearch = new TencentSearch(this);
        //初始化mTencentMap地图对象
        mTencentMap = mMapView.getMap();
        // 隐藏缩放按钮
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置定位数据源
        PersonLocationSource mLocationSource = new PersonLocationSource(this);
        // The custom source feeds both the map's my-location layer and mPersonLocation.
        mTencentMap.setLocationSource(mLocationSource);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // An anchor of 0.5, 0.5 centres the location icon on the reported point.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        // 设置定位是否可用
        mTencentMap.setMyLocationEnabled(true);
    }


    private void getHistorySearchResult() {
        // A missing key and the literal "[]" both count as no history; "[]" is what
        // removeFormCache writes after the last entry is deleted.
        String searchString = TXSharedPreferencesUtils.getValue("search_result" + userId);
        if (!TextUtils.isEmpty(searchString) && !"[]".equals(searchString)) {
            mClearHistoryTV.setVisibility(View.VISIBLE);
            Type listType = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            List<SearchResultObject.SearchResultData> searchResultDataList = GsonHelper.getGson().fromJson(searchString, listType);
            // saveHistoryToCache appends, so the stored list is oldest first; reversing it puts
            // the newest entry at the top.
            Collections.reverse(searchResultDataList);
            // A new adapter is made on each reload; its row and delete taps reach
            // onItemChildClick.
            historyAdapter = new DestinationDataAdapter(this, null);
            historyAdapter.setOnItemChildClickListener(this);
            historyAdapter.setNewData(searchResultDataList);
            mDestinationRV.setAdapter(historyAdapter);
            mDestinationRV.setVisibility(View.VISIBLE);
            mEmptyLL.setVisibility(View.GONE);
        } else {
            mClearHistoryTV.setVisibility(View.GONE);
            mDestinationRV.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
            // The empty state uses the history image here and a different image when a search
            // finds nothing.
            mEmptyIV.setBackgroundResource(R.mipmap.ic_map_history_empty);
        }
    }

    /**
     * Builds one search request for mSearchString at mSearchPageIndex and passes the result to
     * setSearchResultToView; a refreshing call first resets the page to 1.
     */
    private void destinationSearch(final boolean isRefresh) {
        if (isRefresh) {
            mSearchPageIndex = 1;
        }
        //设置搜索范围
        SearchParam.Region region = null;
        PersonLocation personLocation = mPersonLocation;
        if (personLocation != null) {
            LatLng location = null;
            // If latitude or longitude is missing, the centre falls back to 0,0 while the city
            // name is still used.
            if (!TextUtils.isEmpty(personLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                location = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
            } else {
                location = new LatLng(0, 0);
            }
            region = new SearchParam.Region();
            region.autoExtend(true);
            region.center(location);
            region.poi(mPersonLocation.getCity());
        }
        SearchParam discoveryParam = new SearchParam();
        if (region != null) {
            // With no known location the search has no boundary and uses the keyword alone.
            discoveryParam.boundary(region);
        }
        discoveryParam.keyword(mSearchString);
        discoveryParam.orderby(true);
        // The page size of 20 matches the check in setSearchResultToView, where a full page of 20
        // means more pages may follow.
        discoveryParam.pageSize(20);
        discoveryParam.pageIndex(mSearchPageIndex);
        mTencentSearch.search(discoveryParam, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int i, SearchResultObject searchResultObject) {
                // History is hidden first; setSearchResultToView shows the list again only when
                // results arrived.
                mClearHistoryTV.setVisibility(View.GONE);
                mDestinationRV.setVisibility(View.GONE);
                final List<SearchResultObject.SearchResultData> dataList = searchResultObject.data;
                setSearchResultToView(dataList, isRefresh);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // On failure the server message is logged and shown as a toast, and the current
                // list and page index stay as they are.
                Log.e("keywordSuggestion", "keywordSuggestion ==" + s);
                ToastUtils.showUpdateToastNew(DestinationSearchActivity.this, s, 1);
            }
        });
    }


    /**
     * Shows one page of results and advances the page counter. An empty or null page shows the
     * search-empty state and does not advance the page. A refreshing page drops the old adapter
     * and builds a new one centred on the current location. Example: a refresh requests page 1 and
     * gets 20 items; the index becomes 2, load-more is marked complete, and scrolling down
     * requests page 2.
     */
    private void setSearchResultToView(List<SearchResultObject.SearchResultData> dataList, boolean isRefresh) {
        if (null == dataList || dataList.size() == 0) {
            mEmptyLL.setVisibility(View.VISIBLE);
            mEmptyIV.setBackgroundResource(R.mipmap.ic_map_search_empth);
            mDestinationRV.setVisibility(View.GONE);
        } else {
            if (isRefresh) {
                mSearchAdapter = null;
                mSearchPageIndex = 1;
            }
            mShowDataType = 2;
            mEmptyLL.setVisibility(View.GONE);
            mDestinationRV.setVisibility(View.VISIBLE);
            if (mSearchAdapter == null) {
                LatLng center;
                if (mPersonLocation != null && !TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                    center = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
                } else {
                    center = new LatLng(0, 0);
                }
                mSearchAdapter = new DestinationSearchAdapter(this, center);
                mSearchAdapter.setOnItemClickListener(this);
                mDestinationRV.setAdapter(mSearchAdapter);
            }
            mSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Load-more runs while the index is below 21, so at most pages 1 to 20 are
                    // fetched, which is at most 400 results; after page 20 the index is 21 and
                    // loading ends.
                    if (mSearchPageIndex < 21) {
                        destinationSearch(false);
                    } else {
                        mSearchAdapter.loadMoreEnd();
                    }
                }
            }, mDestinationRV);
            mSearchPageIndex++;
            // A freshly built adapter is empty and takes the page as new data, while later pages
            // are appended.
            if (mSearchAdapter.getData().isEmpty()) {
                mSearchAdapter.setNewData(dataList);
            } else {
                mSearchAdapter.addData(dataList);
            }
            // A full page of 20 may have more after it; a shorter page ends loading. Example: 20
            // items leave load-more open, while 7 items end it.
            if (dataList.size() == 20) {
                mSearchAdapter.loadMoreComplete();
            } else {
                mSearchAdapter.loadMoreEnd(true);
            }
        }
    }


    private void handleSearchClick() {
        // The trimmed text is used, so a box holding only spaces counts as empty and gets the
        // "please enter search text" toast.
        mSearchString = mSearchText.getText().toString().trim();
        if (TextUtils.isEmpty(mSearchString)) {
            ToastUtils.showUpdateToastNew(this, "请输入搜索文本", 1);
        } else {
            hideSoftKeyboard();
            destinationSearch(true);
        }
    }


    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the search box.
        inputMethodManager.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
    }

    private void handleClearClick() {
        // Asks for confirmation; the right button empties the stored history and reloads, which
        // shows the empty state, and the left button only closes the dialog.
        dialog = CustomeDialogUtils.showDialog("清除历史记录", "清空全部历史记录？", "清空", getResources().getString(R.string.history_cancle), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                TXSharedPreferencesUtils.setValue("search_result" + userId, "");
                getHistorySearchResult();
                dialog.dismiss();

            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "1");
    }

    private void hanldeLocationClick() {
        // Without permission the app-settings dialog is shown instead of a runtime request. With
        // permission and a known location, the current place is saved as the collect type; with no
        // location yet, nothing happens.
        if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
            requestAllPermissions();
        } else {
            if (mPersonLocation != null) {
                mCommonString = mPersonLocation.getTitle();
                showLoading();
                CollectRequest addRequest = new CollectRequest();
                addRequest.setAddress(mPersonLocation.getAddress());
                addRequest.setName(mPersonLocation.getTitle());
                addRequest.setType(collectType);
                addRequest.setLatitude(mPersonLocation.getLat());
                addRequest.setLongitude(mPersonLocation.getLog());
                mPresenter.addCollect(addRequest);
            }
        }

    }

    private void requestAllPermissions() {
        // Permissions are not requested at runtime; the user is sent to the app settings screen.
        showAppSettingsDialog();
    }

    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.location_header)
                .setRationale(R.string.permission_rationale_location)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }


    private void handleCollectClick() {
        // Opens MyCollectActivity with the current location, if known, and the collect type, then
        // closes this screen.
        Intent intent = new Intent(this, MyCollectActivity.class);
        if (mPersonLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", mPersonLocation);
            intent.putExtras(bundle);
        }
        intent.putExtra("collectType", collectType);
        startActivity(intent);
        finish();
    }


    private void handleMapClick() {
        // Opens VFActivity with from set to 11, passing the home/company data when present and the
        // collect type, then closes this screen.
        Intent intent = new Intent(this, VFActivity.class);
        intent.putExtra("from", 11);
        if (mHomeCompanyData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("home_company", mHomeCompanyData);
            intent.putExtras(bundle);
        }
        intent.putExtra("collectType", collectType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_clear) {
            // Clearing the text hides the clear button through the text watcher, and history is
            // then reloaded into the list.
            mSearchText.setText("");
            getHistorySearchResult();
        } else if (id == R.id.ll_search) {
            mSearchPageIndex = 0;
            // Dropping the adapter forces the next result page to start a new list.
            mSearchAdapter = null;
            handleSearchClick();
        } else if (id == R.id.tv_clear_history) {
            handleClearClick();
        } else if (id == R.id.ll_map) {
            handleMapClick();
        } else if (id == R.id.ll_location) {
            hanldeLocationClick();
        } else if (id == R.id.ll_collect) {
            handleCollectClick();
        }
    }

    /**
     * Appends the tapped search result to the stored history. If history already exists, the entry
     * must have an id that is not stored yet, and the list must hold at most 20 entries, so it
     * grows to at most 21. The first entry ever saved is written without these checks.
     */
    private void saveHistoryToCache(int position) {
        List<SearchResultObject.SearchResultData> data = mSearchAdapter.getData();
        String searchDataString = TXSharedPreferencesUtils.getValue("search_result" + userId);
        if (!TextUtils.isEmpty(searchDataString) && !"[]".equals(searchDataString)) {
            Type listType = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            List<SearchResultObject.SearchResultData> searchResultDataList = GsonHelper.getGson().fromJson(searchDataString, listType);
            if (searchResultDataList.size() <= 20) {
                String id = data.get(position).id;
                // only entries with an id are stored, and only once
                if (!TextUtils.isEmpty(id)) {
                    for (SearchResultObject.SearchResultData searchResultData : searchResultDataList) {
                        if (!TextUtils.isEmpty(searchResultData.id) && searchResultData.id.equals(id)) {
                            return;
                        }
                    }
                    searchResultDataList.add(data.get(position));
                    TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(searchResultDataList));
                }
            }
        } else {
            // No stored history yet: a one-entry list is written.
            List<SearchResultObject.SearchResultData> searchResultDataList = new ArrayList<>();
            searchResultDataList.add(data.get(position));
            TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(searchResultDataList));
        }


    }

    private void settingCommonAddress(int position) {
        // Builds the collect request from the tapped result; its coordinates are turned into
        // strings by concatenation.
        SearchResultObject.SearchResultData data = mSearchAdapter.getData().get(position);
        mCommonString = data.title;
        // The loading view is shown while the presenter's request runs; the result arrives in
        // addCollect.
        showLoading();
        CollectRequest addRequest = new CollectRequest();
        addRequest.setAddress(data.address);
        addRequest.setName(data.title);
        addRequest.setType(collectType);
        addRequest.setLatitude(data.latLng.latitude + "");
        addRequest.setLongitude(data.latLng.longitude + "");
        mPresenter.addCollect(addRequest);
    }


    private void handleSearchAdapterClick(int position) {
        // Collect types 1 and 2 save the result as an address; any other type starts navigation
        // and records the result in history.
        if (collectType == 1 || collectType == 2) {
            settingCommonAddress(position);
        } else {
            handleDestinationGuideClick(position);
            // finish() in the line above only schedules closing, so this save still runs with the
            // adapter data intact.
            saveHistoryToCache(position);
        }
    }


    private void handleDestinationGuideClick(int position) {
        List<SearchResultObject.SearchResultData> data = mSearchAdapter.getData();
        Intent intent = new Intent(this, VFActivity.class);
        // VFActivity receives from set to 14 and a DestinationLocation built from the result's
        // coordinates as strings, its title and its address; this screen then closes.
        intent.putExtra("from", 14);
        SearchResultObject.SearchResultData searchResultData = data.get(position);
        DestinationLocation destinationLocation = new DestinationLocation(searchResultData.latLng.latitude + "", searchResultData.latLng.longitude + "", searchResultData.title, searchResultData.address);
        Bundle bundle = new Bundle();
        bundle.putSerializable("destination_guide", destinationLocation);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    /**
     * Reads from historyAdapter, so the position must index the history list. When mFrom is 16 the
     * entry is sent to the presenter as a collect request; otherwise it starts navigation the same
     * way a search result does.
     */
    private void handleHistoryClick(int position) {
        if (mFrom == 16) {
            List<SearchResultObject.SearchResultData> data = historyAdapter.getData();
            SearchResultObject.SearchResultData searchResultData = data.get(position);
            CollectRequest addRequest = new CollectRequest();
            addRequest.setAddress(searchResultData.address);
            addRequest.setName(searchResultData.title);
            mCommonString = searchResultData.title;
            addRequest.setType(collectType);
            addRequest.setLatitude(searchResultData.latLng.latitude + "");
            addRequest.setLongitude(searchResultData.latLng.longitude + "");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", addRequest);
            intent.putExtras(bundle);
            mPresenter.addCollect(addRequest);
        } else {
            List<SearchResultObject.SearchResultData> data = historyAdapter.getData();
            Intent intent = new Intent(this, VFActivity.class);
            intent.putExtra("from", 14);
            SearchResultObject.SearchResultData searchResultData = data.get(position);
            DestinationLocation destinationLocation = new DestinationLocation(searchResultData.latLng.latitude + "", searchResultData.latLng.longitude + "", searchResultData.title, searchResultData.address);
            Bundle bundle = new Bundle();
            bundle.putSerializable("destination_guide", destinationLocation);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routes by mShowDataType: 2 means the list holds search results, and any other value
        // treats the tap as a history tap.
        if (mShowDataType == 2) {
            handleSearchAdapterClick(position);
        } else {
            handleHistoryClick(position);
        }
    }

    @Override
    public void addCollect(BaseResponse<FavoriteAddressResponse> data) {
        // A code of 0 means success: the toast names the place from mCommonString and the screen
        // closes. Any other code shows the server message and leaves the screen open.
        if (data.getCode() == 0) {
            // A collect type of 1 gives the "home" message; every other type gives the "company"
            // message.
            if (collectType == 1) {
                ToastUtils.showUpdateToastNew(this, "已将" + mCommonString + "设置为家", -1);
            } else {
                ToastUtils.showUpdateToastNew(this, "已将" + mCommonString + "设置为公司", -1);
            }
            finish();
        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rv_item) {
            handleHistoryClick(position);
        } else if (view.getId() == R.id.tv_delete) {
            // The entry must leave the adapter's list before removeFormCache runs, because that
            // method writes the adapter's current list.
            adapter.getData().remove(position);
            removeFormCache();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overwrites the stored history with the adapter's current list, restored to oldest-first order.
     */
    private void removeFormCache() {
        // The copy is reversed instead of the adapter's list, so the newest-first order on screen
        // stays the same; an empty list is written as "[]".
        List<SearchResultObject.SearchResultData> data = new ArrayList<>(historyAdapter.getData());
        Collections.reverse(data);
        TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(data));

    }

    /**
     * 让输入框获取焦点并弹出软键盘
     */
    public void showInputMethod(final EditText editText) {
        editText.requestFocus();
        // The keyboard request runs 300 ms later on the Timer's thread, and the task cancels
        // itself after its one run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                this.cancel();
            }
        }, 300);
    }


    @Override
    public BaseActivity getCurrentContext() {
        // Returns this activity as the contract's current context.
        return this;
    }


    /**
     * 腾讯的自定义定位类
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {

        /**
         * Set in activate and cleared in deactivate; fixes reach the map only while it is set.
         */
        private OnLocationChangedListener mChangedListener;
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        public PersonLocationSource(Context c) {
            locationManager = TencentLocationManager.getInstance(c);
            locationRequest = TencentLocationRequest.create();
            // Asks for a fix every 2000 ms.
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // Only fixes without error are used, and only while the map has activated this source.
            if (error == TencentLocation.ERROR_OK && mChangedListener != null) {
                Location location = new Location(tencentLocation.getProvider());
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                double dir = tencentLocation.getExtra().getDouble(
                        TencentLocation.EXTRA_DIRECTION);
                // Double.equals treats NaN as equal to NaN, unlike ==, so a missing direction is
                // detected here and the bearing is left unset.
                if (!Double.valueOf(dir).equals(Double.NaN)) {
                    location.setBearing((float) dir);
                }
                mChangedListener.onLocationChanged(location);
                // Each fix replaces mPersonLocation, so later searches and "current location"
                // saves use the newest fix instead of the location passed in the intent.
                mPersonLocation = new PersonLocation(tencentLocation.getCity(), tencentLocation.getLatitude() + "", tencentLocation.getLongitude() + "", tencentLocation.getName(), tencentLocation.getAddress());
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mChangedListener = onLocationChangedListener;
            // Registers this object for updates, so onLocationChanged receives each fix.
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            // Stops updates before clearing the listener, so later fixes no longer reach the map.
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }
}
