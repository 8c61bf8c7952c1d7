/*
 * Bottom-anchored, full-width dialog with year, month and day wheels that run from an earliest
 * selectable date to a fixed end date, and that hands the chosen date to a listener. The
 * constructor stores the cutoff time before inflating the layout, because ymdSelect reads it
 * through getCurrentDate while the views are set up. DateChooseUtil fills the wheels and reports
 * selections through a callback that overwrites data. The confirm button passes data to onListener
 * and closes the dialog.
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

import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.utils.DateChooseUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateWheelDialog extends Dialog implements View.OnClickListener {


    TextView tvCancel, tvSub;

    WheelView wlYear, wlMonth, wlDay;
    /**
     * Last value reported by the DateChooseUtil select callback; it is handed to onListener on
     * confirm.
     */
    String data;
    public OnListener onListener;
    /**
     * Optional cutoff written as two colon-separated integers, hour then minute; it decides
     * whether the earliest date is one or two days ahead.
     */
    String hour_minute;

    public DateWheelDialog(Context context, String hour_minute) {
        super(context, R.style.DialogTheme);
        this.hour_minute = hour_minute;
        findView(context);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_wheel_date, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSub = view.findViewById(R.id.tv_sub);
        wlYear = view.findViewById(R.id.wl_year);
        wlMonth = view.findViewById(R.id.wl_month);
        wlDay = view.findViewById(R.id.wl_day);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        ymdSelect();

    }

    /**
     * Returns the earliest date as yyyy-MM-dd. With no cutoff it is tomorrow. With a cutoff it is
     * tomorrow while the cutoff is still ahead of the current time, and the day after tomorrow
     * once the cutoff is reached or passed. For example, with "17:30", the result at 17:29 is
     * tomorrow, and at 17:30 or 18:05 it is the day after. A cutoff without a colon throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(hour_minute)) {
            calendar.add(Calendar.DATE, 1);
            String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            return endTime;
        } else {
            String[] split = hour_minute.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            int hour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute2 = Calendar.getInstance().get(Calendar.MINUTE);
            if (hour < hour2) {
                calendar.add(Calendar.DATE, 2);
                String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                return endTime;
            } else if (hour == hour2) {
                if (minute <= minute2) {
                    calendar.add(Calendar.DATE, 2);
                    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                    return endTime;
                } else {
                    calendar.add(Calendar.DATE, 1);
                    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                    return endTime;
                }
            } else {
                calendar.add(Calendar.DATE, 1);
                String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                return endTime;
            }
        }
    }

    private void ymdSelect() {
        DateChooseUtil dateChooseUtil = new DateChooseUtil();
        String curDate = getCurrentDate();
        dateChooseUtil.showYMD(curDate, "2100-12-12", wlYear, wlMonth, wlDay);
        wlYear.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_242424));
        wlYear.setTextSize(19f);
        wlYear.setCyclic(false);
        wlMonth.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_242424));
        wlMonth.setTextSize(19f);
        wlMonth.setCyclic(false);
        wlDay.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_242424));
        wlDay.setTextSize(19f);
        wlDay.setCyclic(false);

        // Each selection the helper reports replaces data, so confirm sends the last value
        // reported.
        dateChooseUtil.setDateYMDSelectListener(new DateChooseUtil.DateYMDSelectListener() {
            @Override
            public void select(String data) {
                DateWheelDialog.this.data = data;
            }
        });
        dateChooseUtil.updateYMD();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sub) {
            // onListener is called without a null check, so setOnListener has to be called before
            // the confirm button can be tapped.
            onListener.on(data);
            dismiss();
        }
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void on(String date);
    }
}
