package com.peltarel.reader.bean.payment;

import java.io.Serializable;

/**
 * VIP subscription plan from the ads config (vipList); price is overwritten with the store price.
 */
public class AVipBuyBean implements Serializable {
    private static final long serialVersionUID = -1351444440263335962L;

    private String productId;
    private String name;
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
