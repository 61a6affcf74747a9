/*
 * Builds the purchase request that WeltaNiaApi.onPay logs as JSON and passes to SdkCore.showPay.
 * Callers can chain setters from WeltaNiaRole and from this class in any order, because every
 * setter returns the same object. The overrides below keep that chain typed as WeltaNiaPay. Fields
 * left unset keep their defaults: null for order number, product id, name, price and exchange
 * rate, and a fixed text or "1" for the others.
 */
package com.hx.android.bean;

import android.support.annotation.Keep;

/**
 * Payment request: the role fields from WeltaNiaRole plus order and product details, all held as
 * strings. Setters return this for chaining and store null without any check.
 */
@Keep
public class WeltaNiaPay extends WeltaNiaRole {

    /**
     * Only read here: no method in this class writes it, so a newly built request returns null
     * from getOrderNum.
     */
    @Keep
    private String orderNum;
    /**
     * Starts as an empty string rather than null, so getExtInfo returns "" until it is set;
     * setExtInfo(null) makes it null.
     */
    @Keep
    private String extInfo = "";
    @Keep
    private String productId;
    @Keep
    private String productName;
    @Keep
    private String productDesc = "无";
    /**
     * The count is kept as text, not a number. A request built without setProductCount asks for
     * one unit, "1", and nothing here rejects "0" or "abc".
     */
    @Keep
    private String productCount = "1";
    /**
     * Has no default, so it stays null until setProductPrice is called. It is passed on as text,
     * with no parsing or rounding in this class.
     */
    @Keep
    private String productPrice;
    @Keep
    private String currencyName = "金币";
    /**
     * Also null until set; nothing in this class links it to currencyName or productPrice.
     */
    @Keep
    private String exchangeRate;

    @Keep
    public String getOrderNum() {
        return orderNum;
    }

    @Keep
    public String getExtInfo() {
        return extInfo;
    }

    /**
     * Overwrites the field and returns this, so setExtInfo(a).setExtInfo(b) leaves b.
     */
    @Keep
    public WeltaNiaPay setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    @Keep
    public String getProductId() {
        return productId;
    }

    @Keep
    public WeltaNiaPay setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    @Keep
    public String getProductName() {
        return productName;
    }

    @Keep
    public WeltaNiaPay setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    @Keep
    public String getProductDesc() {
        return productDesc;
    }

    @Keep
    public WeltaNiaPay setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    @Keep
    public String getProductCount() {
        return productCount;
    }

    @Keep
    public WeltaNiaPay setProductCount(String productCount) {
        this.productCount = productCount;
        return this;
    }

    @Keep
    public String getProductPrice() {
        return productPrice;
    }

    @Keep
    public WeltaNiaPay setProductPrice(String productPrice) {
        this.productPrice = productPrice;
        return this;
    }

    @Keep
    public String getCurrencyName() {
        return currencyName;
    }

    @Keep
    public WeltaNiaPay setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
        return this;
    }

    @Keep
    public String getExchangeRate() {
        return exchangeRate;
    }

    @Keep
    public WeltaNiaPay setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    /**
     * The role setters are overridden only to narrow the return type, so a chain like new
     * WeltaNiaPay().setRoleId(id).setProductId(p) stays typed as WeltaNiaPay. The cast holds because
     * every base setter returns this.
     */
    @Keep
    @Override
    public WeltaNiaPay setRoleId(String roleId) {
        return (WeltaNiaPay) super.setRoleId(roleId);
    }

    @Keep
    @Override
    public WeltaNiaPay setRoleName(String roleName) {
        return (WeltaNiaPay) super.setRoleName(roleName);
    }

    @Keep
    @Override
    public WeltaNiaPay setRoleLevel(String roleLevel) {
        return (WeltaNiaPay) super.setRoleLevel(roleLevel);
    }

    @Keep
    @Override
    public WeltaNiaPay setServerId(String serverId) {
        return (WeltaNiaPay) super.setServerId(serverId);
    }

    @Keep
    @Override
    public WeltaNiaPay setServerName(String serverName) {
        return (WeltaNiaPay) super.setServerName(serverName);
    }

    @Keep
    @Override
    public WeltaNiaPay setBalance(String balance) {
        return (WeltaNiaPay) super.setBalance(balance);
    }

    @Keep
    @Override
    public WeltaNiaPay setCreateTime(String createTime) {
        return (WeltaNiaPay) super.setCreateTime(createTime);
    }

    @Keep
    @Override
    public WeltaNiaPay setPartyId(String partyId) {
        return (WeltaNiaPay) super.setPartyId(partyId);
    }

    @Keep
    @Override
    public WeltaNiaPay setPartyName(String partyName) {
        return (WeltaNiaPay) super.setPartyName(partyName);
    }

    @Keep
    @Override
    public WeltaNiaPay setVipLevel(String vipLevel) {
        return (WeltaNiaPay) super.setVipLevel(vipLevel);
    }

    @Keep
    @Override
    public WeltaNiaPay setRolePower(String rolePower) {
        return (WeltaNiaPay) super.setRolePower(rolePower);
    }

    @Keep
    @Override
    public WeltaNiaPay setRoleEvent(Event roleEvent) {
        // Event here is WeltaNiaRole.Event, visible without qualification because the class
        // inherits its parent's nested types.
        return (WeltaNiaPay) super.setRoleEvent(roleEvent);
    }

    @Keep
    @Override
    public WeltaNiaPay setReincarnation(String reincarnation) {
        return (WeltaNiaPay) super.setReincarnation(reincarnation);
    }

    @Keep
    @Override
    public WeltaNiaPay setProfession(String profession) {
        return (WeltaNiaPay) super.setProfession(profession);
    }

    @Keep
    @Override
    public WeltaNiaPay setGender(Gender gender) {
        // Gender resolves the same way, to WeltaNiaRole.Gender. Passing null stores null, because
        // the base setter does no check.
        return (WeltaNiaPay) super.setGender(gender);
    }
}
