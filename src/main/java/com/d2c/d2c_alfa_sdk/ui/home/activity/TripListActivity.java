/*
 * Loads a vehicle's trips ten records at a time and shows them as day groups in a RecyclerView.
 * onResume clears the loaded groups and the favourite filter, then calls getTrips, which builds
 * the request map and hands it to the presenter. The presenter answers through getTripList or
 * getTripListError. getTripList merges each page into data via buildData, rebinds the adapter and
 * registers a load-more listener that moves pageNumber on by 10 and calls getTrips again. The
 * switch swaps the adapter between data and collectData, and the type extra picks the time range
 * sent and shown.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.TripEntity;
import com.d2c.d2c_alfa_sdk.bean.TripListsEntity;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.TripListAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripListContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.TripListPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripListActivity extends BaseMvpActivity<TripListPresenter> implements TripListContract.view {
    private RecyclerView recyclerView;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private View timeLayout;
    private TextView timeView;
    private ImageView switchView;
    private IovToolbar iovToolbar;
    private String vin;
    private String userid;
    private String type;
    private String mCarDin;
    /**
     * Range bounds read from the intent; they are sent with each request and shown in timeView
     * unless type is "4".
     */
    private long starttime;
    private long endtime;
    /**
     * Record offset sent as pageNum, not a page index: it starts at 0 and moves by the page size
     * of 10 (0, 10, 20 and so on).
     */
    private int pageNumber = 0;
    private TripListAdapter adapter;
    /**
     * Every loaded day group in display order; when a new page starts on the same day as the last
     * loaded group, buildData merges that first group into it.
     */
    private List<TripListsEntity> data = new ArrayList<>();
    /**
     * Groups from data that hold at least one favourite trip, rebuilt each time the filter is
     * turned on.
     */
    private List<TripListsEntity> collectData = new ArrayList<>();
    // 是否打开了收藏开关
    private boolean isSwitch;
    /**
     * Taken from the latest non-empty response; load more stays enabled only while it equals the
     * page size of 10.
     */
    private int numRecords;

    @Override
    protected TripListPresenter bindPresenter() {
        return new TripListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts over from offset 0: loaded groups, the favourite filter and its icon
        // are reset before the first page is requested again.
        data.clear();
        if (adapter.getData() != null) {
            adapter.getData().clear();
        }
        adapter.notifyDataSetChanged();
        isSwitch = false;
        switchView.setImageResource(R.mipmap.icon_switch_close);
        adapter.setFavoriteSwitch(false);
        pageNumber = 0;
        getTrips();
    }

    @Override
    public void initView() {
        iovToolbar = SystemUiUtils.showActionBar(this, "行程列表");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        timeLayout = findViewById(R.id.time_layout);
        timeView = findViewById(R.id.time);
        switchView = findViewById(R.id.switcher);
        // The adapter starts on the data list; after every merge getTripList passes data to
        // setNewData again.
        adapter = new TripListAdapter(R.layout.item_trip_list, data);
        adapter.setContext(this);
        adapter.setFavoriteSwitch(false);
        // 设置加载更多view
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_trip_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                // No load-end view id is supplied here; when paging stops, getTripList adds the
                // layout_trip_list_footer view instead.
                return 0;
            }
        });
        recyclerView.setAdapter(adapter);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("data--", "data的size: " + data.size());
                // Turning the filter off shows the full data list again.
                if (isSwitch) {
                    isSwitch = false;
                    switchView.setImageResource(R.mipmap.icon_switch_close);
                    adapter.setNewData(data);
                    adapter.setFavoriteSwitch(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // Turning it on keeps each group in which any trip is a favourite; one
                    // favourite is enough, so the inner loop breaks on the first match.
                    collectData.clear();
                    for (TripListsEntity tripListsEntity : data) {
                        boolean isCollect = false;
                        for (TripEntity tripEntity : tripListsEntity.getTrips()) {
                            if (tripEntity.getIsFavouriteTrip()) {
                                isCollect = true;
                                break;
                            }
                        }
                        if (isCollect) {
                            collectData.add(tripListsEntity);
                        }
                    }
                    if (collectData != null && collectData.size() > 0) {
                        isSwitch = true;
                        switchView.setImageResource(R.mipmap.icon_switch_open);
                        adapter.setNewData(collectData);
                        adapter.setFavoriteSwitch(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no favourite in the loaded groups, the filter stays off and only a
                        // notice dialog is shown.
                        CustomeDialogUtils.showDialog("提示", "暂无收藏行程。", getResources().getString(R.string.dialog_confirm),
                                new GeneralHintDialog.OnClickRightListener() {
                                    @Override
                                    public void onClickRightListener() {

                                    }
                                }).show(getFragmentManager(), "");
                    }
                }
                // Paging is marked ended while the filter is on, so the filtered list built from
                // loaded pages does not trigger further requests.
                if (isSwitch) {
                    adapter.loadMoreEnd(false);
                } else {
                    // Back on the full list, paging resumes only if the last page was full, that
                    // is, if numRecords is 10.
                    adapter.setEnableLoadMore(numRecords == 10);
                }
            }
        });
    }

    @Override
    public void initData() {
        // vin and userid come from the shared DataRoute store and the rest from the intent;
        // starttime and endtime default to 0 when absent.
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        mCarDin = intent.getStringExtra("din");
        starttime = intent.getLongExtra("starttime", 0);
        endtime = intent.getLongExtra("endtime", 0);
        // Type "4" has no time range: the date bar is hidden, and a white settings icon opens
        // TripDefaultSettingActivity with type 2 and request code 1000.
        if (TextUtils.equals("4", type)) {
            timeLayout.setVisibility(View.GONE);
            Drawable icon = getResources().getDrawable(R.mipmap.icon_trip_setting);
            icon.setTint(getColor(R.color.white));
            iovToolbar.setMenuIcon(icon);
            iovToolbar.setMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TripListActivity.this, TripDefaultSettingActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1000);
                }
            });
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            // Other types label the range: "1" is one day, "2" a start-to-end span, "3" a month;
            // any other value leaves timeView unset.
            if (TextUtils.equals("1", type)) {
                timeView.setText(DateTimeUtils.getDateTime(starttime, "yyyy/MM/dd"));
            } else if (TextUtils.equals("2", type)) {
                timeView.setText(DateTimeUtils.getDateTime(starttime, "yyyy/MM/dd") + " - " + DateTimeUtils.getDateTime(endtime, "yyyy/MM/dd"));
            } else if (TextUtils.equals("3", type)) {
                timeView.setText(DateTimeUtils.getDateTime(starttime, "yyyy/MM"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getTripList(BaseResponse<TripListResponse> response) {
        hideLoading();
        // Compares the offset with numRecords from the previous response, before it is updated
        // below; on the first load both are 0, so loading is marked complete.
        if (pageNumber >= numRecords) {
            adapter.loadMoreComplete();
        }
        if (response.getCode() == 0) {
            // A success code with no groups falls to the else branch, which ends paging.
            if (response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                ll_empty.setVisibility(View.GONE);
                ArrayList<TripListsEntity> data1 = response.getData().getData();
                for (TripListsEntity tripListsEntity : data1) {
                    // For type "1", every group arrives marked open.
                    if (type.equals("1")) {
                        tripListsEntity.setOpen(true);
                    }
                }
                numRecords = response.getData().getNumRecords();
                buildData(data1);
                adapter.setNewData(data);
                adapter.notifyDataSetChanged();
                // The listener is registered again after each non-empty page. It asks for more
                // only when something is loaded and the last page held at least 10 records; for
                // example, offset 10 becomes 20.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (null != data && data.size() > 0) {
                            if (numRecords >= 10) {
                                pageNumber = pageNumber + 10;
                                getTrips();
                            }
                        }
                    }
                }, recyclerView);

                // A page of exactly 10 may have more behind it; any other count ends paging and
                // adds the end footer.
                if (numRecords == 10) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer, null);
                    adapter.setFooterView(view);
                }
            } else {
                // An empty page ends paging and adds the footer. The no-trip picture appears only
                // if nothing was loaded before, so earlier pages stay visible.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer, null);
                adapter.setFooterView(view);
                adapter.loadMoreEnd(false);
                adapter.setEnableLoadMore(false);
                if (data.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.icon_triplist_no_trip));
                }
            }
        } else {
            // A non-zero code keeps any loaded groups and shows the network-error picture only
            // over an empty list.
            if (data.size() <= 0) {
                ll_empty.setVisibility(View.VISIBLE);
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.icon_triplist_net_eror));
            }
        }
    }

    private void buildData(ArrayList<TripListsEntity> list) {
        // Works on a copy, so removing the merged first group leaves list untouched; the caller
        // passes a non-empty list, and each loaded group needs at least one trip.
        ArrayList<TripListsEntity> clone = (ArrayList<TripListsEntity>) list.clone();
        if (null != data && data.size() > 0) {
            TripListsEntity lastTrip = data.get(data.size() - 1);
            // Two groups share a day when their getDateTime2 strings match. Example: loaded groups
            // end with day D and the page brings D and D-1; D's trips join the last group, and
            // only D-1 is appended.
            String startDate = DateTimeUtils.getDateTime2(lastTrip.getTrips().get(0).getStartTime());
            String firstDate = DateTimeUtils.getDateTime2(list.get(0).getStartTime());
            if (startDate.equals(firstDate)) {
                clone.remove(0);
                lastTrip.getTrips().addAll(list.get(0).getTrips());
                data.addAll(clone);
            } else {
                data.addAll(list);
            }
        } else {
            data.addAll(list);
        }

        // Connector lines are recomputed over the whole list after every merge, because a new page
        // changes the neighbours of the old last group. A group gets a bottom line when the next
        // group is exactly one day earlier, and a top line when the previous one is exactly one
        // day later; the first group never gets a top line and the last never a bottom line.
        if (data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    data.get(i).setNeedShowTopLine(false);
                    boolean b = isRunningDays(data.get(i).getStartTime(), data.get(i + 1).getStartTime());
                    if (b) {
                        data.get(i).setNeedShowBottomLine(true);
                    } else {
                        data.get(i).setNeedShowBottomLine(false);
                    }
                } else if (i == data.size() - 1) {
                    data.get(i).setNeedShowBottomLine(false);
                    boolean b = isRunningDays(data.get(i - 1).getStartTime(), data.get(i).getStartTime());
                    if (b) {
                        data.get(i).setNeedShowTopLine(true);
                    } else {
                        data.get(i).setNeedShowTopLine(false);
                    }
                } else {
                    boolean topLine = isRunningDays(data.get(i - 1).getStartTime(), data.get(i).getStartTime());
                    if (topLine) {
                        data.get(i).setNeedShowTopLine(true);
                    } else {
                        data.get(i).setNeedShowTopLine(false);
                    }
                    boolean bottomLine = isRunningDays(data.get(i).getStartTime(), data.get(i + 1).getStartTime());
                    if (bottomLine) {
                        data.get(i).setNeedShowBottomLine(true);
                    } else {
                        data.get(i).setNeedShowBottomLine(false);
                    }
                }
            }
        } else {
            // A single group has no neighbour, so both lines are off; data cannot be empty here
            // because list was non-empty.
            data.get(0).setNeedShowTopLine(false);
            data.get(0).setNeedShowBottomLine(false);
        }
    }

    // 比较两个行程之间是否连续
    private boolean isRunningDays(long time1, long time2) {
        // True only when time1's calendar day is exactly 86400 seconds (24 hours) after time2's.
        // Both times are cut to midnight by formatting and reparsing, so the hour of day does not
        // matter, but argument order does.
        String ymd1 = DateTimeUtils.getDateTime2(time1);
        String ymd2 = DateTimeUtils.getDateTime2(time2);
        if (getLongTime(ymd1) - getLongTime(ymd2) == 86400) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a yyyy-MM-dd string as local midnight and returns epoch seconds; a string that fails
     * to parse gives 0.
     */
    private long getLongTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void getTripListError() {
        hideLoading();
        // Steps the offset back so the next load-more retries the same page; at offset 0 nothing
        // is subtracted. Example: a failed request at 20 sets 10, and the listener adds 10 to ask
        // for 20 again.
        if (pageNumber >= 10) {
            pageNumber = pageNumber - 10;
        }
        adapter.loadMoreFail();
        // The network-error picture is shown here even when groups are already loaded.
        ll_empty.setVisibility(View.VISIBLE);
        iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.icon_triplist_net_eror));
    }

    private void getTrips() {
        Map<String, Object> map = new HashMap<>();
        // pageNum carries the record offset, and pageSize is fixed at 10 to match the step in the
        // load-more listener.
        map.put("pageNum", "" + pageNumber);
        map.put("pageSize", "10");
        map.put("queryType", type);
        map.put("uin", userid);
        map.put("vin", vin);
        // Type "4" sends no time range.
        if (!TextUtils.equals("4", type)) {
            map.put("startTime", starttime);
            map.put("endTime", endtime);
        }
        // The adapter is given din before each request.
        adapter.setDin(mCarDin);
        mPresenter.getTripList(map);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
