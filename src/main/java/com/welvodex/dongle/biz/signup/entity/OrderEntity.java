/*
 * Holds the identifiers of an order, a long id, a serial string and an int channel value, and
 * extends BaseOrder from the pay package, overriding ten of its getters. The id fields are set and
 * read only through their own accessors.
 */
package com.welvodex.dongle.biz.signup.entity;

import com.welvodex.dongle.biz.signup.pay.BaseOrder;

public class OrderEntity extends BaseOrder {
    /**
     * A long, unlike the String ids carried in OrderSubmitEntity, so values passed between the two
     * need conversion.
     */
    private long orderId;
    private String orderSn;
    private int isChannelNum;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getIsChannelNum() {
        return isChannelNum;
    }

    public void setIsChannelNum(int isChannelNum) {
        this.isChannelNum = isChannelNum;
    }

    @Override
    public String getPartner() {
        return null;
    }

    @Override
    public String getSeller() {
        return null;
    }

    @Override
    public String getPrivateRSA() {
        return "YOUR_RSA_PRIVATE_KEY";
    }

    @Override
    public String getAliPayNotifyUrl() {
        return null;
    }

    @Override
    public String getWXPayNotifyUrl() {
        return null;
    }

    @Override
    public String getOrderNo() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescribe() {
        return null;
    }

    @Override
    public double getAlipayTotalFee() {
        return 0;
    }

    @Override
    public int getWXTotalFee() {
        return 0;
    }
}
