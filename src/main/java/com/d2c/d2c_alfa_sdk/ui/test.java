/*
 * Opens the SDK's screens one at a time from a single layout, with one handler per screen. Each
 * handler takes a View, the form Android requires for handlers named in a layout's onClick
 * attribute, and starts its activity with a plain Intent that carries no extras.
 */
package com.d2c.d2c_alfa_sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.car.CarDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.car.CarListActivity;
import com.d2c.d2c_alfa_sdk.ui.car.ShareCarActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.DriveReportActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.HomepageActivity;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetPinFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserConfirmActivity;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;

public class test extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences helper is set up before the layout is shown and before any screen is
        // started from here.
        TXSharedPreferencesUtils.init(this);
        setContentView(R.layout.test);
    }

    public void homepage(View view) {
        startActivity(new Intent(this, HomepageActivity.class));
    }
    public void startmY(View view) {
        startActivity(new Intent(this, UserActivity.class));

    }
    public void startCerFi(View view) {
        startActivity(new Intent(this, CertificationFirstActivity.class));

    }
    public void startUserCon(View view) {
        startActivity(new Intent(this, UserConfirmActivity.class));

    }
    public void startVin2(View view) {
        startActivity(new Intent(this, SetPinFirstActivity.class));

    }
    public void startVin1(View view) {
        startActivity(new Intent(this, SetingPinActivity.class));

    }
    /**
     * With no extras, CarDetailActivity gets a null din and requests no detail, and status 0 gives
     * the unverified description.
     */
    public void carDetail(View view) {
        startActivity(new Intent(this, CarDetailActivity.class));

    }
    public void carList(View view) {
        startActivity(new Intent(this, CarListActivity.class));

    }
    public void report(View view) {
        startActivity(new Intent(this, DriveReportActivity.class));

    }

    public void JL(View view) {
    }

    public void messages(View view) {
    }

    public void shareCar(View view) {
        // Unlike toShareAcitivity, nothing is put into DataRoute under "carDetail" before this
        // start.
        startActivity(new Intent(this, ShareCarActivity.class));
    }
}
