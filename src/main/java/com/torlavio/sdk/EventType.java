package com.torlavio.sdk;

/**
 * Chooses HuaWeiRNDialog's message and retry action: INIT re-initialises, the others log in again.
 */
public enum EventType {
    //INIT 初始化事件
    INIT,
    //LOGIN_CANCEL 取消登录事件
    LOGIN_CANCEL,
    //LOGIN_FAIL 登录失败事件
    LOGIN_FAIL,
    //VERIFY 未实名认证事件
    VERIFY,
}
