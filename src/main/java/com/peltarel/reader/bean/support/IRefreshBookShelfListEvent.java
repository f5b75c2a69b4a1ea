/*
 * Event with no fields; its type alone signals a bookshelf list refresh.
 */
package com.peltarel.reader.bean.support;

public class IRefreshBookShelfListEvent {
    //刷新event
    public IRefreshBookShelfListEvent() {
    }
}
