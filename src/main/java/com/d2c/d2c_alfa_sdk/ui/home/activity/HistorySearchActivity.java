/*
 * Start screen for a destination search: shows the stored search history, home and company
 * shortcuts and category buttons, and launches the next screen for each. History is a JSON list
 * kept in shared preferences under "search_result" plus the user id. It is reversed for display
 * and reversed back when saved after a delete, so the displayed order is the reverse of the stored
 * one. The presenter's commonlyAddress request answers through the commonlyAddress callback, which
 * fills mHomeCompanyResponse. The home and company taps read that field to either open the saved
 * place or open a search to set it.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.HistoryDataAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HistorySearchContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HistorySearchPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.DestinationLocation;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PersonLocation;
import com.d2c.d2c_alfa_sdk.ui.home.widget.SlideRecyclerView;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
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
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistorySearchActivity extends BaseMvpActivity<HistorySearchPresenter> implements HistorySearchContract.view,View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private LinearLayout mBackLL;

    private LinearLayout mComopanyLL;

    private LinearLayout mHomeLL;

    private TextView mSearchTV;

    private TextView mOilTV;

    private TextView mFoodTV;

    private TextView mWineTV;

    private TextView mCollectTV;

    private LinearLayout mEmptyLL;

    private TextView mHomeTV;

    private TextView mCompanyTV;

    private SlideRecyclerView mHistoryRV;

    private HistoryDataAdapter mHistroyAdapter;

    private LinearLayout mCommonlyLL;

    /**
     * Read from the "personal_location" intent extra and forwarded to the screens this one opens,
     * but only when non-null.
     */
    private PersonLocation mPersonLocation;

    /**
     * Holds the last response with code 0. It stays null until the first such response and decides
     * in destinationIntent(int) whether to open the place or open a search to set it.
     */
    private HomeCompanyResponse mHomeCompanyResponse;

    /**
     * Forms the preference key suffix, so each user id gets its own history list.
     */
    private String userId;

    /**
     * Parsed history, already reversed into display order.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;

    /**
     * Remains 0 when the system status bar dimension is not found, which leaves the search bar
     * without a top margin.
     */
    private int mStautsBarHeight = 0;

    private LinearLayout mBarLL;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private GeneralHintDialog dialog;


    @Override
    protected HistorySearchPresenter bindPresenter() {
        return new HistorySearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_search_activity;
    }

    @Override
    public void initView() {
        // getIdentifier returns 0 for an unknown resource, so the check below skips the lookup in
        // that case.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            mStautsBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }

        mBackLL = findViewById(R.id.ll_back);

        mHomeLL = findViewById(R.id.ll_home);
        mComopanyLL = findViewById(R.id.ll_company);
        mEmptyLL = findViewById(R.id.ll_history_empty);

        mSearchTV = findViewById(R.id.tv_search);
        mOilTV = findViewById(R.id.tv_oil);
        mFoodTV = findViewById(R.id.tv_food);
        mWineTV = findViewById(R.id.tv_wine);
        mCollectTV = findViewById(R.id.tv_collect);
        mHomeTV = findViewById(R.id.tv_home_name);
        mCompanyTV = findViewById(R.id.tv_company_name);
        mHistoryRV = findViewById(R.id.rv_history_list);

        mCommonlyLL = findViewById(R.id.ll_home_company);
        mBarLL = findViewById(R.id.ll_search_bar);
        mBackLL.setOnClickListener(this);
        mHomeLL.setOnClickListener(this);
        mComopanyLL.setOnClickListener(this);
        mSearchTV.setOnClickListener(this);
        mOilTV.setOnClickListener(this);
        mFoodTV.setOnClickListener(this);
        mWineTV.setOnClickListener(this);
        mCollectTV.setOnClickListener(this);

        // Pushes the search bar down by the status bar height. The cast requires the bar's parent
        // to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBarLL.getLayoutParams();
        params.topMargin = mStautsBarHeight;
        mBarLL.setLayoutParams(params);

        mHistoryRV.setLayoutManager(new LinearLayoutManager(this));

        // initData runs here, so userId and mPersonLocation are set before onResume first reads
        // history with that key.
        initData();
    }

    private void setSeatchContent(int type) {
        if (CarInfoManager.SQDFStatus == 2) {
            if (type == 0) {
                mSearchTV.setText("加油站");
            } else if (type == 1) {
                mSearchTV.setText("美食");
            } else if (type == 2) {
                mSearchTV.setText("酒店");
            }
        } else {
            if (type == 0) {
                mSearchTV.setText("加油站");
            } else if (type == 1) {
                mSearchTV.setText("充电桩");
            } else if (type == 2) {
                mSearchTV.setText("美食");
            } else if (type == 3) {
                mSearchTV.setText("酒店");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shortcuts and history on every return to this screen, e.g. after a home
        // address was set on the search screen.
        mPresenter.commonlyAddress();
        getHistorySearchResult();
    }

    @Override
    public void onPause() {
        super.onPause();
        getHistorySearchResult();
        // The loading indicator is hidden again in the commonlyAddress callback.
        showLoading();
        mPresenter.commonlyAddress();
    }

    @Override
    public void initData() {
        mPersonLocation = (PersonLocation) getIntent().getSerializableExtra("personal_location");
        userId =  (String) DataRoute.getInstance().getData("userid");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_clear_history lives in the history footer, and its listener is attached in
        // getHistorySearchResult rather than in initView.
        if (id ==R.id.tv_search) {
            destinationIntent();

        } else if (id ==R.id.tv_collect) {
            collectIntent();

        }else if (id ==R.id.tv_oil) {
            handlePoiSearch(1);

        }else if (id ==R.id.tv_food) {
            handlePoiSearch(3);

        }else if (id ==R.id.tv_wine) {
            handlePoiSearch(4);
        } else if (id ==R.id.ll_home) {
            destinationIntent(1);
        } else if (id ==R.id.ll_company) {
            destinationIntent(2);
        } else if (id ==R.id.ll_back) {
            finish();
        } else if (id ==R.id.tv_clear_history) {
            handleClearClick();
        }

    }

    /**
     * Opens the plain search without a collectType extra.
     */
    private void destinationIntent() {
        Intent setDestinationIntent = new Intent(this,DestinationSearchActivity.class);
        Bundle bundle = new Bundle();
        if (mPersonLocation != null) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        setDestinationIntent.putExtras(bundle);
        startActivity(setDestinationIntent);
    }

    /**
     * 设置收藏
     *
     * @param type 1 为家，其他为公司
     */
    private void destinationIntent(int type) {
        //更新常用地址
        if (type == 1) {
            // A saved home address is opened directly. Otherwise the search screen is opened with
            // collectType set, so the user can choose one.
            if (mHomeCompanyResponse != null && mHomeCompanyResponse.getHomeAddress()!=null) {
                seeHomeOrCompanyDetail(type);
            }else{
                Intent intent = new Intent(this, DestinationSearchActivity.class);
                intent.putExtra("collectType", type);
                Bundle bundle = new Bundle();
                if (mPersonLocation != null) {
                    bundle.putSerializable("personal_location", mPersonLocation);
                }
                //判断是否已经设置过的公司或者家的地址
                if (mHomeCompanyResponse != null) {
                    bundle.putSerializable("home_company", mHomeCompanyResponse);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            // Any type other than 1 is treated as the company.
            if (mHomeCompanyResponse != null && mHomeCompanyResponse.getCompanyAddress()!=null) {
                seeHomeOrCompanyDetail(type);
            }else{
                Intent intent = new Intent(this, DestinationSearchActivity.class);
                intent.putExtra("collectType", type);
                Bundle bundle = new Bundle();
                if (mPersonLocation != null) {
                    bundle.putSerializable("personal_location", mPersonLocation);
                }
                //判断是否已经设置过的公司或者家的地址
                if (mHomeCompanyResponse != null) {
                    bundle.putSerializable("home_company", mHomeCompanyResponse);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Callers only reach this when the chosen address is non-null. Latitude and longitude are
     * turned into strings by concatenating "" to them.
     */
    private void seeHomeOrCompanyDetail(int type) {
        Intent intent = new Intent(HistorySearchActivity.this, VFActivity.class);
        intent.putExtra("from", 14);
        DestinationLocation destinationLocation = null;
        if (type == 1) {
            HomeCompanyResponse.HomeAddressBean homeAddressBean = mHomeCompanyResponse.getHomeAddress();
            destinationLocation = new DestinationLocation(homeAddressBean.getLatitude()+"",homeAddressBean.getLongitude()+"",homeAddressBean.getName(),homeAddressBean.getAddress());
        } else {
            HomeCompanyResponse.CompanyAddressBean companyAddressBean = mHomeCompanyResponse.getCompanyAddress();
            destinationLocation = new DestinationLocation(companyAddressBean.getLatitude()+"",companyAddressBean.getLongitude()+"",companyAddressBean.getName(),companyAddressBean.getAddress());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("destination_guide", destinationLocation);
        intent.putExtras(bundle);
        startActivity(intent);
        // Closes this screen after launching, so going back skips it.
        finish();
    }

    /**
     * The location bundle is attached only when a location is known.
     */
    private void collectIntent() {
        Intent myCollectIntent = new Intent(this,MyCollectActivity.class);
        if (mPersonLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", mPersonLocation);
            myCollectIntent.putExtras(bundle);
        }
        startActivity(myCollectIntent);
    }

    /**
     * The poiType value is passed through unchanged as the "search_type" extra, and this screen
     * then closes.
     */
    private void handlePoiSearch(int poiType) {
        Intent intent = new Intent(this, VFActivity.class);
        intent.putExtra("from", 12);
        intent.putExtra("search_type", poiType);
        startActivity(intent);
        finish();
    }


    /**
     * An empty value or the literal "[]" counts as no history. Clearing writes "", which lands in
     * this branch. Each call builds a new adapter and footer that replace the previous ones on the
     * list.
     */
    private void getHistorySearchResult() {
        String historyResult = TXSharedPreferencesUtils.getValue("search_result"+userId);
        if(TextUtils.isEmpty(historyResult) || "[]".equals(historyResult)) {
            mHistoryRV.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyLL.setVisibility(View.GONE);
        mHistoryRV.setVisibility(View.VISIBLE);
        Type type = new TypeToken<List<SearchResultObject.SearchResultData>>(){}.getType();
        addSearchList = GsonHelper.getGson().fromJson(historyResult,type);
        // newest entries first
        Collections.reverse(addSearchList);
        // Starts the adapter with no data and then adds the parsed list, so the adapter works on
        // its own list.
        mHistroyAdapter = new HistoryDataAdapter(R.layout.history_item_layout,null);
        mHistroyAdapter.setOnItemChildClickListener(this);
        mHistroyAdapter.addData(addSearchList);
        mHistoryRV.setAdapter(mHistroyAdapter);
        // The clear-history footer is added only when at least one entry is shown.
        if(addSearchList !=null && addSearchList.size()>0 ){
            View footer = LayoutInflater.from(this).inflate(R.layout.layout_vf_search_list_footer, null);
            tv_clear_history = (TextView) footer.findViewById(R.id.tv_clear_history);
            tv_clear_history.setOnClickListener(this);
            mHistroyAdapter.addFooterView(footer);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the displayed, reversed list, so position 0 is the newest search.
        // Tapping it opens that place and closes this screen.
        if(view.getId() == R.id.rv_item) {
            List<SearchResultObject.SearchResultData> historyResult = mHistroyAdapter.getData();

            Intent intent = new Intent(this, VFActivity.class);
            intent.putExtra("from", 14);
            SearchResultObject.SearchResultData result = historyResult.get(position);
            DestinationLocation destinationLocation = new DestinationLocation(result.latLng.latitude+"",result.latLng.longitude+"",result.title,result.address);
            Bundle bundle = new Bundle();
            bundle.putSerializable("destination_guide", destinationLocation);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if(view.getId() == R.id.tv_delete) {
            // Removes the entry from the adapter's list, then writes that list back, in stored
            // order, to the same preference key.
            adapter.getData().remove(position);
             removeFormCache();
             // Closes the open slide menu of the deleted row before the list redraws.
             mHistoryRV.closeMenu();
             adapter.notifyDataSetChanged();
             ToastUtils.showUpdateToastNew(this, "删除成功", -1);
            // When the last entry is deleted, the empty placeholder takes the list's place.
            if(adapter.getData().isEmpty()) {
                mHistoryRV.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.VISIBLE);
            }
        }
    }

    private void removeFormCache() {
        // Copies the list so that reversing it leaves the adapter's order intact. Example: the
        // display shows [C,B,A]; deleting B leaves [C,A], which is stored as [A,C], keeping the
        // stored oldest-first order.
        List<SearchResultObject.SearchResultData> historyResultData = new ArrayList<>(mHistroyAdapter.getData());
        Collections.reverse(historyResultData);
        String removeValue = GsonHelper.getGson().toJson(historyResultData);
        TXSharedPreferencesUtils.setValue("search_result"+userId,removeValue);
    }


    @Override
    public void commonlyAddress(BaseResponse<HomeCompanyResponse> xmRespone) {
        hideLoading();
        if (xmRespone.getCode() == 0) {
            mHomeCompanyResponse = xmRespone.getData();
            if (mHomeCompanyResponse.getHomeAddress() != null) {
                mHomeTV.setVisibility(View.VISIBLE);
                mHomeTV.setText(mHomeCompanyResponse.getHomeAddress().getName());
            } else {
                mHomeTV.setText("");
                mHomeTV.setVisibility(View.GONE);
            }
            if (mHomeCompanyResponse.getCompanyAddress() != null) {
                mCompanyTV.setVisibility(View.VISIBLE);
                mCompanyTV.setText(mHomeCompanyResponse.getCompanyAddress().getName());
            }else {
                mCompanyTV.setVisibility(View.GONE);
                mCompanyTV.setText("");
            }
            // The shortcut row is hidden only when both the home and the company address are
            // missing.
            if (mHomeCompanyResponse.getHomeAddress() == null &&  mHomeCompanyResponse.getCompanyAddress() == null) {
                mCommonlyLL.setVisibility(View.GONE);
            }else {
                mCommonlyLL.setVisibility(View.VISIBLE);
            }
            return;
        }else {
            mCommonlyLL.setVisibility(View.GONE);
            ToastUtils.showUpdateToastNew(this,xmRespone.getMsg(),1);
        }
    }

    /**
     * Reassigned each time a new footer is built.
     */
    private TextView tv_clear_history;


    private void handleClearClick() {
        String cancelStr =  getResources().getString(R.string.history_cancle);
        // The right button clears the history by storing "" and reloading, which shows the empty
        // state. The left button only dismisses the dialog.
        dialog = CustomeDialogUtils.showDialog("清除历史记录","清空全部历史记录？","清空",cancelStr,new GeneralHintDialog.OnClickRightListener(){
            @Override
            public void onClickRightListener() {
                TXSharedPreferencesUtils.setValue("search_result"+userId,"");
                getHistorySearchResult();
                dialog.dismiss();
            }
        },new GeneralHintDialog.OnClickLeftListener(){
            @Override
            public void onClickLeftListener() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(),"1");
    }

    @Override
    public BaseActivity getCurrentContext() {
        // Gives the presenter this activity as its context.
        return this;
    }

}
