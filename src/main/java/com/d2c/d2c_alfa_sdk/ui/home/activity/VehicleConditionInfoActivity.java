/*
 * Shows two pages, vehicle info and vehicle health, in a NonSwipeViewPager driven by the radio
 * group rg_content. Checking a radio button moves the pager, and a page change re-checks the
 * buttons and shows the underline in mTabRedLight at the same index, so radio child order,
 * underline order and page order must agree. newHealth is a badge raised by the info fragment's
 * listener and hidden once the health page is selected or its fragment is created. The toHealth
 * extra picks the first page and is also passed to each fragment.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.factory.VehicleConditionFeatureEnum;
import com.d2c.d2c_alfa_sdk.factory.VehicleConditionFeatureFactory;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.VehicleConditionInfoFragment;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.VehicleHealthFragment;
import com.d2c.d2c_alfa_sdk_library.pagelet.NonSwipeViewPager;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;

import java.util.ArrayList;

public class VehicleConditionInfoActivity extends BaseActivity {

    private NonSwipeViewPager viewpager;
    private RadioGroup rg_content;
    private RadioButton rb_info;
    private RadioButton rb_health;
    private int mCurPos = 0;
    /**
     * Underline views indexed like the pages: 0 is info, 1 is health.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();
    private LinearLayout ll_info_line;
    private LinearLayout ll_health_line;
    private View newHealth;
    private boolean toHealth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_condition_info;
    }

    @Override
    public void initView() {
        ll_info_line = findViewById(R.id.ll_info_line);
        ll_health_line = findViewById(R.id.ll_health_line);
        mTabRedLight.add(ll_info_line);
        mTabRedLight.add(ll_health_line);

        rg_content = findViewById(R.id.rg_content);
        rb_info = findViewById(R.id.rb_info);
        rb_health = findViewById(R.id.rb_health);
        viewpager = findViewById(R.id.viewpager);
        newHealth = findViewById(R.id.newHealth);

        // With two pages, a limit of 1 keeps both fragments alive; under
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current one is resumed.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(new VehicleConditionPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skipped when the page is already current; otherwise the old underline is hidden
                // before mCurPos moves.
                if (position != mCurPos) {
                    ((RadioButton) rg_content.getChildAt(mCurPos)).setChecked(false);
                    ((RadioButton) rg_content.getChildAt(position)).setChecked(true);
                    mTabRedLight.get(mCurPos).setVisibility(View.INVISIBLE);
                    mCurPos = position;
                    mTabRedLight.get(position).setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    newHealth.setVisibility(View.GONE);
                }
            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_info) {
                    // Jumps without animation; the page listener then syncs the buttons and
                    // underline.
                    viewpager.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_health) {
                    viewpager.setCurrentItem(1, false);
                }

            }
        });
    }

    @Override
    public void initData() {
        toHealth = getIntent().getBooleanExtra("toHealth", false);
        if (toHealth) {
            // Opening on the health page hides the badge at once.
            viewpager.setCurrentItem(1);
            newHealth.setVisibility(View.GONE);
        } else {
            viewpager.setCurrentItem(0);
        }
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    private class VehicleConditionPagerAdapter extends FragmentPagerAdapter {
        public VehicleConditionPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // The factory builds one fragment per enum value by position, and each fragment gets
            // toHealth as an argument.
            Fragment fragment = VehicleConditionFeatureFactory.createItem(position);
            Bundle bundle = new Bundle();
            bundle.putBoolean("toHealth", toHealth);
            fragment.setArguments(bundle);
            if (fragment instanceof VehicleConditionInfoFragment) {
                ((VehicleConditionInfoFragment) fragment).setHealthInfoListener(show -> {
                    // The badge is only raised here when the info fragment reports true; this
                    // listener never clears it.
                    if (show) {
                        newHealth.setVisibility(View.VISIBLE);
                    }
                });
            } else if (fragment instanceof VehicleHealthFragment) {
                // Creating the health fragment clears the badge.
                newHealth.setVisibility(View.GONE);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return VehicleConditionFeatureEnum.values().length;
        }
    }
}
