/*
 * Shows a bottom-anchored, full-width dialog with hour and minute wheels, and reports the chosen
 * time to a listener when confirmed. Both constructors store their arguments and then call
 * findView, which inflates the layout, wires the buttons and runs hmSelect. hmSelect picks the
 * wheels' starting time by comparing the date string with today, then lets HmTimeUtil fill the
 * wheels. HmTimeUtil's callback saves the latest time and difference in textOn and
 * timeDifferentOn, and the confirm button passes those to onListener.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.utils.HmTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeWheelDialog extends Dialog implements View.OnClickListener {
    TextView tvCancel, tvSub;
    WheelView wlH,wlM;
    public OnListener onListener;
    String title="";
    String date="";
    int period;
    /**
     * date and period are assigned before findView because hmSelect reads both while the view is
     * built; title stays "", so the header shows empty text.
     */
    public TimeWheelDialog(Context context, String date,int period) {
        super(context, R.style.DialogTheme);
        this.date = date;
        this.period=period;
        findView(context);
        setCanceledOnTouchOutside(true);
        // Pins the window to the bottom edge at full screen width, with height wrapping the
        // content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /**
     * title must be set before findView, which copies it into the header; date stays "", so
     * hmSelect takes its empty-date branch and the wheels start at 0:00.
     */
    public TimeWheelDialog(String title,Context context,int period) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.period=period;
        findView(context);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_time, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSub = view.findViewById(R.id.tv_sub);
        TextView textView=view.findViewById(R.id.title);
        textView.setText(title);
        wlH = view.findViewById(R.id.wl_h);
        wlM = view.findViewById(R.id.wl_m);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        hmSelect();
    }

    /**
     * Formats the current time as "HH:mm" in the default time zone, e.g. "09:35", which hmSelect
     * splits into hour 9 and minute 35.
     */
    public  String dateFormat(){
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat( "HH:mm" );
        String format = simpleDateFormat.format(ca.getTime());
        return  format;
    }

    /**
     * Formats today as "yyyy-MM-dd"; hmSelect compares it with date by string equality, so date
     * must use the same pattern to count as today.
     */
    public String getCurrentDate(){
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat( "yyyy-MM-dd" );
        String format = simpleDateFormat.format(ca.getTime());
        return  format;
    }

    /**
     * Hold the last time and difference reported by HmTimeUtil; they stay null and 0 until its
     * callback fires.
     */
    String textOn;
    long timeDifferentOn;
    private void hmSelect() {
        HmTimeUtil hmTimeUtil ;
        hmTimeUtil = new HmTimeUtil(getContext(),period);

        String currentDate = getCurrentDate();
        // A null date fails this equals and then counts as empty below, so it also starts at 0:00.
        if (currentDate.equals(date)){
            String[] s = dateFormat().split(":");
            int h = Integer.parseInt(s[0]);
            double v = Math.ceil(Integer.parseInt(s[1]) / period);
            hmTimeUtil.showHm(h,Integer.parseInt(s[1]),wlH,wlM,period);


        }else if (!TextUtils.isEmpty(date)){
            //所选日期
            String[] s2 = date.split("-");
            //所选日期年
            int YearValue = Integer.parseInt(s2[0]);
            //所选日期月
            int MONObject = Integer.parseInt(s2[1]);
            //所选日期日
            int dayObject = Integer.parseInt(s2[2]);

            //当前年
            int YearDate = Calendar.getInstance().get(Calendar.YEAR);
            //当前月
            int MON = Calendar.getInstance().get(Calendar.MONTH) + 1;
            //当前日
            int day = Calendar.getInstance().get(Calendar.DATE);
            // The current hour and minute are used as the wheel start only when the selected year
            // and month equal now and the day is not later.
            int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int m = Calendar.getInstance().get(Calendar.MINUTE);

            // A later year, a later month or a later day of this month starts at 0:00. An earlier
            // year or month calls no showHm here.
            if (YearValue > YearDate){
                hmTimeUtil.showHm(0,0,wlH,wlM,period);
            }else if (YearValue == YearDate){
                if (MONObject > MON || (MONObject == MON && dayObject > day)){
                    hmTimeUtil.showHm(0,0,wlH,wlM,period);
                }else if(MONObject == MON){
                        // For example, in the current year and month with a selected day of 10
                        // while today is the 12th, the wheels start at the current hour and
                        // minute.
                        hmTimeUtil.showHm(h, m, wlH, wlM,period);
                }
            }

        }else {
            hmTimeUtil.showHm(0,0,wlH,wlM,period);
        }

        // The listener is registered before selectOne runs, so any callback that selectOne fires
        // is already recorded.
        hmTimeUtil.setOnTimeSelectListener(new HmTimeUtil.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, String time, long timeDifference) {
                textOn = time;
                timeDifferentOn = timeDifference;
            }
        });

        hmTimeUtil.selectOne();


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {//取消
            dismiss();
        } else if (id == R.id.tv_sub) {//确定
            // onListener is called without a null check, so setOnListener must be called before
            // the confirm button is tapped.
            onListener.on(textOn,timeDifferentOn);
            dismiss();
        }
    }


    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void on(String time,long timeDifference);
    }


}
