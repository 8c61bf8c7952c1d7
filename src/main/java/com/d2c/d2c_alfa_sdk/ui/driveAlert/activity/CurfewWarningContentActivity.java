/*
 * Lets the user create, edit or delete one curfew alert made of a name, a start and end time and
 * the weekdays it applies to. initView reads the "position" extra: -1 starts a blank alert, and
 * any other value loads that entry of BehaviorInfoManager's cached curfew list into the form.
 * onClickSubmit validates the form, builds one BehaviorTimeEntity per checked day that all share a
 * single timing, and passes the entity to MyTimeCommonCheckUtil for a conflict check before
 * submit() rewrites the cached list and sends it through the presenter. Results come back through
 * setBehaviorStatus; an ONGOING status starts polling, which ends in success, in failure with the
 * cached list rolled back, or in a timeout toast.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.CurfewWarningContentContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog.TimeSelectDialog;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.CurfewWarningContentPresenter;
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
 * The MVP view side. Requests go out through mPresenter, and answers come back through the two
 * contract callbacks. The fields below carry the state between the form, submit() and those
 * callbacks, so their values must stay consistent across one save attempt.
 */
public class CurfewWarningContentActivity extends BaseMvpActivity<CurfewWarningContentPresenter> implements CurfewWarningContentContract.view {
    /**
     * Index of the edited alert in BehaviorInfoManager's cached curfew list, or -1 for a new
     * alert. It decides the delete visibility, the duplicate-name check, the removal in submit()
     * and where restoreEditedEntity() puts the entry back.
     */
    private int position;
    private EditText etName;
    private LinearLayout llEndTime;
    private LinearLayout llStartTime;
    private TextView tvEndTime;
    private TextView tvDelect;
    private TextView tvStartTime;
    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;
    /**
     * When editing, this is the very object held in the cached list, not a copy. The setters in
     * onClickSubmit therefore change the cached entry before the server has answered.
     */
    private BehaviorCurfewEntity entity;
    /**
     * The one start/end pair the form edits. The time dialogs store their raw originTime here,
     * while the TextViews only get the display text.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    /**
     * Filled from the stored entity when editing, then rebuilt from the checkboxes on every submit
     * attempt.
     */
    private List<BehaviorTimeEntity> timeList;

    private TextView tvNameError;
    private TextView tvWeekError;
    private TextView tvStartTimeError;
    private TextView tvEndTimeError;

    private View vInterval1;
    private View vInterval2;
    private View vInterval3;
    private View vInterval4;

    /**
     * Request body kept across submit() and the result callbacks. The rollback branches read its
     * curfew list to undo a failed insert, so it must be the same object that was sent.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * Holds the status-polling subscription. It is created lazily by
     * getBehaviorStatusResult(String), and every final result, the timeout and onDestroy dispose
     * it and set it to null, so the next poll starts with a fresh container.
     */
    private CompositeDisposable disposable;

    // 0: 删除, 1: 新增, 2: 修改
    private int curBehavior;
    private int count;

    @Override
    protected CurfewWarningContentPresenter bindPresenter() {
        return new CurfewWarningContentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ativity_curfew_warning_content;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Disposing here stops any pending poll ticks, so no presenter call or toast is triggered
        // for a destroyed screen.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        // The left toolbar text acts as cancel and finishes without saving. A picked time only
        // lives in timeEntity, and the entity itself is changed only inside onClickSubmit.
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "");
        iovToolbar.hideHomeAsUpIcon();
        iovToolbar.setHomeAsUpText("取消");
        iovToolbar.setHomeAsUpTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iovToolbar.setMenuText("完成");
        iovToolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvDelect = findViewById(R.id.tvDelect);
        etName = findViewById(R.id.etName);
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
        tvEndTimeError = findViewById(R.id.tvEndTimeError);
        tvStartTimeError = findViewById(R.id.tvStartTimeError);

