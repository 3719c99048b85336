/*
 * Holds the address the server returns for an uploaded image; it is null if the key is absent.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 上传图片返回的地址
 */
public class ImageUrlData {

    //------------- MEMBERS ------------------
    private String imgurl;
    //------------- INIT ---------------------
    public String getImgurl() {
        return imgurl;
    }
}
