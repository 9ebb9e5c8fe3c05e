/*
 * Groups the SDK's enum types as nested members of one holder class.
 */
package com.valredor.sdk.openapi;

/**
 * SDK中用到的枚举
 */
public class SCEnum {

    /**
     * 数据来源：只取本地、只取服务器、先本地再服务器
     */
    public enum STYLE_GETDATA {
        LOCALONLY, SERVERONLY, LOCALANDSERVER
    }
}
