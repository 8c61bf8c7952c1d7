/*
 * Edits one overspeed alert: a km/h threshold moved by the +/− buttons within 60–160, and either a
 * permanent schedule or one start/end time on chosen weekdays. With a "position" extra it loads
 * that entry from BehaviorInfoManager's speed list. Without one (-1) it creates a new alert, and
 * it shows the delete button only in edit mode. onClickSubmit validates the form, writes it into
 * the entity and runs the conflict check, whose callbacks call submit, which sends the whole speed
 * list through the presenter. Replies arrive in setBehaviorStatus, and an ONGOING status starts a
 * 10-second poll whose replies arrive in getBehaviorStatusResult. The fields curBehavior,
 * position, entity and disposable carry state between these steps and decide what is undone on
 * failure or timeout.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.OverspeedWarningContentContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.TimeSelectDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.OverspeedWarningContentPresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorCheckUtils;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapDataCacheManager;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the view for OverspeedWarningContentPresenter. The presenter is created by
 * bindPresenter, requests go out through mPresenter, and results come back through
 * setBehaviorStatus and getBehaviorStatusResult.
 */
public class OverspeedWarningContentActivity extends BaseMvpActivity<OverspeedWarningContentPresenter> implements OverspeedWarningContentContract.view {

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDistance;
    private TextView tvDelect;
    private View llOpenStatus;
    private TextView tvComplete;
    private EditText etName;
    private ImageView ivStatus;
    private ImageView ivAdd;
    private ImageView ivLess;
    private LinearLayout llTimingParent;
    private LinearLayout llStartTime;
    private LinearLayout llEndTime;
    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;
    // 每次增减5km/h
    private int kilometreVar = 5;
    /**
     * Threshold in km/h shown in tvDistance and saved as thresholdAbsolute. initView starts it at
     * 80, an edited alert replaces it with its stored value, and the +/− buttons move it by
     * kilometreVar.
     */
    private int kilometre;
    /**
     * The alert being built. For a new alert it is a fresh object. When editing, it is the same
     * object taken from BehaviorInfoManager's speed list, so the setters in onClickSubmit change
     * that list entry in place.
     */
    private BehaviorSpeedEntity entity;
    /**
     * The single start/end pair that the time dialogs write into. On save, one list holding only
     * this bean is attached to every checked weekday.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    /**
     * Per-weekday schedule. setEditView reads it from the stored alert, and onClickSubmit rebuilds
     * it from the checkboxes or as all seven days.
     */
    private List<BehaviorTimeEntity> timeList;
    /**
     * True when the alert runs every day with no timing. ivStatus toggles it together with the
     * visibility of llTimingParent.
     */
    private boolean isPermanent;
    /**
     * Index of the edited alert in BehaviorInfoManager's speed list, or -1 when creating a new
     * one. It drives the delete, replace and restore steps.
     */
    private int position;
    // 0删除、1添加、2修改
    private int curBehavior;
    private int count;
    /**
     * Request body sent through mPresenter. The delete path builds a fresh one. submit creates one
     * only if none exists yet, and it always replaces the speed list.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * Holds the status-polling subscription. Every handler that ends a request disposes it and
     * sets it to null, and getBehaviorStatusResult(String) creates a new one when it is null,
     * because a disposed CompositeDisposable disposes anything added to it later.
     */
    private CompositeDisposable disposable;
    private TextView tvNameError;
    private TextView tvWeekError;
    private TextView tvStartTimeError;
    private TextView tvEndTimeError;
    private View vInterval1;
    private View vInterval2;
    private View vInterval3;
    private View vInterval4;

