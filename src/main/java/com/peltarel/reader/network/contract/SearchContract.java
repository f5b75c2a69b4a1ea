/*
 * SearchActivity implements these: hot words feed its tags and suggestions, and result pages are
 * appended, with a null or short page ending paging.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.search.ASearchResult;
import java.util.List;

public interface SearchContract {

    public interface View extends BaseUIContract.BaseView {

        void onShowHotWordList(List<String> data);

        void onShowSearchResultList(List<ASearchResult> data);


    }
}
