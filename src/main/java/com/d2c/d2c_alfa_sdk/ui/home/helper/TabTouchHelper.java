/*
 * Handles long-press dragging for the RecyclerView of TabBean tabs saved under currentCarVin plus
 * "HOME_RO". Each onMove reorders the list in place, tells the adapter using the same positions
 * and saves the full list. When the finger is released, clearView removes the tab if dY is below
 * -50, whether or not the drag reordered anything; dY is the vertical distance last passed to
 * getAnimationDuration. Grid layouts may drag left, right and down but not up, other layouts drag
 * only vertically, and swiping is turned off.
 */
package com.d2c.d2c_alfa_sdk.ui.home.helper;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.TabRoAdapter;
import com.d2c.d2c_alfa_sdk.utils.DataOperateUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * item拖动或侧滑删除辅助类
 */
public class TabTouchHelper extends ItemTouchHelper.Callback {

    @Nullable
    public OnRemovedItemViewListener onRemovedItemViewListener;
    List<TabBean> list;
    Activity activity;
    TabRoAdapter adapter;
    String currentCarVin;
    /**
     * Last vertical animation distance seen in getAnimationDuration; it is not reset between
     * gestures.
     */
    float dY;

    public TabTouchHelper(Activity activity, List<TabBean> list, TabRoAdapter adapter, String currentCarVin) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
        this.currentCarVin = currentCarVin;
    }

    /**
     * UP is left out of the grid flags; with swipe flags 0, onSwiped is never called.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //首先回调的方法 返回int表示是否监听该方向
        //拖拽的方向  下左右 可以拖动
        int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(dragFlag, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    /**
     * Runs for each move during a drag and saves the full list each time. There is no reorder flag
     * here, so a drag that reordered items can still end in removal.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        //滑动时移动
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        // Removing and then adding at toPosition keeps list in the order notifyItemMoved shows,
        // e.g. A,B,C,D with from 3 and to 1 becomes A,D,B,C.
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        //将拖动项移到目标位置
        list.add(toPosition, list.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        Log.i("TabTouchHelper", "onMove(): list: " + list.size() + "    " + new Gson().toJson(list));
        //保存列表数据到本地
        DataOperateUtil.saveListData(activity, currentCarVin + "HOME_RO", list);
        // Every move is accepted, so the save above runs once for each neighbour the item crosses.
        return true;
    }

    /**
     * 移除item项
     *
     * @param viewHolder
     */
    private void removedItem(ViewHolder viewHolder) {
        // clearView passes the released holder, whose adapter position indexes list directly.
        int position = viewHolder.getAdapterPosition();//得到当前的position
        if (null != onRemovedItemViewListener) {
            // Called with the tab while it is still in the list, before it is removed and the list
            // is saved.
            onRemovedItemViewListener.onRemovedItemView(list.get(position));
        }
        list.remove(position);//移除Item数据
        // The list shrinks before the adapter is told, which keeps the counts aligned; the result
        // is saved under the same key as onMove.
        adapter.notifyItemRemoved(position);//调用adapter的方法 进行对应item的删除
        Log.i("TabTouchHelper", "removedItem(): list: " + list.size() + "    " + new Gson().toJson(list));
        //保存列表数据到本地
        DataOperateUtil.saveListData(activity, currentCarVin + "HOME_RO", list);
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        //选中Item后，对应的背景
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Applied only while dragging or swiping; on idle the holder may be null.
            viewHolder.itemView.setBackgroundResource(R.drawable.selector_ro_tab_drag);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void onSwiped(ViewHolder viewHolder, int direction) {
        //侧滑删除  这里不需要该功能  为空就行
    }


    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Only animateDy is kept; the default duration is returned unchanged.
        dY = animateDy;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //手指松开后item恢复背景颜色
        viewHolder.itemView.setBackgroundResource(R.drawable.selector_ro_tab_drag);
        // For example, dY of -60 removes the tab, while -50, 0 or 20 leaves it.
        if (dY < -50f) {
            removedItem(viewHolder);
        }
    }

    public void setOnRemovedItemViewListener(@Nullable OnRemovedItemViewListener onRemovedItemViewListener) {
        this.onRemovedItemViewListener = onRemovedItemViewListener;
    }

    public interface OnRemovedItemViewListener {
        /**
         * remove tab Item
         */
        void onRemovedItemView(TabBean tabBean);

        /**
         * 是否开启item拖动
         */
        boolean isLongPressDragEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With no listener, a long-press drag is always allowed; otherwise the listener decides on
        // each check.
        return null == onRemovedItemViewListener || onRemovedItemViewListener.isLongPressDragEnabled();
    }
}
