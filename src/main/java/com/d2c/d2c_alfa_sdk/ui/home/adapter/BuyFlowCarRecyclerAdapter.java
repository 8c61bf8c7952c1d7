/*
 * Shows a list of cars, each with plate, VIN, model name and model picture. A marker image appears
 * only on rows whose din equals the current din. The caller supplies the list through setmCarList
 * and the current din through setmCurDin, then refreshes the adapter itself, since neither setter
 * notifies it. A tap on a row's item layout goes through OnViewClick to the ViewClickListener
 * along with that row's position.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;

import java.util.List;

public class BuyFlowCarRecyclerAdapter extends RecyclerView.Adapter<BuyFlowCarRecyclerAdapter.MyViewHolder> {
    private Context mContext;
    private List<CarListResponse.CarListBean> mCarList;
    /**
     * The din of the car to mark. Null or empty marks no row.
     */
    private String mCurDin;

    public void setmCarList(List<CarListResponse.CarListBean> list) {
        mCarList = list;
    }

    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    public BuyFlowCarRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.buy_flow_car_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CarListResponse.CarListBean bean = mCarList.get(position);
        holder.mPlateTV.setText("车牌号：" + bean.getPlateNumber());
        holder.mVinTV.setText("VIN：" + bean.getVin());
        holder.mNameTV.setText(bean.getCarType());
        ImageLoadUtils.loadImageView(mContext, bean.getCarTypeImageUrl(), holder.mCarPicIV);
        // Visibility is set on every path, so a recycled row drops a marker it showed before. For
        // example, with current din "A1", only rows whose din is "A1" show the marker.
        if (!TextUtils.isEmpty(mCurDin)) {
            if (mCurDin.equals(bean.getDin())) {
                holder.mPicIV.setVisibility(View.VISIBLE);
            } else {
                holder.mPicIV.setVisibility(View.GONE);
            }
        } else {
            holder.mPicIV.setVisibility(View.GONE);
        }
        // A new listener is made on each bind and holds the position from that bind.
        OnViewClick onViewClick = new OnViewClick(position);
        holder.mItemLL.setOnClickListener(onViewClick);
    }

    @Override
    public int getItemCount() {
        return mCarList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mPlateTV;
        private TextView mVinTV;
        private ImageView mPicIV;
        private ImageView mCarPicIV;
        private TextView mNameTV;
        private LinearLayout mItemLL;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPicIV = (ImageView) itemView.findViewById(R.id.iv_cur_car);
            mCarPicIV = (ImageView) itemView.findViewById(R.id.iv_cat_pic);
            mNameTV = (TextView) itemView.findViewById(R.id.tv_name);
            mVinTV = (TextView) itemView.findViewById(R.id.tv_vin);
            mPlateTV = (TextView) itemView.findViewById(R.id.tv_plate);
            mItemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    private class OnViewClick implements View.OnClickListener {
        private int position;

        public OnViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The id check limits the callback to the item layout, which is the only view this
            // listener is attached to.
            if (v.getId() == R.id.ll_item) {
                mListener.carItemAction(position);
            }
        }
    }

    /**
     * Receives car-row taps and is set through setViewClickListener.
     */
    private ViewClickListener mListener;

    public void setViewClickListener(ViewClickListener listener) {
        mListener = listener;
    }

    public interface ViewClickListener {
        void carItemAction(int position);
    }
}
