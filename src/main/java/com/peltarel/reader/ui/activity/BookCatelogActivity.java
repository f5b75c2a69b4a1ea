/*
 * Shows a book's chapter list. The cached table appears at once, then getBookTable fetches a fresh
 * one, which onShowBookTableResult saves and shows through the same showChapters path.
 * showChapters refills mChapters, recomputes each chapter's download mark and scrolls to the
 * last-read chapter. While the activity lives, a LiveEventBus event marks a range of chapters as
 * paid, and returning with REQUEST_READ_BOOK reloads the cached table.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookDetail.AHistoryBean;
import com.peltarel.reader.bean.bookDetail.ATableBean;
import com.peltarel.reader.bean.bookOrder.ABatchOrderBean;
import com.peltarel.reader.bean.bookOrder.AChapterOrder;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.chapterDetail.AChapterConfig;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.network.contract.ReadViewContract;
import com.peltarel.reader.network.presenter.ReadBatchPresenter;
import com.peltarel.reader.network.presenter.ReadViewPresenter;
import com.peltarel.reader.ui.adapter.TocCatalogAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 目录: the book's chapter list (/book_table, cached table shown first) with locked and
 * downloaded marks; scrolled to the chapter last read. A tap opens ReadActivity at that chapter
 * (the reader itself starts unlock/login for a locked one).
 */
public class BookCatelogActivity extends ABaseActivity implements ReadViewContract.View {

    /**
     * Extra key for the serialized AReco.RecommendBooks that OnToolBar reads back.
     */
    private static final String INTENT_BOOK = "BookBean";
    /**
     * onActivityResult reloads the cached table only for this request code.
     */
    private static final int REQUEST_READ_BOOK = 101;

    @Inject
    ReadViewPresenter mPresenter;
    // injected together with the reader's presenters; the catalogue makes no batch requests
    @Inject
    ReadBatchPresenter mBatchBuyPresenter;

    private ListView mLvCatalog;
    private TocCatalogAdapter mAdapter;
    /**
     * Final and refilled in place because this same list object is handed to TocCatalogAdapter and
     * is indexed by the click listener and the event handler.
     */
    private final List<AChaptersBean> mChapters = new ArrayList<>();
    private AReco.RecommendBooks mBook;

    public static void startActivity(Context context, AReco.RecommendBooks book) {
        context.startActivity(new Intent(context, BookCatelogActivity.class)
                .putExtra(INTENT_BOOK, book));
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_book_catelog;
    }

    @Override
    public void OnToolBar() {
        // Runs before OnUIModelData/OnUIView, which read mBook.
        mBook = (AReco.RecommendBooks) getIntent().getSerializableExtra(INTENT_BOOK);
        // A missing book or title gives an empty title rather than null.
        OnSetupToobar(mBook != null && mBook.title != null ? mBook.title : "");
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void OnUIView() {
        // The presenter is attached before any request below is made.
        mPresenter.attach(this);
        mLvCatalog = findViewById(R.id.lv_catalog);
        mAdapter = new TocCatalogAdapter(this, mChapters, mBook._id);
        mLvCatalog.setAdapter(mAdapter);
        // position indexes mChapters directly, so the list and the adapter rows must stay in the
        // same order.
        mLvCatalog.setOnItemClickListener((parent, view, position, id) ->
                ReadActivity.startActivity(this, mBook, position, mChapters.get(position).getId()));

        // Chapters bought in the reader (single or batch)
        LiveEventBus.get("EVENT_UPDATE_CHAPTER", ABatchOrderBean.class).observe(this, bean -> {
            // Example: chapterIndex 10 and size 5 on a 12-chapter book give end = min(15, 12) =
            // 12, so only chapters 10 and 11 are marked; a negative start index is raised to 0.
            int end = Math.min(bean.getChapterIndex() + bean.getSize(), mChapters.size());
            for (int i = Math.max(0, bean.getChapterIndex()); i < end; i++) {
                mChapters.get(i).setPayState(1);
            }
            mAdapter.notifyDataSetChanged();
        });

        // The cached table, if any, is shown before the network table arrives; both go through
        // showChapters.
        showCachedTable();
        mPresenter.getBookTable(mBook._id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the reader: cached and bought chapters may have changed
        if (requestCode == REQUEST_READ_BOOK) {
            showCachedTable();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    private void showCachedTable() {
        // A null table, or one without chapters, leaves the list as it is, for example empty on
        // the first open.
        ATableBean table = ARepositoryModel.getInstance().getBookChapter(mBook._id);
        if (table != null && table.getChapters() != null) {
            showChapters(table.getChapters());
        }
    }

    private void showChapters(List<AChaptersBean> chapters) {
        mChapters.clear();
        mChapters.addAll(chapters);
        for (AChaptersBean chapter : mChapters) {
            // Download marks are recomputed on every refill, since the reader may have cached more
            // chapters since the last one.
            chapter.isDownload = ARepositoryModel.isChapterCached(mBook._id, chapter.getStringId());
        }
        mAdapter.notifyDataSetChanged();

        // 定位到上次阅读的章节
        AHistoryBean record = ARepositoryModel.getInstance().getBookRecord(mBook._id);
        // Without a record, or when no chapter id matches it, the scroll position is left
        // unchanged; otherwise the first match is selected.
        if (record != null) {
            for (int i = 0; i < mChapters.size(); i++) {
                if (mChapters.get(i).getId() == record.getChapterId()) {
                    mLvCatalog.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onShowBookTableResult(AResult<ATableBean> data) {
        ATableBean table = data.getData();
        // The fresh table overwrites the cache before it is shown, so a later showCachedTable
        // after returning from the reader sees it.
        ARepositoryModel.getInstance().saveBookChapter(table, mBook._id);
        showChapters(table.getChapters());
    }

    /**
     * This screen only requests the table, so the config, detail and order callbacks stay empty.
     */
    @Override
    public void onShowChapterConfigResult(AResult<AChapterConfig> result, int up) {
    }

    @Override
    public void onShowChapterDetailResult(AResult<AChapterDetail> result) {
    }

    @Override
    public void onShowChapterOrderResult(AResult<AChapterOrder> result, int up) {
    }

    @Override
    public void onDataSuccess() {
    }

    @Override
    public void onDataFail(int code) {
        // Failures go to the shared handler along with their code.
        ABaseActivity.handleViewFail(mContext, code);
    }
}
