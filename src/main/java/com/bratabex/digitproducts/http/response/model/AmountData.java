/*
 * Pairs the balance from the server with two values the client sets itself: the top-up price shown
 * on one option and whether that option is selected.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 余额与充值面额
 */
public class AmountData {

    //------------- MEMBERS ------------------
    private String balance;// 余额
    /**
     * The only field besides selected that has a setter; balance stays as mapped in.
     */
    private String price;// 充值面额，仅客户端
    private boolean selected;// 是否选中，仅客户端
    //------------- INIT ---------------------
    public String getBalance() {
        return balance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Each item holds its own flag, so keeping a single selection means clearing the other items
     * here too.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
