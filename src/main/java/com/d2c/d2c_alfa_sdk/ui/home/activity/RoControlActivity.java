/*
 * Hosts a two-page control screen in a non-swipeable pager, with a radio-button tab row kept in
 * step with the current page, and shows a transient banner with the result of a control request.
 * The static flag mControlComplete gates every way of leaving or switching: the back icon, the
 * hardware back key and tab changes all show a warning toast instead while it is false.
 * showRoResultPop fills the banner from a request code and a status string, then starts a
 * three-tick RxJava timer that hides it again. onDestroy disposes that timer so its callback
 * cannot run on a destroyed screen.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.factory.RoControlFeatureEnum;
import com.d2c.d2c_alfa_sdk.factory.RoControlFeatureFactory;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk_library.pagelet.NonSwipeViewPager;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RoControlActivity extends BaseActivity {

    private LinearLayout ll_command_line, ll_status_line;
    private RadioGroup rg_content;
    private RadioButton rb_command, rb_status;
    private NonSwipeViewPager viewpager;

    private ImageView iv_back;
    private int mCurPos = 0;
    /**
     * Indicator views indexed by page position: 0 is the command line and 1 is the status line.
     * This order must match the pager pages and the RadioGroup children.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();

    /**
     * Static, so it is shared across instances and read on every back or tab action. It is never
     * written in this class.
     */
    public static boolean mControlComplete = true;

    private LinearLayout ll_ro_result;
    private ImageView mControlStatusIV;
    private TextView mControlCategoryTV, mControlStatusTV;
    private View mLineV;
    /**
     * Holds at most one pending banner-hide timer. It is created lazily in showRoResultPop and
     * disposed in onDestroy.
     */
    CompositeDisposable roCompositeDisposable;

    private RelativeLayout rl_tab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ro_control;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlComplete) {
                    finish();
                } else {
                    ToastUtils.showUpdateToastNew(RoControlActivity.this, getResources().getString(R.string.title_error_controling), 1);
                }
            }
        });

        rl_tab = findViewById(R.id.rl_tab);
        ll_command_line = findViewById(R.id.ll_command_line);
        ll_status_line = findViewById(R.id.ll_status_line);
        mTabRedLight.add(ll_command_line);
        mTabRedLight.add(ll_status_line);
        rg_content = findViewById(R.id.rg_content);
        rb_command = findViewById(R.id.rb_command);
        rb_status = findViewById(R.id.rb_status);
        viewpager = findViewById(R.id.ro_viewpager);

        // The tab row is only visible when CarInfoManager.isRVS is set. Otherwise the user stays
        // on page 0, because swiping is disabled.
        if (CarInfoManager.isRVS) {
            rl_tab.setVisibility(View.VISIBLE);
        } else {
            rl_tab.setVisibility(View.GONE);
        }

        ll_ro_result = findViewById(R.id.ll_ro_result);
        mControlStatusIV = findViewById(R.id.iv_ro_result_status);
        mControlCategoryTV = findViewById(R.id.tv_ro_result_status);
        mControlStatusTV = findViewById(R.id.tv_ro_result_desc);
        mLineV = findViewById(R.id.v_ro_result_bottom_line);

        viewpager.setOffscreenPageLimit(1);
        // Pages come from the adapter below. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
        // visible fragment reaches the resumed state, even though one neighbour is kept alive by
        // the offscreen limit.
        viewpager.setAdapter(new RoControlPagerAdapter(this.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skipping the same position avoids unchecking and rechecking a button. That
                // matters because setChecked on a RadioButton fires the group listener below.
                if (position != mCurPos) {
                    ((RadioButton) rg_content.getChildAt(mCurPos)).setChecked(false);
                    ((RadioButton) rg_content.getChildAt(position)).setChecked(true);

                    // Hide the old indicator before mCurPos is overwritten, because the old index
                    // is needed to find it.
                    mTabRedLight.get(mCurPos).setVisibility(View.INVISIBLE);
                    mCurPos = position;
                    mTabRedLight.get(position).setVisibility(View.VISIBLE);
                }

            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Text sizes mark the selected tab: 17 for the active tab and 14 for the other.
                // Passing false to setCurrentItem switches pages without animation.
                if (mControlComplete) {
                    if (checkedId == R.id.rb_command) {
                        rb_command.setTextSize(17);
                        rb_status.setTextSize(14);
                        viewpager.setCurrentItem(0, false);
                    } else if (checkedId == R.id.rb_status) {
                        rb_command.setTextSize(14);
                        rb_status.setTextSize(17);
                        viewpager.setCurrentItem(1, false);
                    }
                } else if (checkedId != rg_content.getChildAt(mCurPos).getId()) {
                    ToastUtils.showUpdateToastNew(RoControlActivity.this, getResources().getString(R.string.title_error_controling), 1);
                    ((RadioButton) rg_content.getChildAt(mCurPos)).setChecked(true);
                }

            }
        });
    }

    @Override
    public void initData() {
        // Start on the first page, the command tab.
        viewpager.setCurrentItem(0);
    }

    private class RoControlPagerAdapter extends FragmentPagerAdapter {
        public RoControlPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return RoControlFeatureFactory.createItem(position);
        }

        @Override
        public int getCount() {
            // One page per RoControlFeatureEnum constant. The pager, the RadioGroup children and
            // mTabRedLight are all indexed by the same positions.
            return RoControlFeatureEnum.values().length;
        }
    }

    /**
     * Fills the banner in layers. The request codes 101 and 103 preset failure contents, then a
     * non-empty state overrides the icon, colour and texts. If state is empty and the code is
     * neither 101 nor 103, the views keep whatever the previous call left in them.
     */
    public void showRoResultPop(int mRequestCode, String state, String message) {
        ll_ro_result.setVisibility(View.VISIBLE);
        if (mRequestCode == 101) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
            mControlCategoryTV.setText(getResources().getString(R.string.failed));
            mControlStatusTV.setText(getResources().getString(R.string.ro_one));
            mLineV.setBackgroundColor(getResources().getColor(R.color.color_d50000));
        } else if (mRequestCode == 103) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
            mControlCategoryTV.setText(getResources().getString(R.string.failed));
            mControlStatusTV.setText(getResources().getString(R.string.ro_three));
            mLineV.setBackgroundColor(getResources().getColor(R.color.color_d50000));
        }

        if (!TextUtils.isEmpty(state)) {
            // Success and timeout take their description text from UIUtil, keyed by the request
            // code.
            if (state.equals(OperationStatusEnum.SUCCESS.getStatus())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_success);
                mLineV.setBackgroundColor(getResources().getColor(R.color.color_179103));
                mControlCategoryTV.setText(R.string.ro_success);
                mControlStatusTV.setText(UIUtil.roStateSuccessContent(mRequestCode, this));
            } else if (state.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_overtime);
                mLineV.setBackgroundColor(getResources().getColor(R.color.color_fa6400));
                mControlCategoryTV.setText(R.string.time_out);
                mControlStatusTV.setText(UIUtil.roStateTimeOutContent(mRequestCode, this));
            } else {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
                mLineV.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                mControlCategoryTV.setText(R.string.ro_fail);
                if (state.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    mControlStatusTV.setText("车辆未连接");
                } else if (state.equals(OperationStatusEnum.ERROR.getStatus()) || state.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                    mControlStatusTV.setText(UIUtil.roStateFailContent(mRequestCode, this));
                } else {
                    mControlStatusTV.setText(message);
                }
            }
        }

        if (roCompositeDisposable == null) {
            roCompositeDisposable = new CompositeDisposable();
        }
        // Clearing first cancels a hide still pending from an earlier result, so a new result
        // restarts the full countdown instead of being hidden early.
        roCompositeDisposable.clear();
        // interval(0, 1s) emits at 0, 1 and 2 seconds, and take(3) completes on the third
        // emission. The banner is therefore hidden about 2 seconds after it is shown. observeOn
        // puts onComplete on the main thread so it can touch views.
        roCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                        new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long value) {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                ll_ro_result.setVisibility(View.GONE);
                                if (roCompositeDisposable != null) {
                                    // clear() disposes every timer in the set. Each call clears
                                    // earlier timers first, so only this one is in the set.
                                    roCompositeDisposable.clear();
                                }

                            }
                        })
        );
    }

    @Override
    protected void onDestroy() {
        if (roCompositeDisposable != null) {
            // dispose, unlike clear, also rejects later additions, which is acceptable because the
            // activity is being torn down.
            roCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            // Finishes here when no control is in progress. Otherwise the key is consumed by
            // returning true, so the superclass never handles the back press.
            if (mControlComplete) {
                finish();
            } else {
                ToastUtils.showUpdateToastNew(RoControlActivity.this, getResources().getString(R.string.title_error_controling), 1);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
