/*
 * Callback that hands a message type string to a listener.
 */
package com.d2c.d2c_alfa_sdk.presenter;

//消息回调监听
public interface MessageCallbackListener {
    void onMessageData(String messageType);//消息类型
}