        // The filters are installed before the default or stored name is set below, so that text
        // passes through the same character and length rules.
        setEditTextLimit(etName);
        initListener();
        // A missing extra also yields -1 and is treated as a new alert.
        position = getIntent().getIntExtra("position", -1);
        if (position == -1) {
            entity = new BehaviorCurfewEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            etName.setEnabled(true);
            // A new alert has nothing to delete. INVISIBLE keeps the view's layout space, unlike
            // GONE.
            tvDelect.setVisibility(View.INVISIBLE);
            //新增进来，生成默认名称
            etName.setText("宵禁警报 " + (BehaviorInfoManager.getInstance().getCurfewEntity().size() + 1));
        } else {
            setEditView(position);
        }
    }

    private void initListener() {
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the dialog callback, strTime is the display text and originTime the value
                // that gets saved. Each one is applied only when it is non-empty, so confirming an
                // empty value keeps whatever was shown or stored before.
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String timeType, String originTime, String strTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(strTime)) {
                            tvStartTime.setText(strTime);
                            tvStartTime.setTextColor(ContextCompat.getColor(CurfewWarningContentActivity.this, R.color.white));
                        }
                        if (!TextUtils.isEmpty(originTime)) {
                            timeEntity.setStartTime(originTime);
                        }
                    }
                });
            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same flow as the start time, but it writes the end label and
                // timeEntity's end time.
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String timeType, String originTime, String strTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(strTime)) {
                            tvEndTime.setText(strTime);
                            tvEndTime.setTextColor(ContextCompat.getColor(CurfewWarningContentActivity.this, R.color.white));
                        }
                        if (!TextUtils.isEmpty(originTime)) {
                            timeEntity.setEndTime(originTime);
                        }
                    }
                });
            }
        });
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomeDialogUtils.showDialog(getResources().getString(R.string.speed_content_dialog_delect_title),
                        getResources().getString(R.string.speed_content_dialog_delect_content), getResources().getString(R.string.history_sure),
                        getResources().getString(R.string.common_cancel), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                // The delete request sends a copy of the whole cached list without
                                // this entry. The cache itself loses the entry only after a
                                // success status in setBehaviorStatus or getBehaviorStatusResult.
                                // curBehavior 0 selects that branch there.
                                List<BehaviorCurfewEntity> tempList = new ArrayList<>();
                                tempList.addAll(BehaviorInfoManager.getInstance().getCurfewEntity());
                                tempList.remove(position);
                                showLoading();
                                curBehavior = 0;
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setCurfew(tempList);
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
     * 设置EditText只能输入数字、大小写字母和汉字的限制
     *
     * @param view
     */
    private void setEditTextLimit(EditText view) {
        view.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern allows spaces, underscores, digits, ASCII letters and the CJK range
                // U+4E00 to U+9FA5. Inside a character class, | is a literal, so a pipe also
                // passes.
                Pattern pattern = Pattern.compile("[ |_|0-9|a-zA-Z|\u4e00-\u9fa5]+");
                Matcher matcher = pattern.matcher(source.toString());
                // Each inserted chunk is matched as a whole. A paste such as "ab#c" is rejected
                // entirely by returning "", while null keeps the input as typed. A deletion has an
                // empty source, which fails the + pattern and returns "", which changes nothing.
                // The isEmpty check keeps deletions from showing the error.
                if (!matcher.matches()) {
                    if (!TextUtils.isEmpty(source)) {
                        showNameError("不能包含特殊字符");
                    }
                    return "";
                }
                return null;
            }
        }, new SketchLengthFilter(128)});
    }

    /**
     * 设置关联数据
     *
     * @param position
     */
    private void setEditView(int position) {
        // Only an existing alert can be deleted.
        tvDelect.setVisibility(View.VISIBLE);
        entity = BehaviorInfoManager.getInstance().getCurfewEntity().get(position);
        etName.setText(entity.getName());
        timeList = entity.getTimes();
        // Each stored day checks its box. A day string that matches no case is ignored, and boxes
        // for days absent from the list stay unchecked.
        for (BehaviorTimeEntity tempEntity : timeList) {
            String day = tempEntity.getDay();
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
        // Only the first day's first timing is shown. timeEntity is a copy of it, so picking new
        // times does not change the stored entity if the user then cancels.
        if (timeList.size() >= 1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size() >= 1) {
            BehaviorTimeEntity.TimingsBean storedTiming = timeList.get(0).getTimings().get(0);
            timeEntity = new BehaviorTimeEntity.TimingsBean(storedTiming.getStartTime(), storedTiming.getEndTime());
            try {
                // Both stored times are converted to display text. If either one fails to parse,
                // both labels show the grey placeholder, but timeEntity still holds the stored
                // values, so saving unchanged sends them again.
                String startTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                String endTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                tvStartTime.setText(startTime);
                tvStartTime.setTextColor(ContextCompat.getColor(CurfewWarningContentActivity.this, R.color.white));
                tvEndTime.setText(endTime);
                tvEndTime.setTextColor(ContextCompat.getColor(CurfewWarningContentActivity.this, R.color.white));
            } catch (ParseException e) {
                e.printStackTrace();
                tvStartTime.setText(getResources().getString(R.string.speed_content_no_hint));
                tvStartTime.setTextColor(ContextCompat.getColor(CurfewWarningContentActivity.this, R.color.color_52555e));
                tvEndTime.setText(getResources().getString(R.string.speed_content_no_hint));
                tvEndTime.setTextColor(ContextCompat.getColor(CurfewWarningContentActivity.this, R.color.color_52555e));
            }
        } else {
            // With no stored timing, the pair starts empty, and submitting reports the start-time
            // error until a time is picked.
            timeEntity = new BehaviorTimeEntity.TimingsBean();
        }
    }

    /**
     * 提交数据至服务器
     */
    private void onClickSubmit() {
        // Loading is shown first, and every early return below hides it again. The error texts and
        // the four dividers from a previous attempt are reset before the new checks run.
        showLoading();
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);

        // #26ffffff is the normal divider colour. The show*Error helpers switch a single divider
        // to #CC0000.
        vInterval1.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval2.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval3.setBackgroundColor(Color.parseColor("#26ffffff"));
        vInterval4.setBackgroundColor(Color.parseColor("#26ffffff"));
        // 1. 验证名称是否合法
        String tempName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(tempName)) {
            hideLoading();
            showNameError(getResources().getString(R.string.error_hint_name));
            return;
        }
        // The check is a case-sensitive substring test. "nullish" is rejected, while "NULL"
        // passes.
        if (tempName.contains("null")) {
            hideLoading();
            showNameError("不支持输入null");
            return;
        }
        // The current position goes along with the name. A true result stops the save with a name
        // error.
        boolean isDuplicate = BehaviorCheckUtils.checkCurfewName(tempName, position);
        if (isDuplicate) {
            hideLoading();
            showNameError("名称重复");
            return;
        }

        // 2. 验证时间段是否选择
        if (timeEntity == null) {
            // Only the first failing check is reported, because each branch returns.
            hideLoading();
            ToastUtils.showUpdateToastNew(this, "请选择时间", Toast.LENGTH_LONG);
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
        // Only identical raw values are rejected. A start later than the end, for example 22:00 to
        // 06:00, passes this check.
        if (timeEntity.getStartTime().equals(timeEntity.getEndTime())) {
            hideLoading();
            showEndTimeError();
            tvEndTimeError.setText(getResources().getString(R.string.error_hint_start_end_time_same));
            return;
        }

        // A single list instance, and so the same timing object, is shared by every day entry
        // built below.
        List<BehaviorTimeEntity.TimingsBean> tempBeanList = new ArrayList<>();
        tempBeanList.add(timeEntity);

        // 3. 验证星期是否选择
        timeList = new ArrayList<>();
        // Days are always added from Monday to Sunday, whatever order they were stored in. The
        // list loaded in setEditView is replaced.
        if (cbWeek1.isChecked()) {
            timeList.add(new BehaviorTimeEntity("MONDAY", tempBeanList));
        }
        if (cbWeek2.isChecked()) {
            timeList.add(new BehaviorTimeEntity("TUESDAY", tempBeanList));
        }
        if (cbWeek3.isChecked()) {
            timeList.add(new BehaviorTimeEntity("WEDNESDAY", tempBeanList));
        }
        if (cbWeek4.isChecked()) {
            timeList.add(new BehaviorTimeEntity("THURSDAY", tempBeanList));
        }
        if (cbWeek5.isChecked()) {
            timeList.add(new BehaviorTimeEntity("FRIDAY", tempBeanList));
        }
        if (cbWeek6.isChecked()) {
            timeList.add(new BehaviorTimeEntity("SATURDAY", tempBeanList));
        }
        if (cbWeek7.isChecked()) {
            timeList.add(new BehaviorTimeEntity("SUNDAY", tempBeanList));
        }

        // No checked day means no BehaviorTimeEntity to send.
        if (timeList.size() == 0) {
            hideLoading();
            showWeekError();
            return;
        }

        // 4. 是否冲突
        entity.setActive(true);//已启用
        // Every save sets the alert to active with recurringAlert false. For an edit, these calls
        // already change the cached entry.
        entity.setRecurringAlert(false);
        entity.setName(tempName);
        entity.setTimes(timeList);
        // Loading is hidden before control passes to the conflict check. Both listener callbacks
        // show it again before they call submit().
        hideLoading();

        // The check receives the index, the candidate entity and the code 3, which is passed again
        // to closeAnotherTime. submit() runs only from one of the two callbacks.
        MyTimeCommonCheckUtil.handleDetailPageData(this, position, entity, 3, new IBehaviorSetListener() {
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> timeEntities) {
                showLoading();
                // The alerts reported as conflicting are handed to closeAnotherTime before this
                // one is submitted.
                MyTimeCommonCheckUtil.closeAnotherTime(timeEntities, 3);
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
     * 提交
     */
    private void submit() {
        // An earlier attempt's request body is reused if there is one.
        if (behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }
        // For an edit, the old slot is removed, and the entity is then put at index 0. Example:
        // [A,B,C] with B at position 1 gives [A,C], then [B',A,C]. restoreEditedEntity() reverses
        // this on failure.
        if (position != -1) {
            curBehavior = 2;
            if (BehaviorInfoManager.getInstance().getCurfewEntity().size() > 0 && BehaviorInfoManager.getInstance().getCurfewEntity().size() > position) {
                //更新数据
                BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
            }
        } else {
            curBehavior = 1;
        }
        // With an empty cache, which also happens when the only entry was just removed for an
        // edit, a new one-item list is sent and the cache is left empty here.
        if (BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0) {
            List<BehaviorCurfewEntity> tempList = new ArrayList<>();
            tempList.add(entity);
            behaviorSetEntity.setCurfew(tempList);
        } else {
            //新增数据
            BehaviorInfoManager.getInstance().getCurfewEntity().add(0, entity);
            // Here the cached list object itself is sent, so later changes to behaviorSetEntity's
            // list also change the cache.
            behaviorSetEntity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());
        }
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }


    /**
     * Handles the answer to the save or delete request. Code 0 with a success status finishes the
     * screen, and a delete also drops the entry from the cache and clears
     * BehaviorMapDataCacheManager. A fail status or a non-zero code rolls back and hides loading.
     * A status that is neither success, fail nor ONGOING changes nothing, so loading stays
     * visible.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        //查询后台的情况
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                //请求成功,响应成功
                if (curBehavior == 0) {
                    BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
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
                //请求成功,响应失败
                if (curBehavior == 1) {
                    // Rolls back the local insert from submit(). When the cached list was
                    // non-empty, this list is the cached list, so removing index 0 drops the entry
                    // just added. When it was empty, a one-item copy was sent, so clearing it is
                    // enough. An edit is put back at its place by handleFailResult().
                    if (behaviorSetEntity.getCurfew().size() > 1) {
                        behaviorSetEntity.getCurfew().remove(0);
                    } else {
                        behaviorSetEntity.setCurfew(null);
                    }
                }
                // The fail-status path shows no message toast, while the non-zero-code path below
                // toasts the server message.
                handleFailResult();
            } else if ("ONGOING".equals(response.getData().getStatus())) {
                //进行中
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            //请求成功，响应失败
            if (curBehavior == 1) {
                // This is the same insert rollback as for a fail status, applied when the response
                // code itself is not 0.
                if (behaviorSetEntity.getCurfew().size() > 1) {
                    behaviorSetEntity.getCurfew().remove(0);
                } else {
                    behaviorSetEntity.setCurfew(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * Handles each poll response. It follows the same branches as setBehaviorStatus, except that
     * ONGOING, or any other status, does nothing here, so polling just continues until a final
     * status or the timeout.
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        //重复查询后台的情况
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    //请求成功,响应成功
                    if (curBehavior == 0) {
                        BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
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
                    //请求成功,响应失败
                    if (curBehavior == 1) {
                        if (behaviorSetEntity.getCurfew().size() > 1) {
                            behaviorSetEntity.getCurfew().remove(0);
                        } else {
                            behaviorSetEntity.setCurfew(null);
                        }
                    }
                    // handleFailResult disposes the polling, so the rollback above runs at most
                    // once per attempt.
                    handleFailResult();
                }
            } else {
                //请求成功，响应失败
                if (curBehavior == 1) {
                    if (behaviorSetEntity.getCurfew().size() > 1) {
                        behaviorSetEntity.getCurfew().remove(0);
                    } else {
                        behaviorSetEntity.setCurfew(null);
                    }
                }
                handleFailResult(response.getMsg());
            }
        } else {
            //请求成功，响应失败
            if (curBehavior == 1) {
                if (behaviorSetEntity.getCurfew().size() > 1) {
                    behaviorSetEntity.getCurfew().remove(0);
                } else {
                    behaviorSetEntity.setCurfew(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * 定时查询后台数据
     *
     * @param platformResponseId
     */
    private void getBehaviorStatusResult(final String platformResponseId) {
        // The existing container is kept if one exists, so a dispose from any handler cancels
        // whichever poll is running.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        // Polls 13 times, 10 seconds apart, starting at once: 0s, 10s, ... 120s. take() completes
        // after a 14th tick at 130s that polls nothing, which shows the timeout toast. A success or fail result disposes
        // this first and stops further polls.
        Observable<Long> observable = Observable.interval(0L, 10L, TimeUnit.SECONDS).take(14L);
        // observeOn puts the presenter calls, the timeout toast and the dispose logic on the
        // Android main thread.
        disposable.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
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
                // This is reached only when no final result disposed the subscription before the
                // 14th tick.
                handleTimeOutResult();
            }
        }));
    }

    /**
     * The input filter calls this too, so a rejected keystroke shows the name error at once, not
     * only on submit.
     */
    private void showNameError(String text) {
        tvNameError.setText(text);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    /**
     * The error helpers pair each message with a divider: name with vInterval1, week with
     * vInterval2, end time with vInterval3 and start time with vInterval4.
     */
    private void showWeekError() {
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    private void showStartTimeError() {
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    private void showEndTimeError() {
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#CC0000"));
    }

    /**
     * This is the common success path for add and edit. Any change to a non-empty cache was
     * already made in submit(), so nothing more is written here.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "保存成功", Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Undoes submit()'s move of an edited entry. The identity check removes the entity from the
     * head only if it is still there, and then it is reinserted at position. Example: [B',A,C]
     * with position 1 gives [A,C], then [A,B',C]. If the cache was empty, the entity is simply
     * inserted at 0. The restored object keeps the new name and times set in onClickSubmit.
     */
    private void restoreEditedEntity() {
        List<BehaviorCurfewEntity> list = BehaviorInfoManager.getInstance().getCurfewEntity();
        if (!list.isEmpty() && list.get(0) == entity) {
            list.remove(0);
        }
        // This guard keeps add() from throwing IndexOutOfBoundsException when the list has become
        // shorter than position.
        if (position <= list.size()) {
            list.add(position, entity);
        }
    }

    /**
     * Stops polling and puts an edited entry back. An add was already rolled back by the caller,
     * and a delete needs nothing because the cache was never changed for it.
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
     * Same steps as handleFailResult(), followed by a long toast with the server message.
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
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Runs after the last poll with no final status. It does the same polling and edit cleanup as
     * a failure, then shows a fixed timeout toast.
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
        ToastUtils.showUpdateToastNew(this, "请求超时", Toast.LENGTH_LONG);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
