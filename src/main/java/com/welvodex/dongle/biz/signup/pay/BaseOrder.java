/*
 * Abstract payment order that each subclass fills with merchant credentials, a title and
 * description, an order number, and separate totals and notify URLs for Alipay and WeChat Pay. The
 * Alipay total is a double while the WeChat total is an int, so each subclass produces the two
 * amounts separately.
 */
package com.welvodex.dongle.biz.signup.pay;

import java.io.Serializable;

/**
 * 抽象类
 */
public abstract class BaseOrder implements Serializable {

    /**
     * 支付宝商户签约支付时候的Partner
     */
    public abstract String getPartner();

    /**
     * 支付宝商户签约支付时候的Seller
     */
    public abstract String getSeller();

    /**
     * 支付宝商户签约支付时候的PrivateRSA
     */
    public abstract String getPrivateRSA();

    /**
     * 支付的标题
     */
    public abstract String getTitle();

    /**
     * 支付的描述
     */
    public abstract String getDescribe();

    /**
     * 支付宝支付总金额
     */
    public abstract double getAlipayTotalFee();

    /**
     * 支付宝支付成功后的回调地址
     */
    public abstract String getAliPayNotifyUrl();

    /**
     * 订单号
     */
    public abstract String getOrderNo();

    /**
     * 微信支付总支付金额
     */
    public abstract int getWXTotalFee();

    /**
     * 获取微信支付成功之后的回调
     */
    public abstract String getWXPayNotifyUrl();

    /**
     * 默认不提供终端IP，返回null
     */
    public String getSpbillCreateIp() {
        return null;
    }
}
