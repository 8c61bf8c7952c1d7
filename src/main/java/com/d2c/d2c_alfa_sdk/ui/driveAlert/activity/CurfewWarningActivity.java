/*
 * Shows the curfew alert entries and lets the user add, edit or toggle them, sending changes to
 * the server. The entries live in the BehaviorInfoManager singleton. onResume and each finished
 * change reload them through the presenter, and getBehaviorInfo then refreshes the adapter, the
 * count footer and the add button. A toggle edits the shared list, and submit sends the whole
 * curfew list. setBehaviorStatus either settles at once or starts polling by platform response id,
 * and polling ends in a success, failure or timeout handler that stops the timer and hides the
 * loading indicator.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter.CurfewAdapter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.CurfewWarningContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.CurfewWarningPresenter;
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
 * 类描述：宵禁提醒界面
 */
public class CurfewWarningActivity extends BaseMvpActivity<CurfewWarningPresenter> implements CurfewWarningContract.view {

    private TextView tvHint, tvAdd, tv_behavior_foot;
    private RecyclerView rvList;

    private CurfewAdapter adapter;
    /**
     * Holds the last curfew list received from the server. The adapter is given this same list
     * object.
     */
    private List<BehaviorCurfewEntity> entityList;
    private int count;
    /**
     * Holds the status-polling subscription. It is null when no poll is running and is disposed on
     * success, failure, timeout or destroy.
     */
    private CompositeDisposable disposable;

