/*
 * Holds the view a presenter reports to and the RxJava subscriptions it has started, so that
 * subclasses start requests with add and detach cancels them all together.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.BaseUIContract.BaseView;
import com.peltarel.reader.network.support.ExceptionHandle;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseView> implements BaseUIContract.BasePresenter<T> {

    protected T callbackView;
    protected CompositeSubscription mComposite;

    protected void unsubscribe() {
        if (mComposite != null) {
            mComposite.unsubscribe();
        }
    }

    /**
     * The composite is created on the first add. After detach unsubscribes it, it is not replaced,
     * and RxJava unsubscribes any subscription added to it afterwards at once.
     */
    protected void add(Subscription subscription) {
        if (mComposite == null) {
            mComposite = new CompositeSubscription();
        }
        mComposite.add(subscription);
    }

    @Override
    public void attach(T view) {
        callbackView = view;
    }

    @Override
    public void detach() {
        // The view is cleared before unsubscribing, so callbacks that still run see null and skip
        // the view.
        callbackView = null;
        unsubscribe();
    }

    public void errorEvent(Throwable e, AEventEnums eventEnum) {
        // Wraps the throwable in ExceptionHandle.ResponeThrowable with 1000 as its second argument
        // and logs that object's code field, as a string, under the key code.
        AEventUtils.logEvent(eventEnum, "code", new ExceptionHandle.ResponeThrowable(e, 1000).code + "");
    }
}
