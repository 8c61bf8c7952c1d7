/*
 * Shows a paged, pull-to-refresh list of off-road trip pages, with an edit mode for deleting
 * several at once. The refresh layout drives the presenter with a page number kept in `page`.
 * onOffRoadPageInfo replaces the list for page 1 or appends later pages, then sets each row's top
 * and bottom connector flags by comparing its start time with its neighbours'. Tapping a row opens
 * its detail screen, or toggles it and its trip id in selecId when the adapter allows selection.
 * The delete button confirms through a dialog, and a successful delete result removes the selected
 * rows and recomputes the flags.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.OffRoadDetailBean;
import com.d2c.d2c_alfa_sdk.bean.OffRoadPage;
import com.d2c.d2c_alfa_sdk.bean.PageBean;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.OffRoadPageAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.OffRoadPageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.OffRoadPagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.OffRoadDeleteHintDialog;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 脱开道页列表
 */
public class OffRoadPagesListActivity extends BaseMvpActivity<OffRoadPagePresenter> implements OffRoadPageContract.view {
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Number of the page last requested: onLoadMore raises it before the call, and a failed
     * response for a page above 1 steps it back by one.
     */
    private int page = 1;
    private OffRoadPageAdapter mOffRoadPageAdapter;
    private RecyclerView mRecyclerView;
    private View tv_delete;
    private OffRoadDeleteHintDialog dialog;
    /**
     * Trip ids of the selected rows, kept in step with each item's select flag. This is what
     * mPresenter.delete receives, and it is cleared after a successful delete.
     */
    private List<String> selecId = new ArrayList<>();
    private ImageView img_data_state;

