/*
 * Gathers the details of an in-app payment into one request body for Gson: a command, the purchase
 * token, the user's account number, the product id and the amount. Each setter only stores its
 * argument.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class PayInAppRequest {

//    [요청]
//
//    {command} : “pay_inapp”
//    {payToken} : 구매완료후 받은 토큰값
//    {userid} : 사용자 계정번호
//    {ProductId} : 구매하려는 ProductId
//    {payAmount} : 결제금액

    @Expose
    String command;
    @Expose
    String payToken;
    @Expose
    String userid;
    /**
     * The capitalised field name becomes the JSON key ProductId under Gson's default naming,
     * unlike the lower-case userid above.
     */
    @Expose
    String ProductId;
    /**
     * Held as an int, so an amount never set goes out as 0, and values above 2,147,483,647 cannot
     * be represented.
     */
    @Expose
    int payAmount;

    public String getCommand() {
        return command;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getUserid() {
        return userid;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
