/*
 * Lets the user create, edit or delete one geofence alert, then uploads the whole fence list to
 * the server through the presenter. initView picks between a blank entity (position -1) and the
 * stored entity at the given index of the shared BehaviorInfoManager list. The map screen, opened
 * with request code 88, fills in a circle or polygon. onClickSubmit validates name, schedule and
 * shape, and a conflict check then hands control to submit. The reply reaches setBehaviorStatus; a
 * pending status starts a poll answered through getBehaviorStatusResult, and the fail paths undo
 * what submit changed in the shared list for an add or an edit.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceContentContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.MapHintDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.TimeSelectDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.GeofenceContentPresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorCheckUtils;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorTimeUtils;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.widget.SketchLengthFilter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the contract's view so the presenter made in bindPresenter can deliver the save reply
 * to setBehaviorStatus and each polled status reply to the public getBehaviorStatusResult
 * overload; curBehavior, position, entity and behaviorSetEntity carry the request's state into
 * those handlers.
 */
public class GeofenceContentActivity extends BaseMvpActivity<GeofenceContentPresenter> implements GeofenceContentContract.view {

    /**
     * Each error label is hidden at the start of every submit attempt and shown again by one of
     * the show*Error helpers.
     */
    private TextView tvStartTime, tvEndTime, tvDelect,tvNameError,tvStartTimeError,tvEndTimeError,tvWeekError,tvBoundaryError;
    private LinearLayout llTimingParent, llStartTime, llEndTime,llSetBoundary;
    private EditText etName;
    private ImageView ivStatus;
    private CheckBox cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6, cbWeek7;
    /**
     * True when the alert is always on: the switch hides the timing section, and submit then
     * writes a fixed all-week schedule instead of reading the checkboxes and time labels.
     */
    private boolean isPermanent;
    /**
     * Per-day schedule; rebuilt from the checkboxes on every submit, so the list read in
     * setEditView only seeds the checkboxes.
     */
    private List<BehaviorTimeEntity> timeList;
    /**
     * The single start/end pair edited by both time dialogs; on a timed submit this same object
     * sits in the timings list shared by every checked day.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    //新增or编辑时在集合具体位置
    private int position;
    private int count;
    /**
     * Request body for the presenter; created lazily in submit and kept so the reply handlers can
     * trim its boundary list when an add fails.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * What the pending request does: 0 delete, 1 add, 2 edit; the reply handlers branch on it to
     * decide what to remove, restore or finish.
     */
    private int curBehavior;
    /**
     * Fence being saved; in edit mode it is the same object held in the manager's list, so the
     * setters in onClickSubmit change that stored object directly.
     */
    private BehaviorBoundaryEntity entity;
    private int type;// 激活类型，0 无激活方式，1：圆形，2：多边形

    /**
     * Holds the status poll; null when no poll runs and reset to null after every dispose, so
     * getBehaviorStatusResult(String) builds a fresh one each time.
     */
    private CompositeDisposable disposable;

    /**
     * Divider lines under the form rows; an error turns one red (1 name, 2 weekdays, 3 end time, 4
     * start time) and every submit attempt resets all four.
     */
    private View vInterval1,vInterval2,vInterval3,vInterval4;

    @Override
    protected GeofenceContentPresenter bindPresenter() {
        return new GeofenceContentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_content;
    }


