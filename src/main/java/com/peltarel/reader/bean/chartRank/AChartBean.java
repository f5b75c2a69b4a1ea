package com.peltarel.reader.bean.chartRank;

import java.io.Serializable;

/**
 * One chart tab (GET /chart); type is the id for /chart/{rankingId}.
 */
public class AChartBean implements Serializable {
    private static final long serialVersionUID = -751392627660154076L;

    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
