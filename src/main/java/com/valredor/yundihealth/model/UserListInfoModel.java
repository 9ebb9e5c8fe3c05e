/*
 * Bean for one profile field read from JSON: key identifies it, name labels it, the string type
 * code picks the editor and inputType the keyboard, and choices go in optionValueMap.
 */
package com.valredor.yundihealth.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户资料列表的一项（来自 assets/UserListInfo.json）
 * type：1 文本输入 2 只读 3 选项 4 日期 5 时间 6 数值 7 高血压确诊日期 8 打开子页面
 * inputType：文本输入时的键盘，2 为电话号码
 */
public class UserListInfoModel {

    private String key;

    private String name;

    private String type;

    /**
     * Defaults to an empty string rather than null, so a field with no keyboard setting can be
     * compared without a null check.
     */
    private String inputType = "";

    /** 选项：编码 -> 显示文字（保持文件中的顺序） */
    private Map<String, Object> optionValueMap = new LinkedHashMap<String, Object>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Returns the live map, so entries that callers add change this model.
     */
    public Map<String, Object> getOptionValueMap() {
        return optionValueMap;
    }

    public void setOptionValueMap(Map<String, Object> optionValueMap) {
        this.optionValueMap = optionValueMap;
    }
}
