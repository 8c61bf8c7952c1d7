/*
 * Lists the overspeed alert rules kept in BehaviorInfoManager, lets the user switch each one on or
 * off, and opens OverspeedWarningContentActivity to add or edit a rule. Each onResume fetches the
 * configuration through the presenter, and getBehaviorInfo stores the response in the manager and
 * shows its speed list. A switch change edits the manager's list in place, and submit sends the
 * whole list. The set reply either settles at once or returns a platformResponseId, which is then
 * polled every 10 seconds. Success, a failure with a message and the timeout each dispose the
 * poll, hide loading and reload the configuration.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter.SpeedAdapter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.OverspeedWarningContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.OverspeedWarningPresenter;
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

public class OverspeedWarningActivity extends BaseMvpActivity<OverspeedWarningPresenter> implements OverspeedWarningContract.view {
    private TextView tvHint, tvAdd;
    private RecyclerView rvList;
    private SpeedAdapter adapter;
    private CompositeDisposable disposable;
    private int count;
    /**
     * The speed list last shown, taken from the latest code 0 response that had a non-empty list.
     * It is not reset when a later response comes back empty.
     */
    private List<BehaviorSpeedEntity> entityList;
    private TextView tv_behavior_foot;//超速速度底部文字

    @Override
    public int getLayoutId() {
        return R.layout.activity_overspeed_warning;
    }

    @Override
    protected OverspeedWarningPresenter bindPresenter() {
        return new OverspeedWarningPresenter(this);
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "超速提醒")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        tvHint = (TextView) findViewById(R.id.tvHint);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-button callback does nothing, so the dialog serves only as a notice.
                CustomeDialogUtils.showDialog(
                        getResources().getString(R.string.boundary_map_dialog_reset_title),
                        getResources().getString(R.string.curfew_content_dialog),
                        getResources().getString(R.string.dialog_confirm),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                            }
                        }).show(getFragmentManager(), "a");
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap of 5 counts the manager's list, which reflects the last code 0 fetch. It
                // matches the "/ 5" footer and the add-button state set in getBehaviorInfo.
                if (BehaviorInfoManager.getInstance().getSpeedEntity().size() >= 5) {
                    ToastUtils.showUpdateToastNew(OverspeedWarningActivity.this, getResources().getString(R.string.behavior_max_hint), 1);
                    return;
                }
                Intent intent = new Intent(OverspeedWarningActivity.this, OverspeedWarningContentActivity.class);
                // -1 marks a new rule; the edit path passes the tapped list index instead.
                intent.putExtra("position",-1);
                startActivity(intent);
            }
        });

        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes saved on the add or edit screen appear when the
        // user returns.
        mPresenter.getBehaviorInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != disposable) {
            // Disposing stops any status poll, so no further presenter calls or toasts fire after
            // the screen is gone.
            disposable.dispose();
            disposable = null;
        }
    }

    private void initAdapter() {
        // Null data starts the list empty until the first fetch fills it.
        adapter = new SpeedAdapter(this, R.layout.item_behavior_speed, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        tv_behavior_foot = ((TextView) findViewById(R.id.tv_behavior_foot));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvEdit) {
                    //编辑
                    Intent intent = new Intent(OverspeedWarningActivity.this, OverspeedWarningContentActivity.class);
                    // The adapter index is reused in changeStatus as an index into the manager's
                    // speed list.
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.ivStatus) {
                    //开关
                    changeStatus(position);
                }
            }
        });
    }
    //修改开关状态
    private void changeStatus(int position) {
        showLoading();
        // Guards against a position past the end of the manager's list; the spinner is hidden
        // again before returning.
        if (BehaviorInfoManager.getInstance().getSpeedEntity().size() <= position) {
            hideLoading();
            return;
        }
        final BehaviorSpeedEntity entity = BehaviorInfoManager.getInstance().getSpeedEntity().get(position);
        // Switching off skips the conflict check. Switching on runs handleDetailPageData, which
        // answers through exactly one of the two listener callbacks; loading is hidden before the
        // check and shown again in either callback.
        if (entity.isActive()) {
            ///不做冲突判断，直接提交关闭
            BehaviorInfoManager.getInstance().getSpeedEntity().get(position).setActive(false);
            submit();
        } else {
            hideLoading();
            MyTimeCommonCheckUtil.handleDetailPageData(this, -2, entity, 1, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> beanList) {
                    showLoading();
                    //有冲突，关闭其他
                    BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(beanList, 1);
                    entity.setActive(true);
                    //开启这个
                    BehaviorInfoManager.getInstance().getSpeedEntity().add(position, entity);
                    ///提交
                    submit();
                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoading();
                    //没有冲突，开启这个
                    BehaviorInfoManager.getInstance().getSpeedEntity().get(position).setActive(true);
                    ///提交
                    submit();
                }
            });
        }
    }

    private void submit() {
        BehaviorSetEntity setEntity = new BehaviorSetEntity();
        // The whole speed list is sent, including rules that did not change.
        setEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
        mPresenter.setBehaviorStatus(setEntity);
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entity) {
        hideLoading();
        // Only a code 0 response updates the manager and the list; any other code just shows its
        // message.
        if (entity.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(entity);
            // A missing data, config or speed list is treated the same as an empty list.
            if (entity.getData() != null && entity.getData().getConfig() != null && entity.getData().getConfig().getSpeed() != null && entity.getData().getConfig().getSpeed().size() != 0) {
                entityList = entity.getData().getConfig().getSpeed();
                adapter.setNewData(entityList);
                // With 3 rules the footer reads "3 / 5 " followed by the label, while the empty
                // case shows "0 " and the label without the "/ 5".
                tv_behavior_foot.setText(entityList.size() + " / 5 "+getResources().getString(R.string.speed_number));
            } else {
                //清空
                adapter.setNewData(null);
                tv_behavior_foot.setText( "0 "+getResources().getString(R.string.speed_number));
            }

            //判断是否可以新增
            if (BehaviorInfoManager.getInstance().getSpeedEntity().size() < 5) {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, true);
            } else {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, false);
            }
        } else {
            ToastUtils.showUpdateToastNew(this, entity.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> entity) {
        if (entity.getCode() == 0) {
            // A code 0 reply is either final success, final failure, or pending; a pending reply
            // starts polling.
            if (BehaviorCheckUtils.checkSetResultIsSucceed(entity.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, entity.getData().getStatus())) {
                handleFailResult(entity.getMsg());
            } else {
                getBehaviorStatusResult(entity.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(entity.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> entity) {
        // When the status is neither success nor failure nothing happens here, and the running
        // poll keeps going until a final result or the timeout. A non-zero code, 29900 or any
        // other, ends as a failure with its message.
        if (entity.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(entity.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, entity.getData().getStatus())) {
                handleFailResult(entity.getMsg());
            }
        } else if (entity.getCode() == 29900) {
            handleFailResult(entity.getMsg());
        } else {
            handleFailResult(entity.getMsg());
        }
    }

    /**
     * One query is sent at once, then interval(0, 10 s).take(14) queries at 0, 10, …, 120 s, which
     * makes 14 queries in all. The 14th tick at 130 s sends nothing, and onComplete then reports
     * the timeout unless a final result disposes the poll first.
     */
    private void getBehaviorStatusResult(String platformResponseId) {
        mPresenter.getBehaviorStatusResult(platformResponseId);
        // One CompositeDisposable holds the poll, and each call adds a new interval to it.
        if (null == disposable) {
            disposable = new CompositeDisposable();
        }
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
                        // This runs only when all 14 ticks pass without a final result disposing
                        // the poll first.
                        handleTimeOutResult();
                    }
                }));
    }

    private void handleSucceedResult() {
        // Disposing first stops the remaining ticks, so onComplete never reports a timeout after
        // success.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "切换成功", 0);
        // Reloads so the list and footer show the server's state after the switch.
        mPresenter.getBehaviorInfo();
    }

    /**
     * Unlike the message version, this only disposes and toasts and does not reload the
     * configuration.
     */
    private void handleFailResult() {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        ToastUtils.showUpdateToastNew(this, "切换失败", 1);
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 1);
        // Reloading replaces the locally changed active flag with the server's state.
        mPresenter.getBehaviorInfo();
    }

    private void handleTimeOutResult() {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
        // A timeout also reloads, so the list shows whatever the server holds.
        mPresenter.getBehaviorInfo();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initData() {

    }

}
