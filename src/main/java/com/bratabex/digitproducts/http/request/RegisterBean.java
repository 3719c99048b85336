/*
 * Carries registration parameters. The constructor fixes the mobile number, password and SMS code,
 * and setters can add the profile fields afterwards, each sent only if set.
 */
package com.bratabex.digitproducts.http.request;

/**
 * 用户注册请求参数
 */
public class RegisterBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String mobile;
    private String password;
    private String mobilecode;// 短信验证码
    private String unionid;
    private String nickname;
    private String headUrl;
    private String sex;
    //------------- INIT ---------------------
    public RegisterBean(String mobile, String password, String mobilecode) {
        // The constructor values may still be null; map then omits them like any unset field.
        this.mobile = mobile;
        this.password = password;
        this.mobilecode = mobilecode;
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
