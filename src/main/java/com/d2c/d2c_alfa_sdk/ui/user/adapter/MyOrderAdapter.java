/*
 * Binds order rows into a list through BaseQuickAdapter and picks, for each order, the status
 * text, buttons, a payment countdown, vehicle plate and model, image and price. setNewData keeps
 * the list and starts a Timer task that fires every second. Each tick hops to the main thread,
 * lowers each live countdown by 1000 ms and sends a what=1 message for each changed row, and the
 * handler turns that into notifyItemChanged so the row is bound again. Order items are shared
 * mutable state: convert and the tick both write countTime, and the tick can switch a status to
 * "3". Call destroy when the screen goes away.
 */
package com.d2c.d2c_alfa_sdk.ui.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.MyOrderBean;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder>{
    private Context mContext;
    private List<MyOrderBean> mOrderList;
    private SimpleDateFormat mTimeformat;
    private Handler mHandler;
    private CarListResponse.CarListBean curCar;
    private Timer mTimer;
    private MyTask mTask;
    /**
     * Reassigned to the current row's views at the start of every convert call, so these three
     * fields point only at the row being bound and hold nothing meaningful between binds.
     */
    private LinearLayout ll_refund_status;
    private TextView tv_refund_status;
    private TextView tv_flow_info;

    public MyOrderAdapter(Context context){
        // Starts with no data; rows arrive through setNewData, which also starts the countdown
        // timer.
        super(R.layout.layout_my_order_item, null);
        mContext = context;
        mTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Runs on the main looper so notifyItemChanged happens on the UI thread. Each tick sends
        // what=1 with the row position in arg1.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    notifyItemChanged(msg.arg1, "update-time");
                }
            }
        };
    }

    /**
     * Clears every message and runnable still queued on the handler (null token) and stops the
     * Timer thread, which would otherwise keep firing once a second. A later setNewData creates a
     * new Timer, so the adapter can still be reused.
     */
    public void destroy(){
        mHandler.removeCallbacksAndMessages(null);
        if(mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Each call keeps a reference to the new list for the tick and replaces the running task, so
     * at most one task ticks on the Timer. The Timer itself is created once and reused until
     * destroy.
     */
    @Override
    public void setNewData(List<MyOrderBean> data) {
        super.setNewData(data);
        mOrderList = data;

        if(mTimer == null){
            mTimer = new Timer();
        }

        // Cancelling the old task first keeps two tasks from each subtracting 1000 ms a second
        // from the same items.
        if(mTask != null){
            mTask.cancel();
        }

        mTask = new MyTask();

        // The first tick runs at once, then one runs every 1000 ms on the Timer thread.
        mTimer.schedule(mTask,  0, 1000);
    }

    /**
     * The Timer thread only posts each tick to the main thread, where the list is also loaded and
     * bound. Each row with time left loses 1000 ms and is posted for redraw.
     */
    class MyTask extends TimerTask{

        @Override
        public void run() {
            mHandler.post(() -> {
                // An empty list ends the tick without posting any redraw.
                if(mOrderList.isEmpty()){
                    return;
                }

                int size = mOrderList.size();

                for(int i = 0; i < size; i++){
                    MyOrderBean item = mOrderList.get(i);

                    // Rows with no time left are neither changed nor redrawn, except pending rows
                    // whose deadline had already passed when bound.
                    if(item.getCountTime() > 0 || ("1".equals(item.getOrderStatus()) && item.getCountTime() < 0)){
                        // Worked example: 2500 ms left becomes 1500 and the row is redrawn. 800 ms
                        // becomes -200 and the status turns to "3", and the later
                        // setCountTime(time) leaves -200 stored. On the next tick neither part of
                        // the condition holds, so the row stops ticking.
                        long time = item.getCountTime();

                        time -= 1000;

                        if(time <= 0){
                            item.setCountTime(0);
                            item.setOrderStatus("3");
                        }

                        item.setCountTime(time);

                        // arg1 carries the list index, which the handler passes to
                        // notifyItemChanged as the adapter position.
                        Message msg = mHandler.obtainMessage(1);
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Pads 0 to 9 to two digits for the clock text: 5 gives "05" and 12 gives "12". Negatives pass
     * through unpadded, so -5 gives "-5".
     */
    private String unitFormat(long i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Sets each view the row uses in every status branch, so the same holder can be bound again
     * for another order or on a timer tick without leftover state. The branch is picked only from
     * the order status string.
     */
    @Override
    protected void convert(BaseViewHolder holder, MyOrderBean myOrderBean) {
        holder.getView(R.id.ll_cancle);
        ((TextView) holder.getView(R.id.tv_title)).setText(myOrderBean.getGoodsChName());
        String flowValueUnit = "";
        ll_refund_status = ((LinearLayout) holder.getView(R.id.ll_refund_status));
        tv_refund_status = ((TextView) holder.getView(R.id.tv_refund_status));
        tv_flow_info = ((TextView) holder.getView(R.id.tv_flow_info));
        // Product type "1" takes the flow-data branch. equals is called on the type, so it must
        // not be null here.
        if(myOrderBean.getProductType().equals("1")){//区分流量产品或者电子产品  1：流量产品
            if(!TextUtils.isEmpty(myOrderBean.getFlowValueUnit()) && !TextUtils.isEmpty(myOrderBean.getValidityDateUnit())){
                tv_flow_info.setVisibility(View.VISIBLE);

                // Unit code "1" maps to GB, "2" to MB and any other value to TB. The date unit
                // below follows the same pattern with "0", "1" and anything else. For flow value
                // 10, unit "1", validity 3 and date unit "1", the text is "10GB 3月".
                flowValueUnit = myOrderBean.getFlowValueUnit().equals("1")? "GB": myOrderBean.getFlowValueUnit().equals("2")? "MB": "TB";

                String nd = myOrderBean.getValidityDateUnit().equals("0")? "天": myOrderBean.getValidityDateUnit().equals("1")? "月": "年";

                tv_flow_info.setText(myOrderBean.getFlowValue()+flowValueUnit+ " " +myOrderBean.getValidityDate()+nd);

            }else{
                tv_flow_info.setVisibility(View.GONE);
            }

        }else{
            if(!TextUtils.isEmpty(myOrderBean.getSubheadingCn())){
                tv_flow_info.setVisibility(View.VISIBLE);
                tv_flow_info.setText(myOrderBean.getSubheadingCn());
            }else{
                tv_flow_info.setVisibility(View.GONE);
            }
        }

        // Status "1" shows the cancel button and the countdown; the tick watches this same status.
        if ("1".equals(myOrderBean.getOrderStatus())) {//待支付
            ((TextView) holder.getView(R.id.tv_status)).setText("待支付");
            ((TextView) holder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.color_cc0000));
            holder.getView(R.id.ll_cancle).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            ll_refund_status.setVisibility(View.GONE);
            // With no creation time, the countdown text and countTime keep their previous values.
            if(!TextUtils.isEmpty(myOrderBean.getCreatedTime())){
                long nowM = System.currentTimeMillis();
                // Creation time is parsed as epoch milliseconds, and the payment deadline is 3
                // days later (259,200,000 ms). Recomputing from the wall clock on each bind
                // replaces whatever the 1000 ms tick steps had accumulated.
                long canlM = (Long.parseLong(myOrderBean.getCreatedTime()) + 3*24*60*60*1000);
                myOrderBean.setCountTime(canlM - nowM);
                // Hours are not wrapped at 24, so the clock can show up to 72. For 3,723,000 ms
                // left: hours 1, minutes 62 - 60 = 2, seconds 3723 - 3600 - 120 = 3, shown as
                // "01：02：03". Past the deadline the parts go negative.
                long countHour = (long) (myOrderBean.getCountTime()/(60*60*1000));
                long countMin = (long) (myOrderBean.getCountTime()/(60*1000) - countHour*60);
                long countSec = (long) (myOrderBean.getCountTime()/1000 - countHour*60*60 - countMin*60);
                ((TextView) holder.getView(R.id.tv_time)).setText(unitFormat(countHour) + "："+ unitFormat(countMin) + "："+unitFormat(countSec));
            }

            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_pay)).setText("支付订单");
            ((TextView) holder.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.color_cc0000));
            holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        } else if ("3".equals(myOrderBean.getOrderStatus())) {//已取消
            ((TextView) holder.getView(R.id.tv_status)).setText("已取消");
            ((TextView) holder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.color_c8d909a));
            // Status "3" covers cancelled orders, including pending ones the tick has run out. It
            // hides cancel and countdown and offers deletion instead of payment.
            ll_refund_status.setVisibility(View.GONE);
            holder.getView(R.id.ll_cancle).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_count_down).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_pay)).setText("删除订单");
            holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.white));
        }else if ("5".equals(myOrderBean.getOrderStatus()) || "6".equals(myOrderBean.getOrderStatus()) || "7".equals(myOrderBean.getOrderStatus()) || "9".equals(myOrderBean.getOrderStatus())) {//已关闭
            ((TextView) holder.getView(R.id.tv_status)).setText("已关闭");
            ((TextView) holder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.color_c8d909a));
            // Statuses "5", "6", "7" and "9" all read as closed. "6" hides the whole bottom bar,
            // "7" adds a refund label, and the others only offer deletion.
            holder.getView(R.id.ll_cancle).setVisibility(View.GONE);
            holder.getView(R.id.ll_count_down).setVisibility(View.GONE);
            if("6".equals(myOrderBean.getOrderStatus())){
                ll_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款中");
                tv_refund_status.setTextColor(mContext.getResources().getColor(R.color.color_ffaa01));

                holder.getView(R.id.tv_pay).setVisibility(View.GONE);
                holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
                holder.getView(R.id.line_bottom).setVisibility(View.GONE);
            }else if("7".equals(myOrderBean.getOrderStatus())){
                ll_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款成功");
                tv_refund_status.setTextColor(mContext.getResources().getColor(R.color.color_009900));
                holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_pay)).setText("删除订单");
                ((TextView) holder.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.color_c9cdd1));
                holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }else{
                ll_refund_status.setVisibility(View.GONE);
                holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_pay)).setText("删除订单");
                ((TextView) holder.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.color_c9cdd1));
                holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }

        } else {
            // Every other status, including null, is shown as completed with a delete button.
            ll_refund_status.setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_status)).setText("已完成");
            ((TextView) holder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.color_009900));
            holder.getView(R.id.ll_cancle).setVisibility(View.GONE);
            holder.getView(R.id.ll_count_down).setVisibility(View.GONE);

            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_pay)).setText("删除订单");
            ((TextView) holder.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.color_c9cdd1));
        }

        // Looks up the order's vehicle in the car list held by VehiclelInfoUtils. Each car's VIN
        // must be non-null, because equals is called on it.
        List<CarListResponse.CarListBean> carInfos = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
        curCar = null;
        // The loop does not break, so if several cars share the VIN the last one wins. No match
        // leaves the plate label with just its prefix and the model blank.
        for(int i = 0; i < carInfos.size(); i++){
            if(carInfos.get(i).getVin().equals(myOrderBean.getVin())){
                curCar = carInfos.get(i);
            }
        }
        if(curCar != null){
            ((TextView) holder.getView(R.id.tv_plate)).setText( "车牌号：" +(!TextUtils.isEmpty(curCar.getPlateNumber())? curCar.getPlateNumber() :""));
            ((TextView) holder.getView(R.id.tv_name)).setText(!TextUtils.isEmpty(curCar.getCarType())? curCar.getCarType() :"");
        }else{
            ((TextView) holder.getView(R.id.tv_plate)).setText( "车牌号：");
            ((TextView) holder.getView(R.id.tv_name)).setText("");
        }
        ((TextView) holder.getView(R.id.tv_vin)).setText("VIN：" +myOrderBean.getVin());
        ImageLoadUtils.loadImageView(mContext, myOrderBean.getVehicleImageUrl(), (ImageView) holder.getView(R.id.iv_cat_pic));
        ((TextView) holder.getView(R.id.tv_order_num)).setText("1");
        // Price is treated as hundredths: "1999" times 0.01 gives "19.99", and "100" gives "1.00"
        // because BigDecimal keeps scale 2. A non-numeric price throws NumberFormatException.
        BigDecimal what2 = new BigDecimal(myOrderBean.getPrice());
        String result = what2.multiply(new BigDecimal("0.01")).toString();
        ((TextView) holder.getView(R.id.tv_order_price)).setText(result);

        // Taps on these three views go to the adapter's item-child click listener, which receives
        // the tapped view and can tell them apart by id.
        holder.addOnClickListener(R.id.ll_cancle);
        holder.addOnClickListener(R.id.tv_pay);
        holder.addOnClickListener(R.id.all_layout);
    }

}
