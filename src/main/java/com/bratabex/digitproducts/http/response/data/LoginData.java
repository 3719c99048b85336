/*
 * Holds the token and profile returned at login; all values are text, including balance and
 * birthday.
 */
package com.bratabex.digitproducts.http.response.data;

/**
 * 用户登录及用户信息数据
 */
public class LoginData extends BaseData {

    //------------- MEMBERS ------------------
    private String token;// 用户登录成功后的token
    private String userid;
    private String nickname;
    private String headicon;// 头像url
    private String balance;// 余额
    private String sex;
    private String birthday;
    //------------- INIT ---------------------
    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadicon() {
        return headicon;
    }

    /**
     * Head icon and birthday are the only fields with setters, so they are the only ones a caller
     * can change after the data arrives.
     */
    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }

    public String getBalance() {
        return balance;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
