package com.peltarel.reader.bean.bookOrder;

import java.io.Serializable;

/**
 * One batch-buy option (the config list of GET /chapter_batch_order_config_2). discount is a
 * 折 value: 8 pays 80 %, 8.5 pays 85 %.
 */
public class ABatchConfigBean implements Serializable {
    private static final long serialVersionUID = 4383563938683298495L;

    private String code;
    private String title;
    private boolean showDiscount;
    private float discount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
    }

    /**
     * True when the discount is a whole number, e.g. 8 but not 8.5.
     */
    public boolean isIntDiscount() {
        return discount == (int) discount;
    }

    public int getDiscount() {
        return (int) discount;
    }

    public float getFDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