    @Override
    protected OverspeedWarningContentPresenter bindPresenter() {
        return new OverspeedWarningContentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overspeed_content;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops any status polling still running, so no poll or timeout callback
        // reaches a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        // The left toolbar text closes the page without saving. The right one runs validation and
        // saving through onClickSubmit.
        IovToolbar toolbar = SystemUiUtils.showActionBar(this,"");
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
        tvDistance = findViewById(R.id.tvDistance);
        tvDelect = findViewById(R.id.tvDelect);
        etName = findViewById(R.id.etName);
        ivStatus = findViewById(R.id.ivStatus);
        ivAdd = findViewById(R.id.ivAdd);
        ivLess = findViewById(R.id.ivLess);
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
        tvStartTimeError = findViewById(R.id.tvStartTimeError);
        tvEndTimeError = findViewById(R.id.tvEndTimeError);
        llOpenStatus = findViewById(R.id.llOpenStatus);
        // Default threshold for a new alert; setEditView overwrites it for an existing one.
        kilometre = 80;
        initListener();
        // A missing extra gives -1, which means create mode: fresh entities, an editable name and
        // a hidden delete button.
        position = getIntent().getIntExtra("position", -1);
        if (position == -1) {
            entity = new BehaviorSpeedEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            etName.setEnabled(true);
            tvDelect.setVisibility(View.INVISIBLE);
            isPermanent = false;
            // The default name numbers the new alert after the existing ones. With 2 alerts
            // stored, the text becomes "速度警报 3", and the cursor then moves to its end.
            etName.setText("速度警报 " + (BehaviorInfoManager.getInstance().getSpeedEntity().size() + 1));
            etName.setSelection(etName.getText().length());
        } else {
            setEditView(position);
        }
        // The filters are set after the name is prefilled, so the preset or stored name does not
        // pass through them; only typed or pasted text does.
        setEditTextLimit(etName);
    }

