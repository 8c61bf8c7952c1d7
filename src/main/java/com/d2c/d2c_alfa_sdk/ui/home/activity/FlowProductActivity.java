/*
 * Shows a two-tab screen where a radio group and a non-swipe pager stay in step, with one
 * indicator view per tab. Checking a radio button jumps the pager to that page. The pager's
 * page-change callback then moves the checked button and the visible indicator, and records the
 * shown page in mCurPos. Pages come from NewFlowFeatureFactory, and the page count is the number
 * of NewFlowFeatureEnum constants.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.d2c.d2c_alfa_sdk.MyEnum.NewFlowFeatureEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.factory.NewFlowFeatureFactory;
import com.d2c.d2c_alfa_sdk_library.pagelet.NonSwipeViewPager;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.ArrayList;

public class FlowProductActivity extends BaseActivity {

    /**
     * Keeps up to two pages on each side of the current one alive, so switching tabs does not
     * rebuild their fragments.
     */
    private static final int OFF_SCREEN_PAGE_LIMIT = 2;

    private RadioGroup rg_content;
    private NonSwipeViewPager vp_flow;
    /**
     * Indicator views indexed by page position: 0 is the flow line and 1 is the service line. The
     * order must match the radio group children and the pager pages.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();
    /**
     * Starts at 0 to match the pager's initial page, so the first selection of page 1 hides
     * indicator 0.
     */
    private int mCurPos = 0;

    @Override
    public int getLayoutId() {return R.layout.activity_flow_product;}

    @Override
    public void initData() {}

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "商品")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        rg_content = findViewById(R.id.rg_content);
        vp_flow = findViewById(R.id.vp_flow);

        mTabRedLight.add(findViewById(R.id.ll_flow_line));
        mTabRedLight.add(findViewById(R.id.ll_service_line));

        vp_flow.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state.
        vp_flow.setAdapter(new FlowPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        vp_flow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Example: with mCurPos 0 and position 1, child 0 is unchecked, child 1 is
                // checked, indicator 0 is hidden, indicator 1 is shown, and mCurPos becomes 1.
                if (position != mCurPos) {
                    ((RadioButton) rg_content.getChildAt(mCurPos)).setChecked(false);
                    ((RadioButton) rg_content.getChildAt(position)).setChecked(true);
                    // Hides the old indicator while mCurPos still holds the old index, before it
                    // is overwritten.
                    mTabRedLight.get(mCurPos).setVisibility(View.INVISIBLE);
                    mCurPos = position;
                    mTabRedLight.get(position).setVisibility(View.VISIBLE);
                }
            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_flow) {
                    // Passing false jumps without a scroll animation. The pager's onPageSelected
                    // then syncs the buttons and indicators.
                    vp_flow.setCurrentItem(0, false);
                }else if (checkedId == R.id.rb_service) {
                    vp_flow.setCurrentItem(1, false);
                }
            }
        });
    }

    private class FlowPagerAdapter extends FragmentPagerAdapter {
        public FlowPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps each page position to a fragment through the factory.
            return NewFlowFeatureFactory.createItem(position);
        }

        @Override
        public int getCount() {
            // Each position from 0 up to this count minus one is passed to getItem.
            return NewFlowFeatureEnum.values().length;
        }
    }
}
