/*
 * Lists the user's cars and lets them open a car or make it the current one. initData shows
 * loading and asks the presenter for the list, and getCarList2 refills the list shared with the
 * adapter. Tapping a row opens CarDetailActivity with that car's din and status. Tapping the
 * switch icon asks for confirmation, remembers the chosen car and sends a current-car request.
 * setCurrentCar then stores the car's vin and din in DataRoute and moves the adapter's marker.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.ui.car.contract.CarListContract;
import com.d2c.d2c_alfa_sdk.ui.car.presenter.CarListPresenter;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity
        extends BaseMvpActivity<CarListPresenter>
        implements CarListContract.view
{

    private RecyclerView carListView;
    private CarListAdapter adapter;
    /**
     * The same list is given to the adapter in initView, and getCarList2 refills it in place
     * before notifying the adapter.
     */
    private List<CarListResponse.CarListBean> dataList = new ArrayList<>();
    /**
     * Car picked in the confirm dialog, kept so that setCurrentCar knows which vin and din to
     * store once the response arrives.
     */
    private CarListResponse.CarListBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车辆列表");
        carListView = findViewById(R.id.car_list);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        carListView.setLayoutManager(layoutManager);

        adapter = new CarListAdapter(R.layout.adapter_car_list_item,dataList);
        adapter.setVin((String) DataRoute.getInstance().getData("vin"));
        adapter.setContext(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this,CarDetailActivity.class);
            // The availableStatus sent here becomes the "status" that CarDetailActivity uses for
            // its label and description.
            intent.putExtra("din",dataList.get(position).getDin());
            intent.putExtra("status",dataList.get(position).getAvailableStatus());
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adp, view, position) -> {
            if (view.getId() == R.id.imgSwitchCar) {
                CustomeDialogUtils.showDialog("提示", "设置后该车辆自动切换为当前联接车辆您可在首页执行相关操作", "确定", "取消", () -> {
                    // 设为当前车辆
                    showLoading();
                    // The car is read when the user confirms, from the adapter's current data at
                    // the tapped position.
                    bean = (CarListResponse.CarListBean) adp.getData().get(position);
                    GetCarDetailPostEntity carDetailPostEntity = new GetCarDetailPostEntity();
                    carDetailPostEntity.setDin(bean.getDin());
                    mPresenter.setCurrentCar(carDetailPostEntity);
                }, null).show(getFragmentManager(), "");
            }
        });
        carListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoading();
        mPresenter.getCarList();
    }

    /**
     * 响应车辆列表
     */
    @Override
    public void getCarList2(BaseResponse<CarListResponse> response) {
        hideLoading();
        // A non-zero code and missing data both show the net_error view and leave the list as it
        // was.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                List<CarListResponse.CarListBean> carList = response.getData().getCarList();

                dataList.clear();
                dataList.addAll(carList);
                adapter.notifyDataSetChanged();
            } else {
                setViewVisible(R.id.net_error, true);
            }
        } else {
            setViewVisible(R.id.net_error, true);
        }
    }

    @Override
    public void setCurrentCar(BaseResponse response){
        hideLoading();
        if (response.getCode() == 0) {
            // DataRoute is written only on success, and CarDetailActivity and the adapter read
            // "vin" to mark the current car.
            DataRoute.getInstance().insertData("vin",bean.getVin());
            DataRoute.getInstance().insertData("din",bean.getDin());

            Log.i("currentDin", "currentDin: " +DataRoute.getInstance().getData("din"));
            ToastUtils.showUpdateToastNew(this,"设置当前车辆成功" ,0);
            // Giving the adapter the new VIN moves the current marker and check icon to the chosen
            // row on redraw.
            adapter.setVin(bean.getVin()).notifyDataSetChanged();
            CarInfoManager.clearAll();
        }else {
            ToastUtils.showUpdateToastNew(this,"设置当前车辆失败",1);
        }
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    protected CarListPresenter bindPresenter() {
        return new CarListPresenter(this);
    }
}
