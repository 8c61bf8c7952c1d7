package com.d2c.d2c_alfa_sdk.bean;

/**
 * Row of the message lists. The adapters bind nothing from it.
 */
public class MessageEntity {
}
