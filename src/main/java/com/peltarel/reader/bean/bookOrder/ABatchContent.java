/*
 * Serializable holder for a list of ABatchConfigBean entries, a vip flag and two int balances,
 * with one helper that renders both balances as a single display string.
 */
package com.peltarel.reader.bean.bookOrder;

import java.io.Serializable;
import java.util.List;

public class ABatchContent implements Serializable {

  private static final long serialVersionUID = -2712661996161593915L;

  private List<ABatchConfigBean> config;

  private boolean vip ;

  private int bidBalance ;

  private int couponBalance ;

  public List<ABatchConfigBean> getConfig() {
    return config;
  }

  /**
   * This is the only setter for config, despite its name; it stores the given list as is, null
   * included.
   */
  public void setData(List<ABatchConfigBean> s) {
    config = s;
  }

  public void setVip(boolean vip) {
    this.vip = vip;
  }

  public boolean getVip() {
    return vip;
  }

  public void setBidBalance(int bidBalance) {
    this.bidBalance = bidBalance;
  }

  public int getBidBalance() {
    return bidBalance;
  }

  public void setCouponBalance(int couponBalance) {
    this.couponBalance = couponBalance;
  }

  public int getCouponBalance() {
    return couponBalance;
  }

  /**
   * Joins both balances with fixed labels, e.g. bidBalance 120 and couponBalance 30 give
   * "120書幣(30書豆)".
   */
  public String getTextBalance(){
    return bidBalance + "書幣(" + couponBalance + "書豆)";
  }
}
