/*
 * Common base for the sign-up and number-pick orders. It stores the order's id, amount, status and
 * number, plus the merchant fields and notify URLs that come with the order. The overrides below
 * map these onto BaseOrder's payment getters: the title is the match name, the order number is sn,
 * and both fees are derived from the money string. The pay classes read the order only through
 * BaseOrder.
 */
package com.welvodex.dongle.biz.signup.entity;

import com.welvodex.dongle.biz.signup.pay.BaseOrder;

/**
 * 赛事订单的共同部分（报名订单、选号订单）：订单号、金额，以及服务器随订单给出的商户信息与回调地址
 */
public abstract class MatchOrderEntity extends BaseOrder {
	private String id;// 订单id
	private String matchName;
	/**
	 * Amount in whole currency units as a decimal string, for example "12.5". The WeChat fee
	 * multiplies it by 100.
	 */
	private String money;
	private String status;// 报名订单 0..12, 选号订单 0..6
	private String sn;// 订单号
	private String partner;
	private String seller;
	private String privateRSA;
	private String aliPayNotifyUrl;
	private String WXPayNotifyUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMatchName() {
		return matchName;
	}

	public void setMatchName(String matchName) {
		this.matchName = matchName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getPrivateRSA() {
		return privateRSA;
	}

	public void setPrivateRSA(String privateRSA) {
		this.privateRSA = privateRSA;
	}

	public String getAliPayNotifyUrl() {
		return aliPayNotifyUrl;
	}

	public void setAliPayNotifyUrl(String aliPayNotifyUrl) {
		this.aliPayNotifyUrl = aliPayNotifyUrl;
	}

	public String getWXPayNotifyUrl() {
		return WXPayNotifyUrl;
	}

	public void setWXPayNotifyUrl(String WXPayNotifyUrl) {
		this.WXPayNotifyUrl = WXPayNotifyUrl;
	}

	// 支付: 商户信息与回调地址随订单由服务器给出

	@Override
	public String getTitle() {
		return matchName;
	}

	@Override
	public String getDescribe() {
		// Body text for Alipay: the match name, a space, then the order number. A null part prints
		// as "null".
		return matchName + " " + sn;
	}

	@Override
	public double getAlipayTotalFee() {
		// Null or empty money gives 0 instead of an exception. Any other non-numeric text makes
		// Double.parseDouble throw NumberFormatException to the pay code.
		return money == null || money.length() == 0 ? 0 : Double.parseDouble(money);
	}

	@Override
	public String getOrderNo() {
		return sn;
	}

	/**
	 * Math.round is used instead of a plain cast so float error cannot lose a cent. "0.29" times
	 * 100 is 28.999999999999996, which rounds to 29; (int) alone would give 28.
	 */
	@Override
	public int getWXTotalFee() {
		// 微信以分为单位
		return (int) Math.round(getAlipayTotalFee() * 100);
	}
}
