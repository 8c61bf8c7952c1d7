/*
 * Handles long-press dragging for a RecyclerView of TabBean tabs. Each drag step reorders the list
 * in place, tells the adapter using the same positions and saves the whole list through
 * DataOperateUtil under currentCarVin plus "ELSE_RO". A release can also remove a tab:
 * getAnimationDuration stores the last vertical animation distance in dY, and clearView removes
 * the item when dY is above 30 and the move flag shows no reorder happened in that gesture.
 * Positions in list and in the adapter must match, because every change to list is reported to the
 * adapter by index. Swiping is turned off.
 */
package com.d2c.d2c_alfa_sdk.ui.home.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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
public class TabRoTouchHelper extends ItemTouchHelper.Callback {

    /**
     * Optional; while null, drag stays enabled and removals notify no one.
     */
    @Nullable
    public OnRemovedItemViewListener onRemovedItemViewListener;
    List<TabBean> list;
    Activity activity;
    TabRoAdapter adapter;
    String currentCarVin;
    /**
     * Vertical distance from the most recent getAnimationDuration call; it is never reset, so a
     * release reads whatever the last animation left here.
     */
    float dY;
    /**
     * Set by onMove and cleared at the next clearView, so a release after a reorder skips the
     * removal check.
     */
    boolean move;

    public TabRoTouchHelper(Activity activity, List<TabBean> list, TabRoAdapter adapter, String currentCarVin) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
        this.currentCarVin = currentCarVin;
    }

    /**
     * Swipe flags are 0, so onSwiped is never reached; grids drag in all four directions, other
     * layouts only up and down.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //首先回调的方法 返回int表示是否监听该方向
        //拖拽的方向  上下左右 都可以拖动
        int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(dragFlag, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    /**
     * Called for each neighbour crossed during one drag. The whole list is saved after every move,
     * not once at release.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        //滑动时移动
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        // Removing and then inserting at toPosition shifts the items in between, e.g. A,B,C with
        // from 0 and to 2 becomes B,C,A, which matches what notifyItemMoved(0, 2) shows.
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        //将拖动项移到目标位置
        list.add(toPosition, list.remove(fromPosition));
        // Notify only after moving, so the adapter binds from the updated list.
        adapter.notifyItemMoved(fromPosition, toPosition);
        Log.i("TabRoTouchHelper", "onMove(): list: " + list.size() + "    " + new Gson().toJson(list));
        //保存列表数据到本地
        DataOperateUtil.saveListData(activity, currentCarVin + "ELSE_RO", list);
        // Marks this gesture as a reorder so clearView will not treat its release as a removal.
        move = true;
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
        // holder at its new position.
        return true;
    }


    /**
     * Multiplies by screen density and adds 0.5 before truncating, so 3dp at density 1.5 gives 4.5
     * + 0.5 = 5.0 and returns 5; for positive values this rounds half up.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 设置某个控件的topMargin
     *
     * @param view
     * @param topMargin
     */
    public void setTopMargin(View view, int topMargin) {
        // Only the top margin changes; the cast throws ClassCastException if the view's layout
        // params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.setMargins(mlp.leftMargin, topMargin, mlp.rightMargin,
                mlp.bottomMargin);
        // Setting the params back makes the view request a new layout, so the new margin takes
        // effect.
        view.setLayoutParams(mlp);
    }


    /**
     * 移除item项
     *
     * @param viewHolder
     */
    private void removedItem(ViewHolder viewHolder) {
        // The adapter position indexes list directly, so it must still be valid when clearView
        // calls this.
        int position = viewHolder.getAdapterPosition();//得到当前的position
        if (null != onRemovedItemViewListener) {
            // The listener gets the tab while it is still in the list, before removal and saving.
            onRemovedItemViewListener.onRemovedItemView(list.get(position));
        }
        list.remove(position);//移除Item数据
        // Data is removed before the adapter is told, so its count already matches when it
        // animates; the shorter list is then saved under the same key as onMove.
        adapter.notifyItemRemoved(position);//调用adapter的方法 进行对应item的删除
        Log.i("TabRoTouchHelper", "removedItem(): list: " + list.size() + "    " + new Gson().toJson(list));
        //保存列表数据到本地
        DataOperateUtil.saveListData(activity, currentCarVin + "ELSE_RO", list);
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        //选中Item后，对应的背景
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The holder may be null when the state turns idle, so this check also avoids reading
            // itemView then.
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
        // ItemTouchHelper calls this before it animates a view, including the return after
        // release; only the vertical distance is kept and the default duration is returned.
        dY = animateDy;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super.clearView runs first, so the default reset of the released view happens before any
        // removal.
        super.clearView(recyclerView, viewHolder);
        //手指松开后item恢复背景颜色
        viewHolder.itemView.setBackgroundResource(R.drawable.selector_ro_tab_drag);

        // For example, a release with dY 40 and no reorder removes the tab, the same release after
        // a reorder only clears the flag, and dY 30 or less removes nothing.
        if(move) {
            move=false;
        } else {
            if (dY > 30f) {
                removedItem(viewHolder);
            }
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
        // With no listener, a long press always starts a drag; otherwise the listener decides on
        // each check.
        return null == onRemovedItemViewListener || onRemovedItemViewListener.isLongPressDragEnabled();
    }
}
