/*
 * Turns a request object's fields into string parameters through Gson.
 */
package com.bratabex.digitproducts.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数实体的父类：字段名即参数名
 */
public class BaseReqBean {

    /**
     * 参数键值对，供 @QueryMap / @FieldMap 使用。未设置（null）的字段不放入，因为 Retrofit 拒绝 null 值。
     */
    public Map<String, Object> map() {
        Map<String, Object> params = new HashMap<>();
        // Gson omits null fields by default, and @SerializedName keys replace field names, so
        // CommentReqBean.source is sent as from.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(this).getAsJsonObject().entrySet()) {
            // Every value is sent as text, so an int 1 becomes "1".
            params.put(entry.getKey(), entry.getValue().getAsString());
        }
        return params;
    }
}
