/*
 * Serves as the base screen for the library. onCreate registers the activity with DataRoute and
 * passes a saved token to goHomepage. It then applies optional full-screen flags, sets the layout
 * and status bar colour, and runs initConfig, initView and initData in that order. Clicks go
 * through a 300 ms debounce before reaching onUiClick. While resumed, the activity listens for the
 * unbind broadcast and shows a dialog whose confirm button closes every registered activity.
 */
package com.d2c.d2c_alfa_sdk_library.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.LoadingDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener{

    private long clickTime;

    private static final String TAG = "BaseActivity";

    private LoadingDialog dialog;

    public static final String UNBIND_HINT = "unbind_hint";

    private UnbindReceiver mUnbindReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DataRoute.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        // A saved state exists only when the activity is recreated; it carries the token stored
        // under "d2cToken" by onSaveInstanceState, and goHomepage does nothing unless a subclass
        // overrides it.
        if (savedInstanceState != null) {
            Log.w("MyLog-info", "onSaveInstanceStateGETToken");

            goHomepage(savedInstanceState.getString("d2cToken"));

        }

        // requestWindowFeature must run before setContentView, which is why this block comes
        // before the layout is set.
        if (fullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

        setContentView(getLayoutId());

        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_1c1f2a),0);


        initConfig();
        initView();
        initData();

    }

    public void goHomepage(String d2ctoken) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The generic getData infers String here, so a non-String value stored under "d2ctoken"
        // would throw ClassCastException.
        String d2ctoken = DataRoute.getInstance().getData("d2ctoken");
        Log.w("MyLog-info", "onSaveInstanceState2222");
        outState.putString("d2cToken", d2ctoken);
    }

    /**
     * 是否全屏
     *
     * @return true 是
     */
    public boolean fullScreen() {
        return false;
    }

    /**
     * 初始化相关配置 先于 initView 执行
     */
    public void initConfig() {
    }

    /**
     * 获取布局文件 主布局 R.layout.xx
     */
    public abstract int getLayoutId();

    /**
     * 初始化并创建View节点
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataRoute.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // clickTime starts at 0, so the first click passes; for example, clicks at 1000 ms and
        // 1200 ms drop the second, while clicks at 1000 ms and 1400 ms pass both.
        if (Math.abs(time - clickTime) > 300) {
            clickTime = time;
            onUiClick(v);
        }
    }

    /**
     * 点击事件,默认保护单击双击之间防抖动操作
     *
     * @param v id,多余id使用[switch(v.getId())]或者[if(v.getId())]处理
     */
    public void onUiClick(View v) {

    }

    /**
     * 设置View显示隐藏
     */
    public void setViewVisible(int id, boolean visible) {
        // The id must resolve to a view in the current layout, otherwise findViewById returns null
        // and this throws.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击关闭关闭自身
     */
    public void onClose(View v) {
        finish();
    }

    /**
     * 内容赋值
     */
    public void setText(@IdRes int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * 颜色赋值
     */
    public void setTextColor(@IdRes int id, int textColor) {
        ((TextView) findViewById(id)).setTextColor(textColor);
    }

    /**
     * 图片赋值
     */
    public void setImage(@IdRes int id, String url) {
        // A null or empty url leaves the image view unchanged.
        if (!TextUtils.isEmpty(url)) {
            ImageView img = findViewById(id);
            ImageLoadUtils.loadImageView(this, url, img);
        }
    }

    /**
     * 背景色赋值
     */
    public void setBackgroundColor(@IdRes int id, int bgColor) {
        findViewById(id).setBackgroundColor(bgColor);
    }

    /**
     * 背景图片赋值
     */
    public void setBackgroundDrawable(@IdRes int id, @DrawableRes int background) {
        findViewById(id).setBackgroundResource(background);
    }

    /**
     * 多个View赋值相同的点击事件
     */
    public void setClick(@IdRes int id) {
        // The click is routed to this activity's onClick, so it passes the debounce before
        // reaching onUiClick.
        findViewById(id).setOnClickListener(this);
    }

    private class UnbindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals(UNBIND_HINT)) {

                CustomeDialogUtils.showDialog("温馨提示", "您已无当前车辆的管理控制权限", "确定",
                        (GeneralHintDialog.OnClickRightListener) () -> {

                            // This finishes every activity in DataRoute, including the one showing
                            // the dialog.
                            DataRoute.getInstance().closeAllActivity();

                        }).show(getFragmentManager(), "1");

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered only between onResume and onPause, so only the foreground
        // activity shows the unbind dialog.
        if (mUnbindReceiver != null) {
            unregisterReceiver(mUnbindReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered on the next pause.
        mUnbindReceiver = new UnbindReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UNBIND_HINT);
        registerReceiver(mUnbindReceiver, intentFilter);
    }

    public void showLoading() {
        // One dialog is created lazily and reused by later calls.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }


    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showLoadingVf() {
        if (dialog == null) {
            // The true flag applies only if no dialog exists yet; if showLoading created it first,
            // that dialog is reused as it is.
            dialog = new LoadingDialog(this, true);
        }
        dialog.show();
    }
}
