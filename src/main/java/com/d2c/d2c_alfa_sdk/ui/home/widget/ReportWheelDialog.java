/*
 * Shows a full-width dialog at the bottom of the screen with a non-cyclic wheel listing the
 * content text of each DateWheelBean, and on confirm hands the chosen entry to a listener before
 * closing. The selection state is shared by three paths: it is seeded in findView from the wheel's
 * current item, updated by the wheel's item-selected callback, and overwritten by toItem. onClick
 * then reads it. Entries whose type is 4 are reported to onConfirm as their content string, and
 * every other type is reported to onDateSelect as the whole bean. onClick calls the listener
 * directly, so setOnListener is expected to run before confirm can be tapped.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.DateWheelBean;

import java.util.List;

public class ReportWheelDialog extends Dialog implements View.OnClickListener {
    private TextView cancel_text;
    private TextView confirm_text;
    private TextView tv_title;
    private WheelView wheelView;
    private List<DateWheelBean> mData;
    /**
     * Updated only when a type-4 entry is selected, so it can still hold an earlier type-4 choice.
     */
    private String mSelectItem;
    /**
     * Updated only for entries whose type is not 4.
     */
    private DateWheelBean mDateWheelBean;
    /**
     * Holds the selected entry's type, not its position; onClick compares it with 4 to choose
     * which callback to call.
     */
    private int mIndex;
    private String TAG = "ReportWheelDialog";
    public OnListener onListener;

    public ReportWheelDialog(@NonNull Context context, List<DateWheelBean> list) {
        super(context);
        findView(context, list);
        //能够取消
        this.setCanceledOnTouchOutside(true);

        // The window attributes are set after findView has set the content view, making the dialog
        // span the width and sit at the bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);
    }

    public ReportWheelDialog(@NonNull Context context, List<DateWheelBean> list, int mCurrentPosition) {
        super(context);
        // Stored before findView; the wheel's selection callback later overwrites it with the
        // scrolled index.
        this.mCurrentPosition = mCurrentPosition;
        findView(context, list);
        //能够取消
        this.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);
    }

    private void findView(Context context, final List<DateWheelBean> list) {
        // A null parent means the layout's root parameters are not applied; the window attributes
        // set in the constructors size the dialog instead.
        View view = LayoutInflater.from(context).inflate(R.layout.selector_driving_type_layout, null);
        setContentView(view);
        cancel_text = view.findViewById(R.id.cancel_text);
        confirm_text = view.findViewById(R.id.confirm_text);
        tv_title = view.findViewById(R.id.tv_title);
        wheelView = view.findViewById(R.id.wheelView);
        cancel_text.setOnClickListener(this);
        confirm_text.setOnClickListener(this);
        wheelView.setCyclic(false);
        //颜色
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            wheelView.setTextColorCenter(ContextCompat.getColor(context,R.color.color_white));
            wheelView.setTextColorOut(ContextCompat.getColor(context,R.color.color_b6b6b6));
        } else {
            wheelView.setTextColorCenter(ContextCompat.getColor(context,R.color.color_0c2340));
            wheelView.setTextColorOut(ContextCompat.getColor(context,R.color.color_b6b6b6));
        }
        wheelView.setTextSize(16);
        mData = list;
        wheelView.setAdapter(new TimeWheelAdapter(list));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.i(TAG, "onItemSelected(): " + index);
                mCurrentPosition = index;
                // For example, scrolling to index 2 whose bean has type 4 and content "A" sets
                // mIndex to 4 and mSelectItem to "A", so confirm calls onConfirm("A").
                mIndex = list.get(index).getType();
                if (list.get(index).getType() == 4) {
                    mSelectItem = list.get(index).getContent();
                } else {
                    mDateWheelBean = list.get(index);
                }
            }
        });
        // Start from the item the wheel shows, so confirming without scrolling reports it.
        if (!list.isEmpty()) {
            int current = wheelView.getCurrentItem();
            mIndex = list.get(current).getType();
            if (mIndex == 4) {
                mSelectItem = list.get(current).getContent();
            } else {
                mDateWheelBean = list.get(current);
            }
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses and never calls the listener.
        if (v.getId() == R.id.cancel_text) {
            dismiss();
        } else if (v.getId() == R.id.confirm_text) {
            if (mIndex == 4) {
                Log.i(TAG, "onClick(): mSelectItem: " + mSelectItem);
                onListener.onConfirm(mSelectItem);
            } else {
                onListener.onDateSelect(mDateWheelBean);
            }
            dismiss();
        }
    }

    public OnListener getOnListener() {
        return onListener;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Shows each bean's content string on the wheel. indexOf searches the bean list, so it matches
     * only an object equal to one of the beans, not a content string.
     */
    class TimeWheelAdapter implements WheelAdapter {
        List<DateWheelBean> list;

        TimeWheelAdapter(List<DateWheelBean> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index).getContent();
        }

        @Override
        public int indexOf(Object o) {
            return list.indexOf(o);
        }
    }

    /**
     * Applies the same type-4 rule as the selection callback but leaves mCurrentPosition
     * untouched. The position must lie within mData, or get throws IndexOutOfBoundsException.
     */
    public void toItem(int position) {
        wheelView.setCurrentItem(position);
        mIndex = mData.get(position).getType();
        if (mData.get(position).getType() == 4) {
            mSelectItem = mData.get(position).getContent();
        } else {
            mDateWheelBean = mData.get(position);
        }
    }

    private int mCurrentPosition;

    public interface OnListener {
        void onConfirm(String name);

        void onDateSelect(DateWheelBean dateWheelBean);
    }
}
