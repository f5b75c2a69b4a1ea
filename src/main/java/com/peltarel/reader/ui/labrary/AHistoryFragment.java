/*
 * Shows reading history as a paged list that merges server history with the local list kept by
 * HistoryModel. Refresh asks the presenter for page 1 when the user is logged in; otherwise it
 * builds the whole list from local data at once. Server pages return through onHistoryResult. The
 * inherited start counter holds the next page to request and lastPage the last one requested, so
 * onLoadMore does not ask for a page twice unless a failure rolls lastPage back. An
 * EVENT_UPDATE_HISTORY bus event reloads from scratch.
 */
package com.peltarel.reader.ui.labrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.CupidRVFragment;
import com.peltarel.reader.bean.bookDetail.AHistoryBean;
import com.peltarel.reader.bean.bookshelf.AReadHistory;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.model.HistoryModel;
import com.peltarel.reader.network.contract.HistoryContract;
import com.peltarel.reader.network.presenter.HistoryListPresenter;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.adapter.AHistoryAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AHistoryFragment extends CupidRVFragment<HistoryListPresenter, AReadHistory>
        implements HistoryContract.View {

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.ll_bar)
    LinearLayout ll_bar;

    /**
     * Highest page number already requested; 0 means none since the last refresh.
     */
    int lastPage = 0;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_other_rc_refresh;
    }

    @Override
    public void OnUIView() {

        initAdapter(AHistoryAdapter.class, true, true, false);
        mRecyclerView.removeAllItemDecoration();
        iv_close.setOnClickListener((v) -> {
            getActivity().finish();
        });

        if (getArguments() != null) {
            // Callers pass 1 under this key to hide the top bar that holds the close button.
            if (getArguments().getInt("DEFAULT_HIDE_REDE_HISTORY_TOOLBAR") == 1) {
                ll_bar.setVisibility(View.GONE);
            }
        }

        // The observer is bound to this fragment's lifecycle, so events trigger a refresh only
        // while it is active and stop once it is destroyed.
        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                AHistoryFragment.this.onRefresh();
            }
        });

        onRefresh();
    }

    @Override
    public void OnObjectData() {

    }

    /**
     * The logged-out path finishes at once, so it clears the refresh spinner itself. The logged-in
     * path leaves that to onDataSuccess or onDataFail.
     */
    public void refreshData() {

        if (AUsersModel.getInstance().isLogin()) {

            mPresenter.getHistoryList(1);

        } else {

            ansyLocalData();

            mAdapter.notifyDataSetChanged();

            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHistoryResult(List<AReadHistory> list, boolean bRefresh) {

        // The size is taken before merging because ansyServerData removes matched rows and
        // ansyServerMoreData drops rows, so only the raw server count tells whether more pages
        // exist.
        int cnt = list.size();

        if (bRefresh) {

            mAdapter.clear();
            // Resetting to 1 and incrementing below leaves start at 2, so the next load-more asks
            // for page 2.
            this.start = 1;
            lastPage = 0;

            list = ansyServerData(list);
            mAdapter.addAll(list);

        } else {

            list = ansyServerMoreData(list);
            mAdapter.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

        this.start++;

        // Fewer than 15 rows means this was the last page; for example, a page of 9 stops further
        // loading.
        if (cnt < 15) {
            mAdapter.stopMore();
        }
    }

    //服务器数据需要同步本地数据
    private List<AReadHistory> ansyServerData(List<AReadHistory> list) {

        // Builds the first page. Each local entry takes its matching server row if one exists, or
        // else a row made from local data. Leftover server rows are cached and appended, then
        // everything is sorted newest first. For example, local A, B and server B, C give B from
        // the server, A from local, and C from the server before sorting.
        List<AReadHistory> listback = new ArrayList<>();

        //从本地数据中同步数据到返回数据
        List<AReco.RecommendBooks> listLocal = HistoryModel.getInstance().getCollectionListBySort();

        if (listLocal != null) {

            for (int i = 0; i < listLocal.size(); ++i) {

                AReco.RecommendBooks item = listLocal.get(i);

                boolean bExist = false;

                for (int n = 0; list.size() > 0 && n < list.size(); ++n) {

                    AReadHistory bookitem = list.get(n);

                    if (Long.parseLong(item._id) == bookitem.getBookId()) {
                        listback.add(bookitem);
                        // Removing the matched row keeps the leftover loop below from adding it a
                        // second time. The break is needed because index n no longer points at the
                        // next row.
                        list.remove(n);
                        bExist = true;
                        break;
                    }
                }

                //如果远程数据没有同步
                if (bExist == false) {

                    AReadHistory localBook = new AReadHistory();
                    localBook.setBookTitle(item.title);
                    localBook.setBookId(Long.parseLong(item._id));
                    localBook.setBookCover(item.cover);
                    localBook.setChapterTitle(item.lastReadChapter);

                    // Falls back to the current time in seconds when updated is empty; otherwise
                    // milliseconds are divided down, so "5000" gives 5. updated must be non-null
                    // and parse as a long.
                    long ts = System.currentTimeMillis() / 1000;
                    if (item.updated.length() > 0) {
                        ts = Long.parseLong(item.updated) / 1000;
                    }

                    localBook.setCreateTs(ts);
                    listback.add(localBook);
                }
            }
        }


        // Only server rows without a local match reach here. Each one either creates a repository
        // record cloned from the row or updates the chapter id of the existing record.
        for (int n = 0; n < list.size(); ++n) {

            AReadHistory bookitem = list.get(n);

            //更新内存缓存数据
            AHistoryBean bean = ARepositoryModel.getInstance().getBookRecord("" + bookitem.getBookId());

            if (bean == null) {
                AHistoryBean new_bean = bookitem.clone();
                ARepositoryModel.getInstance().saveBookRecord(new_bean);

            } else {
                bean.setChapterId(bookitem.getChapterId());
                ARepositoryModel.getInstance().saveBookRecord(bean);
            }

            listback.add(bookitem);
        }

        // Sorting after the merge interleaves local and server rows by createTs, newest first.
        Collections.sort(listback, new HistoryUpdateTimeComparator());
        return listback;
    }

    //服务器数据需要同步本地数据
    private List<AReadHistory> ansyServerMoreData(List<AReadHistory> list) {

        // Later pages keep only server rows that are absent from the local list, because refresh
        // already placed every local entry on the first page. Only missing repository records are
        // created here; existing ones are left unchanged.
        List<AReadHistory> listback = new ArrayList<>();

        for (int n = 0; n < list.size(); ++n) {

            AReadHistory bookitem = list.get(n);

            //更新内存缓存数据
            AHistoryBean bean = ARepositoryModel.getInstance().getBookRecord("" + bookitem.getBookId());

            if (bean == null) {
                AHistoryBean new_bean = bookitem.clone();
                ARepositoryModel.getInstance().saveBookRecord(new_bean);
            }

            //判断数据是否在本地收藏列表，不在就加进去
            List<AReco.RecommendBooks> listLocal = HistoryModel.getInstance().getCollectionListBySort();

            boolean bExist = false;

            if (listLocal != null) {

                for (int n1 = 0; n1 < listLocal.size(); ++n1) {

                    AReco.RecommendBooks item = listLocal.get(n1);

                    if (Long.parseLong(item._id) == bookitem.getBookId()) {
                        bExist = true;
                        break;
                    }
                }
            }

            if (bExist == false) {
                listback.add(bookitem);
            }
        }

        return listback;
    }

    /**
     * Logged-out source. It clears the adapter and fills it with every local entry in stored
     * order, without sorting. A null local list leaves the adapter empty. The caller notifies the
     * adapter afterwards.
     */
    private void ansyLocalData() {

        mAdapter.clear();

        List<AReadHistory> listback = new ArrayList<>();

        List<AReco.RecommendBooks> list = HistoryModel.getInstance().getCollectionListBySort();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); ++i) {

            AReco.RecommendBooks item = list.get(i);

            AReadHistory localBook = new AReadHistory();
            localBook.setBookTitle(item.title);
            localBook.setBookId(Long.parseLong(item._id));
            localBook.setBookCover(item.cover);
            localBook.setChapterTitle(item.lastReadChapter);

            long ts = System.currentTimeMillis() / 1000;
            if (item.updated.length() > 0) {
                ts = Long.parseLong(item.updated) / 1000;
            }

            localBook.setCreateTs(ts);

            listback.add(localBook);
        }

        mAdapter.addAll(listback);
    }

    @Override
    public void onItemClick(int pos) {

        // Negative positions are ignored.
        if (pos < 0) {
            return;
        }

        AReadHistory dataobj = mAdapter.getItem(pos);

        // The reader receives only the title and the id as a string; the other book fields stay
        // unset.
        AReco.RecommendBooks book = new AReco.RecommendBooks();
        book.title = dataobj.getBookTitle();
        book._id = dataobj.getBookId() + "";
        ReadActivity.startActivity(activity, book);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        refreshData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        if (AUsersModel.getInstance().isLogin() == false) {
            mAdapter.stopMore();
            return;
        }

        // Guards against repeat requests. After a refresh, start is 2 and lastPage is 0, so page 2
        // is requested and lastPage becomes 2. Another load-more before the answer arrives sees
        // start 2, which is not above 2, and stops.
        if (start > lastPage) {
            mPresenter.getHistoryList(start);
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onDataFail(int nCode) {

        // A login error only ends the refresh spinner and leaves the paging state as it is.
        if (nCode == BookConstant.CODE_LOGIN)
        {
            mRecyclerView.setRefreshing(false);
            return;
        }

        // Moves lastPage back below start so the next load-more retries the failed page.
        lastPage = start - 1;
        loaddingError();
        ABaseActivity.handleViewFail(mContext, nCode);
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Orders rows by createTs descending, and ties compare equal. As a raw Comparator it casts, so
     * every element must be an AReadHistory.
     */
    public static class HistoryUpdateTimeComparator implements Comparator {
        @Override
        public int compare(Object t1, Object t2) {

            AReadHistory value = (AReadHistory) t1;
            AReadHistory value1 = (AReadHistory) t2;

            if (value.getCreateTs() > value1.getCreateTs()) {
                return -1;

            } else if (value.getCreateTs() < value1.getCreateTs()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
