/*
 * Draws each trip eco-score bean as one cell of a horizontal list: a progress bar filled to the
 * trip's score, a two-line time label, and a MM/dd date label on the first cell only. A bean
 * flagged as selected gets a red, yellow or green bar by score band, and every other bean gets a
 * default bar. Taps on a bar go out through OnSubItemClickListener with the bean's id, score and
 * travel date; the selection flag is only read here.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.DrivingScoreDayResponse;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;

import java.util.List;

public class TripScoreChildAdapter extends BaseQuickAdapter<DrivingScoreDayResponse.EcoTripScoreListBean, BaseViewHolder> {


    private List<DrivingScoreDayResponse.EcoTripScoreListBean> mList;
    private OnSubItemClickListener mOnSubItemClickListener;
    /**
     * Only written to the log in convert; drawing does not depend on it.
     */
    private boolean mIsDefault;

    public TripScoreChildAdapter(int layoutResId, List<DrivingScoreDayResponse.EcoTripScoreListBean> data, boolean isDefault) {
        super(layoutResId, data);
        mIsDefault = isDefault;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrivingScoreDayResponse.EcoTripScoreListBean ecoTripScoreListBean) {
        TextView dayText = helper.getView(R.id.day_text);
        TextView hourText = helper.getView(R.id.hour_text);
        ProgressBar progress = helper.getView(R.id.progress);
        View line = helper.getView(R.id.view);
        // Hides the divider after the last cell: with 3 beans, the cell at position 2 gives 2 + 1
        // == 3, so its divider is GONE.
        line.setVisibility(mList.size() == helper.getLayoutPosition() + 1 ? View.GONE : View.VISIBLE);
        if (ecoTripScoreListBean.isSelect()) {
            setProgress(ecoTripScoreListBean.getEcoScore(), progress);
        } else {
            progress.setProgress(ecoTripScoreListBean.getEcoScore());
            progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg));
        }
        // INVISIBLE rather than GONE on later cells keeps the date label's space in the layout.
        if (helper.getLayoutPosition() == 0) {
            dayText.setVisibility(View.VISIBLE);
            dayText.setText(DateTimeUtils.getDateTime(ecoTripScoreListBean.getTravelDate(), "MM/dd"));
        } else {
            dayText.setVisibility(View.INVISIBLE);
        }
        Log.i(TAG, "convert(): mIsDefault: " + mIsDefault + "  position: " + helper.getLayoutPosition());
        hourText.setText(DateTimeUtils.getDateTime(ecoTripScoreListBean.getTravelDate(), "HH:mm")
                + "\n" + DateTimeUtils.amOrPm(ecoTripScoreListBean.getTravelDate()).toLowerCase());
        // A fresh listener is set on each bind, so a recycled bar reports the bean it last showed;
        // without a sub-item listener the tap does nothing.
        progress.setOnClickListener(v -> {
            if (mOnSubItemClickListener != null) {
                mOnSubItemClickListener.subClick(ecoTripScoreListBean.getId(),
                        ecoTripScoreListBean.getEcoScore(), ecoTripScoreListBean.getTravelDate());
            }
        });

    }

    public void setOnSubItemClickListener(OnSubItemClickListener onSubItemClickListener) {
        mOnSubItemClickListener = onSubItemClickListener;
    }

    public interface OnSubItemClickListener {
        void subClick(int id, int score, long time);
    }

    /**
     * Bands are below 40 red, 40 to 69 yellow, and 70 and up green; a score of 55 fails the first
     * test and passes the second, so it is yellow.
     */
    private void setProgress(int progress, ProgressBar progressBar) {
        progressBar.setProgress(progress);
        if (progress < 40) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_red_bg));
        } else if (40 <= progress && progress < 70) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_yellow_bg));
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_green_bg));
        }
    }
}
