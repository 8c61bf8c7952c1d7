/*
 * Holds the vehicle list response in a process-wide singleton and mirrors it as Gson JSON in
 * TXSharedPreferencesUtils under one key, so the in-memory copy can be rebuilt from storage after
 * it is lost. Saving moves the current vehicle to the head of the list before persisting; reading
 * tries memory first and then storage.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.text.TextUtils;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VehiclelInfoUtils {

    private static volatile VehiclelInfoUtils sInstance = null;

    private CarListResponse response;

    private String KEY = "VehicleListResponse";


    /**
     * Double-checked locking on the volatile field creates the instance once, even with concurrent
     * callers.
     */
    public static VehiclelInfoUtils getInstance() {
        if (sInstance == null) {
            synchronized (VehiclelInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new VehiclelInfoUtils();
                }
            }
        }
        return sInstance;
    }


    /**
     * A null argument clears nothing: it reloads the stored JSON into memory and leaves the field
     * as it is when nothing is stored.
     */
    public void saveVehicleInfo(CarListResponse response) {
        if (response != null) {
            this.response = response;

            if (this.response.getCarList() != null && this.response.getCarList().size() > 0){
                List<CarListResponse.CarListBean> list = sortCarList(this.response.getIovCurrentVehicle(),this.response.getCarList());
                this.response.setCarList(list);
            }

            TXSharedPreferencesUtils.setValue(KEY, new Gson().toJson(response));
        } else {
            String info = TXSharedPreferencesUtils.getValue(KEY);
            if (!TextUtils.isEmpty(info)) {
                CarListResponse r = new Gson().fromJson(info, CarListResponse.class);
                this.response = r;
            }
        }
    }

    /**
     * 默认车辆置顶
     *
     * @param defaultCarDin
     * @param carList
     */
    private List<CarListResponse.CarListBean> sortCarList(String defaultCarDin, List<CarListResponse.CarListBean> carList) {
        // Moves only the first car whose din matches to the front and keeps the others in their
        // order, e.g. [A, B, C] with default B becomes [B, A, C]. remove changes the list passed
        // in, which here is the response's own list before it is replaced.
        if (TextUtils.isEmpty(defaultCarDin)) {
            return carList;
        }
        List<CarListResponse.CarListBean> defaultList = new ArrayList<>();
        int idx = -1;
        for (int i = 0; i < carList.size(); i++) {
            CarListResponse.CarListBean carListBean = carList.get(i);
            if (carListBean.getDin().equals(defaultCarDin)) {
                defaultList.add(carListBean);
                idx = i;
                break;
            }
        }
        // 默认车辆不在列表中时保持原顺序
        if (idx < 0) {
            return carList;
        }
        carList.remove(idx);
        defaultList.addAll(carList);
        return defaultList;
    }

    public void deleteVehicleInfo() {
        this.response = null;
        TXSharedPreferencesUtils.remove(KEY);
    }

    public CarListResponse getVehicleInfo() {
        if (this.response != null) {
            return response;
        }
        String info = TXSharedPreferencesUtils.getValue(KEY);
        if (TextUtils.isEmpty(info)) {
            // The empty fallback is returned without being cached, so each call repeats the
            // storage read until something is saved.
            return new CarListResponse();
        }
        return this.response = new Gson().fromJson(info, CarListResponse.class);
    }
}
