/*
 * Shows the grant history for the car in a pull-to-refresh list. initView sets up the action bar,
 * whose back button closes the screen, then the refresh layout and the adapter. Each refresh asks
 * the presenter for the whole history, and initData starts the first refresh automatically. The
 * presenter answers in records, which stops the spinner and then either replaces the list or shows
 * the error message. The authorize and cancel callbacks are not used here.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.AuthorizeRecord;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.AuthRecordAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.AuthorizeContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.AuthorizePresenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShareHistoryActivity extends BaseMvpActivity<AuthorizePresenter> implements AuthorizeContract.view {

    private AuthRecordAdapter mRecordAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_list;
    }

    @Override
    public void initView() {

        SystemUiUtils.showActionBar(this, "授权历史记录").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Every pull reloads the full history. The lambda's parameter shadows the field of the
        // same name.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getHistory());
        // Load-more is off because each response carries the complete list.
        refreshLayout.setEnableLoadMore(false);
        mRecordAdapter = new AuthRecordAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setAdapter(mRecordAdapter);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initData() {
        // Starts a refresh after a 500 ms delay. It runs the same listener, so the first load goes
        // through getHistory.
        refreshLayout.autoRefresh(500);

    }

    @Override
    public void records(BaseResponse<AuthorizeRecord> recordEntity) {
        // The refresh is finished before the code check so the spinner stops on failure too.
        refreshLayout.finishRefresh();
        if (recordEntity.getCode() == 0) {
            // setNewData replaces the list rather than appending to it, which matches the full
            // reload on each refresh.
            mRecordAdapter.setNewData(recordEntity.getData().getAuthorizationRecord());
        } else {
            ToastUtils.showUpdateToastNew(ShareHistoryActivity.this, recordEntity.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void authorize(BaseResponse baseResponse) {

    }

    @Override
    public void cancel(BaseResponse baseResponse) {

    }

    /**
     * Binds the same presenter class as the share screen; only its records callback is used here.
     */
    @Override
    protected AuthorizePresenter bindPresenter() {
        return new AuthorizePresenter(this);
    }
}