    @Override
    protected OffRoadPagePresenter bindPresenter() {
        return new OffRoadPagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.off_road_page_list_activity;
    }

    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "Off Road Pages");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setMenuIcon(getDrawable(R.mipmap.icon_edit));
        // checkSelect's result decides whether the delete button is shown, and the menu icon then
        // follows that visibility: a close icon while deleting, the edit icon otherwise.
        toolbar.setMenuClickListener(view -> {
            if (mOffRoadPageAdapter.checkSelect()) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.INVISIBLE);
            }
            toolbar.setMenuIcon(getDrawable(tv_delete.getVisibility() == View.VISIBLE ? R.mipmap.icon_vf_close : R.mipmap.icon_edit));
        });
        // The menu listener above reads tv_delete only when clicked, which is after this
        // assignment has run.
        tv_delete = findViewById(R.id.tv_delete);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        mRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment so the request asks for the next page and `page` already holds
                // that number when the response arrives, e.g. page 2 loaded leads to a request for
                // 3.
                mPresenter.getPageList(++page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to the first page inside the call, so onOffRoadPageInfo takes its replace
                // branch.
                mPresenter.getPageList(page = 1);
            }
        });
        mOffRoadPageAdapter = new OffRoadPageAdapter(this);
        mRecyclerView.setAdapter(mOffRoadPageAdapter);
        mOffRoadPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OffRoadPage item = (OffRoadPage) adapter.getItem(position);
                // In selection mode a tap flips the row's flag and mirrors the change in selecId;
                // outside it, the tap opens the trip detail.
                if (mOffRoadPageAdapter.canSelect) {
                    item.setSelect(!item.isSelect());
                    mOffRoadPageAdapter.notifyItemChanged(position);
                    if (item.isSelect()) {
                        selecId.add(item.getTripId());
                    } else {
                        // remove(Object) drops one matching id. Ids are added only when a flag
                        // turns on and removed when it turns off, so each selected row holds one
                        // entry.
                        selecId.remove(item.getTripId());
                    }
                    // The delete button looks active while at least one id is held.
                    tv_delete.setBackgroundResource(selecId.size() > 0 ? R.drawable.round8_colorffba00 : R.drawable.round8_color999);
                } else {
                    startActivity(OffRoadPageActivity.newInstance(getCurrentContext(), item.getTripId()));
                }
            }
        });
        tv_delete.setOnClickListener(view -> {
            // Does nothing with no selection. The dialog is built once and reused; its right
            // button shows loading, sends selecId and closes the dialog, and the result arrives in
            // delete.
            if (selecId.size() > 0) {
                if (dialog == null) {
                    dialog = new OffRoadDeleteHintDialog();
                    dialog.setOnClickLeftListener(() -> {
                        dialog.dismissDialog();
                    });
                    dialog.setOnClickRightListener(() -> {
                        showLoading();
                        mPresenter.delete(selecId);
                        dialog.dismiss();
                    });
                }
                dialog.show(getFragmentManager(), "aaaccc");
            }

        });
        img_data_state = findViewById(R.id.img_data_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen returns to the front, e.g. after coming back
        // from the detail screen.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public void offRoadDetail(BaseResponse<OffRoadDetailBean> response) {

    }

    @Override
    public void onOffRoadPageInfo(BaseResponse<PageBean<List<OffRoadPage>>> response) {
        // Both indicators are stopped first, whichever branch follows.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (response.getCode() == 0) {
            if (page == 1) {
                // A null or empty first page shows the empty-state image and turns off further
                // loading.
                if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                    img_data_state.setVisibility(View.INVISIBLE);
                } else {
                    img_data_state.setVisibility(View.VISIBLE);
                    img_data_state.setImageResource(R.mipmap.no_offroad_data);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                mOffRoadPageAdapter.setNewData(response.getData().getData());
            } else {
                // When the requested page equals the server's total page count, load-more is
                // closed, e.g. totalPage 3 with page 3.
                mOffRoadPageAdapter.addData(response.getData().getData());
                if (response.getData().getTotalPage() == page) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // Undoes onLoadMore's increment so the next pull retries the same page; page 1 is left
            // as is.
            if (page > 1) {
                page--;
            }
            img_data_state.setVisibility(View.VISIBLE);
            img_data_state.setImageResource(R.mipmap.error_offroad_data);
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
        // A row shows its top line when the row above has the same formatted start time, and its
        // bottom line when the row below does. The first row never gets a top line and the last
        // never a bottom line. For start days A, A, B: row 0 gets bottom=true, row 1 top=true and
        // bottom=false, row 2 top=false. A single row is left untouched here.
        if (!mOffRoadPageAdapter.getData().isEmpty()) {
            if (mOffRoadPageAdapter.getData().size() > 1) {
                OffRoadPage mPrevious = null;
                for (int i = 0; i < mOffRoadPageAdapter.getData().size(); i++) {
                    OffRoadPage mOffRoadPage = mOffRoadPageAdapter.getData().get(i);
                    OffRoadPage mNext = null;
                    if (i + 1 < mOffRoadPageAdapter.getData().size()) {
                        mNext = mOffRoadPageAdapter.getData().get(i + 1);
                    }
                    if (i == 0) {
                        mOffRoadPage.setShowTopLine(false);
                        mOffRoadPage.setShowBottomLine(sameDay(mNext.getStartTime(), mOffRoadPage.getStartTime()));
                    } else if (i == mOffRoadPageAdapter.getData().size() - 1) {
                        mOffRoadPage.setShowTopLine(sameDay(mPrevious.getStartTime(), mOffRoadPage.getStartTime()));
                        mOffRoadPage.setShowBottomLine(false);
                    } else {
                        mOffRoadPage.setShowTopLine(sameDay(mPrevious.getStartTime(), mOffRoadPage.getStartTime()));
                        mOffRoadPage.setShowBottomLine(sameDay(mNext.getStartTime(), mOffRoadPage.getStartTime()));
                    }
                    mPrevious = mOffRoadPage;
                }
            }
        }
        mOffRoadPageAdapter.notifyDataSetChanged();
    }

    /**
     * Start times are numeric strings parsed as long and formatted by DateTimeUtils.getDateTime2,
     * and they match when the formatted strings are equal. A null or non-numeric string makes
     * Long.parseLong throw.
     */
    private boolean sameDay(String time1, String time2) {
        String d1 = DateTimeUtils.getDateTime2(Long.parseLong(time1));
        String d2 = DateTimeUtils.getDateTime2(Long.parseLong(time2));
        return d1.equals(d2);
    }

    @Override
    public void editInfo(BaseResponse response) {

    }

    @Override
    public void delete(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 0);
            // Walks backwards so that removing index i does not shift the indexes still to be
            // visited.
            for (int i = mOffRoadPageAdapter.getData().size() - 1; i >= 0; i--) {
                if (mOffRoadPageAdapter.getData().get(i).isSelect()) {
                    mOffRoadPageAdapter.remove(i);
                }
            }
            selecId.clear();
            tv_delete.setBackgroundResource(R.drawable.round8_color999);
            // Neighbours change after removals, so the flags are recomputed. Unlike the loop in
            // onOffRoadPageInfo, this also covers a one-row list, which ends with no lines.
            refreshLines();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    private void refreshLines() {
        List<OffRoadPage> data = mOffRoadPageAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OffRoadPage p = data.get(i);
            p.setShowTopLine(i > 0 && sameDay(data.get(i - 1).getStartTime(), p.getStartTime()));
            p.setShowBottomLine(i < data.size() - 1 && sameDay(data.get(i + 1).getStartTime(), p.getStartTime()));
        }
        mOffRoadPageAdapter.notifyDataSetChanged();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
