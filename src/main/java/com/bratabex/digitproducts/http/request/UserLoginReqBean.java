/*
 * Carries login parameters and takes no constructor arguments, so a caller fills either mobile and
 * password, or unionid with its profile fields, and map sends only what was set. Nothing here
 * checks that either login form is complete.
 */
package com.bratabex.digitproducts.http.request;

/**
 * 用户登录请求参数：手机号密码，或微信 unionid
 */
public class UserLoginReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String mobile;
    private String password;
    private String unionid;
    private String nickname;
    private String headUrl;
    private String sex;
    //------------- INIT ---------------------
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
