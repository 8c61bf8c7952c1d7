/*
 * Lists purchasable data packages in a RecyclerView. Each FlowEntity row shows its name, a price
 * converted from hundredths to yuan, and a validity line built from the first entry of its no-PCRF
 * package list. Each entity's selected flag drives the selected state of the row and its three
 * texts, so the caller changes selection by updating the entities and refreshing the adapter. Row
 * taps go to the listener given to setItemClick, which receives the adapter position.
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

import java.math.BigDecimal;
import java.util.List;

public class AddFlowPackageAdapter extends RecyclerView.Adapter<AddFlowPackageAdapter.MyViewHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference. getItemCount treats null as empty.
     */
    private List<FlowEntity> mFlowList;

    public AddFlowPackageAdapter(Context context, List<FlowEntity> mFlowList) {
        this.context = context;
        this.mFlowList = mFlowList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flow_package,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FlowEntity dataBean = mFlowList.get(position);
        // When that package list is null or empty, the holder is cleared, so a recycled row does
        // not keep whatever it showed last.
        if (dataBean.getNoPcrfFlowPackage() !=null && dataBean.getNoPcrfFlowPackage().size()>0){
            // Only the first package entry feeds the traffic and lifetime text. The cast assumes
            // that list holds NoPcrfFlowEntity objects.
            NoPcrfFlowEntity noPcrfFlowEntity = (NoPcrfFlowEntity) dataBean.getNoPcrfFlowPackage().get(0);
            holder.tv_title.setText(dataBean.getChName());
            BigDecimal mPrice = new BigDecimal(dataBean.getPrice());
            // The price is in hundredths: 1990 times 0.01 gives 19.90, so the text reads 售价 19.90
            // 元.
            String price =  (mPrice.multiply(new BigDecimal("0.01"))).toString();
            holder.tv_price.setText("售价 "+price+" 元");
            String unitStr = "";
            String mUnitStr = noPcrfFlowEntity.getServiceLifeUnit();
            // Unit code "0" means days, "1" months and "2" years. An empty or other code leaves
            // the suffix blank. For example, traffic 5, unit "G", life 30 and code "1" give "5G
            // 30月".
            if (!TextUtils.isEmpty(mUnitStr)){
                if ("0".equals(mUnitStr)){
                    unitStr = "天";
                }else if ("1".equals(mUnitStr)){
                    unitStr = "月";
                }else if ("2".equals(mUnitStr)){
                    unitStr = "年";
                }
            }
            holder.tv_validity.setText(noPcrfFlowEntity.getTraffic()+""+noPcrfFlowEntity.getUnit()+" "+noPcrfFlowEntity.getServiceLife() + unitStr);
            // Selection is set both ways on every bind, so a recycled row never keeps another
            // row's highlight.
            if (dataBean.isSelected()){
                holder.ll_flow.setSelected(true);
                holder.tv_title.setSelected(true);
                holder.tv_price.setSelected(true);
                holder.tv_validity.setSelected(true);
            }else {
                holder.ll_flow.setSelected(false);
                holder.tv_title.setSelected(false);
                holder.tv_price.setSelected(false);
                holder.tv_validity.setSelected(false);
            }
            holder.ll_flow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured when the row was bound.
                    mListener.itemClick(position);
                }
            });

        }else {
            holder.tv_title.setText("");
            holder.tv_price.setText("");
            holder.tv_validity.setText("");
            holder.ll_flow.setSelected(false);
            holder.tv_title.setSelected(false);
            holder.tv_price.setSelected(false);
            holder.tv_validity.setSelected(false);
            holder.ll_flow.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mFlowList !=null ?mFlowList.size():0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_flow;
        private TextView tv_title,tv_price,tv_validity;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_flow = itemView.findViewById(R.id.ll_flow);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_validity = itemView.findViewById(R.id.tv_validity);

        }

    }
    /**
     * Receives package-row taps and is set through setItemClick.
     */
    private BuyFlowItemClickListener mListener;

    public void setItemClick(BuyFlowItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface BuyFlowItemClickListener{
        void itemClick(int pos);
    }
}
