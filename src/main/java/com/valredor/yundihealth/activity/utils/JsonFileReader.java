/*
 * Reads text assets and converts between fastjson objects and plain string maps. getJson loads a
 * whole asset file. setInfoListData turns that text into UserListInfoModel rows for one named
 * group, keeping each item's options in file order. getStringMap and toMap flatten a JSON object
 * or a bean into String values. Read failures come back as an empty string, an empty list or null;
 * setInfoListData and toMap have no catch, so fastjson exceptions propagate to the caller.
 */
package com.valredor.yundihealth.activity.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.valredor.yundihealth.model.UserListInfoModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取 assets 下的 json 配置（用户资料列表 UserListInfo.json）
 */
public class JsonFileReader {

    /**
     * 读取 assets 中的文件内容，失败返回空串
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            // The asset is read in 1 KB chunks until read returns -1, so the whole file ends up in
            // outputStream whatever its size.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This line is reached only when opening or reading the asset threw an IOException.
        return "";
    }

    /**
     * 取出 json 中 type 分组（basicInfo/healthInfo/lifeInfo/babyInfo）的列表项，选项保持原顺序
     */
    public static List<UserListInfoModel> setInfoListData(String json, String type) {
        List<UserListInfoModel> list = new ArrayList<UserListInfoModel>();
        if (Utils.isEmpty(json)) {
            return list;
        }
        // OrderedField makes the parsed objects keep the key order from the text. Without it,
        // optionValueMap entries could come out in a different order.
        JSONObject root = JSON.parseObject(json, Feature.OrderedField);
        // If the group named by type is missing, the method returns an empty list rather than
        // null.
        JSONArray array = root.getJSONArray(type);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            UserListInfoModel model = new UserListInfoModel();
            model.setKey(item.getString("key"));
            model.setName(item.getString("name"));
            model.setType(item.getString("type"));
            // inputType is set only when the item has one, so absent entries keep the model's own
            // default.
            if (item.getString("inputType") != null) {
                model.setInputType(item.getString("inputType"));
            }
            // LinkedHashMap keeps the insertion order, which here is the file order preserved by
            // OrderedField.
            Map<String, Object> options = new LinkedHashMap<String, Object>();
            JSONObject optionObject = item.getJSONObject("optionValueMap");
            if (optionObject != null) {
                for (Map.Entry<String, Object> entry : optionObject.entrySet()) {
                    // Option values are stored as text: a number 1 becomes "1", and a JSON null
                    // becomes "null".
                    options.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            model.setOptionValueMap(options);
            list.add(model);
        }
        return list;
    }

    /**
     * json 对象 -> 名称/字符串值，空或不能解析时返回 null
     */
    public static Map<String, String> getStringMap(String json) {
        if (Utils.isEmpty(json)) {
            return null;
        }
        try {
            // Text that is not a JSON object makes parseObject throw, and the catch turns that
            // into a null result.
            JSONObject jsonObject = JSON.parseObject(json);
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对象的属性 -> 名称/字符串值（空属性为 ""）
     */
    public static Map<String, String> toMap(Object object) {
        Map<String, String> map = new HashMap<String, String>();
        if (object == null) {
            return map;
        }
        // The object must serialize to a JSON object, such as a bean or a map. Anything that
        // converts to an array or a plain value fails this cast.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(object);
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            // A null property becomes "", whereas getStringMap produces "null" for the same case.
            map.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return map;
    }
}
