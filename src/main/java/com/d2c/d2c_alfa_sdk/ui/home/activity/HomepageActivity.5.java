package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.DataOperateUtil;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen view for the presenter. It also receives clicks, scroll changes, car-info messages
 * and runtime permission results, so each of those interfaces must keep its methods here.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout ll_ro_more, ll_ro_tab1, ll_ro_tab2, ll_ro_tab3, ll_ro_tab4, ll_ro_tab5, ll_ro_tab6;
    private View line_tab1, line_tab2, line_tab3, line_tab4, line_tab5, line_tab6;
    private TextView tv_ro_tab1, tv_ro_tab2, tv_ro_tab3, tv_ro_tab4, tv_ro_tab5, tv_ro_tab6;
    private ImageView iv_ro_tab1, iv_ro_tab2, iv_ro_tab3, iv_ro_tab4, iv_ro_tab5, iv_ro_tab6;


    /**
     * Shared by every setRoView call. It is only reassigned when a stored engine start time with a
     * dash is found, so otherwise it keeps the value from the previous call, and the slot blocks
     * below still read it.
     */
    private boolean canClick = false;//上次启动发动机后15分钟内 远程关闭发动机按钮可点击
    private List<TabBean> mTabBeanList;//当前页面tab列表

    private String currentCarVin;

    /**
     * 展示tab按钮
     */
    private void setRoView(boolean isEnable) {
        Log.i("HomepageActivity_TAG", "进入setRoView()");
        // The "more" button and the divider lines work as a pair. When the button is hidden, the
        // divider after the last visible tab is hidden further down.
        ll_ro_more.setVisibility(CarInfoManager.isPARENT3 ? View.VISIBLE : View.GONE);

        if (mTabBeanList == null) {
            mTabBeanList = new ArrayList<>();
        }
        // Cleared on every call so repeated refreshes replace the tabs rather than adding to them.
        mTabBeanList.clear();
        Log.i("currentCarVin:", "  -  " + currentCarVin);
        //所有tab列表
        List<TabBean> all = DataOperateUtil.currentHomeRoList();

        //本地缓存列表
        List<TabBean> homeLocal = DataOperateUtil.getListData(this, currentCarVin + "HOME_RO", TabBean.class);
        // Cache keys are per vehicle, the VIN plus a suffix. With a null VIN, Java string
        // concatenation gives the key "nullHOME_RO", so the entries are still read and written
        // under that key.
        List<TabBean> elseLocal = DataOperateUtil.getListData(this, currentCarVin + "ELSE_RO", TabBean.class);

        // The cached home list is used only when both cached lists are non-empty and compareRoIds
        // accepts them against the full list. Any other case, including a missing or empty cache,
        // rebuilds through updateLocaltabs.
        if (homeLocal != null && homeLocal.size() > 0 && elseLocal != null && elseLocal.size() > 0) { //缓存不空
            if (compareRoIds(homeLocal, elseLocal, all)) {//对比和结果相等
                mTabBeanList.addAll(homeLocal);
            } else {//对比和结果不相等
                updateLocaltabs(isEnable, all);
            }
        } else {
            updateLocaltabs(isEnable, all);

        }

        //远程关闭发动机tab(roId为5)：根据上次启动发动机时间设置是否可点击
        if (!mTabBeanList.isEmpty()) {
            // Checks every entry rather than stopping at the first match, so each tab with roId 5
            // gets its state set.
            for (int i = 0; i < mTabBeanList.size(); i++) {
                if (mTabBeanList.get(i).getRoId() == 5) {
                    // The stored value is expected as "<start time in ms>-<version>". Values that
                    // are empty or have no dash leave the tab disabled.
                    String lastStartEngine = TXSharedPreferencesUtils.getValue(currentCarVin + "-lastStartEngineTime");
                    if (!TextUtils.isEmpty(lastStartEngine) && lastStartEngine.contains("-")) {
                        String[] idAndVersionArr = lastStartEngine.split("-");
                        // The text before the first dash must parse as a long, or parseLong throws
                        // NumberFormatException. There must also be text after the dash, because
                        // split drops trailing empty strings and index 1 would then be out of
                        // range.
                        long lastTime = Long.parseLong(idAndVersionArr[0]);
                        String lastVersion = idAndVersionArr[1];
                        // The window is 15 * 60 * 1000 = 900000 ms. A start stored 14 minutes ago
                        // gives 840000 < 900000, so the tab is clickable. A start stored 16
                        // minutes ago gives 960000, so it is not.
                        canClick = System.currentTimeMillis() - lastTime < 15 * 60 * 1000 ? true : false;
                        if (canClick) {
                            // The timer starts from the stored start time, not from now, so it
                            // covers only what is left of the 15 minutes.
                            startTimeTask(lastTime);//开启计时
                            // This sets only the bean's icon and flag. The slot blocks below set
                            // the visible icon again from canClick.
                            mTabBeanList.get(i).setImgId(R.mipmap.icon_ro_close_engine);
                            mTabBeanList.get(i).setCanClick(true);
                        } else {
                            mTabBeanList.get(i).setImgId(R.mipmap.icon_ro_cannot_close_engine);
                            mTabBeanList.get(i).setCanClick(false);
                        }
                    } else {
                        mTabBeanList.get(i).setImgId(R.mipmap.icon_ro_cannot_close_engine);
                        mTabBeanList.get(i).setCanClick(false);
                    }
                }
            }

            // Slot 1 is never hidden here, and each branch sets the visibility of slots 2 to 6.
            // This matters because the same views are reused when the list size changes between
            // calls.
            if (mTabBeanList.size() == 1) {
                // Slot icons come from UIUtil.setRoImageResource by roId, not from the bean's
                // imgId. That is why the roId 5 slot gets its engine icon set again after this.
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                // Lists of one to five tabs use size 12. With six tabs the text drops to 10 so the
                // labels fit.
                tv_ro_tab1.setTextSize(12);

                ll_ro_tab2.setVisibility(View.GONE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                // Only the slot holding roId 5 changes its enabled state. It uses the dimmed
                // color_80ffffff text while outside the 15 minute window.
                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                // Removes the divider after the last visible tab when the "more" button is not
                // shown.
                if (!CarInfoManager.isPARENT3) {
                    line_tab1.setVisibility(View.GONE);
                }

            } else if (mTabBeanList.size() == 2) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                // Each list size hides only the divider of its own last slot.
                if (!CarInfoManager.isPARENT3) {
                    line_tab2.setVisibility(View.GONE);
                }

            } else if (mTabBeanList.size() == 3) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab3.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab3.setVisibility(View.GONE);
                }
            } else if (mTabBeanList.size() == 4) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab3.setTextSize(12);

                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab4.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    ll_ro_tab4.setEnabled(canClick);
                    iv_ro_tab4.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab4.setVisibility(View.GONE);
                }

            } else if (mTabBeanList.size() == 5) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab3.setTextSize(12);

                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab4.setTextSize(12);

                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab5.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    ll_ro_tab4.setEnabled(canClick);
                    iv_ro_tab4.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(4).getRoId() == 5) {
                    ll_ro_tab5.setEnabled(canClick);
                    iv_ro_tab5.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab5.setVisibility(View.GONE);
                }
            } else if (mTabBeanList.size() == 6) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                // Six tabs use the smaller size of 10 to fit the full row. Here the size is set
                // before the color, unlike the branches for fewer tabs, but the result is the
                // same.
                tv_ro_tab1.setTextSize(10);
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextSize(10);
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextSize(10);
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextSize(10);
                tv_ro_tab4.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextSize(10);
                tv_ro_tab5.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab6.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(5).getRoId(), true));
                tv_ro_tab6.setText(mTabBeanList.get(5).getText());
                tv_ro_tab6.setTextSize(10);
                tv_ro_tab6.setTextColor(getResources().getColor(R.color.white));

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.VISIBLE);

                // In the six-tab layout this block looks only at the second slot for roId 5.
                if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    // With six tabs, the divider after slot 6 is hidden when the "more" button is
                    // not shown.
                    line_tab6.setVisibility(View.GONE);
                }
            }
        }
    }
}
