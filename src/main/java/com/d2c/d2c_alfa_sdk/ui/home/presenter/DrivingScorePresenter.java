/*
 * Fetches driving-score data for one vehicle and user: trip dates, a suggestion built from score
 * parameters, the last trip, the high score, and trips over a time range. The vehicle and user
 * identifiers are read once from DataRoute in the constructor and reused by every request. Each
 * request runs on an IO thread, returns on the main thread and unwraps the BaseResponse. Code 0
 * sends the data to the matching success callback, any other code sends the server message to the
 * matching error callback, and a thrown error sends its message there too. The view must be set
 * with setDrivingScoreView before a reply arrives, because every callback calls it directly.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import android.text.TextUtils;

import com.d2c.d2c_alfa_sdk.bean.DrivingScoreDayResponse;
import com.d2c.d2c_alfa_sdk.bean.LastTripResponse;
import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionResponse;
import com.d2c.d2c_alfa_sdk.bean.TripHighScoreResponse;
import com.d2c.d2c_alfa_sdk.bean.TripSuggestResponse;
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingScorePresenter {

    private final String TAG = "DrivingScorePresenter";

    /**
     * Vehicle identifier read from DataRoute key "vin" once, at construction. Later changes to
     * that key are not seen by this presenter.
     */
    private String VIN;

    private String DIN;

    /**
     * User identifier from DataRoute key "userid". It is passed with VIN on every request.
     */
    private String UIN;

    /**
     * Receiver of all results. It stays null until setDrivingScoreView is called.
     */
    private DrivingScoreView drivingScoreView;

    public DrivingScoreView getDrivingScoreView() {
        return drivingScoreView;
    }


    public void setDrivingScoreView(DrivingScoreView drivingScoreView) {
        this.drivingScoreView = drivingScoreView;
    }


    /**
     * Both casts throw ClassCastException if DataRoute holds a non-String under these keys.
     */
    public DrivingScorePresenter() {
        VIN = (String) DataRoute.getInstance().getData("vin");
        DIN = "";
        UIN = (String) DataRoute.getInstance().getData("userid");
    }

    /**
     * Passes type through unchanged, unlike getDrivingScoreTrip, which maps its type to a request
     * key.
     */
    public void getTripDateSelection(String type) {

        MainCall.getInstance().getTripDateSelection(
                VIN,
                UIN,
                type
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TripDateSelectionResponse>>>() {
                    @Override
                    public void success(BaseResponse<List<TripDateSelectionResponse>> response) {
                        // Code 0 is the only success code. For example, a reply with code 1 and
                        // msg "x" reaches onTripDateSelectionError("x"), and its data is not
                        // delivered.
                        if (response.getCode() == 0) {
                            drivingScoreView.onTripDateSelectionSuccess(response.getData());
                        } else {
                            drivingScoreView.onTripDateSelectionError(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // getMessage() can return null for exceptions built without a message, so
                        // the error callback may receive null.
                        drivingScoreView.onTripDateSelectionError(e.getMessage());
                    }
                });

    }

    /**
     * Builds the score map sent with the request. ecoScore comes from the caller, while engineType
     * and the acceleration, deceleration, speed, regeneration and shifting scores all come from
     * ReportConstant. t0 is passed to getTripAll as given.
     */
    public void getTripSuggest(String t0, int accelerationScore, int ecoScore) {

        Map<String, Object> params = new HashMap<>();
        params.put("engineType", ReportConstant.ENGINE_TYPE);
        params.put("ecoScore", ecoScore);
        params.put("accelerationScore", ReportConstant.AccelerationScore);
        params.put("decelerationScore", ReportConstant.DecelerationScore);
        params.put("speedScore", ReportConstant.SpeedScore);
        params.put("regenerationScore", ReportConstant.RegenerationScore);
        params.put("shiftingScore", ReportConstant.ShiftScore);

        // The request goes through getTripAll, and its reply is reported through the TripSuggest
        // pair of callbacks.
        MainCall.getInstance().getTripAll(VIN, UIN, t0, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripSuggestResponse>>() {
                    @Override
                    public void success(BaseResponse<TripSuggestResponse> response) {
                        if (response.getCode() == 0) {
                            drivingScoreView.onTripSuggestSuccess(response.getData());
                        } else {
                            drivingScoreView.onTripSuggestError(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onTripSuggestError(e.getMessage());
                    }
                });

    }


    /**
     * Takes no arguments; the request is scoped only by the stored VIN and UIN.
     */
    public void getLastTrip() {
        MainCall.getInstance().getLastTrip(VIN, UIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LastTripResponse>>() {
                    @Override
                    public void success(BaseResponse<LastTripResponse> response) {
                        if (response.getCode() == 0) {
                            drivingScoreView.onLastTripSuccess(response.getData());
                        } else {
                            drivingScoreView.onLastTripError(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onLastTripError(e.getMessage());
                    }
                });
    }

    public void getHighScore() {
        MainCall.getInstance().getHighScore(VIN, UIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripHighScoreResponse>>() {
                    @Override
                    public void success(BaseResponse<TripHighScoreResponse> response) {
                        if (response.getCode() == 0) {
                            drivingScoreView.onHighScoreSuccess(response.getData());
                        } else {
                            drivingScoreView.onHighScoreError(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onHighScoreError(e.getMessage());
                    }
                });
    }


    /**
     * Maps type to a request key: "DAY" to "dayTrip", "WEEK" to "weekTrip" and "MONTH" to
     * "monthTrip". TextUtils.equals accepts null, so null or any other value yields "". The start
     * and end bounds go through unchanged, and all three periods report through the
     * onDayDrivingScoreTrip callbacks.
     */
    public void getDrivingScoreTrip(String type, Long start, Long end) {

        String key;

        if (TextUtils.equals(type, "DAY")) {
            key = "dayTrip";
        } else if (TextUtils.equals(type, "WEEK")) {
            key = "weekTrip";
        } else if (TextUtils.equals(type, "MONTH")) {
            key = "monthTrip";
        } else {
            key = "";
        }

        MainCall.getInstance().getDayDrivingScoreTrip(key, VIN, UIN, start, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DrivingScoreDayResponse>>() {
                    @Override
                    public void success(BaseResponse<DrivingScoreDayResponse> response) {
                        if (response.getCode() == 0) {
                            drivingScoreView.onDayDrivingScoreTripSuccess(response.getData());
                        } else {
                            drivingScoreView.onDayDrivingScoreTripError(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onDayDrivingScoreTripError(e.getMessage());
                    }
                });
    }


    /**
     * Callbacks the presenter invokes on the main thread, one success/error pair per request
     * method. Each error method receives either the server's msg or the exception message.
     */
    public interface DrivingScoreView {

        void onTripDateSelectionSuccess(List<TripDateSelectionResponse> response);

        void onTripDateSelectionError(String errMsg);

        void onTripSuggestSuccess(TripSuggestResponse response);

        void onTripSuggestError(String errMsg);

        void onLastTripSuccess(LastTripResponse response);

        void onLastTripError(String errMsg);

        void onHighScoreSuccess(TripHighScoreResponse response);

        void onHighScoreError(String errMsg);

        void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse response);

        void onDayDrivingScoreTripError(String errMsg);
    }
}
