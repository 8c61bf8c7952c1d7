/*
 * Hosts the driving report as a non-swipeable pager with one fragment per DriveReportFeatureEnum
 * value, built by DriveReportFeatureFactory from the page position. Fragments exchange data
 * through the activity: one can store a string with sendParams for another to read with getparams.
 * One can also register a Jump2EcoScoreFragment so that another fragment calling jump() hands it
 * the pager. The toolbar info icon opens AboutTripReportActivity.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.factory.DriveReportFeatureEnum;
import com.d2c.d2c_alfa_sdk.factory.DriveReportFeatureFactory;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.pagelet.NonSwipeViewPager;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class DriveReportActivity extends BaseActivity {
    private NonSwipeViewPager viewpager;
    public final static String EXTRA_REPORT = "extra_report";
    public String params;
    /**
     * Builds the launch intent with the eco flag stored under EXTRA_REPORT.
     */
    public static Intent toEco(Context context, boolean isEco) {
        Intent intent = new Intent(context, DriveReportActivity.class);
        intent.putExtra(EXTRA_REPORT, isEco);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_report;
    }

    public void sendParams(String params){
        this.params=params;
    }
    public String getparams(){
        return params;
    }
    Jump2EcoScoreFragment jump2EcoScoreFragment;
    /**
     * Only one callback is held; a later registration replaces the earlier one.
     */
    public void setFragment2Fragment(Jump2EcoScoreFragment jump2EcoScoreFragment){
        this.jump2EcoScoreFragment=jump2EcoScoreFragment;
    }

    /**
     * Does nothing until a callback is registered, so jump must follow setFragment2Fragment to
     * have any effect.
     */
    public void jump(){
        if (jump2EcoScoreFragment!=null){
            jump2EcoScoreFragment.switchFragment(viewpager);
        }
    }

    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "驾驶报告");
        toolbar.setMenuIcon(getResources().getDrawable(R.mipmap.icon_info_white));
        toolbar.setMenuClickListener(v -> {
            startActivity(new Intent(DriveReportActivity.this, AboutTripReportActivity.class));
        });
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewpager = findViewById(R.id.viewpager);
        // Keeps one page on each side of the visible page alive.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(new VehicleConditionPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void initData() {
    }

    private class VehicleConditionPagerAdapter extends FragmentPagerAdapter {
        public VehicleConditionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DriveReportFeatureFactory.createItem(position);
        }

        @Override
        public int getCount() {
            // The page count follows the enum size, so adding an enum value adds a page, provided
            // the factory can build an item for that position.
            return DriveReportFeatureEnum.values().length;
        }
    }
    public interface Jump2EcoScoreFragment{
        //传出Fragment->Activity->Fragment
        public void switchFragment(ViewPager viewpager);
    }
}
