/*
 * Shows driving advice for a period and score passed in the intent. initView reads the tips, score
 * and date type extras and wires two horizontal lists to adapters that share this activity's
 * lists. It then requests trip suggestions from a DrivingScorePresenter, with this activity as the
 * view. On success the response is split into index advice (type "SUB") and other advice (type
 * "SUMOTHER", further filtered by engine), the adapters are refreshed, and an error state appears
 * if both lists stay empty. Tapping an index item's more text opens IndexAdviceActivity for that
 * index.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.DrivingScoreDayResponse;
import com.d2c.d2c_alfa_sdk.bean.LastTripResponse;
import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionResponse;
import com.d2c.d2c_alfa_sdk.bean.TripHighScoreResponse;
import com.d2c.d2c_alfa_sdk.bean.TripSuggestResponse;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.DrivingScorePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.CommonPageStateView;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

public class DrivingAdviceActivity extends BaseActivity implements DrivingScorePresenter.DrivingScoreView {

    /**
     * mScore, mDateType and mTips come from the launching intent and are forwarded unchanged to
     * IndexAdviceActivity.
     */
    private int mScore;
    private String mDateType;
    private String mTips;
    private CommonPageStateView pageView;
    private TextView tips_text;
    private final String TAG = "DrivingAdviceActivity";
    /**
     * Both lists are handed by reference to the adapters, so items added here appear after
     * notifyDataSetChanged. The lists are final and are only appended to.
     */
    private final List<TripSuggestResponse.SubSummaryBean> mAdviceList = new ArrayList<>();
    private final List<TripSuggestResponse.SummaryBean> mOtherList = new ArrayList<>();
    private RecyclerView trip_evaluation_recyclerview;
    private RecyclerView other_recyclerview;
    private TripEvaluationAdapter tripEvaluationAdapter;
    private OtherAdviceAdapter otherAdviceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driving_advice;
    }

    @Override
    public void initView() {
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "驾驶建议");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTips = getIntent().getStringExtra("tips");
        // A missing score falls back to 0; missing tips or date type stay null.
        mScore = getIntent().getIntExtra("score", 0);
        mDateType = getIntent().getStringExtra("dateType");
        pageView = findViewById(R.id.pageView);
        tips_text = findViewById(R.id.tips_text);
        tips_text.setText(mTips);
        trip_evaluation_recyclerview = findViewById(R.id.trip_evaluation_recyclerview);
        other_recyclerview = findViewById(R.id.other_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Both lists scroll sideways, each with its own layout manager, because one LayoutManager
        // cannot be attached to two RecyclerViews.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tripEvaluationAdapter = new TripEvaluationAdapter(R.layout.item_trip_evaluation_layout, mAdviceList);
        trip_evaluation_recyclerview.setLayoutManager(linearLayoutManager);
        trip_evaluation_recyclerview.setAdapter(tripEvaluationAdapter);

        LinearLayoutManager otherLinearManager = new LinearLayoutManager(this);
        otherLinearManager.setOrientation(RecyclerView.HORIZONTAL);
        otherAdviceAdapter = new OtherAdviceAdapter(R.layout.item_other_advice_layout, mOtherList);
        other_recyclerview.setLayoutManager(otherLinearManager);
        other_recyclerview.setAdapter(otherAdviceAdapter);
        // The request is made from initView, so it runs once per screen creation; the lists start
        // empty and are filled by the success callback.
        requestData(mDateType, mScore);
    }

    @Override
    public void initData() {

    }


    /**
     * Shows the loading state and creates a new presenter for each call; the second argument is
     * always 0 here.
     */
    private void requestData(String dateType, int scores) {
        showLoading();
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(this);
        presenter.getTripSuggest(dateType, 0, scores);
    }

    @Override
    public void onTripSuggestSuccess(TripSuggestResponse response) {
        hideLoading();
        Log.i(TAG, "onTripSuggestSuccess()");
        // Only sub-summary entries of type "SUB" become index advice. A null or empty sub-summary
        // adds nothing, but the adapter is still refreshed.
        if (response.getSubSummary() != null && !response.getSubSummary().isEmpty()) {
            for (int i = 0; i < response.getSubSummary().size(); i++) {
                // TextUtils.equals treats a null type as a non-match rather than throwing.
                if (TextUtils.equals(response.getSubSummary().get(i).getType(), "SUB")) {
                    mAdviceList.add(response.getSubSummary().get(i));
                }
            }
        }
        tripEvaluationAdapter.notifyDataSetChanged();

        if (response.getSummary() != null && !response.getSummary().isEmpty()) {
            for (int i = 0; i < response.getSummary().size(); i++) {
                if (TextUtils.equals(response.getSummary().get(i).getType(), "SUMOTHER")) {
                    // Electric cars get every "SUMOTHER" item. Other cars get only items whose
                    // first engine type is "ALL"; an empty or missing engine type list is skipped.
                    if (CarInfoManager.isElect) {
                        mOtherList.add(response.getSummary().get(i));
                    } else {
                        if (response.getSummary().get(i).getEngineType() != null
                                && !response.getSummary().get(i).getEngineType().isEmpty()
                                && TextUtils.equals(response.getSummary().get(i).getEngineType().get(0), "ALL")) {
                            mOtherList.add(response.getSummary().get(i));
                        }
                    }
                }
            }
        }
        otherAdviceAdapter.notifyDataSetChanged();
        // The error state with an empty message is shown only when neither list got an item, so
        // one non-empty list is enough to show the page.
        if (mAdviceList.isEmpty() && mOtherList.isEmpty()) {
            pageView.showError("");
        } else {
            pageView.hide();
        }
    }

    @Override
    public void onTripSuggestError(String errorMsg) {
        // A failed request ends loading and shows the same error state as an empty result.
        hideLoading();
        pageView.showError("");
    }

    /**
     * This screen requests only trip suggestions, so the remaining DrivingScoreView callbacks have
     * no work.
     */
    @Override
    public void onLastTripSuccess(LastTripResponse response) {

    }

    @Override
    public void onLastTripError(String errorMsg) {

    }

    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse response) {

    }

    @Override
    public void onDayDrivingScoreTripError(String errorMsg) {

    }

    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> response) {

    }

    @Override
    public void onTripDateSelectionError(String errorMsg) {

    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse response) {

    }

    @Override
    public void onHighScoreError(String error) {

    }


    /**
     * Renders one index advice card: the sub-index name picks the icon and label, getCn fills the
     * content, and the more text opens the detail page.
     */
    private class TripEvaluationAdapter extends BaseQuickAdapter<TripSuggestResponse.SubSummaryBean, BaseViewHolder> {
        public TripEvaluationAdapter(int layoutResId, @Nullable List<TripSuggestResponse.SubSummaryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TripSuggestResponse.SubSummaryBean bean) {
            ImageView type_image = helper.getView(R.id.type_image);
            TextView type_text = helper.getView(R.id.type_text);
            TextView content_text = helper.getView(R.id.content_text);
            TextView more_text = helper.getView(R.id.more_text);
            // setFlags replaces every paint flag with the underline flag, which clears
            // anti-aliasing, so the next line turns it back on.
            more_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            more_text.getPaint().setAntiAlias(true);
            content_text.setText(bean.getCn());
            // Five names are recognised; for any other name this bind does not set the icon and
            // label views.
            if (TextUtils.equals(bean.getSubIndex(), "Acceleration")) {
                type_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_driving_speed_up));
                type_text.setText("加速指数");
            } else if (TextUtils.equals(bean.getSubIndex(), "Deceleration")) {
                type_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_driving_speed_down));
                type_text.setText("減速指数");
            } else if (TextUtils.equals(bean.getSubIndex(), "Speed")) {
                type_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_score_speed));
                type_text.setText("速度");
            } else if (TextUtils.equals(bean.getSubIndex(), "Regeneration")) {
                type_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_score_braking));
                type_text.setText("再生制动");
            } else if (TextUtils.equals(bean.getSubIndex(), "Gear")) {
                type_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_shift));
                type_text.setText("换挡");
            }

            more_text.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, IndexAdviceActivity.class);
                // indexType numbers the indexes 1 to 5 in the order above, so "Speed" gives 3; an
                // unrecognised name is sent as 0.
                int indexType = 0;
                if (TextUtils.equals(bean.getSubIndex(), "Acceleration")) {
                    indexType = 1;
                } else if (TextUtils.equals(bean.getSubIndex(), "Deceleration")) {
                    indexType = 2;
                } else if (TextUtils.equals(bean.getSubIndex(), "Speed")) {
                    indexType = 3;
                } else if (TextUtils.equals(bean.getSubIndex(), "Regeneration")) {
                    indexType = 4;
                } else if (TextUtils.equals(bean.getSubIndex(), "Gear")) {
                    indexType = 5;
                }
                // The period, score and tips of this screen are passed along with the index.
                intent.putExtra("dateType", mDateType);
                intent.putExtra("type", indexType);
                intent.putExtra("score", mScore);
                intent.putExtra("tips", mTips);
                startActivity(intent);
            });
        }

        /**
         * Gives the same numbers as the click handler for the first four names; "Gear" and any
         * other name give 0.
         */
        private int getIndexType(String SubIndex) {
            int indexType = 0;
            if (TextUtils.equals(SubIndex, "Acceleration")) {
                indexType = 1;
            } else if (TextUtils.equals(SubIndex, "Deceleration")) {
                indexType = 2;
            } else if (TextUtils.equals(SubIndex, "Speed")) {
                indexType = 3;
            } else if (TextUtils.equals(SubIndex, "Regeneration")) {
                indexType = 4;
            }
            return indexType;
        }
    }


    /**
     * Renders one other-advice card from the entry's getCnTitle and getCn texts.
     */
    private class OtherAdviceAdapter extends BaseQuickAdapter<TripSuggestResponse.SummaryBean, BaseViewHolder> {
        public OtherAdviceAdapter(int layoutResId, @Nullable List<TripSuggestResponse.SummaryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TripSuggestResponse.SummaryBean bean) {
            TextView title_text = helper.getView(R.id.title_text);
            TextView content_text = helper.getView(R.id.content_text);
            title_text.setText(bean.getCnTitle());
            content_text.setText(bean.getCn());
        }
    }
}
