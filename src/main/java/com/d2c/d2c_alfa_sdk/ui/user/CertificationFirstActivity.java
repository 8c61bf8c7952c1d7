/*
 * Shows the certification preparation page with two cards: car owner certification and user data
 * certification. On each resume it reloads status through the presenter chain and calls
 * setDataView, which locks one card and highlights the other depending on whether car info was
 * already submitted. Tapping a card restyles both cards and opens that card's step activity. The
 * two tips links open external URLs. Back and close shut every activity tracked by DataRoute, not
 * only this page.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.BindStatusEntity;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.ui.user.contract.CertificationFirstContract;
import com.d2c.d2c_alfa_sdk.ui.user.contract.UserContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.CertificationFirstPresenter;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.UserPresenter;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;

/**
 * @ClassName: {@link CertificationFirstActivity}
 * @Description: 认证准备页
 */
public class CertificationFirstActivity extends BaseMvpActivity<CertificationFirstPresenter> implements CertificationFirstContract.view, UserContract.view {

    private final String TAG = "CerFirstActivity";

    /**
     * These view fields are looked up once in initView; setDataView and the arrow tinting in
     * onUiClick use them, so initView must run before either.
     */
    private ImageView hadSubmit, right_arrow1, right_arrow2;
    private TextView car_confirm_title, car_confirm_content, car_confirm_tips;
    private TextView user_confirm_title, user_confirm_content, user_confirm_tips;
    private View car_confirm_card, user_confirm_card;

    /**
     * 车主认证中——选中状态
     */
    private int selectTitleColor = Color.parseColor("#ffffff");
    /**
     * Title color is white in both states, so a selected card differs from an unselected one only
     * by its content and tips colors and the two backgrounds.
     */
    private int selectContentColor = Color.parseColor("#ffffff");
    private int selectTipsColor = Color.parseColor("#8F0D2C");
    /**
     * These are drawable resource ids, not colors; setDataView resolves them with
     * ContextCompat.getDrawable, and onUiClick passes them by id to setBackgroundDrawable.
     */
    private int selectTipsBg = R.drawable.white_bg;
    private int selectCardBg = R.drawable.red_dot;

    /**
     * 车主认证中——非选中状态
     */
    private int unSelectTitleColor = Color.parseColor("#ffffff");
    private int unSelectContentColor = Color.parseColor("#8d9098");
    private int unSelectTipsColor = Color.parseColor("#636363");
    private int unSelectTipsBg = R.drawable.tips_trans_bg;
    private int unSelectCardBg = R.drawable.shape_rectangle_solid_262934_radius_9;

    @Override
    protected CertificationFirstPresenter bindPresenter() {
        return new CertificationFirstPresenter(this);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_first;
    }

    @Override
    public void initView() {

        // 车主认证
        car_confirm_card = findViewById(R.id.car_confirm_card);
        car_confirm_tips = findViewById(R.id.car_confirm_tips);
        car_confirm_title = findViewById(R.id.car_confirm_title);
        car_confirm_content = findViewById(R.id.car_confirm_content);

        // 用户资料认证
        user_confirm_card = findViewById(R.id.user_confirm_card);
        user_confirm_tips = findViewById(R.id.user_confirm_tips);
        user_confirm_title = findViewById(R.id.user_confirm_title);
        user_confirm_content = findViewById(R.id.user_confirm_content);

        hadSubmit = findViewById(R.id.hadSubmit);
        right_arrow2 = findViewById(R.id.right_arrow2);
        right_arrow1 = findViewById(R.id.right_arrow1);

    }

    @Override
    public void initData() {
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    /**
     * A card click first restyles both cards so the tapped one looks selected and the other
     * unselected, then opens that card's step. The tips ids instead hand an external URL to
     * ACTION_VIEW.
     */
    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);
        int i = v.getId();
        if (i == R.id.car_confirm_card) {
            // The arrow tint follows the selection: white (#ffffff) on the chosen card and grey
            // (#888888) on the other.
            right_arrow1.setColorFilter(Color.parseColor("#ffffff"));
            right_arrow2.setColorFilter(Color.parseColor("#888888"));

            // 选中
            setTextColor(R.id.car_confirm_title, selectTitleColor);
            setTextColor(R.id.car_confirm_content, selectContentColor);
            setTextColor(R.id.car_confirm_tips, selectTipsColor);
            setBackgroundDrawable(R.id.car_confirm_tips, selectTipsBg);
            setBackgroundDrawable(R.id.car_confirm_card, selectCardBg);

            // 未选中
            setTextColor(R.id.user_confirm_title, unSelectTitleColor);
            setTextColor(R.id.user_confirm_content, unSelectContentColor);
            setTextColor(R.id.user_confirm_tips, unSelectTipsColor);
            setBackgroundDrawable(R.id.user_confirm_tips, unSelectTipsBg);
            setBackgroundDrawable(R.id.user_confirm_card, unSelectCardBg);

            // The step opens on top of this page. When it returns, onResume reloads the status,
            // and setDataView may replace the styling just applied.
            startActivity(new Intent(this, CarConfirmActivity.class));

        } else if (i == R.id.user_confirm_card) {
            right_arrow1.setColorFilter(Color.parseColor("#888888"));
            right_arrow2.setColorFilter(Color.parseColor("#ffffff"));

            // 未选中
            setTextColor(R.id.car_confirm_title, unSelectTitleColor);
            setTextColor(R.id.car_confirm_content, unSelectContentColor);
            setTextColor(R.id.car_confirm_tips, unSelectTipsColor);
            setBackgroundDrawable(R.id.car_confirm_tips, unSelectTipsBg);
            setBackgroundDrawable(R.id.car_confirm_card, unSelectCardBg);

            // 选中
            setTextColor(R.id.user_confirm_title, selectTitleColor);
            setTextColor(R.id.user_confirm_content, selectContentColor);
            setTextColor(R.id.user_confirm_tips, selectTipsColor);
            setBackgroundDrawable(R.id.user_confirm_tips, selectTipsBg);
            setBackgroundDrawable(R.id.user_confirm_card, selectCardBg);
            startActivity(new Intent(this, UserConfirmActivity.class));
        } else if (i == R.id.tips_content2) {
            // The URL comes from GetHostUtils and goes to whichever app handles ACTION_VIEW for
            // it; this page stays underneath.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(GetHostUtils.getAuthorizationUrl());
            intent.setData(content_url);
            startActivity(intent);
        } else if (i == R.id.tips_content3) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(GetHostUtils.getEntrustAuthorizationUrl());
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Closing tears down every activity registered with DataRoute before the base close runs.
     */
    @Override
    public void onClose(View view) {
        DataRoute.getInstance().closeAllActivity();
        super.onClose(view);
    }

