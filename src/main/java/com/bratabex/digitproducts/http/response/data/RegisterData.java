/*
 * Holds what the register call returns: a user id and a token, each kept in a String field with a
 * plain getter and setter.
 */
package com.bratabex.digitproducts.http.response.data;

/**
 * 用户注册成功后返回的实体类
 */
public class RegisterData extends BaseData{

    //------------- MEMBERS ------------------
    private String useid;// 用户id
    private String token;//用户登录成功后的token
    //------------- INIT ---------------------
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The accessor names follow the field's spelling, useid.
     */
    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    //------------- METHODS ------------------
}
