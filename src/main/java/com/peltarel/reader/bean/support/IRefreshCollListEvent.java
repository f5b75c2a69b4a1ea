/*
 * Event with no fields, so listeners act on its type alone.
 */
package com.peltarel.reader.bean.support;

public class IRefreshCollListEvent {

    //刷新event
    public IRefreshCollListEvent() {
    }
}
