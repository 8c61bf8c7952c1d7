/*
 * Shows and edits one off-road trip, picked by the trip id that newInstance puts in the launching
 * Intent. initData reads that id and asks the presenter for the trip's details. The presenter
 * answers through the contract callbacks offRoadDetail, editInfo and delete, and each of these
 * hides the loading indicator that its request showed. A rename goes to EditOffRoadNameActivity
 * and returns through onActivityResult, which holds the new name in newName until editInfo
 * confirms it. A successful delete closes the screen.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.OffRoadDetailBean;
import com.d2c.d2c_alfa_sdk.bean.OffRoadPage;
import com.d2c.d2c_alfa_sdk.bean.PageBean;
import com.d2c.d2c_alfa_sdk.ui.home.contract.OffRoadPageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.OffRoadPagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.OffRoadDeleteHintDialog;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.Collections;
import java.util.List;

/**
 * One off-road trip, opened from the trip list: its name and start time in the bottom sheet, a
 * rename through EditOffRoadNameActivity and a delete after the hint dialog.
 */
public class OffRoadPageActivity extends BaseMvpActivity<OffRoadPagePresenter> implements OffRoadPageContract.view {

    /**
     * The key that newInstance writes and initData reads back; the two must match.
     */
    private static final String EXTRA_TRIP_ID = "trip_id";
    /**
     * Matched in onActivityResult so that only the rename screen's answer starts an edit.
     */
    private static final int REQUEST_EDIT_NAME = 1;

    /**
     * Null until initData runs; every presenter call sends it.
     */
    private String tripId;
    /**
     * The name sent with the last rename; shown once the backend accepts it.
     */
    private String newName;
    private TextView tv_name;
    private TextView tv_time;
    /**
     * Built on the first delete tap and reused after that, so its confirm listener is set only
     * once.
     */
    private OffRoadDeleteHintDialog dialog;

    public static Intent newInstance(Context context, String tripId) {
        Intent intent = new Intent(context, OffRoadPageActivity.class);
        intent.putExtra(EXTRA_TRIP_ID, tripId);
        return intent;
    }

    @Override
    protected OffRoadPagePresenter bindPresenter() {
        return new OffRoadPagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.off_road_page_activity;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "Off Road Pages");
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        // Passes the name now shown, so the rename screen starts from it.
        findViewById(R.id.tv_edit_name).setOnClickListener(v ->
                startActivityForResult(EditOffRoadNameActivity.toActivity(this, tv_name.getText().toString()), REQUEST_EDIT_NAME));
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (dialog == null) {
                dialog = new OffRoadDeleteHintDialog();
                dialog.setOnClickRightListener(() -> {
                    showLoading();
                    // The presenter takes a list of ids; a one-element list deletes just this
                    // trip.
                    mPresenter.delete(Collections.singletonList(tripId));
                });
            }
            dialog.show(getFragmentManager(), "delete");
        });
    }

    @Override
    public void initData() {
        tripId = getIntent().getStringExtra(EXTRA_TRIP_ID);
        showLoading();
        mPresenter.getDetail(tripId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename, or one that returns no Intent, changes nothing.
        if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_OK && data != null) {
            CharSequence name = data.getCharSequenceExtra(EditOffRoadNameActivity.EXTRA_NAME);
            // An empty name is never sent, so the trip keeps its old name.
            if (!TextUtils.isEmpty(name)) {
                // Stored before the request so that editInfo can show it once the backend accepts
                // it.
                newName = name.toString();
                showLoading();
                mPresenter.editName(tripId, newName);
            }
        }
    }

    @Override
    public void offRoadDetail(BaseResponse<OffRoadDetailBean> response) {
        hideLoading();
        // Code 0 with data means success; any other answer shows the backend's message as a type-1
        // toast.
        if (response.getCode() == 0 && response.getData() != null) {
            tv_name.setText(response.getData().getTripName());
            if (!TextUtils.isEmpty(response.getData().getStartTime())) {
                // startTime arrives as numeric text, is parsed to a long and formatted as
                // "yyyy/MM/dd HH:mm:ss"; when it is empty, tv_time keeps what it showed before.
                tv_time.setText(DateTimeUtils.getDateTime(Long.parseLong(response.getData().getStartTime()), "yyyy/MM/dd HH:mm:ss"));
            }
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void editInfo(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            // The label changes only on success; on failure the old name stays shown.
            tv_name.setText(newName);
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void delete(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            // Success uses toast type 0, failures type 1; the screen then closes, since the trip
            // is gone.
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 0);
            finish();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * Required by the contract, but this screen loads a single trip and ignores page results.
     */
    @Override
    public void onOffRoadPageInfo(BaseResponse<PageBean<List<OffRoadPage>>> response) {
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