    /**
     * Stops any running poll so no tick calls the presenter after the screen is gone, and clears
     * the shared map cache so it does not keep this fence's shape.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        //清除地图多边形缓存
        BehaviorMapDataCacheManager.getInstance().clear();
    }

    @Override
    public void initView() {
        // The left text closes the screen without saving; the right menu text runs the
        // validate-and-save path in onClickSubmit.
        final IovToolbar toolbar = SystemUiUtils.showActionBar(this, "");
        toolbar.hideHomeAsUpIcon();
        toolbar.setHomeAsUpText("取消");
        toolbar.setHomeAsUpTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setMenuText("完成");
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvDelect = findViewById(R.id.tvDelect);
        etName = findViewById(R.id.etName);
        ivStatus = findViewById(R.id.ivStatus);
        llTimingParent = findViewById(R.id.llTimingParent);
        llStartTime = findViewById(R.id.llStartTime);
        llEndTime = findViewById(R.id.llEndTime);

        cbWeek1 = findViewById(R.id.cbWeek1);
        cbWeek2 = findViewById(R.id.cbWeek2);
        cbWeek3 = findViewById(R.id.cbWeek3);
        cbWeek4 = findViewById(R.id.cbWeek4);
        cbWeek5 = findViewById(R.id.cbWeek5);
        cbWeek6 = findViewById(R.id.cbWeek6);
        cbWeek7 = findViewById(R.id.cbWeek7);

        vInterval1 = findViewById(R.id.vInterval1);
        vInterval2 = findViewById(R.id.vInterval2);
        vInterval3 = findViewById(R.id.vInterval3);
        vInterval4 = findViewById(R.id.vInterval4);

        tvWeekError = findViewById(R.id.tvWeekError);
        tvNameError = findViewById(R.id.tvNameError);
        tvBoundaryError = findViewById(R.id.tvBoundaryError);
        tvStartTimeError = findViewById(R.id.tvStartTimeError);
        tvEndTimeError = findViewById(R.id.tvEndTimeError);

        llSetBoundary = findViewById(R.id.llSetBoundary);

        // Installed before the name is filled in below, so the filters also run on the text given
        // to setText, including the default or stored name.
        setEditTextLimit(etName);
        initListener();

        // Index of the fence in the manager's list, or -1 to create one; a missing extra defaults
        // to 0, which opens the first stored fence for editing.
        position = getIntent().getIntExtra("position", 0);
        if (position == -1) {
            // New mode: empty entity, schedule and timing, no delete link, and the timed (switch
            // off) state.
            entity=new BehaviorBoundaryEntity();
            timeList = new ArrayList<>();
            timeEntity=new BehaviorTimeEntity.TimingsBean();
            etName.setEnabled(true);
            tvDelect.setVisibility(View.INVISIBLE);
            isPermanent=false;
            // The default name numbers the new alert after the existing ones, e.g. two stored
            // fences give the suffix 3; the duplicate check still runs on submit.
            etName.setText("地理围栏警报 "+(BehaviorInfoManager.getInstance().getBoundaryEntity().size()+1));
            etName.setSelection(etName.getText().length());
            //mapType为-1，表示没有操作地图界面（新增或编辑时）
            BehaviorMapDataCacheManager.getInstance().setType(-1);
        } else {
            setEditView(position);
        }
        //所有已有围栏的越界类型统一设为BOTH
        if(BehaviorInfoManager.getInstance().getBoundaryEntity().size()>0){
            // Changes the shared entities in place so that whichever list is uploaded later
            // carries breach type BOTH for every fence, not only the one saved here.
            for(BehaviorBoundaryEntity entity:BehaviorInfoManager.getInstance().getBoundaryEntity()){
                entity.setBreachType("BOTH");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map screen's result is handled; request code 0 from the location settings
        // screen falls through untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 88) {
            showLoading();
            //激活方式 0 无激活方式，1：圆形，2：多边形
            int mapType = data.getIntExtra("type", 0);
            // type is stored even for values other than 1 or 2; those leave the shape unchanged
            // and make the boundary check in onClickSubmit fail.
            type=mapType;
            if (mapType == 1) {
                //圆形半径
                int radiusNumber = data.getIntExtra("radius", 0);
                //圆心坐标
                LatLng radiusCenter = data.getParcelableExtra("center");
                entity.setShape("RADIUS");
                // The map's integer radius is divided by 1000 and tagged as kilometres, e.g. 1500
                // becomes 1.5; setEditView multiplies by 1000 to go back.
                entity.setRadius(radiusNumber / 1000.0);
                entity.setRadiusUnits("KILOMETERS");
                BehaviorBoundaryEntity.CenterBean centerBean=new BehaviorBoundaryEntity.CenterBean();
                centerBean.setLatitude(radiusCenter.latitude);
                centerBean.setLongitude(radiusCenter.longitude);
                entity.setCenter(centerBean);
                // Clearing the other shape's fields (path here; centre and radius for a polygon)
                // means a stored fence that switches shape uploads no leftover data.
                entity.setPath(null);
            } else if (mapType == 2) {
                //多边形
                List<LatLng> list = data.getParcelableArrayListExtra("list");
                entity.setShape("POLYGON");
                List<BehaviorBoundaryEntity.PathBean> pathBeans=new ArrayList<>();
                for(LatLng d:list){
                    BehaviorBoundaryEntity.PathBean pathBean=new BehaviorBoundaryEntity.PathBean();
                    pathBean.setLatitude(d.latitude);
                    pathBean.setLongitude(d.longitude);
                    pathBeans.add(pathBean);
                }
                entity.setPath(pathBeans);
                entity.setRadius(0.0);
                entity.setRadiusUnits("KILOMETERS");
                entity.setCenter(null);
            }
            hideLoading();
        }
    }

    private void initListener() {
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timing section's visibility doubles as the switch state: visible means timed
                // (isPermanent false, closed icon), gone means always on.
                if (llTimingParent.getVisibility() == View.GONE) {
                    isPermanent=false;
                    llTimingParent.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_switch_close);
                    ivStatus.setImageResource(R.mipmap.icon_switch_close);
                } else {
                    isPermanent=true;
                    llTimingParent.setVisibility(View.GONE);
                    ivStatus.setImageResource(R.mipmap.icon_switch_open);
                }
            }
        });
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's confirm returns several strings: this row shows stopTime as the
                // label text and stores starTime into timeEntity, the value that is validated and
                // uploaded; the end-time row below uses the same two arguments for the end time.
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String startTimeMin, String duration, String warnType, String starTime, String stopTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(stopTime)) {
                            tvStartTime.setText(stopTime);
                            // White text marks the label as chosen, replacing the placeholder
                            // colour.
                            tvStartTime.setTextColor(ContextCompat.getColor(GeofenceContentActivity.this, R.color.white));
                        }
                        if (!TextUtils.isEmpty(starTime)) {
                            timeEntity.setStartTime(starTime);
                        }
                    }
                });
                dialog.show(getFragmentManager(), "TimeSelectDialog");
            }

        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String startTimeMin, String duration, String warnType, String starTime, String stopTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(stopTime)) {
                            tvEndTime.setText(stopTime);
                            tvEndTime.setTextColor(ContextCompat.getColor(GeofenceContentActivity.this, R.color.white));
                        }
                        if (!TextUtils.isEmpty(starTime)) {
                            timeEntity.setEndTime(starTime);
                        }
                    }
                });
                dialog.show(getFragmentManager(), "TimeSelectDialog");
            }
        });
        llSetBoundary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map needs location permission and enabled location services; applyPermission
                // checks both before opening it.
                applyPermission();
            }
        });
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion uploads a copy of the list without this entry; the manager's own list
                // is only shortened once the server reports success, so a failed delete has
                // nothing to undo.
                CustomeDialogUtils.showDialog(
                        getResources().getString(R.string.speed_content_dialog_delect_title),
                        getResources().getString(R.string.speed_content_dialog_delect_content),
                        getResources().getString(R.string.history_sure),
                        getResources().getString(R.string.common_cancel),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                //删除位置
                                List<BehaviorBoundaryEntity> boundaryEntities=new ArrayList<>();
                                boundaryEntities.addAll( BehaviorInfoManager.getInstance().getBoundaryEntity());
                                // Removes by the index this screen was opened with, from the copy
                                // only.
                                boundaryEntities.remove(position);
                                showLoading();
                                // curBehavior 0 tells the reply handlers to drop index position
                                // from the manager on success and then close the screen.
                                curBehavior=0;
                                behaviorSetEntity=new BehaviorSetEntity();
                                behaviorSetEntity.setBoundary(boundaryEntities);
                                mPresenter.setBehaviorStatus(behaviorSetEntity);
                            }
                        },
                        new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {

                            }
                        }).show(getFragmentManager(), "");
            }
        });

    }

    //限制特殊字符
    private void setEditTextLimit(final EditText editText){
        // Rejects any inserted chunk that does not wholly match the pattern: returning an empty
        // string drops the whole insertion, returning null keeps it as typed. The class admits
        // spaces, underscores, digits, ASCII letters and CJK ideographs from 4E00 to 9FA5. A
        // deletion arrives with an empty source, fails the match without showing the error, and
        // returns an empty replacement, so deleting still works; SketchLengthFilter(128) then runs
        // on accepted text.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String regex = "[ |_|0-9|a-zA-Z|\u4E00-\u9FA5]+";
                Pattern filterPattern = Pattern.compile(regex);
                Matcher m = filterPattern.matcher(source.toString());
                boolean ismatch = m.matches();
                if (!ismatch) {
                    if (!TextUtils.isEmpty(source)){
                        showNameError("不能包含特殊字符");
                    }
                    return "";
                } else
                    //使用欲显示的字符串string
                    return null;
            }
        }, new SketchLengthFilter(128)});
    }

    /**
     * Loads the stored fence at position into the form and seeds the shared map cache with its
     * circle or polygon, setting type to match.
     */
    private void setEditView(final int position) {
        showLoading();
        tvDelect.setVisibility(View.VISIBLE);
        //RecurringAlert（bool）：行为永久地警报。如果为false，则该动作不会导致警报，且仅受时间限制
        entity= (BehaviorBoundaryEntity) BehaviorInfoManager.getInstance().getBoundaryEntity().get(position);
        etName.setText(entity.getName());
        // A recurring fence shows the switch on and gets an empty timing, so switching it off
        // afterwards starts with no times chosen.
        if(this.entity.isRecurringAlert()){
            isPermanent=true;
            llTimingParent.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.icon_switch_open);
            timeEntity=new BehaviorTimeEntity.TimingsBean();
        }else{
            isPermanent=false;
            llTimingParent.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.icon_switch_close);
            timeList=this.entity.getTimes();
            // Each stored day ticks its checkbox; a day string outside the seven cases ticks
            // nothing.
            for(BehaviorTimeEntity entity:timeList){
                switch (entity.getDay()){
                    case "MONDAY":
                        cbWeek1.setChecked(true);
                        break;
                    case "TUESDAY":
                        cbWeek2.setChecked(true);
                        break;
                    case "WEDNESDAY":
                        cbWeek3.setChecked(true);
                        break;
                    case "THURSDAY":
                        cbWeek4.setChecked(true);
                        break;
                    case "FRIDAY":
                        cbWeek5.setChecked(true);
                        break;
                    case "SATURDAY":
                        cbWeek6.setChecked(true);
                        break;
                    case "SUNDAY":
                        cbWeek7.setChecked(true);
                        break;
                }
            }
            // Only the first day's first timing is shown, because the form edits one range that
            // submit applies to every checked day; an empty list or missing timings leaves the
            // labels at their layout defaults and an empty timing, so submit asks for both times.
            if(timeList.size()<1||timeList.get(0).getTimings()==null||timeList.get(0).getTimings().size()<1){
                timeEntity=new BehaviorTimeEntity.TimingsBean();
            }else{
                // timeEntity is a copy of the timing held inside the stored entity, so picking a
                // time does not change the manager's data if the user then cancels.
                BehaviorTimeEntity.TimingsBean storedTiming=timeList.get(0).getTimings().get(0);
                timeEntity=new BehaviorTimeEntity.TimingsBean(storedTiming.getStartTime(),storedTiming.getEndTime());
                try {
                    // If either stored time fails to convert, both labels fall back to the
                    // placeholder text in grey, while timeEntity still holds the stored strings
                    // that were copied above.
                    String starTime= BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                    String stopTime=BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                    tvStartTime.setText(starTime);
                    tvStartTime.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvEndTime.setText(stopTime);
                    tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.white));
                } catch (ParseException e) {
                    e.printStackTrace();
                    tvStartTime.setText(getResources().getString(R.string.speed_content_no_hint));
                    tvStartTime.setTextColor(ContextCompat.getColor(this, R.color.color_52555e));
                    tvEndTime.setText(getResources().getString(R.string.speed_content_no_hint));
                    tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.color_52555e));
                }
            }
        }
        // A shape that is neither RADIUS nor POLYGON leaves type at 0, so submit reports the
        // boundary as unset until the map is used.
        if("RADIUS".equals(entity.getShape())){
            type=1;
            BehaviorMapDataCacheManager.getInstance().setType(1);
            BehaviorMapDataCacheManager.getInstance().setRadiusCenter(BehaviorMapUtils.getLatLng(entity.getCenter().getLatitude(),entity.getCenter().getLongitude()));
            // Converts kilometres back to the map's integer unit, e.g. 1.5 becomes 1500; the cast
            // drops any fraction.
            BehaviorMapDataCacheManager.getInstance().setRadiusNumber((int)(entity.getRadius()*1000));
        }
        if("POLYGON".equals(entity.getShape())){
            type=2;
            //类型多边形
            BehaviorMapDataCacheManager.getInstance().setType(2);
            List<LatLng> list=new ArrayList<>();
            // Points are copied in stored order, keeping the polygon's vertex order.
            for(BehaviorBoundaryEntity.PathBean pathBean:entity.getPath()){
                list.add(BehaviorMapUtils.getLatLng(pathBean.getLatitude(),pathBean.getLongitude()));
            }
            BehaviorMapDataCacheManager.getInstance().setPolygons(list);
        }
        hideLoading();
    }

    private void onClickSubmit() {
        showLoading();
        // Clears error labels and divider colours from the previous attempt; each failed check
        // below hides loading, marks one field and returns, so only the first problem found is
        // shown.
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);
        tvBoundaryError.setVisibility(View.GONE);
        vInterval1.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval2.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval3.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval4.setBackgroundColor(Color.parseColor("#26ffffff"));
        // The trimmed name is what every check sees and what is finally stored on entity.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hideLoading();
            showNameError(getResources().getString(R.string.error_hint_name));
            return;
        }
        // Refuses any name containing the substring null, e.g. "nullable" as well as "null".
        if(name.contains("null")) {
            hideLoading();
            showNameError("不支持输入null");
            return;
        }
        //name是否与集合中某个名字相等,true相等，false不相等
        if(BehaviorCheckUtils.checkBoundaryName(name,position)){
            hideLoading();
            showNameError("名称重复");
            return;
        }

        // A timed alert needs both times, two different times, and at least one checked day.
        if(!isPermanent){
             //timeEntity为空
            if(timeEntity==null){
                hideLoading();
                ToastUtils.showUpdateToastNew(this,"请选择时间",1);
                return;
            }
            //开始时间为空
            if(TextUtils.isEmpty(timeEntity.getStartTime())){
                hideLoading();
                showStartTimeError();
                tvStartTimeError.setText("请选择开始时间");
                return;
            }

            //结束时间为空
            if(TextUtils.isEmpty(timeEntity.getEndTime())){
                hideLoading();
                tvEndTimeError.setText("请选择结束时间");
                showEndTimeError();
                return;
            }
            //开始时间与结束时间不能相同
            if(timeEntity.getStartTime().equals(timeEntity.getEndTime())){
                hideLoading();
                showEndTimeError();
                tvEndTimeError.setText(getResources().getString(R.string.error_hint_start_end_time_same));
                return;
            }
            //列表
            List<BehaviorTimeEntity.TimingsBean> timingsBeans=new ArrayList<>();
            // One timings list holding timeEntity is shared by every checked day, so all days
            // upload the same range; e.g. Monday and Friday checked give two day entries pointing
            // at that one list.
            timingsBeans.add(timeEntity);
            timeList=new ArrayList<>();
            if(cbWeek1.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("MONDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            if(cbWeek2.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("TUESDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            if(cbWeek3.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("WEDNESDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            if(cbWeek4.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("THURSDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            if(cbWeek5.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("FRIDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            if(cbWeek6.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("SATURDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            if(cbWeek7.isChecked()){
                //星期
                BehaviorTimeEntity timeEntity=new BehaviorTimeEntity("SUNDAY",timingsBeans);
                timeList.add(timeEntity);
            }
            //星期个数
            if(timeList.size()==0){
                // No day ticked: the week row is marked and nothing is saved.
                hideLoading();
                showWeekError();
                return;
            }
            entity.setTimes(timeList);
        }else{
            //长期类型
            List<BehaviorTimeEntity.TimingsBean> timingsBeans=new ArrayList<>();
            // An always-on alert still uploads a schedule: all seven days with the fixed range
            // 00:00 to 23:45, again on one shared timings list.
            timingsBeans.add(new BehaviorTimeEntity.TimingsBean("00:00","23:45"));
            timeList=new ArrayList<>();
            timeList.add(new BehaviorTimeEntity("MONDAY",timingsBeans));
            timeList.add(new BehaviorTimeEntity("TUESDAY",timingsBeans));
            timeList.add(new BehaviorTimeEntity("WEDNESDAY",timingsBeans));
            timeList.add(new BehaviorTimeEntity("THURSDAY",timingsBeans));
            timeList.add(new BehaviorTimeEntity("FRIDAY",timingsBeans));
            timeList.add(new BehaviorTimeEntity("SATURDAY",timingsBeans));
            timeList.add(new BehaviorTimeEntity("SUNDAY",timingsBeans));
            entity.setTimes(timeList);
        }

        //越界类型：BOTH
        entity.setBreachType("BOTH");

        //激活类型，0 无激活方式，1:圆形，2:多边形
        if(type==1){
            // type comes from the map result or from setEditView: a circle needs a centre, a
            // polygon at least three points, and type 0 (no shape chosen yet) is rejected
            // outright.
            if(entity.getCenter()==null){
                hideLoading();
                //圆形时，中心点坐标不为空
                showBoundaryError();
                return;
            }
        }else if(type==2){
            if(entity.getPath()==null||entity.getPath().size()<3){
                hideLoading();
                //多边形时，path点不为空
                showBoundaryError();
                return;
            }
        }else{
            hideLoading();
            //激活类型
            showBoundaryError();
            return;
        }

        //shape
        if(TextUtils.isEmpty(entity.getShape())){
            // A type set without a matching shape string still counts as no boundary.
            hideLoading();
            showBoundaryError();
            return;
        }
        //是否激活
        entity.setActive(true);

        //是否长期
        entity.setRecurringAlert(isPermanent);

        //警报名称
        entity.setName(name);


        //判断与其他时间段是否有交设置，在回调中submit();
        hideLoading();
        // Loading is hidden while MyTimeCommonCheckUtil checks this fence's times against other
        // alerts; both outcomes show loading again and call submit, the conflict case first
        // passing the clashing entries to closeAnotherTime.
        MyTimeCommonCheckUtil.handleDetailPageData(this,position, entity, 2, new IBehaviorSetListener() {
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> behaviorSetConflictBeanList) {
                showLoading();
                //关闭冲突项目
                MyTimeCommonCheckUtil.closeAnotherTime(behaviorSetConflictBeanList,2);
                submit();
            }

            @Override
            public void onNoAlertConflictHandle() {
                showLoading();
                submit();
            }
        });
    }

    /**
     * Builds the upload from the manager's list: an edit removes the old entry at position, then
     * add and edit both insert entity at index 0, so the saved fence moves to the head. E.g.
     * [A,B,C] editing index 1 sends [B',A,C]. If the list is empty by then, a fresh one-element
     * list is sent and the manager stays empty; otherwise the manager's own list object is sent,
     * so it already holds the change before the server answers.
     */
    private void submit(){
        if(behaviorSetEntity==null){
            behaviorSetEntity=new BehaviorSetEntity();
        }
        if(position!=-1){
            // curBehavior=2表示修改
            curBehavior=2;
            //将某个位置的删除
            if(BehaviorInfoManager.getInstance().getBoundaryEntity().size()>0&&BehaviorInfoManager.getInstance().getBoundaryEntity().size()>position){
                // The size checks skip the removal when position is past the end of the list.
                BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
            }
        }else{
            // curBehavior=1表示新增
            curBehavior=1;
        }

        //上传到服务器的数据（新增表示向集合添加一个元素，修改表示先删除此位置元素，再向集合添加一个元素）
        if(BehaviorInfoManager.getInstance().getBoundaryEntity().size()==0){
            List<BehaviorBoundaryEntity> boundaryEntities=new ArrayList<>();
            boundaryEntities.add(entity);
            behaviorSetEntity.setBoundary(boundaryEntities);
        }else{
            //集合添加到0处，然后上传到服务器
            BehaviorInfoManager.getInstance().getBoundaryEntity().add(0,entity);
            behaviorSetEntity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());
        }
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void initData() {

    }

    /**
     * A non-zero code or a failed status undoes the local change, and ONGOING starts polling with
     * the platform response id; a status that matches neither check and is not ONGOING does
     * nothing, leaving the loading view shown.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> setResultEntityBaseResponse) {
        //code为0表示成功
        if(setResultEntityBaseResponse.getCode()==0){
            //succeed表示成功，fail表示失败，ONGOING表示正在查询
            if(BehaviorCheckUtils.checkSetResultIsSucceed(setResultEntityBaseResponse.getData().getStatus())){
                //设置状态成功
                if(curBehavior==0){
                    //删除成功
                    BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                    // This delete branch finishes without going through handleSucceedResult, so it
                    // stops the poll and clears the map cache itself.
                    if (disposable!=null){
                        disposable.dispose();
                        disposable=null;
                    }
                    hideLoading();
                    //清除地图多边形缓存
                    BehaviorMapDataCacheManager.getInstance().clear();
                    finish();
                }else{
                    //服务器设置成功
                    handleSucceedResult();
                }

            }else if(BehaviorCheckUtils.checkSetResultIsFail(this,setResultEntityBaseResponse.getData().getStatus())){
                // Only an add is undone here: removing index 0 takes the new fence back out when
                // the uploaded list is the manager's; a one-element list can only be the fresh
                // list built in submit, so it is just dropped. An edit is restored inside
                // handleFailResult, and a delete never changed the manager's list.
                if(curBehavior==1){
                    //删除当新增失败时 上传的数据
                    if(behaviorSetEntity.getBoundary().size()>1){
                        behaviorSetEntity.getBoundary().remove(0);
                    }else{
                        behaviorSetEntity.setBoundary(null);
                    }
                }
                //服务器设置失败 提示语
                handleFailResult();
            }else if("ONGOING".equals(setResultEntityBaseResponse.getData().getStatus())){
                // Polling starts on the first ONGOING reply; each later reply arrives in the
                // public getBehaviorStatusResult overload.
                getBehaviorStatusResult(setResultEntityBaseResponse.getData().getPlatformResponseId());
            }
        }else{
            if(curBehavior==1){
                //删除当新增失败时 上传的数据
                if(behaviorSetEntity.getBoundary().size()>1){
                    behaviorSetEntity.getBoundary().remove(0);
                }else{
                    behaviorSetEntity.setBoundary(null);
                }
            }
            handleFailResult(setResultEntityBaseResponse.getMsg());
        }
    }

    /**
     * Handles each polled reply with the same succeed and fail branches as setBehaviorStatus but
     * no ONGOING case: a still-pending status does nothing and the interval polls again, until
     * success, failure or the timeout.
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> behaviorResultEntityBaseResponse) {
        //code为0表示成功
        if(behaviorResultEntityBaseResponse.getCode()==0){
            if(behaviorResultEntityBaseResponse.getCode()==0){
                //succeed表示成功，fail表示失败，ONGOING表示正在查询
                if(BehaviorCheckUtils.checkSetResultIsSucceed(behaviorResultEntityBaseResponse.getData().getStatus())){
                    //设置状态成功
                    if(curBehavior==0){
                        //删除成功
                        BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                        if (disposable!=null){
                            disposable.dispose();
                            disposable=null;
                        }
                        hideLoading();
                        //清除地图多边形缓存
                        BehaviorMapDataCacheManager.getInstance().clear();
                        finish();
                    }else{
                        //服务器设置成功
                        handleSucceedResult();
                    }

                }else if(BehaviorCheckUtils.checkSetResultIsFail(this,behaviorResultEntityBaseResponse.getData().getStatus())){
                    if(curBehavior==1){
                        //删除当新增失败时 上传的数据
                        if(behaviorSetEntity.getBoundary().size()>1){
                            behaviorSetEntity.getBoundary().remove(0);
                        }else{
                            behaviorSetEntity.setBoundary(null);
                        }
                    }
                    //服务器设置失败 提示语
                    handleFailResult();
                }
            }else{
                if(curBehavior==1){
                    //删除当新增失败时 上传的数据
                    if(behaviorSetEntity.getBoundary().size()>1){
                        behaviorSetEntity.getBoundary().remove(0);
                    }else{
                        behaviorSetEntity.setBoundary(null);
                    }
                }
                handleFailResult(behaviorResultEntityBaseResponse.getMsg());
            }
        }else{
            if(curBehavior==1){
                //删除当新增失败时 上传的数据
                if(behaviorSetEntity.getBoundary().size()>1){
                    behaviorSetEntity.getBoundary().remove(0);
                }else{
                    behaviorSetEntity.setBoundary(null);
                }
            }
            handleFailResult(behaviorResultEntityBaseResponse.getMsg());

        }
    }

    /**
     * Overloads the public reply handler by parameter type; this one starts the poll, creating the
     * CompositeDisposable on demand because the handlers null the field after disposing it.
     */
    private void getBehaviorStatusResult(final String id) {
        if (disposable==null){
            disposable=new CompositeDisposable();
        }
        // Polls the status immediately and then every 10 seconds, 13 times in all (at 0, 10, …,
        // 120 s). Completion follows a 14th tick at 130 s that polls nothing and shows the
        // timeout toast. Every
        // success or failure handler disposes this subscription, which stops the remaining polls.
        disposable.add(Observable.interval( 0, 10, TimeUnit.SECONDS)
                .take(14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        // Skipping tick 13 gives the query sent at 120 s a ten-second window to be
                        // answered before onComplete reports the timeout.
                        if (value < 13) {
                            mPresenter.getBehaviorStatusResult(id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Once a success or failure handler has disposed the subscription,
                        // onComplete never runs, so the timeout only fires when no final status
                        // arrived.
                        handleTimeOutResult();
                    }
                }));
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * requestEachCombined emits one Permission for all three: granted only if every one is
     * granted, shouldShowRequestPermissionRationale if any was denied without never-ask-again,
     * otherwise the permanently denied path. Granted with location services off goes to
     * openLocService instead of the map.
     */
    void applyPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if(isLocServiceEnable(getCurrentContext())){
                                // A true mapHint preference skips the hint dialog; otherwise the
                                // dialog is shown with a mapHint argument and the map opens when
                                // it is closed.
                                if(TXSharedPreferencesUtils.getBoolean("mapHint")){
                                    Intent intent=new Intent(GeofenceContentActivity.this,GeofenceMapActivity.class);
                                    // Request code 88 routes the map's result to onActivityResult,
                                    // the only code it handles.
                                    startActivityForResult(intent, 88);
                                }else{
                                    MapHintDialog dialog=new MapHintDialog();
                                    Bundle bundle=new Bundle();
                                    bundle.putBoolean("mapHint", true);
                                    dialog.setArguments(bundle);
                                    dialog.show(getFragmentManager(), "aaaaaa");
                                    dialog.setListener(new MapHintDialog.OnCloseListener() {
                                        @Override
                                        public void onClose() {
                                            Intent intent=new Intent(GeofenceContentActivity.this,GeofenceMapActivity.class);
                                            startActivityForResult(intent, 88);
                                        }
                                    });
                                }


                            }else{
                                openLocService();
                            }
                        }else if (permission.shouldShowRequestPermissionRationale) {
                            // 勾选拒绝但没有选择不再询问
                            applyPermissionFail();
                        } else {
                            // 勾选了不在提示
                            applyPermissionFailAndUnable();
                        }
                    }
                });
    }

    public void openLocService() {
        // The right-click handler does nothing; the left-click handler opens the system location
        // source settings.
        CustomeDialogUtils.showDialog(
                getResources().getString(R.string.gps_open),
                getResources().getString(R.string.gps_no_open_hint),
                getResources().getString(R.string.common_cancel),
                getResources().getString(R.string.setup),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 0 is ignored by onActivityResult; the user has to tap the
                        // boundary row again, which re-checks location services.
                        startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                    }
                }).show(getFragmentManager(), "aaaccc");
    }


    /**
     * Shown when the user denied without never-ask-again; its button runs applyPermission again,
     * so the system prompt can reappear.
     */
    public void applyPermissionFail() {
        CustomeDialogUtils.showDialog(
                null,
                "需要获取相关权限，使用全部功能",
                "再次申请",
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        applyPermission();
                    }
                })
                .show(getFragmentManager(), "aaa");
    }


    /**
     * Permanently denied: the system no longer prompts, so the button leads to a settings screen
     * instead.
     */
    public void applyPermissionFailAndUnable() {
        CustomeDialogUtils.showDialog(
                null,
                "需要获取定位权限",
                "去开启",
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        // Two hard-coded package names are tried first through their launch
                        // intents; getLaunchIntentForPackage returns null for a package that is
                        // not installed, and only then does the code fall back to this app's
                        // details page in system settings.
                        Intent iqooIntent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                        if (iqooIntent != null) {
                            startActivity(iqooIntent);
                            return;
                        }

                        Intent oppoIntent = getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
                        if (oppoIntent != null) {
                            startActivity(oppoIntent);
                            return;
                        }

                        //默认跳转
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show(getFragmentManager(), "aaabbb");
    }

    /**
     * True if either the GPS or the network provider is enabled; either one is enough to open the
     * map.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Also called from the input filter, so a rejected keystroke shows the error at once, before
     * any submit.
     */
    private void showNameError(String msg){
        tvNameError.setText(msg);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    private void showBoundaryError(String msg){
        tvBoundaryError.setText(msg);
        tvBoundaryError.setVisibility(View.VISIBLE);
    }

    private void showWeekError(){
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    private void showStartTimeError(){
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    /**
     * The no-argument form always shows the fixed unset-boundary text; each boundary failure in
     * onClickSubmit uses it.
     */
    private void showBoundaryError(){
        tvBoundaryError.setVisibility(View.VISIBLE);
        tvBoundaryError.setText("围栏未设置");
    }

    private void showEndTimeError(){
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    /**
     * Final step of a successful add or edit: stop polling, clear the map cache, confirm and
     * close; the manager's list already holds the change, put there by submit.
     */
    private void handleSucceedResult() {
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        hideLoading();
        //清除地图多边形缓存
        BehaviorMapDataCacheManager.getInstance().clear();
        ToastUtils.showUpdateToastNew(this, "保存成功", 0);
        finish();
    }

    /**
     * Undoes submit's edit: takes entity off the head if it is there, then reinserts it at its
     * former index. E.g. [A,B,C] editing index 2 was sent as [C',A,B] and comes back as [A,B,C'].
     * When the list had been emptied and a fresh list sent, the head check fails and entity is
     * added at 0. The object put back is entity as changed by onClickSubmit.
     */
    private void restoreEditedEntity() {
        List<BehaviorBoundaryEntity> list=BehaviorInfoManager.getInstance().getBoundaryEntity();
        if (!list.isEmpty()&&list.get(0)==entity){
            list.remove(0);
        }
        // Guards List.add, which throws for an index past the end.
        if (position<=list.size()){
            list.add(position,entity);
        }
    }

    /**
     * Both fail handlers stop the poll and restore an edit but keep the screen open, so the user
     * can correct and save again; this one shows a fixed failure toast, the other the server's
     * message.
     */
    private void handleFailResult() {
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        if (curBehavior==2){
            restoreEditedEntity();
        }
        ToastUtils.showUpdateToastNew(this, "保存失败", 2);
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        if (curBehavior==2){
            restoreEditedEntity();
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 2);
    }

    /**
     * Reached from the poll's onComplete when no final status arrived in time; an edit is restored
     * as on failure and the screen stays open.
     */
    private void handleTimeOutResult() {
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        if (curBehavior==2){
            restoreEditedEntity();
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 2);
    }


}
