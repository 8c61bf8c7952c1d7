/*
 * Shows a web page whose title and URL come from the launching Intent, and places a phone call
 * when the page opens one fixed tel: URL. initView sets up the WebView with JavaScript, the two
 * client classes and a density-based text zoom before loading the page. Back navigation, from both
 * the action bar and the back key, first steps back through the WebView history and closes the
 * activity only when none is left. The call checks the CALL_PHONE permission through
 * EasyPermissions. When the permission is missing, the result returns through
 * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied under request code
 * 10000.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ProtocolActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private String title;
    private String load_url;
    private static final String TAG = "ProtocolActivity";
    private WebView wv;
    /**
     * Checked before dialling and passed to the permission request.
     */
    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        SystemUiUtils.showActionBar(this, title).setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wv is assigned later in initView, but this listener runs only on a click, after
                // initView has finished.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
            }
        });
        load_url = getIntent().getStringExtra("load_Url");
        //联系客服或者点开协议
        wv = findViewById(R.id.webView);
        //web页面上的配置
        wv.getSettings().setJavaScriptEnabled(true);
        //设置浏览器客户端
        wv.setWebViewClient(new MyClient());
        //设置WebChromeClient
        wv.setWebChromeClient(new MyWebChromeClient());
        setWeb();
        // Loading comes last so the settings, clients and zoom apply to the first page.
        wv.loadUrl(load_url);
    }

    /**
     * Text zoom grows with screen density. The bounds are strict, so a density of exactly 120,
     * 160, 240, 320 or 480, or one outside 120 to 480, gets 80: a 200 dpi screen gets 50, while a
     * 160 dpi screen gets 80.
     */
    private void setWeb() {
        WebSettings settings = wv.getSettings();
        int density = getResources().getDisplayMetrics().densityDpi;
        if (120 < density && density < 160) {
            settings.setTextZoom(40);
        } else if (160 < density && density < 240) {
            settings.setTextZoom(50);
        } else if (240 < density && density < 320) {
            settings.setTextZoom(60);
        } else if (320 < density && density < 480) {
            settings.setTextZoom(70);
        } else {
            settings.setTextZoom(80);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //goBack()表示返回WebView的上一页面
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        // With no WebView history left, the key goes to the activity's default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    class MyClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("url-help", request.getUrl().toString());
            // Only this exact tel: URL places a call. Other http(s) URLs are reloaded inside this
            // WebView; other schemes are handed to the app that handles them.
            if (url.equals("tel:400-555-0100")) {
                // Without the permission, the call is placed later by onPermissionsGranted, which
                // dials the same tel: URL under request code 10000.
                if (EasyPermissions.hasPermissions(ProtocolActivity.this, PERMISSION_CALL_PHONE)) {
                    // Have permission, do the thing!
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(
                            ProtocolActivity.this,
                            "联系呼叫中心需要获取拨打电话权限",
                            10000,
                            PERMISSION_CALL_PHONE);
                }

            } else if ("http".equalsIgnoreCase(request.getUrl().getScheme())
                    || "https".equalsIgnoreCase(request.getUrl().getScheme())) {
                view.loadUrl(request.getUrl().toString());
            } else {
                // ACTION_VIEW throws ActivityNotFoundException when no app handles the scheme; the
                // exception is only logged, so the page stays open.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No app can open: " + url);
                }
            }
            // Returning true on every path stops the WebView from loading the URL itself; each
            // branch above decides what happens instead.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "onPageStarted: ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished: ");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 10000, used by the tel: link, is handled; the request does not keep
        // the tapped URL, so the fixed tel: URL is dialled again here.
        switch (requestCode) {
            case 10000: {

                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_CALL);
                mIntent.setData(Uri.parse("tel:400-555-0100"));
                startActivity(mIntent);
                break;
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that can still be asked again shows nothing; only a permanent denial opens the
        // settings dialog, where the user can grant the permission outside the app.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            switch (requestCode) {
                case 10000: {
                    showAppSettingsDialog("开启拨号服务", "无权限拨号，请授权应用程序使用");
                    break;
                }
            }
        }
    }

    /**
     * Builds the EasyPermissions dialog that leads to this app's system settings, with the setup
     * string on its positive button.
     */
    private void showAppSettingsDialog(String title, String rationale) {
        new AppSettingsDialog.Builder(this)
                .setTitle(title)
                .setRationale(rationale)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }


}