    @Override
    protected CurfewWarningPresenter bindPresenter() {
        return new CurfewWarningPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_curfew_warning;
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化数据
        showLoading();
        mPresenter.getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        // Stops any status polling so its timer stops calling the presenter after the activity is
        // destroyed.
        super.onDestroy();
        if(disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "宵禁提醒").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHint = findViewById(R.id.tvHint);
        tvAdd = findViewById(R.id.tvAdd);
        rvList = findViewById(R.id.rvList);

        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title),
                        getResources().getString(R.string.curfew_content_dialog),
                        getResources().getString(R.string.dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {

                            }
                        }).show(getFragmentManager(), "a");
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of five is checked against the manager's list, which is filled from
                // the last behavior-info response, not against the adapter rows.
                if (BehaviorInfoManager.getInstance().getCurfewEntity().size() >= 5) {
                    ToastUtils.showUpdateToastNew(CurfewWarningActivity.this, getResources().getString(R.string.behavior_max_hint), 1);
                    return;
                }
                Intent intent = new Intent(CurfewWarningActivity.this, CurfewWarningContentActivity.class);
                // Here -1 marks the add case, while the edit click passes the row index.
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        });

        initAdapter();
    }

    @Override
    public void initData() {

    }

    private void initAdapter() {
        // Starts with no data. Rows arrive through setNewData in getBehaviorInfo.
        adapter = new CurfewAdapter(this, R.layout.item_behavior_curfew, null);
        rvList.setAdapter(adapter);
        //设置布局管理
        rvList.setLayoutManager(new LinearLayoutManager(this));
        tv_behavior_foot = findViewById(R.id.tv_behavior_foot);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvEdit) {
                    Intent intent = new Intent(CurfewWarningActivity.this, CurfewWarningContentActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.ivStatus) {
                    changeStatus(position);
                }
            }
        });
    }

    /**
     * Toggles one entry. Turning an entry off needs no check and submits at once. Turning it on
     * first runs the overlap check in MyTimeCommonCheckUtil (called with -2 and 3 as given) and
     * submits only from its listener callbacks. For that reason the loading indicator is hidden
     * while the check runs and shown again inside each callback.
     */
    private void changeStatus(int position) {
        showLoading();
        // Ignores a position past the end of the manager's list. For example, position 5 on a
        // 5-entry list returns without changing anything.
        if (BehaviorInfoManager.getInstance().getCurfewEntity().size() <= position) {
            hideLoading();
            return;
        }
        if (BehaviorInfoManager.getInstance().getCurfewEntity().get(position).isActive()) {
            // The flag is changed in the shared manager list itself, and submit then sends that
            // list whole.
            BehaviorInfoManager.getInstance().getCurfewEntity().get(position).setActive(false);
            submit();
        } else {
            hideLoading();
            //此处需要检测时段是否重叠
            BehaviorCurfewEntity entity = BehaviorInfoManager.getInstance().getCurfewEntity().get(position);
            MyTimeCommonCheckUtil.handleDetailPageData(this, -2,
                    entity, 3, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> timeLongBeanList) {
                    //处理开关控制
                    showLoading();
                    // Removes the entry, switches off the conflicting time entries through
                    // closeAnotherTime, then reinserts the same entry as active at its old index,
                    // so the list order is kept.
                    BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(timeLongBeanList, 3);
                    entity.setActive(true);
                    BehaviorInfoManager.getInstance().getCurfewEntity().add(position, entity);
                    submit();
                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoading();
                    BehaviorInfoManager.getInstance().getCurfewEntity().get(position).setActive(true);
                    submit();
                }
            });
        }
    }

    private void submit() {
        // Sends the complete curfew list, not just the changed entry, so the server receives every
        // entry's current active flag.
        BehaviorSetEntity setEntity = new BehaviorSetEntity();
        setEntity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());
        mPresenter.setBehaviorStatus(setEntity);
    }


    //=================================各种接口回调==========================

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoading();
        // Code 0 counts as success. Any other code only shows its message, leaving the list and
        // the add button as they were.
        if (response.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(response);
            // A null data, config or curfew list, or an empty list, all clear the adapter and show
            // a footer that starts with 0.
            if (response.getData() == null ||
                    response.getData().getConfig() == null
                    || response.getData().getConfig().getCurfew() == null
                    || response.getData().getConfig().getCurfew().size() == 0) {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 " + getResources().getString(R.string.speed_number));
            } else {
                entityList = response.getData().getConfig().getCurfew();
                adapter.setNewData(entityList);
                for (BehaviorCurfewEntity entity : entityList) {
                    entity.isActive();
                }
                // For example, 3 entries give "3 / 5 " followed by the speed_number string.
                tv_behavior_foot.setText(entityList.size() + " / 5 "
                        + getResources().getString(R.string.speed_number));
            }
            // Enables the add button below five entries, matching the guard in tvAdd's click
            // handler.
            if (BehaviorInfoManager.getInstance().getCurfewEntity().size() < 5) {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, true);
            } else {
                //提醒按钮不可点击
                BehaviorCheckUtils.setAddStatus(this, tvAdd, false);
            }
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // The status decides the flow. A success or failure status finishes now, and any other
        // status is treated as pending and starts polling with the platform response id.
        if (response.getCode() == 0) {
            //判断是否获取状态
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                //设置成功
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                //设置失败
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
            //判断是否获取状态
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    //设置成功
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                    //设置失败
                    handleFailResult(response.getMsg());
                }
            } else if (response.getCode() == 29900) {
                //设置失败
                handleFailResult(response.getMsg());
            } else {
                handleFailResult(response.getMsg());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    /**
     * One request is sent right away, then interval(0, 10 s).take(14) sends 13 more at 0, 10, ...
     * 120 s; the 14th tick at 130 s sends nothing and gives the timeout. The first tick repeats the
     * direct call.
     */
    private void getBehaviorStatusResult(final String id) {
        mPresenter.getBehaviorStatusResult(id);
        // One CompositeDisposable is reused and is created here only when none is active.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.interval(0,
                10, TimeUnit.SECONDS)
                //从0开始计时
                .take(14L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (aLong < 13) {
                            mPresenter.getBehaviorStatusResult(id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 14th tick unless a success or failure handler has already
                        // disposed the subscription, which prevents this timeout.
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Disposing first stops further poll ticks. The list is then reloaded so that the switches
     * show the server's state.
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
     * Used for non-zero codes and failure statuses. It reloads the list so that the toggle made
     * locally in changeStatus is replaced by what the server returns.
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
     * Reached from onComplete after the last tick, and reloads the list as the other end states
     * do.
     */
    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 0);
        mPresenter.getBehaviorInfo();
    }
}
