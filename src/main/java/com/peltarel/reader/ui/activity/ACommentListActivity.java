/*
 * Lists the comments of one book with paging, sort switching, liking and a post button. It is
 * backed by a BookDetailPresenter, of which only the comment calls are used here. The book id
 * comes from the intent, and OnUIView attaches the presenter before its first onRefresh. Each
 * request passes the page, the sort state and whether it is a refresh. Replies land in
 * onShowCommentListFinish and failures in onDataFail; both dismiss the loading dialog shown on a
 * sort change. Paging follows the same scheme as the book list: start is the next page and
 * lastPage is the last one requested.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.bookDetail.AComment;
import com.peltarel.reader.bean.bookDetail.ACommentListBean;
import com.peltarel.reader.bean.bookDetail.ADataBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.BookDetailContract;
import com.peltarel.reader.network.presenter.BookDetailPresenter;
import com.peltarel.reader.ui.adapter.ACommentListAdapter;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import javax.inject.Inject;

public class ACommentListActivity extends CupidRVActivity<AComment> implements BookDetailContract.View {
    @Inject
    BookDetailPresenter mPresenter;
    public static String INTENT_BOOK_ID = "bookId";
    public String bookId;

    @BindView(R.id.cmt_count)
    TextView cmt_count;
    @BindView(R.id.radio_comment)
    RadioGroup radio_comment;
    @BindView(R.id.radio_sort_hot)
    RadioButton radio_sort_hot;
    @BindView(R.id.radio_sort_new)
    RadioButton radio_sort_new;
    @BindView(R.id.btnPostComment)
    Button btnPostComment;


    int lastPage = 0;
    int nState = 0;
    private ALoadingDialog mLoadingDialog;

    /**
     * An empty book id starts nothing; only a non-empty id opens the screen.
     */
    public static void startActivity(Context context, String bookId) {
        if (!bookId.isEmpty())
            context.startActivity(new Intent(context, ACommentListActivity.class).
                    putExtra(INTENT_BOOK_ID, bookId));
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void OnToolBar() {

        OnSetupToobar(getResources().getString(R.string.comment_comment));
    }

    @Override
    public int OnLayoutId() {
        return R.layout.comment_list_view;
    }

    @Override
    public void OnUIModelData() {
        // bookId stays null if the intent carries no such extra; it is passed unchanged to every
        // comment and post request.
        bookId = getIntent().getStringExtra(INTENT_BOOK_ID);
    }

    @Override
    public void OnUIView() {
        mPresenter.attach(this);
        mLoadingDialog = new ALoadingDialog(this);
        // Posting needs a logged-in user; otherwise the login screen opens and the post screen is
        // not started.
        btnPostComment.setOnClickListener((view) -> {
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(this);
                return;
            }
            PostCmtActivity.startActivity(this, bookId);
        });
        // nState: 0 sorts by hot, 1 sorts by newest
        radio_comment.setOnCheckedChangeListener((group, checkedId) -> {
            // The dialog is shown before the refresh and stays up until the reply or the failure
            // callback dismisses it.
            mLoadingDialog.show();
            switch (checkedId) {
                case R.id.radio_sort_hot:
                    radio_sort_hot.setChecked(true);
                    nState = 0;
                    onRefresh();
                    break;
                case R.id.radio_sort_new:
                    radio_sort_new.setChecked(true);
                    nState = 1;
                    onRefresh();
                    break;
            }
        });
        // Observing with this activity as the owner ties the subscription to its lifecycle; any
        // event on TAG_UPDATE_COMMENT reloads from page 1.
        LiveEventBus.get("TAG_UPDATE_COMMENT").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });
        initAdapter(ACommentListAdapter.class, true, true, false);
        mRecyclerView.removeAllItemDecoration();
        ((ACommentListAdapter) mAdapter).setOnRvItemClickListener(new CommentClickListener());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always requests page 1 with isRefresh true, so the reply clears the adapter and resets
        // paging, while nState keeps the chosen sort.
        mPresenter.getCommentList(this.bookId, 1, this.nState, 1, true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // only request a page that has not been requested yet
        if (start > lastPage) {
            mPresenter.getCommentList(this.bookId, start, this.nState, 1, false);
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }
    @Override
    public void onAddBookShelf(AResult data) {
    }
    @Override
    public void onItemClick(int position) {
    }
    @Override
    public void onDataFail(int nType) {
        loaddingError();
        // Stepping lastPage back to start - 1 makes the failed page eligible again on the next
        // load-more.
        lastPage = start - 1;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
    @Override
    public void onShowBookResult(AResult<ADataBean> data) {
    }
    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }
    @Override
    public void onShowCommentListFinish(AResult<ACommentListBean> data, int sort, boolean isRefresh) {
        // After a refresh reply, start ends at 2; a reply with fewer than 15 comments also stops
        // further loading.
        if (isRefresh) {
            mAdapter.clear();
            start = 1;
            lastPage = 0;
        }
        mAdapter.addAll(data.getData().getList());
        start++;
        if (data.getData().getList().size() < 15)
            mAdapter.stopMore();
        // Shows the server's total comment count, not the number of comments loaded so far.
        cmt_count.setText("" + data.getData().getTotalSize());
        mRecyclerView.setRefreshing(false);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Toggles the like on a tapped comment after requiring login: it unlikes when getILike is true
     * and likes otherwise. The list itself is not changed in this method.
     */
    class CommentClickListener implements OnRvItemClickListener<AComment> {
        @Override
        public void onItemClick(View view, int position, AComment data) {
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(ACommentListActivity.this);
                return;
            }
            if (data.getILike()) {
                mPresenter.postCommentUnLike(data.getCommentId());
            } else {
                mPresenter.postCommentLike(data.getCommentId());
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null)
            mPresenter.detach();
        // Nulling the dialog after dismissing it makes any later reply or failure callback skip
        // its dismiss through the null checks.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog=null;
        }
        super.onDestroy();
    }
}
