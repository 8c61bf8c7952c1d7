/*
 * Edits the single valet-parking alert: an on/off switch and a radius stepped by 0.5 km between
 * 0.5 and 8 km, saved from the toolbar menu. Each onResume shows loading and fetches the
 * configuration, and getBehaviorInfo keeps the stored valet entry, or a fresh one when its radius
 * or unit is missing, and sets the screen from it. Saving writes the screen state into that entry
 * and sends it through the presenter. The reply settles at once or is polled every 10 seconds by
 * platformResponseId. Success shows a toast and closes the screen, and the other outcomes hide
 * loading and leave the screen open.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.ValetParkingContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.ValetParkingPresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorCheckUtils;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

//代客泊车
public class ValetParkingActivity extends BaseMvpActivity<ValetParkingPresenter> implements ValetParkingContract.view {
    private ImageView ivStatus, ivLess, ivAdd;
    private TextView tvDistance;
    /**
     * The entry that the save menu fills and sends. It stays null until a code 0 info response
     * arrives.
     */
    private BehaviorValetEntity entity;
    /**
     * Local switch state; it reaches the server only when the menu is tapped.
     */
    private boolean isOpen;
    /**
     * Current radius in kilometres. The buttons keep it within 0.5 to 8, but a small server value
     * can sit below 0.5.
     */
    private float kilometre;
    /**
     * Step applied by each minus or plus tap.
     */
    private float kilometreVar = 0.5f;
    private CompositeDisposable disposable;
    private int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_valet_parking;
    }

    @Override
    protected ValetParkingPresenter bindPresenter() {
        return new ValetParkingPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Each resume overwrites the switch, the radius and the entity from the server, discarding
        // unsaved edits.
        mPresenter.getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
    }


    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "代客泊车");
        toolbar.setMenuText("完成");
        toolbar.setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing until entity has been set by getBehaviorInfo, which assigns it
                        // only on a code 0 response. Switch, radius and a fixed kilometre unit are
                        // all written from the screen state.
                        if (entity == null) {
                            return;
                        }
                        entity.setActive(isOpen);
                        entity.setRadius(kilometre);
                        entity.setRadiusUnits("KILOMETERS");
                        entity.setName("代客泊车");
                        showLoading();
                        // Only the valet part of the set request is filled.
                        BehaviorSetEntity entity1 = new BehaviorSetEntity();
                        entity1.setValet(entity);
                        mPresenter.setBehaviorStatus(entity1);
                    }
                });
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        ivLess = (ImageView) findViewById(R.id.ivLess);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        tvDistance = (TextView) findViewById(R.id.tvDistance);

        // This is the starting value before the first fetch, and the text is not drawn until
        // getBehaviorInfo calls setDistance.
        kilometre = 0.5f;
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only the local flag and the icon; nothing is sent here.
                if (isOpen) {
                    isOpen = false;
                    ivStatus.setImageResource(R.mipmap.icon_switch_close);
                } else {
                    isOpen = true;
                    ivStatus.setImageResource(R.mipmap.icon_switch_open);
                }
            }
        });
        ivLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 1.0 becomes 0.5. A server value of 0.3 fails the check and stays 0.3,
                // and the tap only redraws.
                if (kilometre > 0.5f) {
                    kilometre = Math.max(kilometre - kilometreVar, 0.5f);
                }
                setDistance(kilometre);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 7.5 becomes 8.0, and 7.8 becomes min(8.3, 8) = 8.0, which then disables
                // the plus button.
                if (kilometre < 8) {
                    kilometre = Math.min(kilometre + kilometreVar, 8f);
                }
                setDistance(kilometre);
            }
        });
    }

    /**
     * The parameter shadows the field, and setKilometreViewStatus reads the field. Each caller
     * passes the field itself, so both hold the same value. For example, 1.5 is shown as "1.5
     * km".
     */
    private void setDistance(float kilometre) {
        tvDistance.setText(kilometre + "  km");
        setKilometreViewStatus();
    }

    private void setKilometreViewStatus() {
        // Each button is disabled at its own bound. At 0.5 only minus is disabled, and at 8 only
        // plus.
        if (kilometre >= 8) {
            ivAdd.setEnabled(false);
        } else {
            ivAdd.setEnabled(true);
        }
        if (kilometre <= 0.5) {
            ivLess.setEnabled(false);
        } else {
            ivLess.setEnabled(true);
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entity) {
        hideLoading();
        if (entity.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(entity);
            // A stored entry counts only with a non-empty unit and a non-zero radius; anything
            // else falls back to defaults.
            if (entity.getData() != null && entity.getData().getConfig() != null && entity.getData().getConfig().getValet() != null
                    && !TextUtils.isEmpty(entity.getData().getConfig().getValet().getRadiusUnits())
                    && entity.getData().getConfig().getValet().getRadius() != 0) {
                this.entity = entity.getData().getConfig().getValet();
                isOpen = this.entity.isActive();
                if (isOpen) {
                    ivStatus.setImageResource(R.mipmap.icon_switch_open);
                } else {
                    ivStatus.setImageResource(R.mipmap.icon_switch_close);
                }
                kilometre = this.entity.getRadius();
                // Values above 8 are capped, while values below 0.5 are left as they are.
                if (kilometre >= 8) {
                    kilometre = 8f;
                }
            } else {
                // A new empty entity lets the save menu work even when no entry is stored.
                this.entity = new BehaviorValetEntity();
                kilometre = 0.5f;
                isOpen = false;
                ivStatus.setImageResource(R.mipmap.icon_switch_close);
            }
            // Runs in both branches, so the text and the button states always match the loaded
            // radius.
            setDistance(kilometre);
        } else {
            ToastUtils.showUpdateToastNew(this, entity.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> entity) {
        if (entity.getCode() == 0) {
            // A code 0 reply is final success, final failure, or pending, and a pending reply
            // starts polling.
            if (BehaviorCheckUtils.checkSetResultIsSucceed(entity.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, entity.getData().getStatus())) {
                // A failed status hides loading without any toast.
                handleFailResult();
            } else {
                getBehaviorStatusResult(entity.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(entity.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> entity) {
        // A code 0 status that is neither success nor failure leaves the poll running. A non-zero
        // code ends as a failure with its message.
        if (entity.getCode() == 0) {
            if (entity.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(entity.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, entity.getData().getStatus())) {
                    handleFailResult();
                }
            } else if (entity.getCode() == 29900) {
                handleFailResult(entity.getMsg());
            } else {
                handleFailResult(entity.getMsg());
            }
        } else {
            handleFailResult(entity.getMsg());
        }
    }

    /**
     * Same schedule as the overspeed screen: one query at once, then 13 ticks at 0–120 s, then a
     * timeout at 130 s.
     */
    private void getBehaviorStatusResult(String platformResponseId) {
        mPresenter.getBehaviorStatusResult(platformResponseId);
        // The poll is held in one CompositeDisposable, and each call adds a new interval to it.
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
                        // This runs only when no final result disposed the poll within the 14
                        // ticks.
                        handleTimeOutResult();
                    }
                }));
    }


    private void handleSucceedResult() {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.behavior_hint), 0);
        // Unlike the overspeed screen, success closes this screen instead of reloading.
        finish();
    }

    private void handleFailResult() {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        // Loading is hidden and nothing else happens, so the user's edits stay on screen.
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        // The screen stays open with its edits in place, so saving can be tried again.
        ToastUtils.showUpdateToastNew(this, msg, 1);
    }

    private void handleTimeOutResult() {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        // The poll is already disposed above, so later status replies are not polled for again.
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
    }


    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initData() {

    }
}
