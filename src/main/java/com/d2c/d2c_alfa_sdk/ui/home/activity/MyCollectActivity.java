/*
 * Shows the user's saved addresses as a paged list, along with home and company shortcut rows, and
 * handles opening, deleting and assigning them. The presenter sends results back through
 * collectList, commonlyAddress, addCollect and deleteAddressSuccess. mShowType (0 normal, 1 home,
 * 2 company) and mIsCollectSetting decide whether tapping a row opens the route page or sets that
 * address as home or company. mDeleteCollectPosition tells a list delete (0 or more) apart from a
 * home/company delete (-1). onResume relies on initView having already set iovToolbar and
 * ll_home_company, because checkIsCollect uses both.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.CollectDataAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.MyCollectContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.MyCollectPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectListRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.DestinationLocation;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PersonLocation;
import com.d2c.d2c_alfa_sdk.ui.home.widget.SlideRecyclerView;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.List;

/**
 * @Package com.d2c.d2c_alfa_sdk.ui.home.activity
 * @Description: 个人中心-我的收藏
 */
public class MyCollectActivity extends BaseMvpActivity<MyCollectPresenter> implements MyCollectContract.view, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private IovToolbar iovToolbar;//替代actionbar
    private LinearLayout ll_home_company;
    private ImageView mBackIV;
    private TextView mHomeTV, mCompanyTV;
    private LinearLayout mHomeLL, mComopanyLL;
    private SlideRecyclerView mCollectRV;
    private CollectDataAdapter mCollectAdapter;
    /**
     * Next page to request, starting at 1. It only advances in setCollectResultToView, so after a
     * failed or empty page the next load-more asks for the same page again.
     */
    private int mSearchPageIndex = 1;
    private String userId;
    private boolean mIsCollectSetting;//是否是目的地搜素过来的，去设置收藏
    private PersonLocation mPersonLocation;
    private HomeCompanyResponse mHomeCompanyResponse;//常用地址的家和公司
    private TextView mModifyTV, mDeleteTV, mCancleTV;
    /**
     * Created again on every showControlDialog; its init also reassigns mModifyTV, mDeleteTV and
     * mCancleTV.
     */
    private ControlDialog mControlDialog;
    /**
     * It stays at -1 while a home/company delete is pending, so deleteAddressSuccess reloads the
     * shortcut rows instead of removing a list row.
     */
    private int mDeleteCollectPosition = -1;//删除收藏地址的下标
    private int mShowType;//家和公司的选择，收藏列表点击的搜搜 1：家 ；2:公司0:正常收藏
    private String mCommonString;
    private int mStautsBarHeight = 0;

    @Override
    protected MyCollectPresenter bindPresenter() {
        return new MyCollectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_collect_activity;
    }

    /**
     * checkIsCollect runs first so mShowType is fixed before any response arrives. Home and
     * company are fetched again on every resume, so changes made in DestinationSearchActivity show
     * up. The loading indicator shown here is hidden in commonlyAddress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkIsCollect();
        showLoading();
        userId = (String) DataRoute.getInstance().getData("userid");
        mPresenter.commonlyAddress();
    }

    /**
     * Clearing the flag makes the next checkIsCollect reread collectType from the intent.
     * onActivityResult runs before onResume, so result code 1000 can turn the flag back on in
     * between.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsCollectSetting = false;
    }

    @Override
    public void initView() {
        iovToolbar = SystemUiUtils.showActionBar(this, "收藏夹");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_home_company = findViewById(R.id.ll_home_company);
        mHomeLL = findViewById(R.id.ll_home);
        mComopanyLL = findViewById(R.id.ll_company);
        mHomeTV = findViewById(R.id.tv_home_name);
        mCompanyTV = findViewById(R.id.tv_company_name);
        mCollectRV = findViewById(R.id.rv_collect_list);

        mHomeLL.setOnClickListener(this);
        mComopanyLL.setOnClickListener(this);
        mCollectRV.setLayoutManager(new LinearLayoutManager(this));
        mCollectAdapter = new CollectDataAdapter(R.layout.collect_item_layout, this);
        mCollectAdapter.setOnItemChildClickListener(this);
        mCollectRV.setAdapter(mCollectAdapter);
        // Each load-more request fetches the page at mSearchPageIndex.
        mCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCollectRequest();
            }

        }, mCollectRV);
    }

    /**
     * Loads page 1. onResume also rereads personal_location through checkIsCollect.
     */
    @Override
    public void initData() {
        mPersonLocation = (PersonLocation) getIntent().getSerializableExtra("personal_location");
        getCollectRequest();

    }

    /**
     * Overwrites mShowType with the intent's collectType unless setting mode was turned on by a
     * search result, so a 1 or 2 chosen from the dialog survives a resume only in that case. A
     * non-zero type hides the home/company row and switches the list into setting mode.
     */
    private void checkIsCollect() {
        Intent intent = getIntent();
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        if (!mIsCollectSetting) mShowType = intent.getIntExtra("collectType", 0);
        if (mShowType != 0) {
            mIsCollectSetting = true;
            ll_home_company.setVisibility(View.GONE);
            iovToolbar.setTitle("收藏的点");
        }

    }

    /**
     * 分页获取收藏列表
     */
    private void getCollectRequest() {
        CollectListRequest collectListRequest = new CollectListRequest();
        collectListRequest.setStartPage(mSearchPageIndex);
        // Must match the size == 10 check in setCollectResultToView, which decides whether more
        // pages exist.
        collectListRequest.setPageSize(10);
        mPresenter.collectList(collectListRequest);
    }

    /**
     * The delete button in a swiped row removes that favorite, and a tap on the row either assigns
     * it (setting mode) or opens a route to it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_delete) {
            mCollectRV.closeMenu();
            // A value of 0 or more marks this as a list delete, so deleteAddressSuccess removes
            // this row from the adapter.
            mDeleteCollectPosition = position;
            DeleteCollectRequest deleteCollectRequest = new DeleteCollectRequest(mCollectAdapter.getItem(position).getFavoriteAddressId());
            mPresenter.deleteAddressCollect(deleteCollectRequest);
        } else if (view.getId() == R.id.rv_item) {
            if (mIsCollectSetting) {
                settingCommonAddress(position);
            } else {
                vfIntent(mCollectAdapter.getItem(position));
            }
        }
    }

    /**
     * 跳转规划路线页面
     *
     * @param collectResponse
     */
    private void vfIntent (CollectResponse.AddressListBean collectResponse){
        Intent intent = new Intent(MyCollectActivity.this, VFActivity.class);
        int from = 14;
        intent.putExtra("from", from);
        DestinationLocation destinationLocation = new DestinationLocation(collectResponse.getLatitude(), collectResponse.getLongitude(), collectResponse.getName(), collectResponse.getAddress());

        intent.putExtra("collectType", 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("destination_guide", destinationLocation);
        intent.putExtras(bundle);
        startActivity(intent);
        // The list is closed once the route page has been started.
        finish();
    }

    /**
     * Handles the home and company rows and also the three ControlDialog buttons, because the
     * dialog's init registers this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_home) {//家
            showControlDialog(1);
        } else if (viewId == R.id.ll_company) {
            showControlDialog(2);
        } else if (viewId == R.id.tv_cancle) {
            mControlDialog.cancel();
        } else if (viewId == R.id.tv_modify) {//修改常用地址
            mControlDialog.cancel();
            destinationIntent();
        } else if (viewId == R.id.tv_delete) {
            handleDeleteClick();
        }
    }

    /**
     * 显示Dialog， 可修改删除
     *
     * @param showType
     */
    private void showControlDialog(int showType) {
        // Does nothing until commonlyAddress has stored a response.
        if (mHomeCompanyResponse == null) return;
        // With the flag cleared, a later resume reads collectType from the intent. For example,
        // tapping Home with no home saved opens the search with collectType 1; when it returns
        // with code 1000 the flag is set again, checkIsCollect keeps mShowType at 1, and a row tap
        // then sets that row as home.
        mIsCollectSetting = false;
        // Must be set before a ControlDialog is built, because its init picks the label from
        // mShowType.
        mShowType = showType;//1：家；2：公司
        if (showType == 1) {//家
            if (mHomeCompanyResponse.getHomeAddress() == null) {
                // With no home saved, the screen goes straight to the search page to add one;
                // otherwise the dialog offers modify, delete or cancel.
                destinationIntent();
            } else {
                mControlDialog = new ControlDialog(this);
                mControlDialog.show();
            }
        } else {
            if (mHomeCompanyResponse.getCompanyAddress() == null) {
                destinationIntent();
            } else {
                mControlDialog = new ControlDialog(this);
                mControlDialog.show();
            }
        }
    }

    /**
     * 跳转添加公司家地址
     */
    private void destinationIntent() {
        Intent intent = new Intent(this, DestinationSearchActivity.class);
        // Passes on the current mShowType, 1 or 2 when it comes from the shortcut rows.
        intent.putExtra("collectType", mShowType);
        intent.putExtra("from", 16);
        Bundle bundle = new Bundle();
        if (null != mPersonLocation) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        if (null != mHomeCompanyResponse) {
            bundle.putSerializable("home_company", mHomeCompanyResponse);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * requestCode is not checked; only result code 1000 matters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置收藏的点成功回来
        if (resultCode == 1000) {
            mIsCollectSetting = true;
        }
    }

    /**
     * 删除
     */
    private void handleDeleteClick() {
        // mDeleteCollectPosition stays at -1 here, so the success callback refreshes the shortcut
        // rows. The dialog is only created when the matching address is non-null, so the getter
        // below has data at that point.
        mControlDialog.cancel();
        showLoading();
        String favoriteAddressId = "";
        if (mShowType == 1) {
            favoriteAddressId = mHomeCompanyResponse.getHomeAddress().getFavoriteAddressId();
        } else {
            favoriteAddressId = mHomeCompanyResponse.getCompanyAddress().getFavoriteAddressId();
        }
        DeleteCollectRequest deleteCollectRequest = new DeleteCollectRequest(favoriteAddressId);
        mPresenter.deleteAddressCollect(deleteCollectRequest);
    }

    /**
     * 设置常用地址（家、公司）
     *
     * @param position
     */
    private void settingCommonAddress(final int position) {
        final CollectResponse.AddressListBean collectResponse = mCollectAdapter.getData().get(position);
        // Kept for the confirmation toast in addCollect.
        mCommonString = collectResponse.getName();
        showLoading();
        CollectRequest request = new CollectRequest();
        request.setAddress(collectResponse.getAddress());
        request.setName(collectResponse.getName());
        // mShowType (1 or 2) chooses whether the address is saved as home or as company.
        request.setType(mShowType);
        request.setLatitude(collectResponse.getLatitude());
        request.setLongitude(collectResponse.getLongitude());
        mPresenter.addCollect(request);
    }

    @Override
    public void collectList(BaseResponse<CollectResponse> collectResponse) {
        // Code 0 means success; any other code is shown as a toast.
        if (collectResponse.getCode() == 0) {
            if (collectResponse.getData().getTotal() > 0) {
                setCollectResultToView(collectResponse.getData().getAddressList());
            } else {
                // In normal mode (0) an empty result returns without an empty view. In setting
                // mode the empty layout is set only when nothing has been loaded yet.
                if (mShowType == 0) return;
                //空数组，展示空页面，常用的点不用展示空页面
                if (null != mCollectAdapter && mCollectAdapter.getData().isEmpty()) {
                    View emptyView = getLayoutInflater().inflate(R.layout.layout_vf_collect_empty, (ViewGroup) mCollectRV.getParent(), false);//加载空白页面
                    mCollectAdapter.setEmptyView(emptyView);
                }
            }
        } else {
            // Marks load-more as failed so it can be retried; mSearchPageIndex is left unchanged,
            // so the retry asks for the same page.
            mCollectAdapter.loadMoreFail();
            ToastUtils.showUpdateToastNew(MyCollectActivity.this, collectResponse.getMsg(), 1);
        }
    }

    /**
     * 收藏结果显示到界面
     *
     * @param collectResponseList
     */
    private void setCollectResultToView(List<CollectResponse.AddressListBean> collectResponseList) {
        // Moved forward before the rows are added, so the next load-more asks for the following
        // page.
        mSearchPageIndex++;
        // The first page replaces the adapter data, and later pages are appended to it.
        if (mCollectAdapter.getData().isEmpty()) {
            mCollectAdapter.setNewData(collectResponseList);
        } else {
            mCollectAdapter.addData(collectResponseList);
        }
        // Example: 10 rows means another page may exist; 7 rows ends load-more and adds the
        // no-more footer. If the last page is exactly full, one more request is made, and its
        // shorter result ends loading.
        if (collectResponseList.size() == 10) {//代表还有更多数据，每次携带10条数据
            mCollectAdapter.loadMoreComplete();
        } else {
            mCollectAdapter.loadMoreEnd(true);
            View footView = getLayoutInflater().inflate(R.layout.bottom_no_data_layout, null);
            mCollectAdapter.addFooterView(footView);
        }
    }

    @Override
    public void addCollect(BaseResponse<FavoriteAddressResponse> response) {
        // On success the screen closes right away, so the loading indicator from
        // settingCommonAddress is not hidden.
        if (response.getCode() == 0) {
            mIsCollectSetting = false;
            if (mShowType == 1)
                ToastUtils.showUpdateToastNew(MyCollectActivity.this, "已将" + mCommonString + "设置为家", -1);
            else
                ToastUtils.showUpdateToastNew(MyCollectActivity.this, "已将" + mCommonString + "设置为公司", -1);
            finish();
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(MyCollectActivity.this, response.getMsg(), 1);
        }
    }

    @Override
    public void commonlyAddress(BaseResponse<HomeCompanyResponse> response) {
        // Hides the loading indicator shown by onResume, or by a home/company delete that has just
        // reloaded.
        hideLoading();
        if (response.getCode() == 0) {
            // Cached for showControlDialog, handleDeleteClick and destinationIntent.
            mHomeCompanyResponse = response.getData();
            if (null != mHomeCompanyResponse.getHomeAddress()) {
                mHomeLL.setVisibility(View.VISIBLE);
                mHomeTV.setText(mHomeCompanyResponse.getHomeAddress().getName());
            } else {
                // A missing address only clears the text; the row's visibility is left as it was,
                // and tapping it leads to adding one.
                mHomeTV.setText("");
            }
            if (null != mHomeCompanyResponse.getCompanyAddress()) {
                mComopanyLL.setVisibility(View.VISIBLE);
                mCompanyTV.setText(mHomeCompanyResponse.getCompanyAddress().getName());
            } else {
                mCompanyTV.setText("");
            }
        } else {
            ToastUtils.showUpdateToastNew(MyCollectActivity.this, response.getMsg(), 1);
        }
    }

    @Override
    public void deleteAddressSuccess(BaseResponse response) {
        if (response.getCode() == 0) {
            ToastUtils.showUpdateToastNew(MyCollectActivity.this, "删除成功", -1);
            // A position of 0 or more means a swiped list row, which is removed here; -1 means
            // home or company, which is reloaded through commonlyAddress, and that call also hides
            // the loading indicator.
            if (mDeleteCollectPosition != -1) {
                hideLoading();
                mCollectAdapter.remove(mDeleteCollectPosition);
                if (mCollectAdapter.getData().isEmpty()) {
                    mCollectRV.setVisibility(View.GONE);
                }
            } else mPresenter.commonlyAddress();
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(MyCollectActivity.this, response.getMsg(), 1);
        }
        // Reset after every outcome, so a later home/company delete is not taken for a list
        // delete.
        mDeleteCollectPosition = -1;
    }

    /**
     * Bottom sheet for an existing home or company address, with modify, delete and cancel
     * buttons.
     */
    private class ControlDialog extends AppCompatDialog {
        public ControlDialog(Context context) {
            this(context, R.style.ActionSheetDialogStyle);
            init(context);
        }

        public ControlDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        protected ControlDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }

        /**
         * The label is home when mShowType is 1 and company otherwise. The buttons are stored in
         * the activity's fields and routed to its onClick.
         */
        private void init(Context mContext) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.common_location_layout, null);
            mModifyTV = contentView.findViewById(R.id.tv_modify);
            mDeleteTV = contentView.findViewById(R.id.tv_delete);
            mCancleTV = contentView.findViewById(R.id.tv_cancle);
            TextView typeTV = contentView.findViewById(R.id.tv_type);
            if (mShowType == 1) {
                typeTV.setText("家");
            } else {
                typeTV.setText("公司");
            }

            mModifyTV.setOnClickListener(MyCollectActivity.this);
            mDeleteTV.setOnClickListener(MyCollectActivity.this);
            mCancleTV.setOnClickListener(MyCollectActivity.this);
            setContentView(contentView);
            Window window = getWindow();
            if (window == null) return;
            // Read after setContentView, which attaches the view and gives it layout parameters;
            // the width is then set to the full screen width.
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            contentView.setLayoutParams(layoutParams);
            // Places the sheet at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(window.getAttributes());
        }


    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
