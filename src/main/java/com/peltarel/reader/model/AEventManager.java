/*
 * Static helpers that each post a new event object to the default EventBus; any subscriber
 * registered for that event type receives it and can reload the shelf or collection list.
 */
package com.peltarel.reader.model;

import com.peltarel.reader.bean.support.IRefreshBookShelfListEvent;
import com.peltarel.reader.bean.support.IRefreshCollListEvent;

import org.greenrobot.eventbus.EventBus;

public class AEventManager {
    /**
     * 刷新书架收藏列表
     */
    public static void refreshCollectionList(){
        EventBus.getDefault().post(new IRefreshCollListEvent());
    }
    /**
     * 刷新书架列表
     */
    public static void refreshBookShelfList(){
        EventBus.getDefault().post(new IRefreshBookShelfListEvent());
    }
}
