/*
 * Serializable wrapper for the list of new-user gift task entries; the list is read and replaced
 * whole and is null until set.
 */
package com.peltarel.reader.bean.newUser;

import java.io.Serializable;
import java.util.List;

public class ANewUserGiftBean implements Serializable {
    private static final long serialVersionUID = -3613394055280500723L;

    private List<ANewUserBean> giftList;

    public List<ANewUserBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<ANewUserBean> giftList) {
        this.giftList = giftList;
    }
}
