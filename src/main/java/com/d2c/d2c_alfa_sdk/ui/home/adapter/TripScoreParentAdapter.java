/*
 * Shows a vertical list whose items are each a list of trip beans, and binds every item to its own
 * horizontal TripScoreChildAdapter. A tap on a child bar reaches OnItemClickListener with the
 * score and travel date. It then marks the tapped trip as selected across every item in the shared
 * data. The isDefault flag is handed to each child adapter when it is built.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.DrivingScoreDayResponse;

import java.util.Iterator;
import java.util.List;

public class TripScoreParentAdapter extends BaseQuickAdapter<List<DrivingScoreDayResponse.EcoTripScoreListBean>, BaseViewHolder> {

    private List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> data;
    private boolean isDefault;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds only the child adapter built by the latest convert call; it is null until the first
     * item is bound.
     */
    private TripScoreChildAdapter tripScoreChildAdapter;

    public TripScoreParentAdapter(int layoutResId, List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<DrivingScoreDayResponse.EcoTripScoreListBean> ecoTripScoreBeanList) {
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        tripScoreChildAdapter = new TripScoreChildAdapter(R.layout.item_trip_score_child_layout, ecoTripScoreBeanList, isDefault);
        // When no item listener is set, the tap changes nothing, not even the selection flags.
        tripScoreChildAdapter.setOnSubItemClickListener((id, score, time) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(score, time);
                // Walks every inner list so that only beans whose id equals the tapped id end up
                // selected; tapping id 9 clears a bean with id 5 in another item. The new flags
                // are drawn when items are bound again.
                Iterator<List<DrivingScoreDayResponse.EcoTripScoreListBean>> iterator = data.iterator();
                while (iterator.hasNext()) {
                    List<DrivingScoreDayResponse.EcoTripScoreListBean> next = iterator.next();
                    for (DrivingScoreDayResponse.EcoTripScoreListBean tripScoreBean : next) {
                        if (tripScoreBean.getId() == id) {
                            tripScoreBean.setSelect(true);
                        } else {
                            tripScoreBean.setSelect(false);
                        }
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(tripScoreChildAdapter);
    }

    /**
     * Sets the flag for child adapters built from now on and refreshes only the most recently
     * built one; it needs at least one bound item, because the field is null before that.
     */
    public void isDefault() {
        isDefault = true;
        tripScoreChildAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int score, long time);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
