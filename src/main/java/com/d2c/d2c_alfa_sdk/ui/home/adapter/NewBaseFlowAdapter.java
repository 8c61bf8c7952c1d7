/*
 * Binds a list of FlowEntity packages into item_flow_package rows in a RecyclerView, showing a
 * validity line, a price and a name for each, and highlights entries whose selected flag is set.
 * The host supplies the list at construction and registers a BaseFlowItemClickListener through
 * setItemClick. Each row tap reports only its adapter position, so the host updates the selected
 * flags and refreshes the adapter itself. The list is read by reference, so host changes to it
 * show after a notify call.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.d2c_alfa_sdk.bean.NoPcrfFlowEntity;
import com.d2c.d2c_alfa_sdk.bean.PcrfFlowEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 流量包列表适配器
 */

public class NewBaseFlowAdapter extends RecyclerView.Adapter<NewBaseFlowAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private List<FlowEntity> mBaseFlowList;
    private Context context;
    /**
     * Set by setItemClick; row clicks call it without a null check, so it has to be registered
     * before the user can tap a row.
     */
    private BaseFlowItemClickListener mListener;

    public NewBaseFlowAdapter(Context context, List<FlowEntity> list) {
        this.context = context;
        mBaseFlowList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flow_package, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FlowEntity flowEntity = mBaseFlowList.get(position);

        if (flowEntity != null) {
            // No-PCRF packages take priority: when both lists are present, only the first no-PCRF
            // entry is shown. The PCRF list is used only when the no-PCRF list is null or empty.
            if (flowEntity.getNoPcrfFlowPackage() != null && flowEntity.getNoPcrfFlowPackage().size() > 0) {
                NoPcrfFlowEntity pcrfFlowEntity = flowEntity.getNoPcrfFlowPackage().get(0);
                // The service-life unit is a code: "0" day, "1" month, "2" year; empty, null or
                // any other code gives no suffix. For example traffic 10, unit "G", service life
                // 30 and code "0" gives "10G 30天".
                String unit = pcrfFlowEntity.getServiceLifeUnit();
                if (!TextUtils.isEmpty(unit)) {
                    if ("0".equals(unit)) {
                        unit = "天";
                    } else if ("1".equals(unit)) {
                        unit = "月";
                    } else if ("2".equals(unit)) {
                        unit = "年";
                    } else {
                        unit = "";
                    }
                } else {
                    unit = "";
                }
                holder.tv_validity.setText(pcrfFlowEntity.getTraffic() + pcrfFlowEntity.getUnit() + " " + pcrfFlowEntity.getServiceLife() + unit);
            } else if (flowEntity.getPcrfFlowPackage() != null && flowEntity.getPcrfFlowPackage().size() > 0) {
                PcrfFlowEntity pcrfFlowEntity = flowEntity.getPcrfFlowPackage().get(0);
                // PCRF entries carry no unit code, so traffic and service life are joined as they
                // come, separated by a space.
                holder.tv_validity.setText(pcrfFlowEntity.getTraffic() + " " + pcrfFlowEntity.getServiceLife());
            } else {
                // Cleared explicitly because the holder may be recycled from a row that showed
                // text.
                holder.tv_validity.setText("");
            }

            // The price is scaled by 0.01 in BigDecimal, so a price of 1990 becomes 19.90 and
            // shows as 售价 19.90 元.
            BigDecimal bigDecimalDiscount = new BigDecimal(flowEntity.getPrice());//套餐价钱
            BigDecimal bigDecimalParticipation = new BigDecimal("0.01");
            String price = bigDecimalDiscount.multiply(bigDecimalParticipation).toString();
            holder.tv_price.setText("售价 " + price + " 元");

            holder.tv_title.setText(flowEntity.getChName());
            // The container and all three text views get the same selected state so layout
            // selectors switch together; both branches set it because holders are reused.
            if (flowEntity.isSelected()) {
                holder.ll_flow.setSelected(true);
                holder.tv_title.setSelected(true);
                holder.tv_price.setSelected(true);
                holder.tv_validity.setSelected(true);
            } else {
                holder.ll_flow.setSelected(false);
                holder.tv_title.setSelected(false);
                holder.tv_price.setSelected(false);
                holder.tv_validity.setSelected(false);
            }
        }

        // Attached on every bind, outside the null check, so even a row for a null entity is
        // clickable; it reports the position given to this bind.
        holder.ll_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.itemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {

        return mBaseFlowList != null ? mBaseFlowList.size() : 0;
    }

    /**
     * Caches the row container and the three text views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_flow;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_validity;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_flow = itemView.findViewById(R.id.ll_flow);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_validity = itemView.findViewById(R.id.tv_validity);

        }
    }

    /**
     * Host callback for a tapped row, given its adapter position.
     */
    public interface BaseFlowItemClickListener {
        void itemClick(int position);
    }


    public void setItemClick(BaseFlowItemClickListener listener) {
        mListener = listener;
    }


}
