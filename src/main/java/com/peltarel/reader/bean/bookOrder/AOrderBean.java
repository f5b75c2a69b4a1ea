/*
 * Serializable pair of a long orderId and a String productId, exposed through snake_case accessors
 * such as getOrder_id and setProduct_id rather than names matching the fields.
 */
package com.peltarel.reader.bean.bookOrder;

import java.io.Serializable;

public class AOrderBean implements Serializable {


  private static final long serialVersionUID = -4338091907926596925L;

  private long orderId ;

  private String productId ;

  public long getOrder_id() {
    return orderId ;
  }

  public String getProduct_id() {
    return productId ;
  }

  public void setOrder_id(long order_id) {
    orderId = order_id ;
  }

  public void setProduct_id(String product_Id) {
    productId = product_Id ;
  }
}
