/*
 * Lists up to five boundary alerts and lets the user add one, edit one or switch one on or off.
 * Each resume reloads the alert info, caches the whole response in BehaviorInfoManager and refills
 * the list. A toggle changes the cached boundary list and then submits that entire list through
 * setBehaviorStatus. The reply is a success, a failure, or a pending status that carries a
 * platformResponseId. A pending reply starts polling every 10 seconds until a final status arrives
 * or the poll times out. Success, failure with a message, and timeout all stop the polling and
 * reload from the server.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter.BoundaryAdapter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.GeofencePresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorCheckUtils;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 地理围栏
 */
public class GeofenceActivity extends BaseMvpActivity<GeofencePresenter> implements GeofenceContract.view {
    private TextView tvHint, tvAdd;
    private RecyclerView rvList;
    private BoundaryAdapter adapter;
    /**
     * Holds the list last loaded from the server, which is the one handed to the adapter.
     */
    private List<BehaviorBoundaryEntity> entityList; //围栏数组

    private int count;
    private TextView tv_behavior_foot;

    /**
     * Holds the polling subscription. It is created lazily, and every outcome handler and
     * onDestroy dispose it and set it to null.
     */
    private CompositeDisposable disposable;

    @Override
    protected GeofencePresenter bindPresenter() {
        return new GeofencePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence;
    }

    /**
     * Reloads on each resume so that alerts added or edited in GeofenceContentActivity appear on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        mPresenter.getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing here stops further status queries and the timeout toast once the activity is
        // gone.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar((BaseActivity) getCurrentContext(), "地理围栏").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHint = findViewById(R.id.tvHint);
        tvAdd = findViewById(R.id.tvAdd);
        rvList = findViewById(R.id.rvList);

        // Shows an information dialog; its confirm callback does nothing beyond closing it.
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title),
                        getResources().getString(R.string.curfew_content_dialog), getResources().getString(R.string.dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                            }
                        }).show(getFragmentManager(), "a");
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against the cached list in BehaviorInfoManager, not the
                // adapter. With five cached entries, a tap only toasts and nothing is opened.
                if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() >= 5) {
                    ToastUtils.showUpdateToastNew(GeofenceActivity.this, getResources().getString(R.string.behavior_max_hint), 1);
                    return;
                }
                Intent intent = new Intent(GeofenceActivity.this, GeofenceContentActivity.class);
                // Passes -1 as the position for a new entry, a value no list index can take; the
                // edit path passes the row index.
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no data and is filled by getBehaviorInfo.
        adapter = new BoundaryAdapter(this, R.layout.item_behavior_boundary, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        tv_behavior_foot = (TextView) findViewById(R.id.tv_behavior_foot);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //编辑
                if (view.getId() == R.id.tvEdit) {

                    Intent intent = new Intent(GeofenceActivity.this, GeofenceContentActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);

                } else if (view.getId() == R.id.ivStatus) {//切换开关

                    changeStatus(position);

                }
            }

        });
    }

    /**
     * Works on the cached list in BehaviorInfoManager, because submit() sends that list. A
     * position past its end only hides the loading indicator. Switching off is immediate.
     * Switching on first runs the conflict check, whose callbacks update the cache and submit.
     */
    private void changeStatus(int position) {
        showLoading();
        if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() <= position) {
            hideLoading();
            return;
        }
        BehaviorBoundaryEntity entity = BehaviorInfoManager.getInstance().getBoundaryEntity().get(position);
        if (entity.isActive()) {
            BehaviorInfoManager.getInstance().getBoundaryEntity().get(position).setActive(false);
            submit();
        } else {
            hideLoading();
            //处理打开开关校验
            MyTimeCommonCheckUtil.handleDetailPageData(GeofenceActivity.this, -2, entity, 2, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> list) {
                    showLoading();
                    // The entry is taken out while the conflicting alerts are closed, then put
                    // back at the same index so the list order is kept.
                    BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(list, 2);
                    entity.setActive(true);
                    BehaviorInfoManager.getInstance().getBoundaryEntity().add(position, entity);
                    submit();
                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoading();
                    BehaviorInfoManager.getInstance().getBoundaryEntity().get(position).setActive(true);
                    submit();
                }
            });
        }
    }

    /**
     * Sends the full boundary list, not just the toggled entry, so the cached list must already
     * hold the change.
     */
    private void submit() {
        BehaviorSetEntity entity = new BehaviorSetEntity();
        entity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());

        mPresenter.setBehaviorStatus(entity);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoading();
        if (response.getCode() == 0) {
            //保存
            BehaviorInfoManager.getInstance().setEntity(response);

            if (response.getData() != null && response.getData().getConfig() != null &&
                    response.getData().getConfig().getBoundary() != null && response.getData().getConfig().getBoundary().size() != 0) {
                entityList = response.getData().getConfig().getBoundary();
                adapter.setNewData(entityList);

                for (BehaviorBoundaryEntity entity : entityList) {
                    entity.isActive();
                }
                tv_behavior_foot.setText(entityList.size() + " / 5 " + getResources().getString(R.string.speed_number));

            } else {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 " + getResources().getString(R.string.speed_number));
            }

            // The add button is enabled only while fewer than five entries are cached, matching
            // the check in the tvAdd click handler.
            if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() < 5) {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, true);
            } else {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, false);
            }

        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                handleFailResult(response.getMsg());
            } else {
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                    handleFailResult(response.getMsg());
                }
            } else if (response.getCode() == 29900) {
                handleFailResult(response.getMsg());
            } else {
                handleFailResult(response.getMsg());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    // Polls the set result every 10 seconds, at most 13 times
    private void getBehaviorStatusResult(String platformResponseId) {
        // One query is sent here, and the interval starts with no delay, so its first tick queries
        // again at once. The 13 query ticks run from 0 to 120 s; a 14th tick at 130 s sends
        // nothing, and onComplete then reports a timeout, unless a result has already disposed
        // the subscription.
        mPresenter.getBehaviorStatusResult(platformResponseId);
        // A new container is made when needed, because each outcome handler disposes the old one
        // and sets it to null.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        // Interval ticks are moved to the main thread, so the presenter calls and the timeout
        // handling run on the UI thread.
        disposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong < 13) {
                            mPresenter.getBehaviorStatusResult(platformResponseId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Stops polling, then reloads so the list and the cache reflect what the server now holds.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "切换成功", 0);
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        ToastUtils.showUpdateToastNew(this, "切换失败", 1);
        hideLoading();
    }

    /**
     * Stops polling and reloads from the server, so the cached list drops the toggled flag.
     */
    private void handleFailResult(String msg) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 1);
        mPresenter.getBehaviorInfo();
    }

    /**
     * Reached only through onComplete, one interval after the 13th poll.
     */
    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Like the failure path, the reload replaces the locally toggled flag with the server's
        // state.
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
        mPresenter.getBehaviorInfo();
    }
}
