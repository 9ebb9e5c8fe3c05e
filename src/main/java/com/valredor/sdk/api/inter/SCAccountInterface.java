/*
 * Contract shared by the user, staff and followed-user account implementations: login variants,
 * registration, verification codes, password reset, avatar upload, and add, delete, modify and get
 * operations taking one model or a list together with a fetch style. Only getAccountInfo() and
 * getHeader() return values; every other method returns void.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import com.valredor.sdk.model.SCHeaderModel;

import java.util.List;

/**
 * 账号（医护人员、用户、关注用户）操作接口
 */
public interface SCAccountInterface {

    /**
     * Operations here return void, so this callback is where a caller receives their results.
     */
    void setScResultInterface(SCResultInterface scResultInterface);

    void login(String strAccount, String strPassword);

    /**
     * Each login overload adds one argument to the previous one: device token, then verification
     * code.
     */
    void login(String strAccount, String strPassword, String deviceToken);

    void login(String strAccount, String strPassword, String deviceToken, String strVerifyCode);

    void loginWithAppInfo(String strAccount, String strPassword, String deviceToken);

    void logoutAccount();

    void register(String strAccount, String strPassword, String comCode, String verifyMsg, String deviceToken);

    void requestVerifyCode(String strAccount, String strAreaCode, String comCode);

    void requestVerifyCodeRegistered(String strAccount, String strAreaCode, String comCode);

    void resetPassword(String strAccount, String strNewPassword, String strVerifyCode);

    void uploadAvatar(String strFilePath, String strId);

    /**
     * Add, delete and modify each take either one SCBaseModel or a List<?>, whose element type is
     * not checked at compile time.
     */
    void addAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void addAccount(List<?> list, SCEnum.STYLE_GETDATA style);

    void deleteAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void deleteAccount(List<?> list, SCEnum.STYLE_GETDATA style);

    void modifyAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void modifyAccount(List<?> list, SCEnum.STYLE_GETDATA style);

    /**
     * Four getAccount shapes: keyword with paging, one model, a list, or a model plus keyword with
     * paging.
     */
    void getAccount(String strKey, int page, int count, SCEnum.STYLE_GETDATA style);

    void getAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void getAccount(List<?> list, SCEnum.STYLE_GETDATA style);

    void getAccount(SCBaseModel scBaseModel, String strKey, int page, int count, SCEnum.STYLE_GETDATA style);

    /**
     * Paged lookup driven by a model, with no fetch style argument.
     */
    void getOrderAccount(SCBaseModel scBaseModel, int page, int count);

    /**
     * 当前登录账号的本地信息
     */
    List<?> getAccountInfo();

    /**
     * 按ID查询账号信息；用户账号不支持，默认不做任何操作
     */
    default void getAccountInfo(String strPersonID, SCEnum.STYLE_GETDATA style) {
    }

    /**
     * Returns the SCHeaderModel directly rather than through the callback.
     */
    SCHeaderModel getHeader();
}
