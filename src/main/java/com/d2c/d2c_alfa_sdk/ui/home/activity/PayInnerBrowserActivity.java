/*
 * Hosts a payment web page in a WebView and turns its redirects into a payment-status check.
 * initView reads the order numbers from the serialized PayOrderResponse extra and the start URL
 * from the "url" extra, then loads that URL. shouldOverrideUrlLoading decides, per redirect,
 * whether to reload it here, hand it to an external app, or only set needGetPayStatus. Once that
 * flag is set and the activity is resumed, checkPayStatusPolling asks the presenter for the status
 * once a second, up to ten times. A true status, or ten ticks without one, leads to
 * payResultIntent, which opens PayResultActivity once and finishes this screen.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.ui.home.contract.PayInnerBrowserContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.PayInnerBrowserPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PayInnerBrowserActivity extends BaseMvpActivity<PayInnerBrowserPresenter> implements PayInnerBrowserContract.view {

    private PayOrderResponse orderPayResponse;
    private String parentNum;
    private String orderNum;
    private String outTradeNum;

    private WebView wv_pay;
    private String mUrl;
    private IovToolbar mToolbar;
    /**
     * Set by payResultIntent, so a success result and the end of polling cannot both open the
     * result screen.
     */
    private boolean hasJump = false;
    /**
     * True between onResume and onPause. A result redirect that arrives while paused only sets
     * needGetPayStatus, and polling then starts from onResume.
     */
    private boolean intoOnResume = false;
    private Boolean needGetPayStatus = false;
    private Boolean paySuccess = false;

    CompositeDisposable mPayDisposable;
    @Override
    protected PayInnerBrowserPresenter bindPresenter() {
        return new PayInnerBrowserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_inner_browser;
    }

    @Override
    public void initView() {
        wv_pay = findViewById(R.id.wv_pay);
        // Without this extra the three numbers stay null and are passed to the presenter as they
        // are.
        orderPayResponse = (PayOrderResponse) getIntent().getSerializableExtra("order_pay_res");
        if (orderPayResponse != null ) {
            parentNum = orderPayResponse.getParentNum();
            orderNum = orderPayResponse.getOrderNum();
            outTradeNum = orderPayResponse.getOutTradeNum();
        }

        setUpActionBar();
        setUpView();
        // setUpExtras must run before setUpData, which reads mUrl.
        setUpExtras();
        setUpData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        intoOnResume = true;
        // Starts polling on return if a result redirect was seen earlier, e.g. when the user comes
        // back from an external payment app.
        checkPayStatusPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        intoOnResume = false;
    }

    /**
     * 轮询查询支付结果
     */
    private void checkPayStatusPolling () {
        // A call while an interval is still in the CompositeDisposable adds nothing.
        if (needGetPayStatus && (mPayDisposable == null || mPayDisposable.size() == 0)) {
            // The container is created lazily on the first round and reused after it has been
            // cleared.
            if (mPayDisposable == null) {
                mPayDisposable = new CompositeDisposable();
            }
            //每秒查询一次,共10次,在主线程处理结果
            mPayDisposable.add(
                    Observable.interval(1, 1, TimeUnit.SECONDS)
                            .take(10)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>(){
                                @Override
                                public void onNext(Long aLong) {
                                    // Each tick sends one status request without waiting for the
                                    // previous one; replies arrive in
                                    // checkPayStatus(BaseResponse).
                                    checkPayStatus();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    // Clearing empties the container, so a later call passes the
                                    // size check and can start a new round.
                                    if (mPayDisposable != null) {
                                        mPayDisposable.clear();
                                    }
                                    Log.e("网络xxx","进入全部执行完毕了");
                                    // Ten ticks with no true status end in a failure result.
                                    if (!paySuccess) {
                                        Log.e("网络xxx","进入全部执行完毕了并且支付失败失败");
                                        payResultIntent(orderNum, false);
                                    }
                                }
                            })
            );
        }
    }
    private void checkPayStatus() {
        // The loading shown here is hidden in payResultIntent.
        showLoading();
        mPresenter.checkPayStatus(parentNum, orderNum, outTradeNum);
    }
    private void setUpActionBar() {
        // The text button and the up arrow both end the activity, since flowIntent only calls
        // finish.
        mToolbar = SystemUiUtils.showActionBar(this, null);
        mToolbar.setHomeAsUpText("关闭");
        mToolbar.setHomeAsUpTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowIntent();
            }
        });
        mToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void flowIntent() {
        finish();
    }
    private void setUpView() {
        WebSettings webSettings = wv_pay.getSettings();
        // 自适应屏幕
        webSettings.setJavaScriptEnabled(true);//启用Js支持
        webSettings.setDomStorageEnabled(true);  //配置DOM文档对象模型存储的属性
        webSettings.setUseWideViewPort(true);// 将图片调整到合适的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        wv_pay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true on every path means the WebView never follows a redirect by
                // itself. A URL matching none of the patterns, and not equal to mUrl, is dropped;
                // a URL matching several takes the first branch in order.
                Log.i("payUrl:","重定向Url: " + url);
                try {
                    if (url.contains("wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        // Pages on this host are reloaded with a Referer header taken from
                        // GetHostUtils.getWXPayUrl.
                        extraHeaders.put("Referer", GetHostUtils.getWXPayUrl());
                        view.loadUrl(url, extraHeaders);
                    } else if (url.startsWith("weixin://wap/pay?")) {//微信支付
                        // This scheme is passed to an installed app. If none handles it,
                        // startActivity throws, and the catch below absorbs it.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("fca/urlzip/toUrl")) {
                        view.loadUrl(url);
                    } else if (url.contains("fca/trans/toPayment.")) {
                        view.loadUrl(url);
                    } else if (url.contains("pay/pages/payforward")) {
                        view.loadUrl(url);
                    } else if (url.contains("payment/callback/commonCallback")) {
                        view.loadUrl(url);
                    } else if (url.contains("fca/trans/toWechatPayResult")) {
                        view.loadUrl(url);
                    }else if (url.contains("fca/trans/toPaymentResult.ihtml?orderNo")) {
                        // The result page is still loaded; polling starts now if resumed,
                        // otherwise from onResume.
                        needGetPayStatus = true;
                        if (intoOnResume) {
                            checkPayStatusPolling();
                        }

                        view.loadUrl(url);
                    } else if (url.contains("pay/pages/backs/backs.html?tradeNo")) {
                        //仅标记需要查询支付状态,不加载该页面
                        needGetPayStatus = true;
                        Log.i("payUrl:","进来pcrf的支付了-----");
                        Log.i("payUrl:","布尔值: " + intoOnResume);
                        if (intoOnResume) {
                            checkPayStatusPolling();
                        }
                    } else if (mUrl.equals(url)) {
                        Log.i("payUrl: ","未进入在线商城,重新load一次payUrl");
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        wv_pay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title becomes the toolbar title.
                mToolbar.setTitle(title);
            }
        });
    }
    //跳转到支付结果页面
    private void payResultIntent(String orderNo, boolean payResult) {
        hideLoading();
        // Loading is hidden even when a repeated jump is skipped.
        if (hasJump) return;
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payStatus", payResult);
        startActivity(intent);
        hasJump = true;
        finish();
    }

    private void setUpExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
        }
    }

    private void setUpData() {
        Log.i("payUrl:","原始payUrl: " + mUrl);
        // An mUrl containing "html" that is not an http(s) address is loaded as page content
        // through loadData, and anything else is loaded as an address. A null mUrl throws.
        if (mUrl.contains("html") && !URLUtil.isNetworkUrl(mUrl)) {
            wv_pay.loadData(mUrl, "text/html", "utf-8");
        } else {
            wv_pay.loadUrl(mUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always closes the screen rather than stepping back through the page history.
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private String getHtmlData(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>" + content + "</body></html>";
    }

    @Override
    protected void onDestroy() {
        if (wv_pay != null) {
            // Loads an empty page and clears history, then detaches and destroys the view. Setting
            // it to null keeps a later pass from touching it.
            wv_pay.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv_pay.clearHistory();

            ((ViewGroup) wv_pay.getParent()).removeView(wv_pay);
            wv_pay.destroy();
            wv_pay = null;
        }
        super.onDestroy();
        // Disposes any running interval, so no status requests or result jumps happen after the
        // screen is gone.
        if (mPayDisposable != null) {
            mPayDisposable.clear();
        }
    }

    private boolean handleGoBack() {
        // Returns whether the page history had a step to go back to.
        if (wv_pay.canGoBack()) {
            wv_pay.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void checkPayStatus(BaseResponse response) {
        // Only a success code with non-null data is examined, and that data is cast to Boolean. A
        // false status or failed reply leaves polling running until its ten ticks end.
        if (response.getCode() == 0 && response.getData() != null) {
            if ((Boolean) response.getData() == true){
                paySuccess = true;
                Log.e("网络xxx","进入支付成功了");
                //成功后停止轮询
                if (mPayDisposable != null) {
                    mPayDisposable.clear();
                }
                payResultIntent(orderNum, true);
            } else {
                paySuccess = false;
            }
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initData() {

    }
}
