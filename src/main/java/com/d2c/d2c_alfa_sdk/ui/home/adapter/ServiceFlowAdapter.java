/*
 * Binds FlowEntity service packages with BaseQuickAdapter, filling title, subtitle, validity,
 * price and selection state for each row. The layout id and data come from the caller, and that
 * layout has to contain every view id used in convert.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 流量包适配器
 */

public class ServiceFlowAdapter extends BaseQuickAdapter<FlowEntity, BaseViewHolder> {


    public ServiceFlowAdapter(int layoutResId, List<FlowEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowEntity item) {

        helper.setText(R.id.tv_title, item.getChName());//套餐名称
        helper.setText(R.id.tv_subtitle, item.getSubheadingCn());//副标题
//有效期单位 0天 1月 2年
        if ("0".equals(item.getValidityDateUnit())) {
            // The validity number is followed by the unit word, e.g. validity 3 with unit "1"
            // gives 3月有效期. A unit other than 0, 1 or 2 sets no validity text in this bind.
            helper.setText(R.id.tv_validity_date, item.getValidityDate() + "天有效期");
        } else if ("1".equals(item.getValidityDateUnit())) {
            helper.setText(R.id.tv_validity_date, item.getValidityDate() + "月有效期");
        } else if ("2".equals(item.getValidityDateUnit())) {
            helper.setText(R.id.tv_validity_date, item.getValidityDate() + "年有效期");
        }

        // The price is scaled by 0.01 in BigDecimal, e.g. 500 becomes 5.00. Only the number is set
        // here; the unit sits in the separate tv_price_unit view.
        BigDecimal bigDecimalDiscount = new BigDecimal(item.getPrice());//套餐价钱
        BigDecimal bigDecimalParticipation = new BigDecimal("0.01");
        String price = bigDecimalDiscount.multiply(bigDecimalParticipation).toString();

        helper.setText(R.id.tv_price, price);//套餐价钱

        // All six views share one selected state so layout selectors change together; both
        // branches run because rows are reused.
        if (item.isSelected()) {
            helper.getView(R.id.ll_service_flow).setSelected(true);
            helper.getView(R.id.tv_title).setSelected(true);
            helper.getView(R.id.tv_subtitle).setSelected(true);
            helper.getView(R.id.tv_validity_date).setSelected(true);
            helper.getView(R.id.tv_price).setSelected(true);
            helper.getView(R.id.tv_price_unit).setSelected(true);
        } else {
            helper.getView(R.id.ll_service_flow).setSelected(false);
            helper.getView(R.id.tv_title).setSelected(false);
            helper.getView(R.id.tv_subtitle).setSelected(false);
            helper.getView(R.id.tv_validity_date).setSelected(false);
            helper.getView(R.id.tv_price).setSelected(false);
            helper.getView(R.id.tv_price_unit).setSelected(false);
        }


    }
}
