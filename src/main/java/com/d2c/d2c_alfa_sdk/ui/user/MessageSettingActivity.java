/*
 * Shows the user's notification preferences as per-category switches for an SMS channel and an app
 * channel, and sends each change to the presenter. Each time the screen resumes it asks the
 * presenter for the settings; getPushChannel stores the returned object and initStatus paints the
 * switches from it. A click goes through onUiClick to submit, which flips one flag in that shared
 * object, and then sumbitPush either sends the whole object or first shows a dialog whose cancel
 * button undoes the flip through clickCancel. submitPushChannel ends a send by clearing
 * isSubmitting and then repainting on success or fetching again on failure.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.NotifyChannelData;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MessageSettingContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.MessageSettingPresenter;
import com.d2c.d2c_alfa_sdk.utils.CheckNotifyPermissionUtils;
import com.d2c.d2c_alfa_sdk.utils.ToastUtil;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class MessageSettingActivity extends BaseMvpActivity<MessageSettingPresenter> implements MessageSettingContract.view {

    /**
     * The one copy of the settings: filled by a successful fetch, edited in place by clicks, and
     * sent whole on every submit. It stays null until the first successful fetch arrives.
     */
    private NotifyChannelData notifyChannelData;
    private View hideClick;
    /**
     * True from the moment a change is handed to the presenter until submitPushChannel receives
     * its reply. While true, onUiClick refuses further clicks. It is not set while a dialog is
     * still waiting for an answer.
     */
    private boolean isSubmitting;

    /**
     * Builds the presenter with this activity as its view; replies come back through the contract
     * callbacks further down.
     */
    @Override
    protected MessageSettingPresenter bindPresenter() {
        return new MessageSettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initView() {
        // Sets the action bar title for this screen.
        SystemUiUtils.showActionBar(this,"通知偏好设置");
    }

    @Override
    public void initData() {

    }

    /**
     * Fetching here rather than in initData means the settings are reloaded on each return to the
     * screen, such as after the user comes back from the system notification settings page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getPushChannel();
    }

    /**
     * Only one change may be in flight at a time. A click during a submit is dropped with a toast
     * rather than queued, so a second toggle cannot be lost behind the first.
     */
    @Override
    public void onUiClick(View view) {
        super.onUiClick(view);
        int id = view.getId();
        if(!isSubmitting){
            submit(id);
        }else {
            ToastUtil.show(this,"正在提交修改信息，请稍候！");
        }
    }

    /**
     * Maps the clicked view id to its flag and flips that flag in notifyChannelData before
     * anything is sent. The new value goes on as target, and isApp records whether the switch is
     * an app-channel one. For example, a click on beidao_app while getEnableLostAPP() is true
     * gives target false and isApp true, so sumbitPush shows the app-channel closing dialog.
     */
    public void submit(int id){
        // isApp affects only the wording of the closing dialog; the same object is submitted in
        // both cases.
        boolean isApp = false;
        boolean target = false;
        if(id == R.id.beidao_message){
            // The getters return Boolean objects (initStatus tests them against null); the
            // negation unboxes the current value.
            target = !notifyChannelData.getEnableLostSMS();
            notifyChannelData.setEnableLostSMS(target);
        }
        if(id == R.id.beidao_app){
            target = !notifyChannelData.getEnableLostAPP();
            notifyChannelData.setEnableLostAPP(target);
            isApp =true;
        }
        if(id == R.id.flow_message){
            target = !notifyChannelData.getEnableFlowUsageSMS();
            notifyChannelData.setEnableFlowUsageSMS(target);
        }
        if(id == R.id.flow_app){
            target = !notifyChannelData.getEnableFlowUsageAPP();
            notifyChannelData.setEnableFlowUsageAPP(target);
            isApp =true;
        }
        if(id == R.id.car_auth_message){
            target = !notifyChannelData.getEnableCarAuthSMS();
            notifyChannelData.setEnableCarAuthSMS(target);
        }
        if(id == R.id.car_auth_app){
            target = !notifyChannelData.getEnableCarAuthAPP();
            notifyChannelData.setEnableCarAuthAPP(target);
            isApp =true;
        }
        if(id == R.id.health_message){
            target = !notifyChannelData.getEnableHealthSMS();
            notifyChannelData.setEnableHealthSMS(target);
        }
        if(id == R.id.health_app){
            target = !notifyChannelData.getEnableHealthAPP();
            notifyChannelData.setEnableHealthAPP(target);
            isApp =true;
        }
        if(id == R.id.chaosu_message){
            target = !notifyChannelData.getEnableSpeedingReminderSMS();
            notifyChannelData.setEnableSpeedingReminderSMS(target);
        }
        if(id == R.id.chaosu_app){
            target = !notifyChannelData.getEnableSpeedingReminderAPP();
            notifyChannelData.setEnableSpeedingReminderAPP(target);
            isApp =true;
        }
        if(id == R.id.xiaojin_message){
            target = !notifyChannelData.getEnableCurfewReminderSMS();
            notifyChannelData.setEnableCurfewReminderSMS(target);
        }
        if(id == R.id.xiaojin_app){
            target = !notifyChannelData.getEnableCurfewReminderAPP();
            notifyChannelData.setEnableCurfewReminderAPP(target);
            isApp =true;
        }
        if(id == R.id.boche_message){
            target = !notifyChannelData.getEnableValetParkingSMS();
            notifyChannelData.setEnableValetParkingSMS(target);
        }
        if(id == R.id.boche_app){
            target = !notifyChannelData.getEnableValetParkingAPP();
            notifyChannelData.setEnableValetParkingAPP(target);
            isApp =true;
        }
        if(id == R.id.weilan_message){
            target = !notifyChannelData.getEnableGeofenceSMS();
            notifyChannelData.setEnableGeofenceSMS(target);
        }
        if(id == R.id.weilan_app){
            target = !notifyChannelData.getEnableGeofenceAPP();
            notifyChannelData.setEnableGeofenceAPP(target);
            isApp =true;
        }
        // The transaction category has only an app switch, so there is no matching SMS id for it.
        if(id == R.id.jiaoyi_app){
            target = !notifyChannelData.getTransactionNews();
            notifyChannelData.setTransactionNews(target);
            isApp =true;
        }
        // target is the value just written, so true here means the user is turning a channel on.
        sumbitPush(id,isApp,target);
    }

    // Enabling needs the system notification permission; disabling asks for confirmation first
    private void sumbitPush(int id,boolean isApp,boolean target){
        // Turning a channel on needs no confirmation, only the system permission; turning one off
        // always goes through a confirmation dialog first.
        if(target){
            // With the permission already granted, the change is sent at once and no dialog is
            // shown.
            if(CheckNotifyPermissionUtils.checkNotifyPermission(this)){
                mPresenter.submitPushChannel(notifyChannelData);
                // Set after handing the data to the presenter; the flag is cleared again only in
                // submitPushChannel.
                isSubmitting = true;
            }else {
                // Without the permission nothing is sent. The settings button only opens the
                // system notification page and leaves the local flip in place, while the cancel
                // button reverts it through clickCancel.
                CustomeDialogUtils.showDialog("开启通知", "前往手机设置开启消息通知？", "前往设置", "取消",
                        () -> {
                            CheckNotifyPermissionUtils.tryJumpNotifyPage(MessageSettingActivity.this);
                        },
                        () -> {
                            clickCancel(id,target);
                        }
                ).show(getFragmentManager(),"a");
            }
        }else {
            // The warning text depends on isApp: one version for app-channel switches and another
            // for SMS switches. Confirming sends the change; cancelling reverts it.
            CustomeDialogUtils.showDialog("提示", isApp?"APP通知渠道默认开启，关闭后将无法通过APP获取消息提示，请确认是否关闭？":"短信渠道默认开启，关闭后将无法通过短信获取消息提示，请确认是否关闭？", "关闭", "取消",
                    () -> {
                        mPresenter.submitPushChannel(notifyChannelData);
                        isSubmitting = true;
                    },
                    () -> {
                        clickCancel(id,target);
                    }
            ).show(getFragmentManager(),"a");
        }
    }

    // Reverts the local toggle made in submit()
    private void clickCancel(int id,boolean target){
        // Writes back !target, which is the value the flag had before submit flipped it. For
        // example, an enable attempt made with target true is cancelled by restoring false. The
        // ids handled here are the same as in submit, so any flag that submit can change can also
        // be reverted.
        if(id == R.id.beidao_message){
            notifyChannelData.setEnableLostSMS(!target);
        }
        if(id == R.id.beidao_app){
            notifyChannelData.setEnableLostAPP(!target);
        }
        if(id == R.id.flow_message){
            notifyChannelData.setEnableFlowUsageSMS(!target);
        }
        if(id == R.id.flow_app){
            notifyChannelData.setEnableFlowUsageAPP(!target);
        }
        if(id == R.id.car_auth_message){
            notifyChannelData.setEnableCarAuthSMS(!target);
        }
        if(id == R.id.car_auth_app){
            notifyChannelData.setEnableCarAuthAPP(!target);
        }
        if(id == R.id.health_message){
            notifyChannelData.setEnableHealthSMS(!target);
        }
        if(id == R.id.health_app){
            notifyChannelData.setEnableHealthAPP(!target);
        }
        if(id == R.id.chaosu_message){
            notifyChannelData.setEnableSpeedingReminderSMS(!target);
        }
        if(id == R.id.chaosu_app){
            notifyChannelData.setEnableSpeedingReminderAPP(!target);
        }
        if(id == R.id.xiaojin_message){
            notifyChannelData.setEnableCurfewReminderSMS(!target);
        }
        if(id == R.id.xiaojin_app){
            notifyChannelData.setEnableCurfewReminderAPP(!target);
        }
        if(id == R.id.boche_message){
            notifyChannelData.setEnableValetParkingSMS(!target);
        }
        if(id == R.id.boche_app){
            notifyChannelData.setEnableValetParkingAPP(!target);
        }
        if(id == R.id.weilan_message){
            notifyChannelData.setEnableGeofenceSMS(!target);
        }
        if(id == R.id.weilan_app){
            notifyChannelData.setEnableGeofenceAPP(!target);
        }
        if(id == R.id.jiaoyi_app){
            notifyChannelData.setTransactionNews(!target);
        }
    }

    /**
     * Each category's title and layout become visible only when its app flag is non-null; after
     * that the SMS getter is also unboxed and used. This method only ever makes sections visible
     * and never hides them again. Each switch gets the app_switch_open background when its flag is
     * on and car_icon_shut when it is off.
     */
    private void initStatus(){
        if(notifyChannelData.getEnableLostAPP() != null){
            setViewVisible(R.id.lose_title,true);
            setViewVisible(R.id.lose_layout,true);
            if(notifyChannelData.getEnableLostSMS()){
                setBackgroundDrawable(R.id.beidao_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.beidao_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableLostAPP()){
                setBackgroundDrawable(R.id.beidao_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.beidao_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableFlowUsageAPP() != null){
            setViewVisible(R.id.flow_title,true);
            setViewVisible(R.id.flow_layout,true);
            if(notifyChannelData.getEnableFlowUsageSMS()){
                setBackgroundDrawable(R.id.flow_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.flow_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableFlowUsageAPP()){
                setBackgroundDrawable(R.id.flow_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.flow_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableCarAuthAPP() != null){
            setViewVisible(R.id.car_auth_title,true);
            setViewVisible(R.id.car_auth_layout,true);
            if(notifyChannelData.getEnableCarAuthSMS()){
                setBackgroundDrawable(R.id.car_auth_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.car_auth_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableCarAuthAPP()){
                setBackgroundDrawable(R.id.car_auth_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.car_auth_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableHealthAPP() != null){
            setViewVisible(R.id.health_title,true);
            setViewVisible(R.id.health_layout,true);
            if(notifyChannelData.getEnableHealthSMS()){
                setBackgroundDrawable(R.id.health_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.health_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableHealthAPP()){
                setBackgroundDrawable(R.id.health_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.health_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableSpeedingReminderAPP() != null){
            setViewVisible(R.id.chaosu_title,true);
            setViewVisible(R.id.chaosu_layout,true);
            if(notifyChannelData.getEnableSpeedingReminderSMS()){
                setBackgroundDrawable(R.id.chaosu_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.chaosu_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableSpeedingReminderAPP()){
                setBackgroundDrawable(R.id.chaosu_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.chaosu_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableCurfewReminderAPP() != null){
            setViewVisible(R.id.xiaojin_title,true);
            setViewVisible(R.id.xiaojin_layout,true);
            if(notifyChannelData.getEnableCurfewReminderSMS()){
                setBackgroundDrawable(R.id.xiaojin_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.xiaojin_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableCurfewReminderAPP()){
                setBackgroundDrawable(R.id.xiaojin_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.xiaojin_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableValetParkingAPP() != null){
            setViewVisible(R.id.boche_title,true);
            setViewVisible(R.id.boche_layout,true);
            if(notifyChannelData.getEnableValetParkingSMS()){
                setBackgroundDrawable(R.id.boche_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.boche_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableValetParkingAPP()){
                setBackgroundDrawable(R.id.boche_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.boche_app,R.mipmap.car_icon_shut);
            }
        }

        if(notifyChannelData.getEnableGeofenceAPP() != null){
            setViewVisible(R.id.weilan_title,true);
            setViewVisible(R.id.weilan_layout,true);
            if(notifyChannelData.getEnableGeofenceSMS()){
                setBackgroundDrawable(R.id.weilan_message,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.weilan_message,R.mipmap.car_icon_shut);
            }
            if(notifyChannelData.getEnableGeofenceAPP()){
                setBackgroundDrawable(R.id.weilan_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.weilan_app,R.mipmap.car_icon_shut);
            }
        }

        // The transaction category uses the one flag both to decide whether the section is shown
        // and to set its only switch.
        if(notifyChannelData.getTransactionNews() != null){
            setViewVisible(R.id.jiaoyi_title,true);
            setViewVisible(R.id.jiaoyi_layout,true);
            if(notifyChannelData.getTransactionNews()){
                setBackgroundDrawable(R.id.jiaoyi_app,R.mipmap.app_switch_open);
            }else {
                setBackgroundDrawable(R.id.jiaoyi_app,R.mipmap.car_icon_shut);
            }
        }
    }

    /**
     * Code 0 is treated as success. The stored object is replaced as a whole, so any local flip
     * that has not been sent, such as one left after the user went to the permission page, is
     * discarded.
     */
    @Override
    public void getPushChannel(BaseResponse<NotifyChannelData> response) {
        if(response.getCode() == 0){
            notifyChannelData = response.getData();
            initStatus();
        }else {
            // On any other code the old object and the switches stay as they were, and the server
            // message is shown.
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
    }

    /**
     * On success the switches are repainted from the local object, which already holds the flipped
     * value; the response data itself is not read.
     */
    @Override
    public void submitPushChannel(BaseResponse<NotifyChannelData> response) {
        if(response.getCode() == 0){
            isSubmitting = false;
            initStatus();
        }else {
            // Clears the flag before the new fetch, so the user can try again once the server copy
            // has been restored.
            isSubmitting = false;
            // Reload the server copy so the rejected local toggle does not linger.
            mPresenter.getPushChannel();
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
    }

    /**
     * Network failure is only reported with a toast; no data or switch state is changed here.
     */
    @Override
    public void notNet() {
        ToastUtils.showUpdateToastNew(this,"网络请求失败,请连接后重试",2);
    }

    /**
     * Hands the activity itself to callers that need a context.
     */
    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
