/*
 * Shows one driving sub-index (acceleration, deceleration, speed, regenerative braking or
 * shifting), chosen by the intent's type extra. initView reads that index's score from
 * ReportConstant, sets the icon, title and a colored progress bar, then asks DrivingScorePresenter
 * for advice. Only onTripSuggestSuccess and onTripSuggestError do work among the DrivingScoreView
 * callbacks. The response's sub-summary entries are filtered by entry type and by a sub-index name
 * matching mType, giving a headline, a body text and a list of extra tips. The tips go into
 * mIndexOtherList, which is shared with the horizontal adapter that numbers each tip by its
 * position.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.DrivingScorePresenter;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 各项指数的建议页面
 */
public class IndexAdviceActivity extends BaseActivity implements DrivingScorePresenter.DrivingScoreView {
    private final String TAG = IndexAdviceActivity.class.getSimpleName();
    private TextView index_title, index_content;
    private RecyclerView recyclerview;
    private ImageView type_image;
    private ProgressBar progress;
    private int mType;// 1 加速 2 减速 3 速度 4 再生制动 5 换挡
    private View hint1,hint2;

    /**
     * Passed to the adapter by reference in initView. onTripSuggestSuccess appends to this same
     * instance and then notifies the adapter, so it must never be replaced.
     */
    private final List<TripSuggestResponse.SubSummaryBean> mIndexOtherList = new ArrayList<>();
    private IndexAdviceAdapter indexAdviceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_advice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // dateType is not read here. It is passed unchanged to the presenter and to
        // DrivingAdviceActivity.
        String dateType = getIntent().getStringExtra("dateType");
        // Defaults to -1 when the extra is absent. No branch below then matches, so the title
        // stays empty, the icon is unchanged and score stays 0.
        mType = getIntent().getIntExtra("type", -1);
        Log.i(TAG, "dateType: " + dateType + "  type: " + mType);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        index_title = (TextView) findViewById(R.id.index_title);
        index_content = (TextView) findViewById(R.id.index_content);
        type_image = (ImageView) findViewById(R.id.type_image);
        hint1 = (View) findViewById(R.id.hint1);
        hint2 = (View) findViewById(R.id.hint2);

        String title = "";
        int score = 0;

        // Horizontal layout, so the extra tips scroll sideways as cards.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexAdviceAdapter = new IndexAdviceAdapter(R.layout.item_index_driving_layout, mIndexOtherList);
        recyclerview.setLayoutManager(linearLayout);
        recyclerview.setAdapter(indexAdviceAdapter);