    /**
     * Runs on every return from a step, so the cards reflect a fresh submission. The chain is
     * getCarInfo, then getBindStatus from getCarInfoSuccess. The loading shown here is hidden by
     * getBindStatus, notNet or getSubmitCarInfoError. Opened by the host with only its own token,
     * the page first exchanges it for the user's, and getTokenSuc goes on with getCarInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // A null or empty value counts as missing, since TextUtils.isEmpty treats null as empty.
        // The casts assume DataRoute stores both keys as Strings.
        if (TextUtils.isEmpty((String) DataRoute.getInstance().getData("token")) || TextUtils.isEmpty((String) DataRoute.getInstance().getData("userid"))) {
            new UserPresenter(this).getToken();
        } else {
            mPresenter.getCarInfo();
        }
    }

    /**
     * 页面样式设置
     *
     * @param submit
     */
    private void setDataView(boolean submit) {

        // A submit of true means car info was already submitted: the car card is locked and the
        // user card unlocked, so only the next step can be opened. False does the reverse.
        if (submit) {
            car_confirm_card.setEnabled(false);
            user_confirm_card.setEnabled(true);
            hadSubmit.setVisibility(View.VISIBLE);
            car_confirm_tips.setVisibility(View.GONE);
        } else {
            car_confirm_card.setEnabled(true);
            user_confirm_card.setEnabled(false);
        }


        // Worked case for submit = true: the car arrow turns grey and the user arrow white, and
        // the car card gets unSelectCardBg while the user card gets selectCardBg. The highlight
        // thus moves to the user step.
        right_arrow1.setColorFilter(Color.parseColor(submit ? "#888888" : "#ffffff"));
        right_arrow2.setColorFilter(Color.parseColor(submit ? "#ffffff" : "#888888"));

        car_confirm_card.setBackground(ContextCompat.getDrawable(this, submit ? unSelectCardBg : selectCardBg));
        car_confirm_title.setTextColor(submit ? unSelectTitleColor : selectTitleColor);
        car_confirm_content.setTextColor(submit ? unSelectContentColor : selectContentColor);
        car_confirm_tips.setTextColor(submit ? unSelectTipsColor : selectTipsColor);
        car_confirm_tips.setBackground(ContextCompat.getDrawable(this
                , submit ? unSelectTipsBg : selectTipsBg));


        user_confirm_card.setBackground(ContextCompat.getDrawable(this, submit ? selectCardBg : unSelectCardBg));
        user_confirm_title.setTextColor(submit ? selectTitleColor : unSelectTitleColor);
        user_confirm_content.setTextColor(submit ? selectContentColor : unSelectContentColor);
        user_confirm_tips.setTextColor(submit ? selectTipsColor : unSelectTipsColor);
        user_confirm_tips.setBackground(ContextCompat.getDrawable(this, submit ? selectTipsBg : unSelectTipsBg));

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not just pop this page. Every activity tracked by
        // DataRoute is closed instead, the same as onClose.
        DataRoute.getInstance().closeAllActivity();
    }

    @Override
    public void getTokenSuc() {
        mPresenter.getCarInfo();
    }

    @Override
    public void getUserInfoSuc() {
    }

    @Override
    public void setCurrentCar(BaseResponse entity) {
    }

    @Override
    public void getCarInfoSuccess() {
        mPresenter.getBindStatus();
    }

    @Override
    public void notNet() {
        // The chain stops here, so the loading shown in onResume has to be hidden on this path as
        // well.
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 2);
        hideLoading();
    }

    @Override
    public void getBindStatus(BaseResponse<BindStatusEntity> baseResponse) {
        // Loading is hidden before the code check, so a failed or empty response still dismisses
        // it. Only code 0 with non-null data restyles the cards; otherwise they keep their current
        // state.
        hideLoading();
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
            setDataView(baseResponse.getData().getSubmitCarInfo());
        }
    }

    @Override
    public void getSubmitCarInfoError(BaseResponse<CertificationInfoResponse> baseResponse) {
        //数据异常
        hideLoading();
        ToastUtils.showUpdateToastNew(this, baseResponse.getMsg(), 1);
        // Both cards are disabled so neither step can be opened while the status is unknown. The
        // next onResume runs the chain again.
        car_confirm_card.setEnabled(false);
        user_confirm_card.setEnabled(false);
    }
}
