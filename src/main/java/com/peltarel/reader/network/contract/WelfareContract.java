/*
 * Declares the callbacks a welfare screen implements on top of BaseView: gift center, daily
 * check-in, new-user gift list and gift-add results, each delivered wrapped in AResult with its
 * own payload bean.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.newUser.ANewUserGiftBean;
import com.peltarel.reader.bean.wealCenter.ADailyCheckBean;
import com.peltarel.reader.bean.wealCenter.AGiftCenterBean;

public interface WelfareContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowGiftCenter(AResult<AGiftCenterBean> result);

        void onDailyCheckResult(AResult<ADailyCheckBean> result);

        void onShowNewUserGiftList(AResult<ANewUserGiftBean> result);

        /**
         * Gift-add results reuse ADailyCheckBean, the same payload type as onDailyCheckResult.
         */
        void onGiftAddFinish(AResult<ADailyCheckBean> result);
    }
}
