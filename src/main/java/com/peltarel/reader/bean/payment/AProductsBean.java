/*
 * Groups what a purchase screen receives in one serializable object: a popup description, a gift
 * bundle, a list of regular products and a list of recommended products. Each part is private and
 * has a getter and setter. The popup is stored in the field p and reached through getO and setO.
 * The product list is reached through getDProduct and setDProduct. ProductGift describes a bundle
 * with total coins and coupons, a duration in days, a coupon amount per day, an id and a price
 * string.
 */
package com.peltarel.reader.bean.payment;

import java.io.Serializable;
import java.util.List;

public class AProductsBean implements Serializable {
    private static final long serialVersionUID = 1144223354761330312L;

    // field name is the serialized key
    private APopVO p;
    private ProductGift productGift;
    private List<AProduct> product;
    private List<ARecProduct> recProduct;

    public List<ARecProduct> getRecProduct() {
        return recProduct;
    }

    public void setRecProduct(List<ARecProduct> recProduct) {
        this.recProduct = recProduct;
    }

    public List<AProduct> getDProduct() {
        return product;
    }

    public void setDProduct(List<AProduct> product) {
        this.product = product;
    }

    public ProductGift getProductGift() {
        return productGift;
    }

    public void setProductGift(ProductGift productGift) {
        this.productGift = productGift;
    }

    public APopVO getO() {
        return this.p;
    }
    public void setO(APopVO itemVo) {
        p = itemVo;
    }

    /**
     * Non-static inner class, so every ProductGift needs an enclosing AProductsBean instance. Its
     * price is kept as a string, like the product prices.
     */
    public class ProductGift implements Serializable {
        private String id;
        private int totalBidCount;
        private int totalCouponCount;
        private int durationDay;
        private int couponCountPerDay;
        private String price;

        public int getTotalBidCount() {
            return totalBidCount;
        }

        public void setTotalBidCount(int totalBidCount) {
            this.totalBidCount = totalBidCount;
        }

        public int getTotalCouponCount() {
            return totalCouponCount;
        }

        public void setTotalCouponCount(int totalCouponCount) {
            this.totalCouponCount = totalCouponCount;
        }

        public int getDurationDay() {
            return durationDay;
        }

        public void setDurationDay(int durationDay) {
            this.durationDay = durationDay;
        }

        public int getCouponCountPerDay() {
            return couponCountPerDay;
        }

        public void setCouponCountPerDay(int couponCountPerDay) {
            this.couponCountPerDay = couponCountPerDay;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
