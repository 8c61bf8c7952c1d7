/*
 * Fills one package row: its name, a gift icon, an activation status, then either a data-volume
 * section (type "1") or a text service description, and finally the validity period and activation
 * and expiry dates. For data-volume packages, the adapter-wide pcrfType flag chooses between a
 * remaining-volume view with a progress bar and a monthly-limit view. The progress percentage is
 * found by bringing remaining and total volume to MB with toMb and dividing. Taps on the help icon
 * are passed to the listener set with setHelpClickListener, with the icon as the view.
 */
package com.d2c.d2c_alfa_sdk.ui.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.MyProductBean;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.List;

public class BuyFlowFlowRecyclerAdapter extends BaseQuickAdapter<MyProductBean.Package, BaseViewHolder> {
    private HelpClickListener mListener;
    private Context           mContext = null;
    /**
     * Applies to every row of this adapter and is read on each bind, so it must be set before rows
     * are laid out.
     */
    private boolean           pcrfType;
    public BuyFlowFlowRecyclerAdapter(Context mContext, List<MyProductBean.Package> data) {
        super(R.layout.own_flow_flow_item_layout, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductBean.Package item) {
        LinearLayout llTotalFlow = helper.getView(R.id.ll_total_flow);
        LinearLayout llMonthLimit = helper.getView(R.id.ll_month_limit);
        TextView tvMonthLimitFlow = helper.getView(R.id.tv_month_limit_flow);
        TextView tvMonthLimitFlowUnit = helper.getView(R.id.tv_month_limit_unit);
        LinearLayout llMonthSurplusFlow = helper.getView(R.id.ll_month_surplus_flow);
        TextView tvMonthSurplusFlow = helper.getView(R.id.tv_month_surplus_flow);
        TextView tvMonthSurplusFlowUnit = helper.getView(R.id.tv_month_surplus_flow_unit);
        LinearLayout llServiceDesc = helper.getView(R.id.ll_service_desc);
        TextView tvFlowStatus = helper.getView(R.id.tv_flow_status);
        ImageView ivFlowGift = helper.getView(R.id.iv_flow_gift);
        ImageView ivFlowDesc = helper.getView(R.id.iv_flow_desc);
        ProgressBar pbFlow = helper.getView(R.id.pb_flow);
        ((TextView) helper.getView(R.id.tv_flow_name)).setText(item.getChName());


        // Only the value "1" hides the gift icon; any other value, including null, shows it.
        if ("1".equals(item.getGiftFlag())) {
            ivFlowGift.setVisibility(View.GONE);
        } else {
            ivFlowGift.setVisibility(View.VISIBLE);
        }
        // Each branch sets both the status text and the help icon, so a recycled row never keeps
        // the previous row's state. "1" shows only the help icon, "2" and "3" show a status label,
        // and anything else hides both.
        if ("1".equals(item.getActiveStatus())) {
            tvFlowStatus.setVisibility(View.GONE);
            ivFlowDesc.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getActiveStatus())) {
            tvFlowStatus.setText("未生效");
            tvFlowStatus.setVisibility(View.VISIBLE);
            ivFlowDesc.setVisibility(View.GONE);
        }else if ("3".equals(item.getActiveStatus())) {
            tvFlowStatus.setText("已到期");
            tvFlowStatus.setVisibility(View.VISIBLE);
            ivFlowDesc.setVisibility(View.GONE);
        } else {
            tvFlowStatus.setVisibility(View.GONE);
            ivFlowDesc.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row always reports its own icon.
        ivFlowDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.helpClick(ivFlowDesc);
            }
        });

        if ("1".equals(item.getType())) {
            llTotalFlow.setVisibility(View.VISIBLE);
            llServiceDesc.setVisibility(View.GONE);
            String flowValueUnit = item.getFlowValueUnit();
            String countFlowUnit = item.getCountFlowUnit();
            // Only codes "1" to "3" set the total text; any other code leaves the view's text
            // unchanged.
            if ("1".equals(flowValueUnit)) {
                ((TextView) helper.getView(R.id.tv_total_flow)).setText(item.getFlowValue() + "GB");
            } else if ("2".equals(flowValueUnit)) {
                ((TextView) helper.getView(R.id.tv_total_flow)).setText(item.getFlowValue() + "MB");
            } else if ("3".equals(flowValueUnit)) {
                ((TextView) helper.getView(R.id.tv_total_flow)).setText(item.getFlowValue() + "TB");
            }


            if (pcrfType){
                pbFlow.setVisibility(View.VISIBLE);
                llMonthLimit.setVisibility(View.GONE);
                llMonthSurplusFlow.setVisibility(View.VISIBLE);

                // A package that is not yet active, or that lacks either value, gets an empty bar.
                // This also keeps empty strings away from the BigDecimal parsing below.
                if ("2".equals(item.getActiveStatus()) || TextUtils.isEmpty(item.getFlowValue()) || TextUtils.isEmpty(item.getRemainingFlowValue())){
                    //未生效或流量数据为空
                    pbFlow.setMax(100);
                    pbFlow.setProgress(0);
                }else {
                    pbFlow.setMax(100);
                    // Both values are brought to MB, as their units may differ.
                    BigDecimal remain = new BigDecimal(item.getRemainingFlowValue()).multiply(toMb(countFlowUnit));
                    BigDecimal total = new BigDecimal(item.getFlowValue()).multiply(toMb(flowValueUnit));
                    // Example: 512 remaining in unit "2" is 512 MB, and 2 total in unit "1" is
                    // 2048 MB, so 512 × 100 / 2048 gives 25. Scale 0 with ROUND_DOWN truncates, so
                    // 99.9 becomes 99.
                    int progress = remain.multiply(new BigDecimal("100")).divide(total,0,BigDecimal.ROUND_DOWN).intValue();
                    pbFlow.setProgress(progress);
                    // At 20 percent or less the bar turns red, and above that it turns green. The
                    // 25 from the example above is shown green.
                    if (progress <= 20){
                        pbFlow.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_ef2222)));
                    }else {
                        pbFlow.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_cc009900)));
                    }
                }

                // The unit label shows only when a remaining value exists; with no value a
                // placeholder is shown and the unit is hidden.
                if (!TextUtils.isEmpty(item.getRemainingFlowValue())){
                    tvMonthSurplusFlow.setText(item.getRemainingFlowValue());
                    tvMonthSurplusFlowUnit.setVisibility(View.VISIBLE);
                    if ("1".equals(countFlowUnit)){
                        tvMonthSurplusFlowUnit.setText(" GB");
                    }else if ("2".equals(countFlowUnit)){
                        tvMonthSurplusFlowUnit.setText(" MB");
                    }else if ("3".equals(countFlowUnit)){
                        tvMonthSurplusFlowUnit.setText(" TB");
                    }
                }else {
                    tvMonthSurplusFlow.setText("- -");
                    tvMonthSurplusFlowUnit.setVisibility(View.GONE);
                }

            }else {
                pbFlow.setVisibility(View.GONE);
                llMonthLimit.setVisibility(View.VISIBLE);
                llMonthSurplusFlow.setVisibility(View.GONE);
                // Monthly limit unit codes map in their own order: "1" is MB, "2" is GB and "3" is
                // TB.
                if (!TextUtils.isEmpty(item.getMonthlyLimit())){
                    tvMonthLimitFlow.setText(item.getMonthlyLimit());
                    String monthlyLimitUnit = item.getMonthlyLimitUnit();
                    if ("1".equals(monthlyLimitUnit)){
                        tvMonthLimitFlowUnit.setText(" MB");
                    }else if ("2".equals(monthlyLimitUnit)){
                        tvMonthLimitFlowUnit.setText(" GB");
                    }else if ("3".equals(monthlyLimitUnit)){
                        tvMonthLimitFlowUnit.setText(" TB");
                    }
                }

                // This sets the remaining-unit text even though that section is hidden in this
                // branch.
                if ("1".equals(countFlowUnit)) {
                    ((TextView) helper.getView(R.id.tv_month_surplus_flow_unit)).setText(" GB");
                } else if ("2".equals(countFlowUnit)) {
                    ((TextView) helper.getView(R.id.tv_month_surplus_flow_unit)).setText(" MB");
                } else if ("3".equals(countFlowUnit)) {
                    ((TextView) helper.getView(R.id.tv_month_surplus_flow_unit)).setText(" TB");
                }

            }


        } else {
            // Non-data packages hide the bar and both volume sections and show the subtitle as the
            // service description instead.
            helper.getView(R.id.pb_flow).setVisibility(View.GONE);
            llTotalFlow.setVisibility(View.GONE);
            llMonthLimit.setVisibility(View.GONE);
            llMonthSurplusFlow.setVisibility(View.GONE);
            llServiceDesc.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_service_desc)).setText(item.getSubheadingCn());
        }

        // Validity unit "0" means days, "1" months and "2" years. Any other code sets no text. The
        // date lines after this require the time strings, when non-empty, to parse as a long.
        if ("0".equals(item.getValidityDateUnit())) {
            ((TextView) helper.getView(R.id.tv_validity)).setText(item.getValidityDate() + "天");
        } else if ("1".equals(item.getValidityDateUnit())) {
            ((TextView) helper.getView(R.id.tv_validity)).setText(item.getValidityDate() + "月");
        } else if ("2".equals(item.getValidityDateUnit())) {
            ((TextView) helper.getView(R.id.tv_validity)).setText(item.getValidityDate() + "年");
        }

        ((TextView) helper.getView(R.id.tv_flow_active_time)).setText(!TextUtils.isEmpty(item.getActiveTime()) ? DateTimeUtils.getDateTime(Long.parseLong(item.getActiveTime()), "yyyy-MM-dd") : "- -");
        ((TextView) helper.getView(R.id.tv_flow_expiration_time)).setText(!TextUtils.isEmpty(item.getExpirationTime()) ? DateTimeUtils.getDateTime(Long.parseLong(item.getExpirationTime()), "yyyy-MM-dd") : "- -");
    }

    public void setPcrfType(boolean pcrfType) {
        // The outer adapter calls this after construction and before attaching the adapter, so the
        // first bind already uses the flag.
        this.pcrfType = pcrfType;
    }

    public interface HelpClickListener {
        void helpClick(View view);
    }

    public void setHelpClickListener(HelpClickListener clickListener) {
        // Required before any help icon is tapped, because the click handler calls it without a
        // check.
        mListener = clickListener;
    }

    // Unit codes: "1" GB, "2" MB, "3" TB.
    private static BigDecimal toMb(String unit) {
        // Example: "3" gives 1048576, so 2 TB becomes 2097152 MB. Null or any unknown code gives
        // 1, so that value is treated as already in MB.
        return new BigDecimal("1".equals(unit) ? 1024 : "3".equals(unit) ? 1024 * 1024 : 1);
    }
}