    /**
     * Wires every interactive control. Each handler only edits fields and views, and nothing is
     * sent until onClickSubmit or the delete confirmation.
     */
    private void initListener() {
        //状态
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the timing block is the switch state: hidden means permanent.
                // The open icon marks permanent mode, matching setEditView.
                if (llTimingParent.getVisibility() == View.GONE) {
                    isPermanent = false;
                    llTimingParent.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_switch_close);
                } else {
                    isPermanent = true;
                    llTimingParent.setVisibility(View.GONE);
                    ivStatus.setImageResource(R.mipmap.icon_switch_open);
                }
            }
        });
        //选择开始时间
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard that etName may have opened before the picker dialog
                // appears.
                hideKeyboard();
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String currentHour,String currentMinute,String twentyFourHour ,String time, String amTime) {
                        dialog.dismiss();
                        Log.d("TAG","startTime amContent: "+amTime+" ,timeContent: "+time+" ,hour: "+currentHour+" ,minute: "+currentMinute+" ,am: "+twentyFourHour);
                        // The dialog returns two forms: amTime is the text shown in the label, and
                        // time is the value stored in timeEntity. Each is applied only when
                        // non-empty, so an empty value leaves the previous choice in place.
                        if (!TextUtils.isEmpty(amTime)) {
                            tvStartTime.setText(amTime);
                            tvStartTime.setTextColor(ContextCompat.getColor(OverspeedWarningContentActivity.this, R.color.white));
                        }
                        if (!TextUtils.isEmpty(time)) {
                            timeEntity.setStartTime(time);
                        }
                    }
                });
            }
        });
        //选择结束时间
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String currentHour,String currentMinute,String twentyFourHour ,String time, String amTime) {
                        dialog.dismiss();
                        // Same handling as the start picker, writing the end label and
                        // timeEntity's end time.
                        if (!TextUtils.isEmpty(amTime)) {
                            tvEndTime.setText(amTime);
                            tvEndTime.setTextColor(ContextCompat.getColor(OverspeedWarningContentActivity.this, R.color.white));
                        }
                        if (!TextUtils.isEmpty(time)) {
                            timeEntity.setEndTime(time);
                        }
                    }
                });
            }
        });
        //减千米
        ivLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower step stops once the value is at or below 60. Starting from 80 in steps
                // of 5, the range is 60–160; a stored value off that grid is held within it.
                if (kilometre > 60) {
                    kilometre = Math.max(kilometre - kilometreVar, 60);
                }
                setDistance(kilometre);
            }
        });
        //加千米
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the lower step: 155 becomes 160, and setKilometreViewStatus then hides
                // the + button.
                if (kilometre < 160) {
                    kilometre = Math.min(kilometre + kilometreVar, 160);
                }
                setDistance(kilometre);
            }
        });
        //删除本条
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first. The left button does nothing and leaves
                // the page as it was.
                CustomeDialogUtils.showDialog(getResources().getString(R.string.speed_content_dialog_delect_title),
                        getResources().getString(R.string.speed_content_dialog_delect_content),
                        getResources().getString(R.string.history_sure),
                        getResources().getString(R.string.setting_cancel), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                // Builds a copy of the stored list without this alert and sends
                                // that copy, so BehaviorInfoManager's list changes only after the
                                // platform reports success. The delete button is visible only in
                                // edit mode, so position is a real index here.
                                List<BehaviorSpeedEntity> selectObservableEntities = new ArrayList<>();
                                selectObservableEntities.addAll(BehaviorInfoManager.getInstance().getSpeedEntity());
                                selectObservableEntities.remove(position);
                                showLoading();
                                curBehavior = 0;
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setSpeed(selectObservableEntities);
                                mPresenter.setBehaviorStatus(behaviorSetEntity);
                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {

                            }
                        }).show(getFragmentManager(), "");
            }
        });

    }

    /**
     * The first filter accepts or rejects an inserted chunk as a whole: returning null keeps it
     * and returning "" drops it. So pasting "ab#" inserts nothing and shows the error.
     */
    private void setEditTextLimit(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The bracket class accepts space, '|', '_', ASCII digits and letters, and CJK
                // ideographs U+4E00–U+9FA5. The pipes are literal characters inside the brackets.
                Pattern pattern = Pattern.compile("[ |_|0-9|a-zA-Z|\u4e00-\u9fa5]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.matches()) {
                    return null;
                }
                // A deletion arrives with an empty source, which the pattern's + never matches.
                // Returning "" still deletes, and this check keeps the error text from appearing
                // on every backspace.
                if (!TextUtils.isEmpty(source)) {
                    showNameError("不能包含特殊字符");
                }
                return "";
            }
        }, new SketchLengthFilter(128)});
    }

    /**
     * Loads the stored alert at position into the form. The entity is taken by reference, so later
     * edits act on the list entry itself.
     */
    private void setEditView(int position) {
        tvDelect.setVisibility(View.VISIBLE);
        entity = BehaviorInfoManager.getInstance().getSpeedEntity().get(position);
        etName.setText(entity.getName());
        kilometre = entity.getThresholdAbsolute();
        setDistance(kilometre);
        if (entity.isRecurringAlert()) {
            //永久
            ivStatus.setImageResource(R.mipmap.icon_switch_open);
            llTimingParent.setVisibility(View.GONE);
        } else {
            // 定时
            ivStatus.setImageResource(R.mipmap.icon_switch_close);
            llTimingParent.setVisibility(View.VISIBLE);
        }
        // A permanent alert gets an empty timing bean, so the picker dialogs still have an object
        // to write into if the user switches to timed mode.
        if (entity.isRecurringAlert()) {
            isPermanent = true;
            timeEntity = new BehaviorTimeEntity.TimingsBean();
        } else {
            isPermanent = false;
            timeList = entity.getTimes();
            for (BehaviorTimeEntity timeEntity : timeList) {
                String day = timeEntity.getDay();
                // Day names are matched exactly; any other value checks no box.
                switch (day) {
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
            // Only the first timing of the first day is shown, since the form holds a single
            // start/end pair that onClickSubmit applies to all checked days.
            if (timeList.size() >= 1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size() >= 1) {
                BehaviorTimeEntity.TimingsBean storedTiming = timeList.get(0).getTimings().get(0);
                // A new bean is built from the stored times, so the picker dialogs edit this copy
                // and not the bean inside the stored alert.
                timeEntity = new BehaviorTimeEntity.TimingsBean(storedTiming.getStartTime(), storedTiming.getEndTime());
                try {
                    String startTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                    String endTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                    tvStartTime.setText(startTime);
                    tvStartTime.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvEndTime.setText(endTime);
                    tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.white));
                } catch (ParseException e) {
                    e.printStackTrace();
                    tvStartTime.setText(getResources().getString(R.string.speed_content_no_hint));
                    tvStartTime.setTextColor(ContextCompat.getColor(this, R.color.color_52555e));
                    tvEndTime.setText(getResources().getString(R.string.speed_content_no_hint));
                    tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.color_52555e));
                }
            } else {
                // No stored timing: start with an empty bean, which onClickSubmit rejects until
                // both times are picked.
                timeEntity = new BehaviorTimeEntity.TimingsBean();
            }
        }

    }

    /**
     * Validates the form, writes it into entity and hands it to the conflict check. Each failing
     * check hides the loading indicator, marks its field and returns, so only the first problem is
     * shown.
     */
    private void onClickSubmit() {
        showLoading();
        // Clears the errors and divider colours left from the last attempt before checking again.
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);
        vInterval1.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval2.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval3.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval4.setBackgroundColor(Color.parseColor("#26ffffff"));
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hideLoading();
            showNameError(getResources().getString(R.string.error_hint_name));
            return;
        }
        //判断名称是否包含null
        if (name.contains("null")) {
            hideLoading();
            showNameError("不支持输入null");
            return;
        }
        //判断名称是否重名
        if (BehaviorCheckUtils.checkSpeedName(name,position)){
            hideLoading();
            showNameError("名称重复");
            return;
        }
        if (!isPermanent) {
            if (timeEntity == null) {
                hideLoading();
                ToastUtils.showUpdateToastNew(this, "请选择时间", 1);
                return;
            }
            if (TextUtils.isEmpty(timeEntity.getStartTime())) {
                hideLoading();
                showStartTimeError();
                tvStartTimeError.setText("请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(timeEntity.getEndTime())) {
                hideLoading();
                tvEndTimeError.setText("请选择结束时间");
                showEndTimeError();
                return;
            }
            // Times are compared as strings, so only an identical start and end are refused. An
            // end earlier than the start passes this check.
            if (timeEntity.getStartTime().equals(timeEntity.getEndTime())) {
                hideLoading();
                showEndTimeError();
                tvEndTimeError.setText(getResources().getString(R.string.error_hint_start_end_time_same));
                return;
            }
            // All checked days share this one timings list object. With Monday and Friday checked,
            // there are two day entries pointing at the same single start/end bean.
            List<BehaviorTimeEntity.TimingsBean> timings = new ArrayList<>();
            timings.add(timeEntity);
            timeList = new ArrayList<>();
            if (cbWeek1.isChecked()) {
                timeList.add(new BehaviorTimeEntity("MONDAY", timings));
            }
            if (cbWeek2.isChecked()) {
                timeList.add(new BehaviorTimeEntity("TUESDAY", timings));
            }
            if (cbWeek3.isChecked()) {
                timeList.add(new BehaviorTimeEntity("WEDNESDAY", timings));
            }
            if (cbWeek4.isChecked()) {
                timeList.add(new BehaviorTimeEntity("THURSDAY", timings));
            }
            if (cbWeek5.isChecked()) {
                timeList.add(new BehaviorTimeEntity("FRIDAY", timings));
            }
            if (cbWeek6.isChecked()) {
                timeList.add(new BehaviorTimeEntity("SATURDAY", timings));
            }
            if (cbWeek7.isChecked()) {
                timeList.add(new BehaviorTimeEntity("SUNDAY", timings));
            }
            // No weekday is checked.
            if (timeList.size() == 0) {
                hideLoading();
                showWeekError();
                return;
            }
            entity.setTimes(timeList);
        } else {
            // Permanent mode stores all seven days with a 00:00–23:45 window rather than an empty
            // schedule.
            List<BehaviorTimeEntity.TimingsBean> timings = new ArrayList<>();
            timings.add(new BehaviorTimeEntity.TimingsBean("00:00", "23:45"));
            timeList = new ArrayList<>();
            timeList.add(new BehaviorTimeEntity("MONDAY", timings));
            timeList.add(new BehaviorTimeEntity("TUESDAY", timings));
            timeList.add(new BehaviorTimeEntity("WEDNESDAY", timings));
            timeList.add(new BehaviorTimeEntity("THURSDAY", timings));
            timeList.add(new BehaviorTimeEntity("FRIDAY", timings));
            timeList.add(new BehaviorTimeEntity("SATURDAY", timings));
            timeList.add(new BehaviorTimeEntity("SUNDAY", timings));
            entity.setTimes(timeList);
        }
        // Fields are written before the conflict check so that it sees the final values. In edit
        // mode this already changes the stored list entry.
        entity.setActive(true);
        entity.setRecurringAlert(isPermanent);
        entity.setName(name);
        entity.setThresholdAbsolute(kilometre);
        entity.setUnitOfMeasure("KILOMETERS");
        // The loading indicator is off while the conflict check runs. It is turned on again in
        // whichever callback goes on to submit.
        hideLoading();
        MyTimeCommonCheckUtil.handleDetailPageData(this, position, entity, 1, new IBehaviorSetListener() {
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> baseAdvanceBehaviors) {
                showLoading();
                // Alerts reported as overlapping are passed to closeAnotherTime before this one is
                // submitted.
                MyTimeCommonCheckUtil.closeAnotherTime(baseAdvanceBehaviors, 1);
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
     * Builds the full speed list with this alert at its head and sends it. In edit mode the old
     * entry is removed first, and restoreEditedEntity undoes that if the request fails. For an
     * add, stored [A, B] becomes [E, A, B]. For an edit of index 1 in [A, B, C], it becomes [B',
     * A, C].
     */
    private void submit() {
        if (behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }
        if (position != -1) {
            curBehavior = 2;
            // Removes only when the index still exists in the list.
            if (BehaviorInfoManager.getInstance().getSpeedEntity().size() > 0 && BehaviorInfoManager.getInstance().getSpeedEntity().size() > position)
                BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
        } else {
            curBehavior = 1;
        }
        // When the stored list is empty, a one-item list is sent and BehaviorInfoManager's list is
        // left untouched, so a failed request has nothing there to undo.
        if (BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            List<BehaviorSpeedEntity> list = new ArrayList<>();
            list.add(entity);
            behaviorSetEntity.setSpeed(list);
        } else {
            BehaviorInfoManager.getInstance().getSpeedEntity().add(0, entity);
            behaviorSetEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
        }
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    /**
     * Handles the platform's answer to a set request. Success finishes, failure undoes the local
     * change, and ONGOING starts polling by the returned platformResponseId.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                // A confirmed delete removes the entry from the stored list only now. It then
                // clears BehaviorMapDataCacheManager and closes the page without a toast.
                if (curBehavior == 0) {
                    BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    hideLoading();
                    BehaviorMapDataCacheManager.getInstance().clear();
                    finish();
                } else {
                    handleSucceedResult();
                }
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                // A failed add drops the new entry from index 0 of the list that was sent, or
                // clears that list when the new entry was all it held: [E, A, B] becomes [A, B],
                // and [E] becomes null. Edits are restored inside handleFailResult, and deletes
                // sent a copy, so they need nothing.
                if (curBehavior == 1) {
                    if (behaviorSetEntity.getSpeed().size() > 1) {
                        behaviorSetEntity.getSpeed().remove(0);
                    } else {
                        behaviorSetEntity.setSpeed(null);
                    }
                }
                handleFailResult();
            } else if ("ONGOING".equals(response.getData().getStatus())) {
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }

        } else {
            // A non-zero code is treated like a failure, and the server message is shown as a
            // toast.
            if (curBehavior == 1) {
                if (behaviorSetEntity.getSpeed().size() > 1) {
                    behaviorSetEntity.getSpeed().remove(0);
                } else {
                    behaviorSetEntity.setSpeed(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * Handles each poll reply the same way as setBehaviorStatus. A status that is neither success
     * nor failure is ignored, which leaves the interval to poll again.
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    if (curBehavior == 0) {
                        BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                        hideLoading();
                        BehaviorMapDataCacheManager.getInstance().clear();
                        finish();
                    } else {
                        handleSucceedResult();
                    }
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                    if (curBehavior == 1) {
                        if (behaviorSetEntity.getSpeed().size() > 1) {
                            behaviorSetEntity.getSpeed().remove(0);
                        } else {
                            behaviorSetEntity.setSpeed(null);
                        }
                    }
                    handleFailResult();
                }
            } else {
                if (curBehavior == 1) {
                    if (behaviorSetEntity.getSpeed().size() > 1) {
                        behaviorSetEntity.getSpeed().remove(0);
                    } else {
                        behaviorSetEntity.setSpeed(null);
                    }
                }
                handleFailResult(response.getMsg());
            }
        } else {
            if (curBehavior == 1) {
                if (behaviorSetEntity.getSpeed().size() > 1) {
                    behaviorSetEntity.getSpeed().remove(0);
                } else {
                    behaviorSetEntity.setSpeed(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * Polls the result of a request the platform reported as ONGOING. The first poll fires at
     * once, then every 10 s; take(14) gives polls at 0, 10, …, 120 s. The 14th tick at 130 s
     * polls nothing, and onComplete then reports a timeout. A success or failure result disposes the subscription first,
     * so the timeout is never shown.
     */
    private void getBehaviorStatusResult(final String id) {
        if (disposable == null)
            disposable = new CompositeDisposable();
        disposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(14)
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
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Shows the value with its unit, e.g. 85 gives "85  km/h", and refreshes the +/− buttons.
     * setKilometreViewStatus reads the field, which every caller passes in.
     */
    private void setDistance(int kilometre) {
        tvDistance.setText(kilometre + "  km/h");
        setKilometreViewStatus();
    }

    /**
     * INVISIBLE hides a button but keeps its layout space. At 160 only − can be tapped, and at 60
     * only +.
     */
    private void setKilometreViewStatus() {
        if (kilometre >= 160) {
            ivAdd.setVisibility(View.INVISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
        if (kilometre <= 60) {
            ivLess.setVisibility(View.INVISIBLE);
        } else {
            ivLess.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each show*Error method reveals one error text and turns its divider (vInterval1–4) to the
     * error colour. onClickSubmit resets all four dividers before validating.
     */
    private void showNameError(String hint) {
        tvNameError.setText(hint);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    /**
     * The week error keeps the layout's own text. Only the two time errors get text set by the
     * caller.
     */
    private void showWeekError() {
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    private void showEndTimeError() {
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    private void showStartTimeError() {
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    /**
     * Ends a save: stops polling, shows the success toast and closes the page. A delete success is
     * handled directly in the response handlers instead.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "保存成功", 0);
        finish();
    }

    /**
     * Failure path without a message of its own. An edit is rolled back, so the stored list
     * returns to its order before submit.
     */
    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (curBehavior == 2) {
            restoreEditedEntity();
        }
        hideLoading();
    }

    /**
     * Undoes submit's edit step. The entity is taken off the head only if it is that exact object,
     * then put back at its old index when that index is in range. Example: [B', A, C] with
     * position 1 becomes [A, C], then [A, B', C]. The entity keeps its edited field values, since
     * they were set on the same object.
     */
    private void restoreEditedEntity() {
        List<BehaviorSpeedEntity> list = BehaviorInfoManager.getInstance().getSpeedEntity();
        if (!list.isEmpty() && list.get(0) == entity) {
            list.remove(0);
        }
        if (position <= list.size()) {
            list.add(position, entity);
        }
    }

    /**
     * Same rollback as handleFailResult(), plus a toast with the given message.
     */
    private void handleFailResult(String msg) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (curBehavior == 2) {
            restoreEditedEntity();
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 1);
    }

    /**
     * Called from the polling onComplete when no final result arrived. It rolls back an edit and
     * shows a timeout toast, and the page stays open.
     */
    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (curBehavior == 2) {
            restoreEditedEntity();
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view has
     * focus.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
