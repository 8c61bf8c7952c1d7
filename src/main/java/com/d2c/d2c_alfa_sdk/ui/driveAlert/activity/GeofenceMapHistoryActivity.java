/*
 * Shows the place-search history stored for the current user and lets the user pick or delete
 * entries. The history is kept in shared preferences as JSON under "search_result" plus the user
 * id, and initView parses it into addSearchList, which feeds the adapter. Tapping a row returns
 * the entry's LatLng to the caller. A confirmed delete removes the entry from the list, writes the
 * whole list back as JSON, and refreshes the adapter and the place count.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter.MapHistoryAdapter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapHistoryContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.GeofenceMapHistoryPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.SlideRecyclerView;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.lang.reflect.Type;
import java.util.List;

public class GeofenceMapHistoryActivity extends BaseMvpActivity<GeofenceMapHistoryPresenter> implements GeofenceMapHistoryContract.view {
    private SlideRecyclerView rvList;
    private TextView tv_count;
    private MapHistoryAdapter historyAdapter;
    /**
     * History parsed from preferences; a delete edits this list and then stores it again.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    private GeneralHintDialog dialog;
    private String userId;

    @Override
    protected GeofenceMapHistoryPresenter bindPresenter() {
        return new GeofenceMapHistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_map_history;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "搜索历史记录").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvList = findViewById(R.id.rvList);
        tv_count = findViewById(R.id.tv_count);
        // The user id becomes part of the preference key, so each user keeps a separate history.
        userId = (String) DataRoute.getInstance().getData("userid");
        String searchResultDataList = TXSharedPreferencesUtils.getValue("search_result" + userId);
        Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
        }.getType();
        // Gson returns null for a null or empty string, so the list may be null when nothing is
        // stored, and the count then falls back to "0 个地点".
        addSearchList = GsonHelper.getGson().fromJson(searchResultDataList, type);
        if (addSearchList != null && addSearchList.size() > 0) {
            tv_count.setText(addSearchList.size() + " 个地点");
        } else {
            tv_count.setText("0 个地点");
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new MapHistoryAdapter(R.layout.item_search, addSearchList);
        rvList.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rv_item) {
                    Intent intent = new Intent();
                    // Returns the stored latLng of the tapped entry under the "LatLng" extra with
                    // RESULT_OK.
                    intent.putExtra("LatLng", historyAdapter.getData().get(position).latLng);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (view.getId() == R.id.tv_delete) {
                    rvList.closeMenu();
                    showDeleteDialog(position);

                }
            }
        });

    }

    private void showDeleteDialog(final int position) {
        dialog = CustomeDialogUtils.showDialog("提示", "是否删除此记录?", "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                // The list is edited first and then saved in full, so the preference always
                // matches what the adapter shows next. For example, with 3 entries, deleting
                // position 1 stores 2 entries and the label reads "2 个地点".
                addSearchList.remove(position);
                TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(addSearchList));
                historyAdapter.setNewData(addSearchList);
                tv_count.setText(addSearchList.size() + " 个地点");
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                dialog.dismissDialog();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