        // Each branch pairs a title and icon with the matching score from ReportConstant. That
        // score drives the progress bar and is sent to both the presenter and
        // DrivingAdviceActivity.
        if (mType == 1) {// 加速指数
            title = "加速指数";
            type_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_driving_speed_up));
            score = ReportConstant.AccelerationScore;
        } else if (mType == 2) {// 减速指数
            title = "减速指数";
            type_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_driving_speed_down));
            score = ReportConstant.DecelerationScore;
        } else if (mType == 3) {// 速度指数
            title = "速度指数";
            type_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_score_speed));
            score = ReportConstant.SpeedScore;
        } else if (mType == 4) {// 再生制动指数
            title = "再生制动指数";
            type_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_score_braking));
            score = ReportConstant.RegenerationScore;
        } else if (mType == 5) {// 换挡指数
            title = "换挡";
            type_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_shift));
            score = ReportConstant.ShiftScore;
        }
        SystemUiUtils.showActionBar(this, title)
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The lambda needs an effectively final copy, because score is reassigned in the branches
        // above.
        int finalScore = score;
        findViewById(R.id.tv_all).setOnClickListener(v -> {
            Intent intent = new Intent(IndexAdviceActivity.this, DrivingAdviceActivity.class);
            // Forwards the "tips" extra this activity received, without reading it.
            intent.putExtra("tips", getIntent().getStringExtra("tips"));
            intent.putExtra("score", finalScore);
            intent.putExtra("dateType", dateType);
            startActivity(intent);
        });

        // The request is asynchronous. The progress bar below is set up straight away, and the
        // text views fill in later through onTripSuggestSuccess.
        requestAdviceData(dateType, mType, score);

        progress = (ProgressBar) findViewById(R.id.progress);
        progress.setProgress(score);
        progress.setProgress(score);
        // Three color bands: below 40 is red, 40 to 69 is yellow, and 70 or more is green. For
        // example, a score of 55 fails the first test and passes the second, so it gets the yellow
        // drawable.
        if (score < 40) {
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_red_bg));
        } else if (40 <= score && score < 70) {
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_yellow_bg));
        } else {
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_green_bg));
        }
    }

    /**
     * A fresh presenter is made on each call and given this activity as its view before
     * getTripSuggest runs, so the result reaches the callbacks below. The showLoading here is
     * balanced by hideLoading in both onTripSuggestSuccess and onTripSuggestError.
     */
    private void requestAdviceData(String dateType, int type, int score) {
        showLoading();
        DrivingScorePresenter drivingScorePresenter = new DrivingScorePresenter();
        drivingScorePresenter.setDrivingScoreView(this);
        drivingScorePresenter.getTripSuggest(dateType, type, score);
    }

    /**
     * Scans for entries of type "SUBTITLE" whose sub-index name matches mType (1 Acceleration, 2
     * Deceleration, 3 Speed, 4 Regeneration, 5 Gear). Because the loop keeps going, the last match
     * wins. It returns "" when nothing matches, and for any mType outside 1 to 5.
     */
    private String inDexTitleString(List<TripSuggestResponse.SubSummaryBean> subSummary) {
        String title = "";
        for (int i = 0; i < subSummary.size(); i++) {
            if (TextUtils.equals(subSummary.get(i).getType(), "SUBTITLE")) {
                if (mType == 1 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Acceleration")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 2 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Deceleration")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 3 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Speed")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 4 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Regeneration")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 5 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Gear")) {
                    title = subSummary.get(i).getCn();
                }
            }
        }
        return title;
    }

    /**
     * Same matching as inDexTitleString, but for entries of type "SUB". The result is the body
     * text under the headline; the last match wins, and "" means none.
     */
    private String inDexContentString(List<TripSuggestResponse.SubSummaryBean> subSummary) {
        String title = "";
        for (int i = 0; i < subSummary.size(); i++) {
            if (TextUtils.equals(subSummary.get(i).getType(), "SUB")) {
                if (mType == 1 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Acceleration")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 2 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Deceleration")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 3 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Speed")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 4 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Regeneration")) {
                    title = subSummary.get(i).getCn();
                }
                if (mType == 5 && TextUtils.equals(subSummary.get(i).getSubIndex(), "Gear")) {
                    title = subSummary.get(i).getCn();
                }
            }
        }
        return title;
    }

    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> dataBeanList) {

    }

    @Override
    public void onTripDateSelectionError(String error) {

    }

    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse dayTripResponse) {

    }

    @Override
    public void onDayDrivingScoreTripError(String error) {

    }

    @Override
    public void onLastTripSuccess(LastTripResponse lastTripResponse) {

    }

    @Override
    public void onLastTripError(String error) {

    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse highScoreResponse) {

    }

    @Override
    public void onHighScoreError(String error) {

    }


    /**
     * One response feeds three outputs, each found by entry type plus the mType name: "SUBTITLE"
     * gives the headline, "SUB" the body, and every "SUMOTHER" match becomes a tip card.
     */
    @Override
    public void onTripSuggestSuccess(TripSuggestResponse tripSuggestResponse) {
        hideLoading();
        Log.i(TAG, "onTripSuggestSuccess()");
        // When the sub-summary is null or empty, the headline, body, list and hints are all left
        // as they were.
        if (null != tripSuggestResponse.getSubSummary() && !tripSuggestResponse.getSubSummary().isEmpty()) {
            List<TripSuggestResponse.SubSummaryBean> subSummary = tripSuggestResponse.getSubSummary();
            index_title.setText(inDexTitleString(subSummary));
            index_content.setText(inDexContentString(subSummary));

            // All matches are appended in response order, so the adapter numbers them in that same
            // order.
            for (int i = 0; i < tripSuggestResponse.getSubSummary().size(); i++) {
                if (TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getType(), "SUMOTHER")) {
                    if (mType == 1 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Acceleration")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 2 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Deceleration")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 3 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Speed")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 4 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Regeneration")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 5 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Gear")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                }
            }
            indexAdviceAdapter.notifyDataSetChanged();
            // Both hint views are made INVISIBLE rather than GONE when there are no tip cards, so
            // the layout keeps its space.
            hint1.setVisibility(indexAdviceAdapter.getData().size() == 0 ? View.INVISIBLE : View.VISIBLE);
            hint2.setVisibility(indexAdviceAdapter.getData().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The error text is ignored. Only the loading indicator is cleared, and the views keep their
     * initial content.
     */
    @Override
    public void onTripSuggestError(String error) {
        hideLoading();
    }

    /**
     * Renders one tip card: a title built from the tip's sub-index name plus a running number, and
     * the tip text itself.
     */
    private class IndexAdviceAdapter extends BaseQuickAdapter<TripSuggestResponse.SubSummaryBean, BaseViewHolder> {
        public IndexAdviceAdapter(int layoutResId, List<TripSuggestResponse.SubSummaryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TripSuggestResponse.SubSummaryBean item) {
            TextView title_text = helper.getView(R.id.title_text);
            TextView content_text = helper.getView(R.id.content_text);

            // The number is the item's index in the adapter data plus one. For example, the third
            // tip appended in onTripSuggestSuccess is labeled 3. An unrecognized sub-index leaves
            // the title text as it was.
            if (TextUtils.equals(item.getSubIndex(), "Acceleration")) {
                title_text.setText("加速建议 " + (getData().indexOf(item) + 1));
            } else if (TextUtils.equals(item.getSubIndex(), "Deceleration")) {
                title_text.setText("減速建议 " + (getData().indexOf(item) + 1));
            } else if (TextUtils.equals(item.getSubIndex(), "Speed")) {
                title_text.setText("速度建议 " + (getData().indexOf(item) + 1));
            } else if (TextUtils.equals(item.getSubIndex(), "Regeneration")) {
                title_text.setText("再生制动建议 " + (getData().indexOf(item) + 1));
            } else if (TextUtils.equals(item.getSubIndex(), "Gear")) {
                title_text.setText("换挡建议 " + (getData().indexOf(item) + 1));
            }
            // The card body shows the tip's getCn text, the same field used for the headline and
            // body above.
            content_text.setText(item.getCn());
        }
    }
}
