/*
 * Renders remote-operation buttons from TabBean items, choosing each icon and text colour from the
 * item's label and forwarding taps, with the icon view, to an OnItemViewListener. The adapter-wide
 * canClick flag gates the 熄火 button: when false, the button shows the other icon and its taps are
 * dropped. When the item's own flag is also false, its text turns grey. Every bind also sets a
 * 20dp top margin on the row.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.TabBean;

import java.util.List;

/**
 *
 *   RO适配器
 *
 */

public class TabRoAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    /**
     * Set through setOnItemViewListener; taps do nothing while it is null.
     */
    public OnItemViewListener onItemViewListener;

    /**
     * Used to convert dp to pixels for the top margin, so it must be non-null before binding.
     */
    Context context;

    int type;


    /**
     * Adapter-level switch for the 熄火 button; setCanClick does not redraw rows, so the host needs
     * a notify call for the new state to show.
     */
    private boolean canClick;

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public TabRoAdapter(int layoutResId, List<TabBean> data, Context context, int type, boolean canClick) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.canClick = canClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabBean item) {

        ((TextView) helper.getView(R.id.tv)).setText(item.getText());
        // The text is grey only when the label is 熄火 and both the adapter flag and the item flag
        // are false. Any other label, or either flag being true, gives white text.
        if (item.getText().equals("熄火") && !canClick && !item.isCanClick()) {
            ((TextView) helper.getView(R.id.tv)).setTextColor(ContextCompat.getColor(((TextView) helper.getView(R.id.tv)).getContext(), R.color.color_999999));

        } else {
            ((TextView) helper.getView(R.id.tv)).setTextColor(ContextCompat.getColor(((TextView) helper.getView(R.id.tv)).getContext(), R.color.white));

        }

        // Icons are chosen by exact label match; a label outside these six sets no background in
        // this bind. For 熄火 the icon follows only the adapter flag, not the item flag.
        if (item.getText().equals("启动")) {
            helper.setBackgroundRes(R.id.iv, R.mipmap.icon_ro_startup);
        } else if (item.getText().equals("上锁")) {
            helper.setBackgroundRes(R.id.iv, R.mipmap.icon_ro_lock);
        } else if (item.getText().equals("闪灯")) {
            helper.setBackgroundRes(R.id.iv, R.mipmap.icon_ro_flash_light);
        } else if (item.getText().equals("解锁")) {
            helper.setBackgroundRes(R.id.iv, R.mipmap.icon_ro_unlock);
        } else if (item.getText().equals("熄火")) {
            helper.setBackgroundRes(R.id.iv, canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
        } else if (item.getText().equals("后备箱解锁")) {
            helper.setBackgroundRes(R.id.iv, R.mipmap.icon_ro_trunk_suv);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewListener != null) {
                    // A 熄火 tap is dropped whenever the adapter flag is false, whatever the item's
                    // own flag says. Other labels always reach the listener with the row's iv
                    // view.
                    if (item.getText().equals("熄火") && !canClick){
                        return;
                    } else {
                        onItemViewListener.onItemView(helper.itemView.findViewById(R.id.iv), item);
                    }
                }
            }
        });

        helper.getAdapterPosition();
        setTopMargin(helper.itemView, dip2px(context,20));
    }


    /**
     * Rounds dp to the nearest pixel: at density 2.75, 20dp gives 20 × 2.75 + 0.5 = 55.5,
     * truncated to 55.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setTopMargin(View v, int newTopMargin) {
        // The row's layout params must be MarginLayoutParams, as RecyclerView's are, or the cast
        // fails; the other three margins are kept.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(p.leftMargin, newTopMargin, p.rightMargin, p.bottomMargin);
        v.setLayoutParams(p);
    }

    public interface OnItemViewListener {
        void onItemView(ImageView imageView, TabBean bean);
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }
}
