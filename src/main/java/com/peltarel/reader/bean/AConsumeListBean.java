/*
 * Serializable spending ledger row: resource type, amount, source text and creation time, held as
 * plain fields with getters and setters and no checks.
 */
package com.peltarel.reader.bean;

import java.io.Serializable;

/**
 * One row of the consume ledger (GET /consume_list).
 */
public class AConsumeListBean implements Serializable {
    private static final long serialVersionUID = -1615361967747465164L;

    private int resourceType;  // 1 书币 2 vip
    /**
     * count is stored as delivered; its unit follows resourceType, and its sign and range are not
     * checked here.
     */
    private int count;
    private String from;
    private long createTs;  // 毫秒

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }
}
