package com.peltarel.reader.bean;

import java.io.Serializable;

/**
 * Client-side payment record shown by the purchase error row: order id, product id and the text
 * describing what the purchase gives.
 */
public class APaySignBean implements Serializable {
    private static final long serialVersionUID = -3989144385580073103L;

    private long orderId;
    private String skuId;
    private String payDes;

    public APaySignBean(long orderId, String skuId, String payDes) {
        this.orderId = orderId;
        this.skuId = skuId;
        this.payDes = payDes;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPayDes() {
        return payDes;
    }

    public void setPayDes(String payDes) {
        this.payDes = payDes;
    }
}
