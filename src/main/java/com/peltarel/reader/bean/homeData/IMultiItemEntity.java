/*
 * Lets a list item report an integer type so mixed items can be told apart.
 */
package com.peltarel.reader.bean.homeData;

public interface IMultiItemEntity {
    int getItemType();
}
